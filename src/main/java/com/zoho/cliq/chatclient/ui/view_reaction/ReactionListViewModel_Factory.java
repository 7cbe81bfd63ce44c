/*
 * Dagger factory for ReactionListViewModel: create() stores a SavedStateHandle provider, and each
 * get() takes a handle from it and passes it to newInstance(), which calls the constructor.
 */
package com.zoho.cliq.chatclient.ui.view_reaction;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReactionListViewModel_Factory implements Factory<ReactionListViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private ReactionListViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ReactionListViewModel get() {
    // Nothing is cached here, so every get() builds a new view model from the provider's current
    // handle.
    return newInstance(savedStateHandleProvider.get());
  }

  public static ReactionListViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ReactionListViewModel_Factory(savedStateHandleProvider);
  }

  public static ReactionListViewModel newInstance(SavedStateHandle savedStateHandle) {
    return new ReactionListViewModel(savedStateHandle);
  }
}
