/*
 * Builds MediaGalleryViewModel instances for Dagger: get pulls a SavedStateHandle from the
 * injected provider on each call and passes it to newInstance, so each call yields a new view
 * model. The constructor is private, so create is the only way to obtain the factory.
 */
package com.zoho.cliq.chatclient.ui.media;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MediaGalleryViewModel_Factory implements Factory<MediaGalleryViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private MediaGalleryViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public MediaGalleryViewModel get() {
    return newInstance(savedStateHandleProvider.get());
  }

  public static MediaGalleryViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new MediaGalleryViewModel_Factory(savedStateHandleProvider);
  }

  public static MediaGalleryViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new MediaGalleryViewModel(savedStateHandle);
  }
}
