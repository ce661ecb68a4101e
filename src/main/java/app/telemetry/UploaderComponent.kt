package app.telemetry

import dagger.hilt.b_2
import dagger.hilt.d_2

@b_2
@d_2
internal interface UploaderComponent {
    /**
     * Accessor through which callers obtain the TelemetryUploader.
     */
    val uploader: TelemetryUploader
}
