/*
 * Dagger factory that builds GetChatHistoryWithRawQueryUseCase around a ChatClientRepo taken from
 * a provider.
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
public final class GetChatHistoryWithRawQueryUseCase_Factory implements Factory<GetChatHistoryWithRawQueryUseCase> {
  private final Provider<ChatClientRepo> chatHistoryRepoProvider;

  private GetChatHistoryWithRawQueryUseCase_Factory(
      Provider<ChatClientRepo> chatHistoryRepoProvider) {
    this.chatHistoryRepoProvider = chatHistoryRepoProvider;
  }

  @Override
  public GetChatHistoryWithRawQueryUseCase get() {
    // The repository provider is resolved on every call, so repository sharing follows that
    // provider's scope.
    return newInstance(chatHistoryRepoProvider.get());
  }

  public static GetChatHistoryWithRawQueryUseCase_Factory create(
      Provider<ChatClientRepo> chatHistoryRepoProvider) {
    // Each call returns a new factory bound to the given provider.
    return new GetChatHistoryWithRawQueryUseCase_Factory(chatHistoryRepoProvider);
  }

  public static GetChatHistoryWithRawQueryUseCase newInstance(ChatClientRepo chatHistoryRepo) {
    // Builds the use case from a repository the caller already holds, without any provider.
    return new GetChatHistoryWithRawQueryUseCase(chatHistoryRepo);
  }
}
