/*
 * Builds CreateChannelViewModel instances for Dagger from a single SavedStateHandle provider.
 * create stores the provider, and each get call asks it for a handle and passes that handle to
 * newInstance.
 */
package com.zoho.cliq.chatclient.ui.contact;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CreateChannelViewModel_Factory implements Factory<CreateChannelViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private CreateChannelViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  // Asks the provider again on every call, so get builds a new view model each time.
  @Override
  public CreateChannelViewModel get() {
    return newInstance(savedStateHandleProvider.get());
  }

  public static CreateChannelViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new CreateChannelViewModel_Factory(savedStateHandleProvider);
  }

  public static CreateChannelViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new CreateChannelViewModel(savedStateHandle);
  }
}
