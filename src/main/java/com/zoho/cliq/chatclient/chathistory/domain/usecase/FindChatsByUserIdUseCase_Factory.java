/*
 * Dagger factory that builds FindChatsByUserIdUseCase around a ChatClientRepo taken from a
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
public final class FindChatsByUserIdUseCase_Factory implements Factory<FindChatsByUserIdUseCase> {
  private final Provider<ChatClientRepo> chatHistoryRepoProvider;

  private FindChatsByUserIdUseCase_Factory(Provider<ChatClientRepo> chatHistoryRepoProvider) {
    this.chatHistoryRepoProvider = chatHistoryRepoProvider;
  }

  @Override
  public FindChatsByUserIdUseCase get() {
    // The repository provider is resolved on every call, so repository sharing follows that
    // provider's scope.
    return newInstance(chatHistoryRepoProvider.get());
  }

  public static FindChatsByUserIdUseCase_Factory create(
      Provider<ChatClientRepo> chatHistoryRepoProvider) {
    // Each call returns a new factory bound to the given provider.
    return new FindChatsByUserIdUseCase_Factory(chatHistoryRepoProvider);
  }

  public static FindChatsByUserIdUseCase newInstance(ChatClientRepo chatHistoryRepo) {
    // Builds the use case from a repository the caller already holds.
    return new FindChatsByUserIdUseCase(chatHistoryRepo);
  }
}
