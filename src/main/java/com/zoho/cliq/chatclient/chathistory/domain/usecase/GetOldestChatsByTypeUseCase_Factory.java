/*
 * Supplies GetOldestChatsByTypeUseCase instances to Dagger: create() stores a ChatClientRepo
 * provider, and each get() asks that provider for a repository and passes it to the use case
 * constructor through newInstance().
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
public final class GetOldestChatsByTypeUseCase_Factory implements Factory<GetOldestChatsByTypeUseCase> {
  // Kept as a provider rather than a repository, so no repository is obtained until a use case is
  // actually requested.
  private final Provider<ChatClientRepo> chatHistoryRepoProvider;

  private GetOldestChatsByTypeUseCase_Factory(Provider<ChatClientRepo> chatHistoryRepoProvider) {
    this.chatHistoryRepoProvider = chatHistoryRepoProvider;
  }

  @Override
  public GetOldestChatsByTypeUseCase get() {
    // Builds a new use case on every call, since newInstance always uses new; this factory keeps
    // no cached copy.
    return newInstance(chatHistoryRepoProvider.get());
  }

  public static GetOldestChatsByTypeUseCase_Factory create(
      Provider<ChatClientRepo> chatHistoryRepoProvider) {
    return new GetOldestChatsByTypeUseCase_Factory(chatHistoryRepoProvider);
  }

  // Shared construction path used by get(), also callable when a repository is already in hand.
  public static GetOldestChatsByTypeUseCase newInstance(ChatClientRepo chatHistoryRepo) {
    return new GetOldestChatsByTypeUseCase(chatHistoryRepo);
  }
}
