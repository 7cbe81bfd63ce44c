/*
 * Builds ChatTasksRepoImpl objects for Dagger from a provider of ChatTasksRemoteDataSource. create
 * wraps that provider, and each get call pulls one data source from it and passes it to
 * newInstance. newInstance calls the constructor directly, so it also works for callers that
 * already hold a data source.
 */
package com.zoho.cliq.chatclient.chats.data;

import com.zoho.cliq.chatclient.chats.data.datasources.ChatTasksRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ChatTasksRepoImpl_Factory implements Factory<ChatTasksRepoImpl> {
  private final Provider<ChatTasksRemoteDataSource> chatTasksRemoteDataSourceProvider;

  private ChatTasksRepoImpl_Factory(
      Provider<ChatTasksRemoteDataSource> chatTasksRemoteDataSourceProvider) {
    this.chatTasksRemoteDataSourceProvider = chatTasksRemoteDataSourceProvider;
  }

  @Override
  public ChatTasksRepoImpl get() {
    // The provider is queried on every get, so whether repositories share one data source depends
    // on how that provider is scoped.
    return newInstance(chatTasksRemoteDataSourceProvider.get());
  }

  public static ChatTasksRepoImpl_Factory create(
      Provider<ChatTasksRemoteDataSource> chatTasksRemoteDataSourceProvider) {
    return new ChatTasksRepoImpl_Factory(chatTasksRemoteDataSourceProvider);
  }

  public static ChatTasksRepoImpl newInstance(ChatTasksRemoteDataSource chatTasksRemoteDataSource) {
    return new ChatTasksRepoImpl(chatTasksRemoteDataSource);
  }
}
