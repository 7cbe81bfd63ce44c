/*
 * Dagger Factory for MarkAsReadUseCase: create wraps a provider of ChatTasksRepoImpl, and each get
 * pulls a repository from that provider and hands it to newInstance, which calls the use case
 * constructor.
 */
package com.zoho.cliq.chatclient.chats.domain;

import com.zoho.cliq.chatclient.chats.data.ChatTasksRepoImpl;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MarkAsReadUseCase_Factory implements Factory<MarkAsReadUseCase> {
  private final Provider<ChatTasksRepoImpl> chatTasksRepositoryProvider;

  private MarkAsReadUseCase_Factory(Provider<ChatTasksRepoImpl> chatTasksRepositoryProvider) {
    this.chatTasksRepositoryProvider = chatTasksRepositoryProvider;
  }

  @Override
  public MarkAsReadUseCase get() {
    // The provider is called on every get, so each call builds a new use case.
    return newInstance(chatTasksRepositoryProvider.get());
  }

  public static MarkAsReadUseCase_Factory create(
      Provider<ChatTasksRepoImpl> chatTasksRepositoryProvider) {
    return new MarkAsReadUseCase_Factory(chatTasksRepositoryProvider);
  }

  public static MarkAsReadUseCase newInstance(ChatTasksRepoImpl chatTasksRepository) {
    return new MarkAsReadUseCase(chatTasksRepository);
  }
}
