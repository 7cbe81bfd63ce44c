/*
 * Builds MissedCallsCountViewModel instances for Dagger. create stores a SavedStateHandle
 * provider, and each get asks it for a handle and passes it to newInstance, which invokes the
 * constructor.
 */
package com.zoho.cliq.chatclient.ui.ui.viewmodels;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MissedCallsCountViewModel_Factory implements Factory<MissedCallsCountViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private MissedCallsCountViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public MissedCallsCountViewModel get() {
    return newInstance(savedStateHandleProvider.get());
  }

  public static MissedCallsCountViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new MissedCallsCountViewModel_Factory(savedStateHandleProvider);
  }

  /**
   * This method is static, so a view model can be built from a handle already in hand, without
   * going through a provider.
   */
  public static MissedCallsCountViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new MissedCallsCountViewModel(savedStateHandle);
  }
}
