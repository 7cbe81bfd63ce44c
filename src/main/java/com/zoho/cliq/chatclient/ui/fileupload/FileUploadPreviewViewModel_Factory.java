/*
 * Builds FileUploadPreviewViewModel instances for Dagger from a presence use case and a
 * SavedStateHandle, each held in its own Provider. create wraps the two providers in a new
 * factory. get pulls values from both providers on every call and hands them to newInstance, which
 * runs the constructor directly, so each get returns a new view model.
 */
package com.zoho.cliq.chatclient.ui.fileupload;

import androidx.lifecycle.SavedStateHandle;

import com.zoho.cliq.chatclient.probablepresence.domain.UserPresenceUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FileUploadPreviewViewModel_Factory implements Factory<FileUploadPreviewViewModel> {
  private final Provider<UserPresenceUseCase> userPresenceUseCaseProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private FileUploadPreviewViewModel_Factory(
      Provider<UserPresenceUseCase> userPresenceUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.userPresenceUseCaseProvider = userPresenceUseCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public FileUploadPreviewViewModel get() {
    return newInstance(userPresenceUseCaseProvider.get(), savedStateHandleProvider.get());
  }

  public static FileUploadPreviewViewModel_Factory create(
      Provider<UserPresenceUseCase> userPresenceUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new FileUploadPreviewViewModel_Factory(userPresenceUseCaseProvider, savedStateHandleProvider);
  }

  public static FileUploadPreviewViewModel newInstance(UserPresenceUseCase userPresenceUseCase,
      SavedStateHandle savedStateHandle) {
    return new FileUploadPreviewViewModel(userPresenceUseCase, savedStateHandle);
  }
}
