/*
 * Supplies ChatTasksViewModel objects to Dagger. A MarkAsReadUseCase is taken from its provider on
 * each get call and passed to the view model constructor.
 */
package com.zoho.cliq.chatclient.ui.activity;

import com.zoho.cliq.chatclient.chats.domain.MarkAsReadUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ChatTasksViewModel_Factory implements Factory<ChatTasksViewModel> {
  private final Provider<MarkAsReadUseCase> markAsReadUseCaseProvider;

  private ChatTasksViewModel_Factory(Provider<MarkAsReadUseCase> markAsReadUseCaseProvider) {
    this.markAsReadUseCaseProvider = markAsReadUseCaseProvider;
  }

  @Override
  public ChatTasksViewModel get() {
    return newInstance(markAsReadUseCaseProvider.get());
  }

  public static ChatTasksViewModel_Factory create(
      Provider<MarkAsReadUseCase> markAsReadUseCaseProvider) {
    return new ChatTasksViewModel_Factory(markAsReadUseCaseProvider);
  }

  /**
   * Builds the view model from a use case already in hand, with no provider involved.
   */
  public static ChatTasksViewModel newInstance(MarkAsReadUseCase markAsReadUseCase) {
    return new ChatTasksViewModel(markAsReadUseCase);
  }
}
