/*
 * Creates PinViewModel instances for Dagger, passing each one the SavedStateHandle its provider
 * returns at the time get() runs.
 */
package com.zoho.cliq.chatclient.ui.pin.ui;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PinViewModel_Factory implements Factory<PinViewModel> {
  /**
   * Queried on every get(), so each view model receives whatever handle the provider returns then.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private PinViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public PinViewModel get() {
    return newInstance(savedStateHandleProvider.get());
  }

  public static PinViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    // A new factory per call, because each one holds the provider it was given.
    return new PinViewModel_Factory(savedStateHandleProvider);
  }

  public static PinViewModel newInstance(SavedStateHandle savedStateHandle) {
    // Static path for callers that already hold a SavedStateHandle.
    return new PinViewModel(savedStateHandle);
  }
}
