/*
 * An empty interface that adds nothing to the view component builder it extends.
 */
package com.fenveza.app;

@dagger.k_2.a_2
interface ViewBuilder extends builders.ViewComponentBuilder {}
