/*
 * Wires the offline outbox. OutboxWorkScheduler is created once and also exposed as the Stoppable
 * that MainViewModel calls to restart sending. OutboxRepository wraps a database handle built here
 * and sends rows through ItemFetcher, which is implemented by OutboxDispatcher over the booking,
 * master and chat APIs and CatalogRepository. The repository is also exposed as RecoveryApi.
 */
package com.fenveza.app.di

import admin.api.ApiErrorMapper
import admin.api.BookingApi
import admin.api.CatalogApi
import admin.api.ChatApi
import admin.api.MasterApi
import android.content.Context
import app.cache2.OutboxDatabaseHolder
import app.dispatch.ApiClient
import app.remote.CacheSource
import app.remote.CatalogRepository
import app.remote.ItemFetcher
import app.remote.OutboxDispatcher
import app.remote.OutboxRepository
import app.remote.OutboxWorkScheduler
import app.remote.RecoveryApi
import app.remote.Stoppable
import app.security.tokens.TokenStore
import app.session.AppPreferences
import app.session.CatalogPrefs
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.serialization.json.Json

/** The offline outbox: its scheduler, database, repository and the dispatcher that sends its rows. */
@Module
@InstallIn(SingletonComponent::class)
object OutboxModule {
    @Provides
    @Singleton
    fun provideOutboxWorkScheduler(@ApplicationContext context: Context): OutboxWorkScheduler = OutboxWorkScheduler(context)

    /**
     * An unscoped alias that returns the singleton scheduler, so every Stoppable user shares it.
     */
    @Provides
    fun provideStoppable(scheduler: OutboxWorkScheduler): Stoppable = scheduler

    // The outbox database (branch 19) is built here, it has no other user.
    @Provides
    @Singleton
    fun provideOutboxRepository(
        @ApplicationContext context: Context,
        tokenStore: TokenStore,
        sender: ItemFetcher,
        json: Json,
        preferences: AppPreferences,
    ): OutboxRepository {
        // Built inside this singleton provider, so this binding creates one holder per app
        // component. The holder also receives the TokenStore.
        val handle = ApiClient(OutboxDatabaseHolder(context, tokenStore))
        // The account id is passed twice: the lambda calls currentActiveAccountId() each time it
        // runs, while activeAccountId is read once, here.
        return OutboxRepository(handle, sender, json, { preferences.currentActiveAccountId() }, preferences.activeAccountId)
    }

    /**
     * An unscoped alias to the singleton repository, so RecoveryApi and OutboxRepository users
     * share one object.
     */
    @Provides
    fun provideRecoveryApi(repository: OutboxRepository): RecoveryApi = repository

    @Provides
    @Singleton
    fun provideItemFetcher(
        bookingApi: BookingApi,
        masterApi: MasterApi,
        chatApi: ChatApi,
        catalogRepository: CatalogRepository,
        errorMapper: ApiErrorMapper,
        json: Json,
    ): ItemFetcher = OutboxDispatcher(bookingApi, masterApi, chatApi, catalogRepository, errorMapper, json)

    @Provides
    @Singleton
    fun provideCatalogRepository(
        catalogApi: CatalogApi,
        errorMapper: ApiErrorMapper,
        placePreferences: CatalogPrefs,
        offlineCache: CacheSource,
    ): CatalogRepository = CatalogRepository(catalogApi, errorMapper, placePreferences, offlineCache)
}
