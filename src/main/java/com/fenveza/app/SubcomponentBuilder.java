/*
 * Annotated interface extending rd.g_2; it adds no methods of its own.
 */
package com.fenveza.app;

@dagger.k_2.a_2
interface SubcomponentBuilder extends rd.g_2 {
}
