/*
 * Dagger factory for ReadReceiptDetailsViewModel. create() stores a provider for the repository
 * and one for the SavedStateHandle. Each get() pulls one value from each provider and hands both
 * to newInstance, which calls the view model constructor. Callers that already hold both arguments
 * can call newInstance directly.
 */
package com.zoho.cliq.chatclient.ui.readreceipt.ui.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.zoho.cliq.chatclient.readreceipt.datasources.domain.repositories.ReadReceiptDetailsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReadReceiptDetailsViewModel_Factory implements Factory<ReadReceiptDetailsViewModel> {
  private final Provider<ReadReceiptDetailsRepository> readReceiptDetailsRepositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Private, so instances come only from create().
   */
  private ReadReceiptDetailsViewModel_Factory(
      Provider<ReadReceiptDetailsRepository> readReceiptDetailsRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.readReceiptDetailsRepositoryProvider = readReceiptDetailsRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ReadReceiptDetailsViewModel get() {
    // Both providers are queried on every call, so each get() builds a new view model instead of
    // returning a cached one.
    return newInstance(readReceiptDetailsRepositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static ReadReceiptDetailsViewModel_Factory create(
      Provider<ReadReceiptDetailsRepository> readReceiptDetailsRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ReadReceiptDetailsViewModel_Factory(readReceiptDetailsRepositoryProvider, savedStateHandleProvider);
  }

  public static ReadReceiptDetailsViewModel newInstance(
      ReadReceiptDetailsRepository readReceiptDetailsRepository, SavedStateHandle savedStateHandle) {
    return new ReadReceiptDetailsViewModel(readReceiptDetailsRepository, savedStateHandle);
  }
}
