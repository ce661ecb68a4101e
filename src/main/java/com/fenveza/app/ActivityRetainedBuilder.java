/*
 * An empty interface that adds nothing to the activity-retained component builder it extends.
 */
package com.fenveza.app;

@dagger.k_2.a_2
interface ActivityRetainedBuilder extends builders.ActivityRetainedComponentBuilder {}
