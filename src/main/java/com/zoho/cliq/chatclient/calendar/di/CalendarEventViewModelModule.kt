/*
 * Dagger module that assembles the calendar repository from the remote data source, the local
 * contact source, Gson and the application context, then hands that repository to the month-stream
 * use case. Neither binding is scoped, so Dagger builds a new repository and a new use case for
 * each injection.
 */
package com.zoho.cliq.chatclient.calendar.di

import android.content.Context

import com.google.gson.Gson
import com.zoho.cliq.chatclient.calendar.data.CalendarEventRepoImpl
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.CalendarEventRemoteDataSource
import com.zoho.cliq.chatclient.calendar.domain.CalendarEventRepository
import com.zoho.cliq.chatclient.calendar.domain.usecase.GetCalendarEventsMonthStreamUseCase
import com.zoho.cliq.chatclient.contacts.data.datasources.local.ContactLocalDataSource

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

@Module
class CalendarEventViewModelModule {

    @Provides
    fun providesCalendarRepository(
        calendarEventRemoteDataSource: CalendarEventRemoteDataSource,
        contactsLocalDataSource: ContactLocalDataSource,
        @ApplicationContext context: Context,
        gson: Gson
    ): CalendarEventRepository {
        // The argument order differs from the provider's parameter list, with gson passed before
        // context, so any reordering must follow the CalendarEventRepoImpl constructor.
        return CalendarEventRepoImpl(
            calendarEventRemoteDataSource,
            contactsLocalDataSource,
            gson,
            context)
    }

    @Provides
    fun providesGetCalendarEventsMonthStreamUseCase(
        calendarRepository: CalendarEventRepository
    ): GetCalendarEventsMonthStreamUseCase {
        return GetCalendarEventsMonthStreamUseCase(calendarRepository)
    }

}
