/*
 * Builds ChatSuggestionLocalDataSource objects for Dagger on top of a ContactLocalDataSource
 * provider. create stores the provider, and each get asks it for a contact source and passes that
 * to newInstance. newInstance is the plain constructor call and can be used without any provider.
 */
package com.zoho.cliq.chatclient.chats.data.datasources;

import com.zoho.cliq.chatclient.contacts.data.datasources.local.ContactLocalDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ChatSuggestionLocalDataSource_Factory implements Factory<ChatSuggestionLocalDataSource> {
  private final Provider<ContactLocalDataSource> contactLocalDataSourceProvider;

  private ChatSuggestionLocalDataSource_Factory(
      Provider<ContactLocalDataSource> contactLocalDataSourceProvider) {
    this.contactLocalDataSourceProvider = contactLocalDataSourceProvider;
  }

  @Override
  public ChatSuggestionLocalDataSource get() {
    // No instance is cached here, so every get builds a new ChatSuggestionLocalDataSource, while
    // the contact source it wraps may be shared if its provider is scoped.
    return newInstance(contactLocalDataSourceProvider.get());
  }

  public static ChatSuggestionLocalDataSource_Factory create(
      Provider<ContactLocalDataSource> contactLocalDataSourceProvider) {
    return new ChatSuggestionLocalDataSource_Factory(contactLocalDataSourceProvider);
  }

  public static ChatSuggestionLocalDataSource newInstance(
      ContactLocalDataSource contactLocalDataSource) {
    return new ChatSuggestionLocalDataSource(contactLocalDataSource);
  }
}
