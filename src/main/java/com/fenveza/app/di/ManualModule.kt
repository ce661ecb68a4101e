package com.fenveza.app.di

import admin.api.ApiErrorMapper
import admin.api.MasterApi
import android.content.Context
import app.remote.ItemsRepository
import app.britera.state.ValidationField
import com.fenveza.app.CallLogReader
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/** Manual booking and the notebook import. Manual booking: the last incoming call's number (SwitchingProvider's "validationField" for BookingFormViewModel). */
@Module
@InstallIn(SingletonComponent::class)
object ManualModule {
    @Provides
    fun provideCallNumberReader(@ApplicationContext context: Context): ValidationField = CallLogReader(context)

    /** The notebook import's repository (SwitchingProvider's "itemsRepository" for DateSelectionViewModel). */
    @Provides
    @Singleton
    fun provideItemsRepository(masterApi: MasterApi, errorMapper: ApiErrorMapper): ItemsRepository = ItemsRepository(masterApi, errorMapper)
}
