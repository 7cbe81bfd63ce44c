/*
 * Dagger factory that builds ChatHistoryRemoteDataSource around a ChatHistoryApiService obtained
 * from a provider.
 */
package com.zoho.cliq.chatclient.chathistory.data.datasource;

import com.zoho.cliq.chatclient.chathistory.data.service.ChatHistoryApiService;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ChatHistoryRemoteDataSource_Factory implements Factory<ChatHistoryRemoteDataSource> {
  private final Provider<ChatHistoryApiService> chatHistoryApiServiceProvider;

  private ChatHistoryRemoteDataSource_Factory(
      Provider<ChatHistoryApiService> chatHistoryApiServiceProvider) {
    this.chatHistoryApiServiceProvider = chatHistoryApiServiceProvider;
  }

  @Override
  public ChatHistoryRemoteDataSource get() {
    // The service provider is resolved on every call, so its scope decides whether data sources
    // share one service.
    return newInstance(chatHistoryApiServiceProvider.get());
  }

  // Each call returns a new factory bound to the given provider.
  public static ChatHistoryRemoteDataSource_Factory create(
      Provider<ChatHistoryApiService> chatHistoryApiServiceProvider) {
    return new ChatHistoryRemoteDataSource_Factory(chatHistoryApiServiceProvider);
  }

  // Builds the data source from an already obtained service, with no provider involved.
  public static ChatHistoryRemoteDataSource newInstance(ChatHistoryApiService chatHistoryApiService) {
    return new ChatHistoryRemoteDataSource(chatHistoryApiService);
  }
}
