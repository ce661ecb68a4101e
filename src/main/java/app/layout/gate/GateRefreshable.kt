package app.layout.gate

import app.markers.ClassRetainedTag
import app.runtime.ComposableMarker
import app.size.SizeResolver

/** [SizeResolver] с возможностью обновления через [refresh]. */
@ClassRetainedTag
@ComposableMarker
interface GateRefreshable : SizeResolver {
    /**
     * Adds this refresh hook to the plain SizeResolver contract.
     */
    fun refresh()
}
