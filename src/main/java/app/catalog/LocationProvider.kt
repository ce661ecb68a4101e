package app.catalog

import android.content.Context
import android.location.LocationManager
import android.os.Looper
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * One location fix for the catalog's place detection (the DI graph names it Producer). Null when
 * no provider is on, the permission is missing or no fix comes in time.
 */
class LocationProvider(private val context: Context) {
    suspend fun produce(): GeoPoint? {
        val manager = context.getSystemService(LocationManager::class.java) ?: return null
        val provider = allProviders.firstOrNull { runCatching { manager.isProviderEnabled(it) }.getOrDefault(false) }
            ?: return null
        var listener: OneShotLocationListener? = null
        try {
            return withTimeoutOrNull(TIMEOUT_MILLIS) {
                suspendCancellableCoroutine { continuation ->
                    val oneShot = OneShotLocationListener(continuation, this@LocationProvider)
                    listener = oneShot
                    continuation.invokeOnCancellation { manager.removeUpdates(oneShot) }
                    // Without location permission the request throws; the caller then gets no location.
                    val requested = runCatching {
                        manager.requestLocationUpdates(provider, 0L, 0.0f, oneShot, Looper.getMainLooper())
                    }
                    if (requested.exceptionOrNull() != null && continuation.isActive) {
                        continuation.resume(null)
                    }
                }
            }
        } finally {
            listener?.let { manager.removeUpdates(it) }
        }
    }

    companion object {
        /** Providers in the order they are tried: the network fix is the quick one. */
        val allProviders = listOf(LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER)
        const val TIMEOUT_MILLIS = 15_000L
    }
}
