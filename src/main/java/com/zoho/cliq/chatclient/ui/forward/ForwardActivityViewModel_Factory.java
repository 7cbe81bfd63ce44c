/*
 * Builds ForwardActivityViewModel instances for Dagger from five dependencies: a contacts
 * repository, a SavedStateHandle, and local data sources for channels, bots and chat history.
 * create stores one Provider per dependency. get reads all five providers on each call and
 * newInstance passes them to the constructor in a fixed order, so every get yields a new view
 * model.
 */
package com.zoho.cliq.chatclient.ui.forward;

import androidx.lifecycle.SavedStateHandle;

import com.zoho.cliq.chatclient.bots.data.datasources.local.BotLocalDataSource;
import com.zoho.cliq.chatclient.channel.data.datasources.local.ChannelLocalDataSource;
import com.zoho.cliq.chatclient.chathistory.data.datasource.ChatHistoryLocalDataSource;
import com.zoho.cliq.chatclient.contacts.domain.ContactsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ForwardActivityViewModel_Factory implements Factory<ForwardActivityViewModel> {
  /**
   * Providers are held instead of values, so each dependency is resolved only when get runs.
   */
  private final Provider<ContactsRepository> contactsRepositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ChannelLocalDataSource> channelLocalDataSourceProvider;

  private final Provider<BotLocalDataSource> botLocalDataSourceProvider;

  private final Provider<ChatHistoryLocalDataSource> chatHistoryLocalDataSourceProvider;

  private ForwardActivityViewModel_Factory(Provider<ContactsRepository> contactsRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ChannelLocalDataSource> channelLocalDataSourceProvider,
      Provider<BotLocalDataSource> botLocalDataSourceProvider,
      Provider<ChatHistoryLocalDataSource> chatHistoryLocalDataSourceProvider) {
    this.contactsRepositoryProvider = contactsRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.channelLocalDataSourceProvider = channelLocalDataSourceProvider;
    this.botLocalDataSourceProvider = botLocalDataSourceProvider;
    this.chatHistoryLocalDataSourceProvider = chatHistoryLocalDataSourceProvider;
  }

  @Override
  public ForwardActivityViewModel get() {
    return newInstance(contactsRepositoryProvider.get(), savedStateHandleProvider.get(), channelLocalDataSourceProvider.get(), botLocalDataSourceProvider.get(), chatHistoryLocalDataSourceProvider.get());
  }

  /**
   * Returns a new factory on every call and reads none of the providers yet.
   */
  public static ForwardActivityViewModel_Factory create(
      Provider<ContactsRepository> contactsRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ChannelLocalDataSource> channelLocalDataSourceProvider,
      Provider<BotLocalDataSource> botLocalDataSourceProvider,
      Provider<ChatHistoryLocalDataSource> chatHistoryLocalDataSourceProvider) {
    return new ForwardActivityViewModel_Factory(contactsRepositoryProvider, savedStateHandleProvider, channelLocalDataSourceProvider, botLocalDataSourceProvider, chatHistoryLocalDataSourceProvider);
  }

  /**
   * Calls the constructor directly without any providers. This suits a caller that already holds
   * all five dependencies.
   */
  public static ForwardActivityViewModel newInstance(ContactsRepository contactsRepository,
      SavedStateHandle savedStateHandle, ChannelLocalDataSource channelLocalDataSource,
      BotLocalDataSource botLocalDataSource, ChatHistoryLocalDataSource chatHistoryLocalDataSource) {
    return new ForwardActivityViewModel(contactsRepository, savedStateHandle, channelLocalDataSource, botLocalDataSource, chatHistoryLocalDataSource);
  }
}
