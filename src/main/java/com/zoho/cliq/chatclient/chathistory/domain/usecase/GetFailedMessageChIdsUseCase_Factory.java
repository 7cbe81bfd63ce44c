/*
 * Dagger factory that builds GetFailedMessageChIdsUseCase around a ChatClientRepo taken from a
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
public final class GetFailedMessageChIdsUseCase_Factory implements Factory<GetFailedMessageChIdsUseCase> {
  private final Provider<ChatClientRepo> chatHistoryRepoProvider;

  private GetFailedMessageChIdsUseCase_Factory(Provider<ChatClientRepo> chatHistoryRepoProvider) {
    this.chatHistoryRepoProvider = chatHistoryRepoProvider;
  }

  @Override
  public GetFailedMessageChIdsUseCase get() {
    // The repository is fetched from the provider on each call, so its scope decides whether
    // instances share it.
    return newInstance(chatHistoryRepoProvider.get());
  }

  public static GetFailedMessageChIdsUseCase_Factory create(
      Provider<ChatClientRepo> chatHistoryRepoProvider) {
    // Each call returns a new factory bound to the given provider.
    return new GetFailedMessageChIdsUseCase_Factory(chatHistoryRepoProvider);
  }

  public static GetFailedMessageChIdsUseCase newInstance(ChatClientRepo chatHistoryRepo) {
    // Builds the use case from a repository the caller already holds, without any provider.
    return new GetFailedMessageChIdsUseCase(chatHistoryRepo);
  }
}
