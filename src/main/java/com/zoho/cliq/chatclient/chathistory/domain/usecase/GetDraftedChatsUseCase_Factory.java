/*
 * Dagger factory that builds GetDraftedChatsUseCase around a ChatClientRepo taken from a provider.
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
public final class GetDraftedChatsUseCase_Factory implements Factory<GetDraftedChatsUseCase> {
  private final Provider<ChatClientRepo> chatHistoryRepoProvider;

  private GetDraftedChatsUseCase_Factory(Provider<ChatClientRepo> chatHistoryRepoProvider) {
    this.chatHistoryRepoProvider = chatHistoryRepoProvider;
  }

  @Override
  public GetDraftedChatsUseCase get() {
    // The repository provider is resolved on every call, so repository sharing follows that
    // provider's scope.
    return newInstance(chatHistoryRepoProvider.get());
  }

  public static GetDraftedChatsUseCase_Factory create(
      Provider<ChatClientRepo> chatHistoryRepoProvider) {
    // Each call returns a new factory bound to the given provider.
    return new GetDraftedChatsUseCase_Factory(chatHistoryRepoProvider);
  }

  public static GetDraftedChatsUseCase newInstance(ChatClientRepo chatHistoryRepo) {
    // Builds the use case from a repository the caller already holds.
    return new GetDraftedChatsUseCase(chatHistoryRepo);
  }
}
