/*
 * Builds GetMutedChatsUseCase objects for Dagger, taking the ChatClientRepo from an injected
 * provider at the moment each object is requested rather than when the factory is made.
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
public final class GetMutedChatsUseCase_Factory implements Factory<GetMutedChatsUseCase> {
  // Read only inside get(), so the repository is resolved per request and not while the factory is
  // being wired.
  private final Provider<ChatClientRepo> chatHistoryRepoProvider;

  private GetMutedChatsUseCase_Factory(Provider<ChatClientRepo> chatHistoryRepoProvider) {
    this.chatHistoryRepoProvider = chatHistoryRepoProvider;
  }

  @Override
  public GetMutedChatsUseCase get() {
    // Each call constructs a new use case; whether the repository is shared between them depends
    // on how the provider is bound.
    return newInstance(chatHistoryRepoProvider.get());
  }

  public static GetMutedChatsUseCase_Factory create(
      Provider<ChatClientRepo> chatHistoryRepoProvider) {
    return new GetMutedChatsUseCase_Factory(chatHistoryRepoProvider);
  }

  // Bypasses the provider so a caller holding a repository can build the use case directly.
  public static GetMutedChatsUseCase newInstance(ChatClientRepo chatHistoryRepo) {
    return new GetMutedChatsUseCase(chatHistoryRepo);
  }
}
