/*
 * Builds VideoPreviewViewModel from one SavedStateHandle provider. create stores it, and get asks
 * it for a handle on every call and passes that to newInstance, which calls the constructor. No
 * view model is cached, so two get calls give two separate instances.
 */
package com.zoho.cliq.chatclient.ui.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class VideoPreviewViewModel_Factory implements Factory<VideoPreviewViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private VideoPreviewViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public VideoPreviewViewModel get() {
    return newInstance(savedStateHandleProvider.get());
  }

  public static VideoPreviewViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new VideoPreviewViewModel_Factory(savedStateHandleProvider);
  }

  public static VideoPreviewViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new VideoPreviewViewModel(savedStateHandle);
  }
}
