/*
 * Empty annotated interface; it declares no methods, so only its annotations matter.
 */
package com.fenveza.app;

@dagger.h_2
@ie.b_2
interface BindingModule {
}
