/*
 * Builds ChatTasksRemoteDataSource objects for Dagger from a ChatService provider. Each get pulls
 * a service from the provider and passes it to newInstance, which calls the constructor. This
 * factory keeps nothing between calls.
 */
package com.zoho.cliq.chatclient.chats.data.datasources;

import com.zoho.cliq.chatclient.chats.service.ChatService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ChatTasksRemoteDataSource_Factory implements Factory<ChatTasksRemoteDataSource> {
  private final Provider<ChatService> chatServiceProvider;

  private ChatTasksRemoteDataSource_Factory(Provider<ChatService> chatServiceProvider) {
    this.chatServiceProvider = chatServiceProvider;
  }

  @Override
  public ChatTasksRemoteDataSource get() {
    // A new data source is constructed on every get, and only the ChatService may be reused,
    // depending on its provider.
    return newInstance(chatServiceProvider.get());
  }

  public static ChatTasksRemoteDataSource_Factory create(Provider<ChatService> chatServiceProvider) {
    return new ChatTasksRemoteDataSource_Factory(chatServiceProvider);
  }

  public static ChatTasksRemoteDataSource newInstance(ChatService chatService) {
    return new ChatTasksRemoteDataSource(chatService);
  }
}
