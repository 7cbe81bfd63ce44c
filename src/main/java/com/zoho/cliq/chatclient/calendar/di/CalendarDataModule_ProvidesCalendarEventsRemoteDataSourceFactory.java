/*
 * Dagger factory that yields the calendar events remote data source. Each get() asks the service
 * provider for a CalendarEventsService and passes it to the module's provides method.
 */
package com.zoho.cliq.chatclient.calendar.di;

import com.zoho.cliq.chatclient.calendar.data.datasources.remote.CalendarEventRemoteDataSource;
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.services.CalendarEventsService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CalendarDataModule_ProvidesCalendarEventsRemoteDataSourceFactory implements Factory<CalendarEventRemoteDataSource> {
  private final CalendarDataModule module;

  private final Provider<CalendarEventsService> calendarEventsServiceProvider;

  /**
   * Private, so instances come only from create.
   */
  private CalendarDataModule_ProvidesCalendarEventsRemoteDataSourceFactory(CalendarDataModule module, Provider<CalendarEventsService> calendarEventsServiceProvider) {
    this.module = module;
    this.calendarEventsServiceProvider = calendarEventsServiceProvider;
  }

  @Override
  public CalendarEventRemoteDataSource get() {
    return providesCalendarEventsRemoteDataSource(module, calendarEventsServiceProvider.get());
  }

  public static CalendarDataModule_ProvidesCalendarEventsRemoteDataSourceFactory create(CalendarDataModule module, Provider<CalendarEventsService> calendarEventsServiceProvider) {
    return new CalendarDataModule_ProvidesCalendarEventsRemoteDataSourceFactory(module, calendarEventsServiceProvider);
  }

  /**
   * Static form lets generated code call the module method without a factory instance.
   * checkNotNullFromProvides throws a NullPointerException if the module returns null, so callers
   * never receive a null data source.
   */
  public static CalendarEventRemoteDataSource providesCalendarEventsRemoteDataSource(CalendarDataModule instance, CalendarEventsService calendarEventsService) {
    return Preconditions.checkNotNullFromProvides(instance.providesCalendarEventsRemoteDataSource(calendarEventsService));
  }
}
