/*
 * Registers one app-wide MasterScheduleRepository in the singleton graph, built from the master
 * API and the shared error mapper.
 */
package com.fenveza.app.di

import admin.api.ApiErrorMapper
import admin.api.MasterApi
import app.remote.MasterScheduleRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/** The master's working schedule (FavoritesState branch 72, MasterCalendarRepository(masterApi, errorMapper)). */
@Module
@InstallIn(SingletonComponent::class)
object ScheduleModule {
    /**
     * Singleton scope means every injection point shares this one repository for the life of the
     * process.
     */
    @Provides
    @Singleton
    fun provideMasterScheduleRepository(masterApi: MasterApi, errorMapper: ApiErrorMapper): MasterScheduleRepository =
        MasterScheduleRepository(masterApi, errorMapper)
}
