/*
 * Turns a location update into a GeoPoint that resumes the waiting coroutine; updates that arrive
 * once the continuation is no longer active are ignored.
 */
package app.catalog

import android.location.Location
import android.location.LocationListener
import kotlinx.coroutines.CancellableContinuation as ResumableContinuation

class OneShotLocationListener(
    private val continuation: ResumableContinuation<GeoPoint?>,
    provider: LocationProvider,
) : LocationListener {
    override fun onLocationChanged(location: Location) {
        if (continuation.isActive) {
            val all = LocationProvider.allProviders
            continuation.resumeWith(Result.success(GeoPoint(location.latitude, location.longitude)))
        }
    }

}
