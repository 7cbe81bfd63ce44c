/*
 * Dagger factory that builds ChatClientRepoImpl from a remote and a local chat history data
 * source. Both sources come from providers held by the factory, which are resolved on each get.
 */
package com.zoho.cliq.chatclient.chathistory.data;

import com.zoho.cliq.chatclient.chathistory.data.datasource.ChatHistoryLocalDataSource;
import com.zoho.cliq.chatclient.chathistory.data.datasource.ChatHistoryRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ChatClientRepoImpl_Factory implements Factory<ChatClientRepoImpl> {
  private final Provider<ChatHistoryRemoteDataSource> remoteDataSourceProvider;

  private final Provider<ChatHistoryLocalDataSource> localDataSourceProvider;

  private ChatClientRepoImpl_Factory(
      Provider<ChatHistoryRemoteDataSource> remoteDataSourceProvider,
      Provider<ChatHistoryLocalDataSource> localDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public ChatClientRepoImpl get() {
    // Both providers are queried on every call, remote first, so whether the sources are shared
    // depends on those providers' scope.
    return newInstance(remoteDataSourceProvider.get(), localDataSourceProvider.get());
  }

  // Each create call returns a new factory bound to the given providers.
  public static ChatClientRepoImpl_Factory create(
      Provider<ChatHistoryRemoteDataSource> remoteDataSourceProvider,
      Provider<ChatHistoryLocalDataSource> localDataSourceProvider) {
    return new ChatClientRepoImpl_Factory(remoteDataSourceProvider, localDataSourceProvider);
  }

  // Builds the repository directly from ready instances, bypassing the providers.
  public static ChatClientRepoImpl newInstance(ChatHistoryRemoteDataSource remoteDataSource,
      ChatHistoryLocalDataSource localDataSource) {
    return new ChatClientRepoImpl(remoteDataSource, localDataSource);
  }
}
