package com.fenveza.app.di

import admin.api.ApiErrorMapper
import admin.api.MasterApi
import app.remote.MasterDayRepository
import app.remote.PortfolioRepository
import com.fenveza.core.network.ApiClientFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Master journal: the master's days (FavoritesState "MasterCalendarRepository", branch 72) and the master's
 * profile repository (branch 65, "MasterProfileRepository", with the site URL from the API factory).
 */
@Module
@InstallIn(SingletonComponent::class)
object JournalModule {
    @Provides
    @Singleton
    fun provideMasterDayRepository(masterApi: MasterApi, errorMapper: ApiErrorMapper): MasterDayRepository =
        MasterDayRepository(masterApi, errorMapper)

    @Provides
    @Singleton
    fun providePortfolioRepository(masterApi: MasterApi, errorMapper: ApiErrorMapper, factory: ApiClientFactory): PortfolioRepository =
        PortfolioRepository(masterApi, errorMapper, factory.siteBaseUrl)
}
