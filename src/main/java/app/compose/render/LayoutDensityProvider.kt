package app.compose.render

import metrics.Density
import metrics.LayoutDirectionArg

/**
 * Holder for density, layout direction and size.
 */
interface LayoutDensityProvider {

    /**
     * DrawCacheNode reads density and direction from its host and size from its layer on every
     * access.
     */
    val density: Density
    val layoutDirection: LayoutDirectionArg
    val size: Long
}
