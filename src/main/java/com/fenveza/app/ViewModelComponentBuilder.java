/*
 * Annotated interface extending rd.f_2; it adds no methods of its own.
 */
package com.fenveza.app;

@dagger.k_2.a_2
interface ViewModelComponentBuilder extends rd.f_2 {
}
