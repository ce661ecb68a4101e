/*
 * e_2 descriptor that reports 2, the h0_2 type, and a j built around p_2(11).
 */
package app.network

import app.coroutine.h0_2
import app.serial.p_2
import l7.j
import t7.e_2

class HttpServiceDescriptor : e_2 {
    override fun b() = 2

    override fun type() = h0_2::class

    override fun a() = j(p_2(11))
}
