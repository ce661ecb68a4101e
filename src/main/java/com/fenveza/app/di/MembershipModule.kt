/*
 * Provides one app-wide MembershipRequestLoader for the client's master application, built on the
 * membership API and the shared error mapper.
 */
package com.fenveza.app.di

import admin.api.ApiErrorMapper
import admin.api.MembershipApi
import app.remote.MembershipRequestLoader
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/** The client's master application (FavoritesState branch 80, DI "MembershipRepository"). */
@Module
@InstallIn(SingletonComponent::class)
object MembershipModule {
    /**
     * Singleton scope, so one instance is shared.
     */
    @Provides
    @Singleton
    fun provideMembershipRequestLoader(api: MembershipApi, errorMapper: ApiErrorMapper): MembershipRequestLoader =
        MembershipRequestLoader(api, errorMapper)
}
