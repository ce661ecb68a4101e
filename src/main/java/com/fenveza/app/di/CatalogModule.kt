package com.fenveza.app.di

import android.content.Context
import app.catalog.LocationProvider
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Catalog bindings. SwitchingProvider hands PlacesViewModel the singleton `producer`, the device
 * location source; CatalogRepository itself is bound in OutboxModule.
 */
@Module
@InstallIn(SingletonComponent::class)
object CatalogModule {
    @Provides
    @Singleton
    fun provideLocationProvider(@ApplicationContext context: Context): LocationProvider = LocationProvider(context)
}
