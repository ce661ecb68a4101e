/*
 * Binds two app-wide repositories: BookingRepository over the booking API plus the offline
 * CacheSource, and ReviewsRepository over the review API. Both share the one ApiErrorMapper.
 */
package com.fenveza.app.di

import admin.api.ApiErrorMapper
import admin.api.BookingApi
import admin.api.ReviewApi
import app.remote.BookingRepository
import app.remote.CacheSource
import app.remote.ReviewsRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * My bookings: the client's booking history (FavoritesState branch 69, "BookingHistoryRepository") and
 * the reviews (branch 77, "ReviewRepository").
 */
@Module
@InstallIn(SingletonComponent::class)
object BookingsModule {
    /**
     * CacheSource is also handed to the chat, catalog and session repositories.
     */
    @Provides
    @Singleton
    fun provideBookingRepository(bookingApi: BookingApi, errorMapper: ApiErrorMapper, offlineCache: CacheSource): BookingRepository =
        BookingRepository(bookingApi, errorMapper, offlineCache)

    /**
     * One shared instance for the whole app component.
     */
    @Provides
    @Singleton
    fun provideReviewsRepository(reviewApi: ReviewApi, errorMapper: ApiErrorMapper): ReviewsRepository =
        ReviewsRepository(reviewApi, errorMapper)
}
