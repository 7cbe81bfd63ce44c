/*
 * Builds ActionsViewModel instances for Dagger. The factory holds one provider per constructor
 * argument. Each get() asks both providers for a value and passes them to newInstance, which calls
 * the constructor. The constructor is private, so a factory can only be obtained through create().
 */
package com.zoho.cliq.chatclient.ui.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.zoho.cliq.chatclient.chathistory.domain.usecase.UpdateChatTitleUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ActionsViewModel_Factory implements Factory<ActionsViewModel> {
  private final Provider<UpdateChatTitleUseCase> updateChatTitleUseCaseProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private ActionsViewModel_Factory(
      Provider<UpdateChatTitleUseCase> updateChatTitleUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.updateChatTitleUseCaseProvider = updateChatTitleUseCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ActionsViewModel get() {
    // The use case is read before the SavedStateHandle, matching constructor order. Nothing is
    // cached, so every call builds a new ActionsViewModel.
    return newInstance(updateChatTitleUseCaseProvider.get(), savedStateHandleProvider.get());
  }

  public static ActionsViewModel_Factory create(
      Provider<UpdateChatTitleUseCase> updateChatTitleUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    // Only stores the providers; no dependency is resolved until get() runs.
    return new ActionsViewModel_Factory(updateChatTitleUseCaseProvider, savedStateHandleProvider);
  }

  public static ActionsViewModel newInstance(UpdateChatTitleUseCase updateChatTitleUseCase,
      SavedStateHandle savedStateHandle) {
    return new ActionsViewModel(updateChatTitleUseCase, savedStateHandle);
  }
}
