/*
 * Dagger factory that builds GetLatestChatsByTypeUseCase around a ChatClientRepo taken from a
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
public final class GetLatestChatsByTypeUseCase_Factory implements Factory<GetLatestChatsByTypeUseCase> {
  private final Provider<ChatClientRepo> chatHistoryRepoProvider;

  private GetLatestChatsByTypeUseCase_Factory(Provider<ChatClientRepo> chatHistoryRepoProvider) {
    this.chatHistoryRepoProvider = chatHistoryRepoProvider;
  }

  @Override
  public GetLatestChatsByTypeUseCase get() {
    // The repository provider is resolved on every call, so repository sharing follows that
    // provider's scope.
    return newInstance(chatHistoryRepoProvider.get());
  }

  public static GetLatestChatsByTypeUseCase_Factory create(
      Provider<ChatClientRepo> chatHistoryRepoProvider) {
    // Each call returns a new factory bound to the given provider.
    return new GetLatestChatsByTypeUseCase_Factory(chatHistoryRepoProvider);
  }

  public static GetLatestChatsByTypeUseCase newInstance(ChatClientRepo chatHistoryRepo) {
    // Builds the use case from a repository the caller already holds, without any provider.
    return new GetLatestChatsByTypeUseCase(chatHistoryRepo);
  }
}
