/*
 * An empty interface that adds nothing to the fragment component builder it extends.
 */
package com.fenveza.app;

@dagger.k_2.a_2
interface FragmentBuilder extends builders.FragmentComponentBuilder {}
