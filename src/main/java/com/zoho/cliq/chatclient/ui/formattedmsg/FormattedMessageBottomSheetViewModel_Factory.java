/*
 * Builds FormattedMessageBottomSheetViewModel instances for Dagger from a SavedStateHandle
 * provider. create wraps the provider in a new factory. get reads the provider on each call and
 * passes the result to newInstance, which calls the constructor, so every get returns a new view
 * model.
 */
package com.zoho.cliq.chatclient.ui.formattedmsg;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FormattedMessageBottomSheetViewModel_Factory implements Factory<FormattedMessageBottomSheetViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private FormattedMessageBottomSheetViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public FormattedMessageBottomSheetViewModel get() {
    // The handle is fetched on every call; this factory never caches it.
    return newInstance(savedStateHandleProvider.get());
  }

  public static FormattedMessageBottomSheetViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new FormattedMessageBottomSheetViewModel_Factory(savedStateHandleProvider);
  }

  public static FormattedMessageBottomSheetViewModel newInstance(
      SavedStateHandle savedStateHandle) {
    return new FormattedMessageBottomSheetViewModel(savedStateHandle);
  }
}
