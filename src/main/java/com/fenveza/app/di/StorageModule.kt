/*
 * Wires the app's local storage into the singleton graph. One SecureTokenStore serves every
 * TokenStore request. One preferences DataStore backs AppPreferences and the catalog, device-id
 * and theme stores. The cache source wraps a database handle built on the token store.
 * AuthRepository then joins the tokens, preferences, saved profiles, cache refresh and outbox
 * handling.
 */
package com.fenveza.app.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import app.cache2.FenveZaDatabaseProvider
import app.remote.AuthRepository
import app.remote.CacheSource
import app.remote.OutboxRepository
import app.remote.OutboxWorkScheduler
import app.remote.ProfileRepository
import app.security.tokens.SecureTokenStore
import app.security.tokens.TokenStore
import app.session.AppPreferences
import app.session.CatalogPrefs
import app.session.DeviceIdStore
import app.session.PreferencesProvider
import app.session.RecoveryPrefs
import app.session.ThemePrefs
import app.ui.content.SessionHandler
import com.fenveza.app.DatabaseCacheSource
import dagger.Lazy
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.io.File
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import storage.DatabaseHandle

/** Session and local stores: tokens, preferences, saved profiles and the offline cache. */
@Module
@InstallIn(SingletonComponent::class)
object StorageModule {
    /**
     * Scoped, so there is one SecureTokenStore per process; the unscoped TokenStore binding below
     * hands out this same instance.
     */
    @Provides
    @Singleton
    fun provideSecureTokenStore(@ApplicationContext context: Context): SecureTokenStore = SecureTokenStore(context)

    /**
     * Needs no scope of its own, because it only re-exposes the singleton SecureTokenStore under
     * its TokenStore interface.
     */
    @Provides
    fun provideTokenStore(store: SecureTokenStore): TokenStore = store

    // The one preference file, datastore/fenveza_preferences.preferences_pb, on IO with its own job.
    @Provides
    @Singleton
    fun provideDataStore(@ApplicationContext context: Context): DataStore<Preferences> =
        PreferenceDataStoreFactory.create(produceFile = { PreferencesProvider(context, 0).invoke() as File })

    /**
     * AppPreferences receives the single DataStore. ProfileRepository and AuthRepository take this
     * wrapper rather than the DataStore itself.
     */
    @Provides
    @Singleton
    fun provideAppPreferences(dataStore: DataStore<Preferences>): AppPreferences = AppPreferences(dataStore)

    /**
     * Built from AppPreferences and the shared Json instance; AuthRepository receives it as its
     * saved-profiles store.
     */
    @Provides
    @Singleton
    fun provideProfileRepository(preferences: AppPreferences, json: Json): ProfileRepository =
        ProfileRepository(preferences, json)

    // The cache database (fenveza.db) opens on first use; this source is its only user.
    @Provides
    @Singleton
    fun provideCacheSource(@ApplicationContext context: Context, tokenStore: TokenStore): CacheSource =
        DatabaseCacheSource(DatabaseHandle(FenveZaDatabaseProvider(context, tokenStore)))

    // The session store. The outbox repository is lazy, so building it does not open the outbox database.
    @Provides
    @Singleton
    fun provideSessionStore(
        tokenStore: TokenStore,
        preferences: AppPreferences,
        savedProfilesStore: ProfileRepository,
        offlineCache: CacheSource,
        outboxRepository: Lazy<OutboxRepository>,
        outboxScheduler: OutboxWorkScheduler,
    ): AuthRepository = AuthRepository(
        tokenStore,
        preferences,
        savedProfilesStore,
        { offlineCache.refresh() },
        SessionHandler(outboxRepository, outboxScheduler),
    )

    /**
     * CatalogPrefs, DeviceIdStore and ThemePrefs all receive the same DataStore instance. Keeping
     * them on one instance matters, because two active DataStores over the same file fail when
     * used.
     */
    @Provides
    @Singleton
    fun provideCatalogPrefs(dataStore: DataStore<Preferences>): CatalogPrefs = CatalogPrefs(dataStore)

    /**
     * Singleton, so every caller reads the device id through one store.
     */
    @Provides
    @Singleton
    fun provideDeviceIdStore(dataStore: DataStore<Preferences>): DeviceIdStore = DeviceIdStore(dataStore)

    @Provides
    @Singleton
    fun provideThemePrefs(dataStore: DataStore<Preferences>): ThemePrefs = ThemePrefs(dataStore)

    /**
     * RecoveryPrefs is built on the token store, not on the DataStore, so it shares the
     * SecureTokenStore instance the session uses.
     */
    @Provides
    @Singleton
    fun provideRecoveryTicketStore(tokenStore: TokenStore): RecoveryPrefs = RecoveryPrefs(tokenStore)
}
