/*
 * Builds a ChatRepository through the held ChatViewModelModule from three dependencies: the
 * calendar event remote source, the chat task remote source and the contacts repository. Each
 * dependency is drawn from its own Provider only when get() runs. The static create method builds
 * the factory. The static providesChatRepository method applies the module call and rejects a null
 * result.
 */
package com.zoho.cliq.chatclient.chats.di;

import com.zoho.cliq.chatclient.calendar.data.datasources.remote.CalendarEventRemoteDataSource;
import com.zoho.cliq.chatclient.chats.data.datasources.ChatTasksRemoteDataSource;
import com.zoho.cliq.chatclient.contacts.domain.ContactsRepository;
import com.zoho.cliq.chatclient.repository.ChatRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChatViewModelModule_ProvidesChatRepositoryFactory implements Factory<ChatRepository> {
  private final ChatViewModelModule module;

  private final Provider<CalendarEventRemoteDataSource> calendarEventRemoteDataSourceProvider;

  private final Provider<ChatTasksRemoteDataSource> chatTasksRemoteDataSourceProvider;

  private final Provider<ContactsRepository> contactsRepositoryProvider;

  /**
   * The constructor only stores the providers. Nothing is resolved until get(), so building the
   * factory creates no dependencies.
   */
  public ChatViewModelModule_ProvidesChatRepositoryFactory(ChatViewModelModule module,
      Provider<CalendarEventRemoteDataSource> calendarEventRemoteDataSourceProvider,
      Provider<ChatTasksRemoteDataSource> chatTasksRemoteDataSourceProvider,
      Provider<ContactsRepository> contactsRepositoryProvider) {
    this.module = module;
    this.calendarEventRemoteDataSourceProvider = calendarEventRemoteDataSourceProvider;
    this.chatTasksRemoteDataSourceProvider = chatTasksRemoteDataSourceProvider;
    this.contactsRepositoryProvider = contactsRepositoryProvider;
  }

  @Override
  public ChatRepository get() {
    // Java evaluates the arguments left to right, so the providers are resolved in order:
    // calendar, then tasks, then contacts. Each get() call resolves all three again.
    return providesChatRepository(module, calendarEventRemoteDataSourceProvider.get(), chatTasksRemoteDataSourceProvider.get(), contactsRepositoryProvider.get());
  }

  public static ChatViewModelModule_ProvidesChatRepositoryFactory create(ChatViewModelModule module,
      Provider<CalendarEventRemoteDataSource> calendarEventRemoteDataSourceProvider,
      Provider<ChatTasksRemoteDataSource> chatTasksRemoteDataSourceProvider,
      Provider<ContactsRepository> contactsRepositoryProvider) {
    return new ChatViewModelModule_ProvidesChatRepositoryFactory(module, calendarEventRemoteDataSourceProvider, chatTasksRemoteDataSourceProvider, contactsRepositoryProvider);
  }

  /**
   * The result goes through checkNotNullFromProvides, which throws if the module's method returns
   * null.
   */
  public static ChatRepository providesChatRepository(ChatViewModelModule instance,
      CalendarEventRemoteDataSource calendarEventRemoteDataSource,
      ChatTasksRemoteDataSource chatTasksRemoteDataSource,
      ContactsRepository contactsRepository) {
    return Preconditions.checkNotNullFromProvides(instance.providesChatRepository(calendarEventRemoteDataSource, chatTasksRemoteDataSource, contactsRepository));
  }
}
