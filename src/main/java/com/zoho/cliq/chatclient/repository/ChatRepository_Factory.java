/*
 * Dagger factory that builds a ChatRepository from three providers: the calendar-event remote
 * source, the chat-tasks remote source and the contacts repository. get() asks each provider for
 * its value in that order and passes the values to newInstance. Each call to get() therefore
 * constructs a new ChatRepository. create() is the static way to build the factory itself.
 */
package com.zoho.cliq.chatclient.repository;

import com.zoho.cliq.chatclient.calendar.data.datasources.remote.CalendarEventRemoteDataSource;
import com.zoho.cliq.chatclient.chats.data.datasources.ChatTasksRemoteDataSource;
import com.zoho.cliq.chatclient.contacts.domain.ContactsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class ChatRepository_Factory implements Factory<ChatRepository> {
  // Providers are held instead of values, so nothing is resolved until get() runs.
  private final Provider<CalendarEventRemoteDataSource> calendarEventRemoteDataSourceProvider;

  private final Provider<ChatTasksRemoteDataSource> chatTasksRemoteDataSourceProvider;

  private final Provider<ContactsRepository> contactsRepositoryProvider;

  public ChatRepository_Factory(
      Provider<CalendarEventRemoteDataSource> calendarEventRemoteDataSourceProvider,
      Provider<ChatTasksRemoteDataSource> chatTasksRemoteDataSourceProvider,
      Provider<ContactsRepository> contactsRepositoryProvider) {
    this.calendarEventRemoteDataSourceProvider = calendarEventRemoteDataSourceProvider;
    this.chatTasksRemoteDataSourceProvider = chatTasksRemoteDataSourceProvider;
    this.contactsRepositoryProvider = contactsRepositoryProvider;
  }

  @Override
  public ChatRepository get() {
    // Dependencies are requested here, once per call, never at construction.
    return newInstance(calendarEventRemoteDataSourceProvider.get(), chatTasksRemoteDataSourceProvider.get(), contactsRepositoryProvider.get());
  }

  public static ChatRepository_Factory create(
      Provider<CalendarEventRemoteDataSource> calendarEventRemoteDataSourceProvider,
      Provider<ChatTasksRemoteDataSource> chatTasksRemoteDataSourceProvider,
      Provider<ContactsRepository> contactsRepositoryProvider) {
    return new ChatRepository_Factory(calendarEventRemoteDataSourceProvider, chatTasksRemoteDataSourceProvider, contactsRepositoryProvider);
  }

  // Builds the repository directly from ready values, bypassing the providers; get() delegates
  // here.
  public static ChatRepository newInstance(CalendarEventRemoteDataSource calendarEventRemoteDataSource,
      ChatTasksRemoteDataSource chatTasksRemoteDataSource,
      ContactsRepository contactsRepository) {
    return new ChatRepository(calendarEventRemoteDataSource, chatTasksRemoteDataSource, contactsRepository);
  }
}
