/*
 * Builds CallsViewModel instances for Dagger from one SavedStateHandle provider. create wraps the
 * provider, and each get fetches a handle and hands it to newInstance, which calls the
 * constructor.
 */
package com.zoho.cliq.chatclient.ui.ui.viewmodels;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CallsViewModel_Factory implements Factory<CallsViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private CallsViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  /**
   * The handle is fetched on every call rather than cached here.
   */
  @Override
  public CallsViewModel get() {
    return newInstance(savedStateHandleProvider.get());
  }

  public static CallsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new CallsViewModel_Factory(savedStateHandleProvider);
  }

  public static CallsViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new CallsViewModel(savedStateHandle);
  }
}
