/*
 * Dagger factory for LocationBottomSheetViewModel: create() stores a SavedStateHandle provider,
 * and each get() takes a handle from it and passes it to newInstance(), which calls the
 * constructor.
 */
package com.zoho.cliq.chatclient.ui.viewholder;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LocationBottomSheetViewModel_Factory implements Factory<LocationBottomSheetViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private LocationBottomSheetViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public LocationBottomSheetViewModel get() {
    // Nothing is cached; each get() builds a separate view model.
    return newInstance(savedStateHandleProvider.get());
  }

  public static LocationBottomSheetViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new LocationBottomSheetViewModel_Factory(savedStateHandleProvider);
  }

  /**
   * Can be called directly when a handle is already at hand, without going through the provider.
   */
  public static LocationBottomSheetViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new LocationBottomSheetViewModel(savedStateHandle);
  }
}
