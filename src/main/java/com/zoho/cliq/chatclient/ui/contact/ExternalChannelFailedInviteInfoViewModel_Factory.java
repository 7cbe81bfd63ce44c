/*
 * Builds ExternalChannelFailedInviteInfoViewModel instances for Dagger. create wraps a
 * SavedStateHandle provider in the factory. get takes a handle from that provider and passes it to
 * newInstance, and newInstance calls the constructor directly.
 */
package com.zoho.cliq.chatclient.ui.contact;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ExternalChannelFailedInviteInfoViewModel_Factory implements Factory<ExternalChannelFailedInviteInfoViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private ExternalChannelFailedInviteInfoViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  // Asks the provider again on every call, so repeated get calls each construct a separate view
  // model from whatever handle the provider returns.
  @Override
  public ExternalChannelFailedInviteInfoViewModel get() {
    return newInstance(savedStateHandleProvider.get());
  }

  public static ExternalChannelFailedInviteInfoViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ExternalChannelFailedInviteInfoViewModel_Factory(savedStateHandleProvider);
  }

  public static ExternalChannelFailedInviteInfoViewModel newInstance(
      SavedStateHandle savedStateHandle) {
    return new ExternalChannelFailedInviteInfoViewModel(savedStateHandle);
  }
}
