/*
 * Builds MediaEditorViewModel instances for Dagger: get pulls a SavedStateHandle from the injected
 * provider on each call and passes it to newInstance, so each call yields a new view model. The
 * constructor is private, so create is the only way to obtain the factory.
 */
package com.zoho.cliq.chatclient.ui.media;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MediaEditorViewModel_Factory implements Factory<MediaEditorViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private MediaEditorViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public MediaEditorViewModel get() {
    return newInstance(savedStateHandleProvider.get());
  }

  public static MediaEditorViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new MediaEditorViewModel_Factory(savedStateHandleProvider);
  }

  public static MediaEditorViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new MediaEditorViewModel(savedStateHandle);
  }
}
