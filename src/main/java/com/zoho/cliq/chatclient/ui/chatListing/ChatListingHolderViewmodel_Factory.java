/*
 * A Dagger factory that builds ChatListingHolderViewmodel from four use cases: muted, drafted,
 * thread and latest-by-type chats. It holds one provider per use case and asks each provider for
 * its instance only when get is called, so every view model receives whatever the providers return
 * at that moment. newInstance lets callers construct the view model directly with instances they
 * already have.
 */
package com.zoho.cliq.chatclient.ui.chatListing;

import com.zoho.cliq.chatclient.chathistory.domain.usecase.GetDraftedChatsUseCase;
import com.zoho.cliq.chatclient.chathistory.domain.usecase.GetLatestChatsByTypeUseCase;
import com.zoho.cliq.chatclient.chathistory.domain.usecase.GetMutedChatsUseCase;
import com.zoho.cliq.chatclient.chathistory.domain.usecase.GetThreadChatsUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ChatListingHolderViewmodel_Factory implements Factory<ChatListingHolderViewmodel> {
  private final Provider<GetMutedChatsUseCase> getMutedChatsUseCaseProvider;

  private final Provider<GetDraftedChatsUseCase> getDraftedChatsUseCaseProvider;

  private final Provider<GetThreadChatsUseCase> getThreadChatsUseCaseProvider;

  private final Provider<GetLatestChatsByTypeUseCase> getLatestChatsByTypeUseCaseProvider;

  /**
   * Private: instances come from create, which the generated component calls with its providers.
   */
  private ChatListingHolderViewmodel_Factory(
      Provider<GetMutedChatsUseCase> getMutedChatsUseCaseProvider,
      Provider<GetDraftedChatsUseCase> getDraftedChatsUseCaseProvider,
      Provider<GetThreadChatsUseCase> getThreadChatsUseCaseProvider,
      Provider<GetLatestChatsByTypeUseCase> getLatestChatsByTypeUseCaseProvider) {
    this.getMutedChatsUseCaseProvider = getMutedChatsUseCaseProvider;
    this.getDraftedChatsUseCaseProvider = getDraftedChatsUseCaseProvider;
    this.getThreadChatsUseCaseProvider = getThreadChatsUseCaseProvider;
    this.getLatestChatsByTypeUseCaseProvider = getLatestChatsByTypeUseCaseProvider;
  }

  @Override
  public ChatListingHolderViewmodel get() {
    // Providers are read in constructor-argument order: muted, drafted, thread, then latest by
    // type.
    return newInstance(getMutedChatsUseCaseProvider.get(), getDraftedChatsUseCaseProvider.get(), getThreadChatsUseCaseProvider.get(), getLatestChatsByTypeUseCaseProvider.get());
  }

  public static ChatListingHolderViewmodel_Factory create(
      Provider<GetMutedChatsUseCase> getMutedChatsUseCaseProvider,
      Provider<GetDraftedChatsUseCase> getDraftedChatsUseCaseProvider,
      Provider<GetThreadChatsUseCase> getThreadChatsUseCaseProvider,
      Provider<GetLatestChatsByTypeUseCase> getLatestChatsByTypeUseCaseProvider) {
    return new ChatListingHolderViewmodel_Factory(getMutedChatsUseCaseProvider, getDraftedChatsUseCaseProvider, getThreadChatsUseCaseProvider, getLatestChatsByTypeUseCaseProvider);
  }

  /**
   * Passes the four use cases straight to the view model constructor, with no providers involved.
   */
  public static ChatListingHolderViewmodel newInstance(GetMutedChatsUseCase getMutedChatsUseCase,
      GetDraftedChatsUseCase getDraftedChatsUseCase,
      GetThreadChatsUseCase getThreadChatsUseCase,
      GetLatestChatsByTypeUseCase getLatestChatsByTypeUseCase) {
    return new ChatListingHolderViewmodel(getMutedChatsUseCase, getDraftedChatsUseCase, getThreadChatsUseCase, getLatestChatsByTypeUseCase);
  }
}
