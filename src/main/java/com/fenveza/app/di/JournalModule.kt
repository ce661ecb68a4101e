/*
 * Provides one app-wide MasterDayRepository for the master's days, built from the master API and
 * the shared error mapper.
 */
package com.fenveza.app.di

import admin.api.ApiErrorMapper
import admin.api.MasterApi
import app.remote.MasterDayRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/** Master journal: the master's days (FavoritesState "MasterCalendarRepository", branch 72). */
@Module
@InstallIn(SingletonComponent::class)
object JournalModule {
    /**
     * MasterApi itself is unscoped, but it is read from the singleton ApiClientFactory.
     */
    @Provides
    @Singleton
    fun provideMasterDayRepository(masterApi: MasterApi, errorMapper: ApiErrorMapper): MasterDayRepository =
        MasterDayRepository(masterApi, errorMapper)
}
