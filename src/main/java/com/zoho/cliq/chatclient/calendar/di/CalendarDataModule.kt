/*
 * Dagger module that builds one Retrofit-backed CalendarEventsService and wraps it in a
 * CalendarEventRemoteDataSource, both marked @Singleton so each component shares one instance of
 * each.
 */
package com.zoho.cliq.chatclient.calendar.di

import com.zoho.cliq.chatclient.calendar.data.datasources.remote.CalendarEventRemoteDataSource
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.services.CalendarEventsService

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import retrofit2.Retrofit

@Module
class CalendarDataModule {

    @Provides
    @Singleton
    fun providesCalendarEventsService(retrofit: Retrofit): CalendarEventsService {
        // Retrofit.create returns a runtime proxy that turns each annotated interface method into
        // an HTTP call.
        return retrofit.create(CalendarEventsService::class.java)
    }

    @Provides
    @Singleton
    fun providesCalendarEventsRemoteDataSource(
        calendarEventsService: CalendarEventsService
    ): CalendarEventRemoteDataSource {
        return CalendarEventRemoteDataSource(calendarEventsService)
    }

}
