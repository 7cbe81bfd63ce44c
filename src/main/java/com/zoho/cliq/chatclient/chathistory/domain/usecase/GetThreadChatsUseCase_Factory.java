/*
 * Supplies GetThreadChatsUseCase instances to Dagger by asking a stored ChatClientRepo provider
 * for a repository on each get() and passing it to the use case constructor.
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
public final class GetThreadChatsUseCase_Factory implements Factory<GetThreadChatsUseCase> {
  // Looked up lazily in get(), so building this factory never touches the repository.
  private final Provider<ChatClientRepo> chatHistoryRepoProvider;

  private GetThreadChatsUseCase_Factory(Provider<ChatClientRepo> chatHistoryRepoProvider) {
    this.chatHistoryRepoProvider = chatHistoryRepoProvider;
  }

  @Override
  public GetThreadChatsUseCase get() {
    // A new use case per call; sharing of the repository underneath depends only on how the
    // provider is scoped.
    return newInstance(chatHistoryRepoProvider.get());
  }

  public static GetThreadChatsUseCase_Factory create(
      Provider<ChatClientRepo> chatHistoryRepoProvider) {
    return new GetThreadChatsUseCase_Factory(chatHistoryRepoProvider);
  }

  // Static builder that skips the provider for callers holding a repository.
  public static GetThreadChatsUseCase newInstance(ChatClientRepo chatHistoryRepo) {
    return new GetThreadChatsUseCase(chatHistoryRepo);
  }
}
