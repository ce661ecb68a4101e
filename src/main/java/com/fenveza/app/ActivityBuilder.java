/*
 * An empty interface that adds nothing to the activity component builder it extends.
 */
package com.fenveza.app;

@dagger.k_2.a_2
interface ActivityBuilder extends builders.ActivityComponentBuilder {}
