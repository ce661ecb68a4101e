/*
 * Provides two app-wide chat singletons. ChatRepository also receives the AuthRepository session
 * store and the offline cache, while ComplaintService needs only the complaint API and the error
 * mapper.
 */
package com.fenveza.app.di

import admin.api.ApiErrorMapper
import admin.api.ChatApi
import admin.api.ComplaintApi
import app.remote.AuthRepository
import app.remote.CacheSource
import app.remote.ChatRepository
import app.remote.ComplaintService
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/** Chat: threads and messages (FavoritesState branch 54) and complaints about a thread (branch 55). */
@Module
@InstallIn(SingletonComponent::class)
object ChatModule {
    /**
     * Singleton scope, so all chat screens get this one instance.
     */
    @Provides
    @Singleton
    fun provideChatRepository(
        chatApi: ChatApi,
        errorMapper: ApiErrorMapper,
        sessionStore: AuthRepository,
        offlineCache: CacheSource,
    ): ChatRepository = ChatRepository(chatApi, errorMapper, sessionStore, offlineCache)

    /**
     * Built on the complaint API, which NetworkModule reads from ApiClientFactory.complaintsApi.
     */
    @Provides
    @Singleton
    fun provideComplaintService(complaintsApi: ComplaintApi, errorMapper: ApiErrorMapper): ComplaintService =
        ComplaintService(complaintsApi, errorMapper)
}
