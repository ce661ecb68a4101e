package com.fenveza.app.di

import admin.api.PushTokenApi
import android.content.Context
import app.push.PushManager
import app.push.PushTokenProvider
import app.push.PushTokenRegistrar
import app.remote.AuthRepository
import app.remote.ProfileSource
import app.remote.StateHolder
import com.fenveza.core.network.ApiClientFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/** Push: the token registrar, the Pushed token provider and the push inbox. */
@Module
@InstallIn(SingletonComponent::class)
object PushModule {
    // Branch 2 reads the provider twice, as ProfileSource and as PushTokenProvider.
    @Provides
    @Singleton
    fun providePushTokenRegistrar(
        @ApplicationContext context: Context,
        profileSource: ProfileSource,
        pushTokenProvider: PushTokenProvider,
        pushTokenApi: PushTokenApi,
        sessionStore: AuthRepository,
    ): PushTokenRegistrar = PushTokenRegistrar(context, profileSource, pushTokenProvider, pushTokenApi, sessionStore)

    @Provides
    @Singleton
    fun providePushTokenProvider(
        @ApplicationContext context: Context,
        pushTokenApi: PushTokenApi,
        pushInbox: StateHolder,
        apiClientFactory: ApiClientFactory,
    ): PushTokenProvider = PushTokenProvider(context, pushTokenApi, pushInbox, apiClientFactory)

    @Provides
    fun provideProfileSource(provider: PushTokenProvider): ProfileSource = provider

    // Branch 28 (PushNotifier(context)): the injectors cast it to StateHolder, the push inbox.
    @Provides
    @Singleton
    fun providePushInbox(@ApplicationContext context: Context): StateHolder = PushManager(context)
}
