/*
 * Provides one app-wide ItemLoader for the master's clients, built from the master API and the
 * shared error mapper.
 */
package com.fenveza.app.di

import admin.api.ApiErrorMapper
import admin.api.MasterApi
import app.remote.ItemLoader
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/** The master's clients (FavoritesState branch 67, "MasterClientsRepository"). */
@Module
@InstallIn(SingletonComponent::class)
object ClientsModule {
    /**
     * Singleton scope, so all injections share it.
     */
    @Provides
    @Singleton
    fun provideItemLoader(masterApi: MasterApi, errorMapper: ApiErrorMapper): ItemLoader = ItemLoader(masterApi, errorMapper)
}
