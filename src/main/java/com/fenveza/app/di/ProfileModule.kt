package com.fenveza.app.di

import admin.api.AccountApi
import admin.api.ApiErrorMapper
import admin.api.AuthApi
import admin.api.ClientCardMatchApi
import app.push.PushTokenRegistrar
import app.remote.AccountRepository
import app.remote.AuthRepository
import app.remote.CacheSource
import app.remote.HashProvider
import app.remote.MatchRepository
import app.remote.ProfileSource
import app.remote.SessionRepository
import app.session.DeviceIdStore
import com.fenveza.app.SuspendInvokeLambda
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import data.SessionRefresher
import javax.inject.Singleton

/** The account: session, devices, deletion and the client's card matches (FavoritesState branches 58, 60 and 63). */
@Module
@InstallIn(SingletonComponent::class)
object ProfileModule {
    // Branch 60 (DI "AccountRepository"): push registration lambda 0.
    @Provides
    @Singleton
    fun provideSessionRepository(
        authApi: AuthApi,
        accountApi: AccountApi,
        errorMapper: ApiErrorMapper,
        sessionStore: AuthRepository,
        pushTokenRegistrar: PushTokenRegistrar,
        offlineCache: CacheSource,
    ): SessionRepository = SessionRepository(
        authApi, accountApi, errorMapper, sessionStore, SuspendInvokeLambda(pushTokenRegistrar, 0), offlineCache,
    )

    // Branch 63 (DI "AuthRepository"): push registration lambda 1.
    @Provides
    @Singleton
    fun provideAccountRepository(
        authApi: AuthApi,
        errorMapper: ApiErrorMapper,
        deviceIdProvider: DeviceIdStore,
        sessionStore: AuthRepository,
        sessionRefresher: SessionRefresher,
        pushTokenProvider: ProfileSource,
        deviceFingerprintProvider: HashProvider,
        pushTokenRegistrar: PushTokenRegistrar,
    ): AccountRepository = AccountRepository(
        authApi, errorMapper, deviceIdProvider, sessionStore, sessionRefresher, pushTokenProvider,
        deviceFingerprintProvider, SuspendInvokeLambda(pushTokenRegistrar, 1),
    )

    // Branch 58 (DI "ClientCardRepository").
    @Provides
    @Singleton
    fun provideMatchRepository(api: ClientCardMatchApi, errorMapper: ApiErrorMapper): MatchRepository =
        MatchRepository(api, errorMapper)
}
