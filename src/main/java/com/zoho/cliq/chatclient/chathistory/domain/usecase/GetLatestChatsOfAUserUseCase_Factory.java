/*
 * Dagger factory that builds GetLatestChatsOfAUserUseCase around a ChatClientRepo taken from a
 * provider.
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
public final class GetLatestChatsOfAUserUseCase_Factory implements Factory<GetLatestChatsOfAUserUseCase> {
  private final Provider<ChatClientRepo> chatHistoryRepoProvider;

  private GetLatestChatsOfAUserUseCase_Factory(Provider<ChatClientRepo> chatHistoryRepoProvider) {
    this.chatHistoryRepoProvider = chatHistoryRepoProvider;
  }

  @Override
  public GetLatestChatsOfAUserUseCase get() {
    // The repository is fetched from the provider on each call, so its scope decides whether
    // instances share it.
    return newInstance(chatHistoryRepoProvider.get());
  }

  public static GetLatestChatsOfAUserUseCase_Factory create(
      Provider<ChatClientRepo> chatHistoryRepoProvider) {
    // Each call returns a new factory bound to the given provider.
    return new GetLatestChatsOfAUserUseCase_Factory(chatHistoryRepoProvider);
  }

  public static GetLatestChatsOfAUserUseCase newInstance(ChatClientRepo chatHistoryRepo) {
    // Builds the use case from a repository the caller already holds, without any provider.
    return new GetLatestChatsOfAUserUseCase(chatHistoryRepo);
  }
}
