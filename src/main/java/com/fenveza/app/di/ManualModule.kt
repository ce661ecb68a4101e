package com.fenveza.app.di

import android.content.Context
import app.britera.state.ValidationField
import com.fenveza.app.CallLogReader
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

/** Manual booking: the last incoming call's number (SwitchingProvider's "validationField" for BookingFormViewModel). */
@Module
@InstallIn(SingletonComponent::class)
object ManualModule {
    @Provides
    fun provideCallNumberReader(@ApplicationContext context: Context): ValidationField = CallLogReader(context)
}
