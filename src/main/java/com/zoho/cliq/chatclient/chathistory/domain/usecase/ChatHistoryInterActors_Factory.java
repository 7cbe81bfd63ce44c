/*
 * Dagger factory that assembles ChatHistoryInterActors from three use cases: latest chats by type,
 * drafted chats and thread chats. Each use case comes from its own provider, which get resolves on
 * every call before passing the three to the constructor.
 */
package com.zoho.cliq.chatclient.chathistory.domain.usecase;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ChatHistoryInterActors_Factory implements Factory<ChatHistoryInterActors> {
  // The three provider fields are fixed at construction and feed get in the order they are
  // declared.
  private final Provider<GetLatestChatsByTypeUseCase> getLatestChatsByTypeUseCaseProvider;

  private final Provider<GetDraftedChatsUseCase> getDraftedChatsUseCaseProvider;

  private final Provider<GetThreadChatsUseCase> getThreadChatsUseCaseProvider;

  private ChatHistoryInterActors_Factory(
      Provider<GetLatestChatsByTypeUseCase> getLatestChatsByTypeUseCaseProvider,
      Provider<GetDraftedChatsUseCase> getDraftedChatsUseCaseProvider,
      Provider<GetThreadChatsUseCase> getThreadChatsUseCaseProvider) {
    this.getLatestChatsByTypeUseCaseProvider = getLatestChatsByTypeUseCaseProvider;
    this.getDraftedChatsUseCaseProvider = getDraftedChatsUseCaseProvider;
    this.getThreadChatsUseCaseProvider = getThreadChatsUseCaseProvider;
  }

  @Override
  public ChatHistoryInterActors get() {
    // Each provider is queried on every call, so whether use case instances are shared depends on
    // each provider's scope.
    return newInstance(getLatestChatsByTypeUseCaseProvider.get(), getDraftedChatsUseCaseProvider.get(), getThreadChatsUseCaseProvider.get());
  }

  // Each call returns a new factory and does no null check on the providers.
  public static ChatHistoryInterActors_Factory create(
      Provider<GetLatestChatsByTypeUseCase> getLatestChatsByTypeUseCaseProvider,
      Provider<GetDraftedChatsUseCase> getDraftedChatsUseCaseProvider,
      Provider<GetThreadChatsUseCase> getThreadChatsUseCaseProvider) {
    return new ChatHistoryInterActors_Factory(getLatestChatsByTypeUseCaseProvider, getDraftedChatsUseCaseProvider, getThreadChatsUseCaseProvider);
  }

  // Argument order matches the ChatHistoryInterActors constructor: latest by type, drafted, then
  // thread.
  public static ChatHistoryInterActors newInstance(
      GetLatestChatsByTypeUseCase getLatestChatsByTypeUseCase,
      GetDraftedChatsUseCase getDraftedChatsUseCase, GetThreadChatsUseCase getThreadChatsUseCase) {
    return new ChatHistoryInterActors(getLatestChatsByTypeUseCase, getDraftedChatsUseCase, getThreadChatsUseCase);
  }
}
