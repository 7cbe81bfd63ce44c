/*
 * Dagger factory that yields the calendar events service. Each get() takes a Retrofit from its
 * provider and hands it to the module's provides method.
 */
package com.zoho.cliq.chatclient.calendar.di;

import com.zoho.cliq.chatclient.calendar.data.datasources.remote.services.CalendarEventsService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import retrofit2.Retrofit;

public final class CalendarDataModule_ProvidesCalendarEventsServiceFactory implements Factory<CalendarEventsService> {
  private final CalendarDataModule module;

  private final Provider<Retrofit> retrofitProvider;

  private CalendarDataModule_ProvidesCalendarEventsServiceFactory(CalendarDataModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CalendarEventsService get() {
    return providesCalendarEventsService(module, retrofitProvider.get());
  }

  public static CalendarDataModule_ProvidesCalendarEventsServiceFactory create(CalendarDataModule module, Provider<Retrofit> retrofitProvider) {
    return new CalendarDataModule_ProvidesCalendarEventsServiceFactory(module, retrofitProvider);
  }

  /**
   * Callable without a factory instance. A null return from the module makes
   * checkNotNullFromProvides throw instead of injecting null.
   */
  public static CalendarEventsService providesCalendarEventsService(CalendarDataModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.providesCalendarEventsService(retrofit));
  }
}
