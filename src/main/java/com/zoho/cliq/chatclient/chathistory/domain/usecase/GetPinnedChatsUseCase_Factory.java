/*
 * Makes GetPinnedChatsUseCase objects for Dagger; create() keeps a ChatClientRepo provider, and
 * get() pulls a repository from it and builds the use case through newInstance().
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
public final class GetPinnedChatsUseCase_Factory implements Factory<GetPinnedChatsUseCase> {
  // Not resolved in the constructor, so the repository is fetched fresh from its binding on every
  // get().
  private final Provider<ChatClientRepo> chatHistoryRepoProvider;

  private GetPinnedChatsUseCase_Factory(Provider<ChatClientRepo> chatHistoryRepoProvider) {
    this.chatHistoryRepoProvider = chatHistoryRepoProvider;
  }

  @Override
  public GetPinnedChatsUseCase get() {
    // Each request returns a separate use case object; this factory holds no instance of its own.
    return newInstance(chatHistoryRepoProvider.get());
  }

  public static GetPinnedChatsUseCase_Factory create(
      Provider<ChatClientRepo> chatHistoryRepoProvider) {
    return new GetPinnedChatsUseCase_Factory(chatHistoryRepoProvider);
  }

  // Direct constructor path for a caller that already holds a repository.
  public static GetPinnedChatsUseCase newInstance(ChatClientRepo chatHistoryRepo) {
    return new GetPinnedChatsUseCase(chatHistoryRepo);
  }
}
