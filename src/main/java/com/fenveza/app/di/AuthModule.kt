package com.fenveza.app.di

import admin.api.ApiErrorMapper
import android.content.Context
import app.remote.AuthChallengeRepository
import app.remote.AuthRepository
import app.remote.DeviceIdProvider
import app.remote.HashProvider
import app.remote.ProfileSource
import app.session.DeviceIdStore
import app.session.RecoveryPrefs
import com.fenveza.core.network.ApiClientFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/** Sign-in: the login and registration challenges (FavoritesState branches 49 and 51). */
@Module
@InstallIn(SingletonComponent::class)
object AuthModule {
    // The challenge API is read directly from the factory, as branch 49 does.
    @Provides
    @Singleton
    fun provideAuthChallengeRepository(
        factory: ApiClientFactory,
        errorMapper: ApiErrorMapper,
        deviceIdProvider: DeviceIdStore,
        sessionStore: AuthRepository,
        pushTokenProvider: ProfileSource,
        recoveryTicketStore: RecoveryPrefs,
        deviceFingerprintProvider: HashProvider,
    ): AuthChallengeRepository = AuthChallengeRepository(
        factory.authChallengeApi,
        errorMapper,
        deviceIdProvider,
        sessionStore,
        pushTokenProvider,
        recoveryTicketStore,
        deviceFingerprintProvider,
    )

    // Branch 51 (AndroidFingerprintProvider(context)): the SHA-256 of the device's Android id.
    @Provides
    @Singleton
    fun provideDeviceFingerprintProvider(@ApplicationContext context: Context): HashProvider = DeviceIdProvider(context)
}
