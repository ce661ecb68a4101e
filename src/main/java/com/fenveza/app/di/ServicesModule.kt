/*
 * Binds one app-wide RecoveryRepository, built from the master and catalog APIs, the shared error
 * mapper and the injected Json instance.
 */
package com.fenveza.app.di

import admin.api.ApiErrorMapper
import admin.api.CatalogApi
import admin.api.MasterApi
import app.remote.RecoveryRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.serialization.json.Json

/** The master's services, offers and proposals: DI "MasterOnboardingRepository" (FavoritesState branch 75). */
@Module
@InstallIn(SingletonComponent::class)
object ServicesModule {
    /**
     * Dagger matches bindings by return type, not by method name, so callers must ask for
     * RecoveryRepository even though the method is named provideServicesRepository.
     */
    @Provides
    @Singleton
    fun provideServicesRepository(masterApi: MasterApi, catalogApi: CatalogApi, errorMapper: ApiErrorMapper, json: Json): RecoveryRepository =
        RecoveryRepository(masterApi, catalogApi, errorMapper, json)
}
