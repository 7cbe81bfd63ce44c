/*
 * Creates QueryThreadChatsUseCase objects for Dagger, resolving the ChatClientRepo from its
 * provider at the moment of each request and handing it to the use case through newInstance().
 */
package com.zoho.cliq.chatclient.chathistory.domain.usecase;

import com.zoho.cliq.chatclient.chathistory.domain.ChatClientRepo;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class QueryThreadChatsUseCase_Factory implements Factory<QueryThreadChatsUseCase> {
  // Held unresolved so the repository is requested only when a use case is needed.
  private final Provider<ChatClientRepo> chatHistoryRepoProvider;

  private QueryThreadChatsUseCase_Factory(Provider<ChatClientRepo> chatHistoryRepoProvider) {
    this.chatHistoryRepoProvider = chatHistoryRepoProvider;
  }

  @Override
  public QueryThreadChatsUseCase get() {
    // Returns a new use case on every call; nothing is cached in this factory between calls.
    return newInstance(chatHistoryRepoProvider.get());
  }

  public static QueryThreadChatsUseCase_Factory create(
      Provider<ChatClientRepo> chatHistoryRepoProvider) {
    return new QueryThreadChatsUseCase_Factory(chatHistoryRepoProvider);
  }

  // Construction shared with get(), usable directly by code that already holds a repository.
  public static QueryThreadChatsUseCase newInstance(ChatClientRepo chatHistoryRepo) {
    return new QueryThreadChatsUseCase(chatHistoryRepo);
  }
}
