/*
 * Provides UpdateChatTitleUseCase instances to Dagger; the private constructor forces use of
 * create(), and each get() pulls a ChatClientRepo from the stored provider before constructing the
 * use case.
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
public final class UpdateChatTitleUseCase_Factory implements Factory<UpdateChatTitleUseCase> {
  // Resolved only inside get(), so the factory can be wired before any repository exists.
  private final Provider<ChatClientRepo> chatHistoryRepoProvider;

  private UpdateChatTitleUseCase_Factory(Provider<ChatClientRepo> chatHistoryRepoProvider) {
    this.chatHistoryRepoProvider = chatHistoryRepoProvider;
  }

  @Override
  public UpdateChatTitleUseCase get() {
    // Builds a new use case per request; whether the repository is shared depends on the
    // provider's binding.
    return newInstance(chatHistoryRepoProvider.get());
  }

  public static UpdateChatTitleUseCase_Factory create(
      Provider<ChatClientRepo> chatHistoryRepoProvider) {
    return new UpdateChatTitleUseCase_Factory(chatHistoryRepoProvider);
  }

  // Builds the use case straight from a repository, bypassing the provider.
  public static UpdateChatTitleUseCase newInstance(ChatClientRepo chatHistoryRepo) {
    return new UpdateChatTitleUseCase(chatHistoryRepo);
  }
}
