/*
 * Dagger factory that builds FindChatsUseCase around a ChatClientRepo taken from a provider.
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
public final class FindChatsUseCase_Factory implements Factory<FindChatsUseCase> {
  private final Provider<ChatClientRepo> chatHistoryRepoProvider;

  private FindChatsUseCase_Factory(Provider<ChatClientRepo> chatHistoryRepoProvider) {
    this.chatHistoryRepoProvider = chatHistoryRepoProvider;
  }

  @Override
  public FindChatsUseCase get() {
    // The repository is fetched from the provider on each call, so its scope decides whether
    // instances share it.
    return newInstance(chatHistoryRepoProvider.get());
  }

  public static FindChatsUseCase_Factory create(
      Provider<ChatClientRepo> chatHistoryRepoProvider) {
    // Each call returns a new factory bound to the given provider.
    return new FindChatsUseCase_Factory(chatHistoryRepoProvider);
  }

  public static FindChatsUseCase newInstance(ChatClientRepo chatHistoryRepo) {
    // Builds the use case from a repository the caller already holds.
    return new FindChatsUseCase(chatHistoryRepo);
  }
}
