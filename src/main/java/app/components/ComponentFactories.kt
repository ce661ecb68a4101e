/*
 * Declares a single-method factory that builds a Holder from a BookingTimeFormatter and
 * RequestHolder, with a companion instance made once from ParamFactory().
 */
package app.components

import adapter.Holder
import app.image.request.RequestHolder

interface ComponentFactories {
    fun interface ComponentFactory {
        fun create(formatter: BookingTimeFormatter, holder: RequestHolder): Holder
        companion object {
            val instance = ParamFactory()
        }
    }
}
