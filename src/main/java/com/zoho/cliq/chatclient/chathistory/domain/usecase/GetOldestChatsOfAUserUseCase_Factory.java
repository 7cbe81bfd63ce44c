/*
 * Produces GetOldestChatsOfAUserUseCase objects for Dagger, wiring in a ChatClientRepo drawn from
 * a provider each time get() runs, with create() as the only way to build the factory since its
 * constructor is private.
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
public final class GetOldestChatsOfAUserUseCase_Factory implements Factory<GetOldestChatsOfAUserUseCase> {
  // Holds the provider rather than a resolved repository, so the repository binding is consulted
  // only when get() runs.
  private final Provider<ChatClientRepo> chatHistoryRepoProvider;

  private GetOldestChatsOfAUserUseCase_Factory(Provider<ChatClientRepo> chatHistoryRepoProvider) {
    this.chatHistoryRepoProvider = chatHistoryRepoProvider;
  }

  @Override
  public GetOldestChatsOfAUserUseCase get() {
    // Each call yields a distinct use case object; whether the repository is reused is left to the
    // provider's own binding.
    return newInstance(chatHistoryRepoProvider.get());
  }

  public static GetOldestChatsOfAUserUseCase_Factory create(
      Provider<ChatClientRepo> chatHistoryRepoProvider) {
    return new GetOldestChatsOfAUserUseCase_Factory(chatHistoryRepoProvider);
  }

  // Static constructor wrapper that takes the repository directly, skipping any provider lookup.
  public static GetOldestChatsOfAUserUseCase newInstance(ChatClientRepo chatHistoryRepo) {
    return new GetOldestChatsOfAUserUseCase(chatHistoryRepo);
  }
}
