/*
 * Provides the single NotificationRepository for the feed and the notification preferences.
 * Besides the API and the error mapper, it receives the AuthRepository session store.
 */
package com.fenveza.app.di

import admin.api.ApiErrorMapper
import admin.api.NotificationsApi
import app.push.NotificationRepository
import app.remote.AuthRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/** Notifications: the feed's and the preferences' repository (FavoritesState branch 82, "NotificationsRepository"). */
@Module
@InstallIn(SingletonComponent::class)
object NotificationsModule {
    /**
     * Singleton scope, so one instance serves the whole app.
     */
    @Provides
    @Singleton
    fun provideNotificationRepository(
        notificationsApi: NotificationsApi,
        errorMapper: ApiErrorMapper,
        sessionStore: AuthRepository,
    ): NotificationRepository = NotificationRepository(notificationsApi, errorMapper, sessionStore)
}
