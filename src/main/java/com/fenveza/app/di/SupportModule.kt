/*
 * Provides one SupportRepository for the app, built from the support API, the shared error mapper
 * and the session store from StorageModule.
 */
package com.fenveza.app.di

import admin.api.ApiErrorMapper
import admin.api.SupportApi
import app.remote.AuthRepository
import app.support.SupportRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/** Support: the account's tickets (FavoritesState branch 84). */
@Module
@InstallIn(SingletonComponent::class)
object SupportModule {
    /**
     * Taking AuthRepository gives the repository the same session instance the rest of the app
     * injects.
     */
    @Provides
    @Singleton
    fun provideSupportRepository(supportApi: SupportApi, errorMapper: ApiErrorMapper, sessionStore: AuthRepository): SupportRepository =
        SupportRepository(supportApi, errorMapper, sessionStore)
}
