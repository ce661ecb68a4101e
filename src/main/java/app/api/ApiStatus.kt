/*
 * Contract extending o_2 that reports whether something is connected and whether it is ready.
 */
package app.api

import w1.p_2
import w2.o_2

@p_2
interface ApiStatus : o_2 {
    fun isConnected(): Boolean

    fun isReady(): Boolean
}
