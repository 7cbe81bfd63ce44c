/*
 * Supplies the ChatTasksRepository interface type for Dagger. It pulls a ChatTasksRemoteDataSource
 * from its provider on each get and passes it to
 * ChatTasksRepositoryModule.INSTANCE.providesChatTasksRepo, and a null return raises an exception.
 * This factory does not call the ChatTasksRepoImpl constructor itself; the choice of
 * implementation is made inside the module method.
 */
package com.zoho.cliq.chatclient.chats.di;

import com.zoho.cliq.chatclient.chats.data.datasources.ChatTasksRemoteDataSource;
import com.zoho.cliq.chatclient.chats.domain.ChatTasksRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ChatTasksRepositoryModule_ProvidesChatTasksRepoFactory implements Factory<ChatTasksRepository> {
  private final Provider<ChatTasksRemoteDataSource> chatTasksRemoteDataSourceProvider;

  private ChatTasksRepositoryModule_ProvidesChatTasksRepoFactory(
      Provider<ChatTasksRemoteDataSource> chatTasksRemoteDataSourceProvider) {
    this.chatTasksRemoteDataSourceProvider = chatTasksRemoteDataSourceProvider;
  }

  @Override
  public ChatTasksRepository get() {
    return providesChatTasksRepo(chatTasksRemoteDataSourceProvider.get());
  }

  public static ChatTasksRepositoryModule_ProvidesChatTasksRepoFactory create(
      Provider<ChatTasksRemoteDataSource> chatTasksRemoteDataSourceProvider) {
    return new ChatTasksRepositoryModule_ProvidesChatTasksRepoFactory(chatTasksRemoteDataSourceProvider);
  }

  public static ChatTasksRepository providesChatTasksRepo(
      ChatTasksRemoteDataSource chatTasksRemoteDataSource) {
    // A null from the module surfaces here as an exception, so any dependent binding fails at
    // injection rather than later.
    return Preconditions.checkNotNullFromProvides(ChatTasksRepositoryModule.INSTANCE.providesChatTasksRepo(chatTasksRemoteDataSource));
  }
}
