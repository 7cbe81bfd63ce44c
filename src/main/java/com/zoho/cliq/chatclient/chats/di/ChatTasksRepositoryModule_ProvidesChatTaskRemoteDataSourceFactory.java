/*
 * Provides ChatTasksRemoteDataSource to Dagger by passing a ChatService from its Provider to
 * ChatTasksRepositoryModule.INSTANCE. Because the module is a singleton, no module field is held.
 * Each get() resolves a service and calls the module again. checkNotNullFromProvides throws if the
 * module returns null.
 */
package com.zoho.cliq.chatclient.chats.di;

import com.zoho.cliq.chatclient.chats.data.datasources.ChatTasksRemoteDataSource;
import com.zoho.cliq.chatclient.chats.service.ChatService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChatTasksRepositoryModule_ProvidesChatTaskRemoteDataSourceFactory implements Factory<ChatTasksRemoteDataSource> {
  private final Provider<ChatService> chatServiceProvider;

  public ChatTasksRepositoryModule_ProvidesChatTaskRemoteDataSourceFactory(
      Provider<ChatService> chatServiceProvider) {
    this.chatServiceProvider = chatServiceProvider;
  }

  @Override
  public ChatTasksRemoteDataSource get() {
    return providesChatTaskRemoteDataSource(chatServiceProvider.get());
  }

  public static ChatTasksRepositoryModule_ProvidesChatTaskRemoteDataSourceFactory create(
      Provider<ChatService> chatServiceProvider) {
    return new ChatTasksRepositoryModule_ProvidesChatTaskRemoteDataSourceFactory(chatServiceProvider);
  }

  /**
   * Static, so a caller that already has a ChatService can get the data source without a factory
   * instance.
   */
  public static ChatTasksRemoteDataSource providesChatTaskRemoteDataSource(
      ChatService chatService) {
    return Preconditions.checkNotNullFromProvides(ChatTasksRepositoryModule.INSTANCE.providesChatTaskRemoteDataSource(chatService));
  }
}
