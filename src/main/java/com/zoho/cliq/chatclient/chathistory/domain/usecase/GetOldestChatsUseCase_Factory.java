/*
 * Creates GetOldestChatsUseCase instances for Dagger, obtaining the ChatClientRepo from a stored
 * provider at request time and passing it to the use case through newInstance().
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
public final class GetOldestChatsUseCase_Factory implements Factory<GetOldestChatsUseCase> {
  // Stays unresolved until get() is called, which keeps building the factory free of any
  // repository lookup.
  private final Provider<ChatClientRepo> chatHistoryRepoProvider;

  private GetOldestChatsUseCase_Factory(Provider<ChatClientRepo> chatHistoryRepoProvider) {
    this.chatHistoryRepoProvider = chatHistoryRepoProvider;
  }

  @Override
  public GetOldestChatsUseCase get() {
    // Yields a new use case each time; this factory does not cache one between calls.
    return newInstance(chatHistoryRepoProvider.get());
  }

  public static GetOldestChatsUseCase_Factory create(
      Provider<ChatClientRepo> chatHistoryRepoProvider) {
    return new GetOldestChatsUseCase_Factory(chatHistoryRepoProvider);
  }

  // Lets callers with a repository already in hand build the use case without a provider.
  public static GetOldestChatsUseCase newInstance(ChatClientRepo chatHistoryRepo) {
    return new GetOldestChatsUseCase(chatHistoryRepo);
  }
}
