/*
 * Provides the single app-wide ItemRepository, built from the master and booking APIs and the
 * shared error mapper that NetworkModule supplies.
 */
package com.fenveza.app.di

import admin.api.ApiErrorMapper
import admin.api.BookingApi
import admin.api.MasterApi
import app.remote.ItemRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/** Booking: the repository of quotes, slots and bookings (FavoritesState branch 52, "ScheduleRepository"). */
@Module
@InstallIn(SingletonComponent::class)
object BookingModule {
    /**
     * Singleton scope means every injection point shares this one instance.
     */
    @Provides
    @Singleton
    fun provideItemRepository(masterApi: MasterApi, bookingApi: BookingApi, errorMapper: ApiErrorMapper): ItemRepository =
        ItemRepository(masterApi, bookingApi, errorMapper)
}
