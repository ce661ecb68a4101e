/*
 * Hilt entry point on the singleton component that lets code outside injection obtain the
 * TelemetryUploader.
 */
package app.telemetry

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
internal interface UploaderComponent {
    val uploader: TelemetryUploader
}
