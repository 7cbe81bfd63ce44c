/*
 * Dagger factory for ScheduledMessageViewModel. create() stores providers for the presence use
 * case and the SavedStateHandle. Each get() takes one value from each provider and passes them to
 * newInstance, which calls the constructor with the use case first.
 */
package com.zoho.cliq.chatclient.ui.scheduledMessage;

import androidx.lifecycle.SavedStateHandle;

import com.zoho.cliq.chatclient.probablepresence.domain.UserPresenceUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ScheduledMessageViewModel_Factory implements Factory<ScheduledMessageViewModel> {
  private final Provider<UserPresenceUseCase> userPresenceUseCaseProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Private, so instances come only from create().
   */
  private ScheduledMessageViewModel_Factory(
      Provider<UserPresenceUseCase> userPresenceUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.userPresenceUseCaseProvider = userPresenceUseCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ScheduledMessageViewModel get() {
    // Both providers are queried on every call, so each get() yields a new view model.
    return newInstance(userPresenceUseCaseProvider.get(), savedStateHandleProvider.get());
  }

  public static ScheduledMessageViewModel_Factory create(
      Provider<UserPresenceUseCase> userPresenceUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ScheduledMessageViewModel_Factory(userPresenceUseCaseProvider, savedStateHandleProvider);
  }

  public static ScheduledMessageViewModel newInstance(UserPresenceUseCase userPresenceUseCase,
      SavedStateHandle savedStateHandle) {
    return new ScheduledMessageViewModel(userPresenceUseCase, savedStateHandle);
  }
}
