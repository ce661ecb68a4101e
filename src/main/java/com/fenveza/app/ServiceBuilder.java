/*
 * An empty interface that adds nothing to the service component builder it extends.
 */
package com.fenveza.app;

@dagger.k_2.a_2
interface ServiceBuilder extends builders.ServiceComponentBuilder {}
