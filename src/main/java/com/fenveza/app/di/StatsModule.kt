/*
 * Supplies a single CyraLorRepository for the whole app, built from the master API and the shared
 * error mapper.
 */
package com.fenveza.app.di

import admin.api.ApiErrorMapper
import admin.api.MasterApi
import app.remote.CyraLorRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/** The master's statistics (FavoritesState branch 70, "MasterStatsRepository"). */
@Module
@InstallIn(SingletonComponent::class)
object StatsModule {
    /**
     * Being a singleton, the repository is created on first injection and then reused.
     */
    @Provides
    @Singleton
    fun provideCyraLorRepository(masterApi: MasterApi, errorMapper: ApiErrorMapper): CyraLorRepository =
        CyraLorRepository(masterApi, errorMapper)
}
