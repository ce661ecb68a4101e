package com.fenveza.app.di

import admin.api.ApiErrorMapper
import admin.api.MasterApi
import app.remote.PortfolioRepository
import app.remote.RequestPair
import app.remote.SubscriptionRepository
import app.remote.VisibilityRepository
import com.fenveza.core.network.ApiClientFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * The master's account hub: rank, policy and works (FavoritesState branch 65, "MasterProfileRepository"),
 * the chat setting (branch 71, "MasterSettingsRepository"), visibility and subscription.
 */
@Module
@InstallIn(SingletonComponent::class)
object AccountModule {
    // Image links resolve against the site URL of the same factory that builds the API clients.
    @Provides
    @Singleton
    fun providePortfolioRepository(masterApi: MasterApi, errorMapper: ApiErrorMapper, factory: ApiClientFactory): PortfolioRepository =
        PortfolioRepository(masterApi, errorMapper, factory.siteBaseUrl)

    @Provides
    @Singleton
    fun provideRequestPair(masterApi: MasterApi, errorMapper: ApiErrorMapper): RequestPair = RequestPair(masterApi, errorMapper)

    @Provides
    @Singleton
    fun provideVisibilityRepository(masterApi: MasterApi, errorMapper: ApiErrorMapper): VisibilityRepository =
        VisibilityRepository(masterApi, errorMapper)

    @Provides
    @Singleton
    fun provideSubscriptionRepository(masterApi: MasterApi, errorMapper: ApiErrorMapper): SubscriptionRepository =
        SubscriptionRepository(masterApi, errorMapper)
}
