/*
 * Dagger factory for PhoneNumberBottomSheetViewmodel, which needs a ChatletsRepository and a
 * SavedStateHandle. create() stores a provider for each, and every get() asks both providers for a
 * value and passes them to newInstance() in that order, repository first.
 */
package com.zoho.cliq.chatclient.ui.viewholder;

import androidx.lifecycle.SavedStateHandle;

import com.zoho.cliq.chatclient.chatlets.data.ChatletsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PhoneNumberBottomSheetViewmodel_Factory implements Factory<PhoneNumberBottomSheetViewmodel> {
  private final Provider<ChatletsRepository> chatletsRepositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private PhoneNumberBottomSheetViewmodel_Factory(
      Provider<ChatletsRepository> chatletsRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.chatletsRepositoryProvider = chatletsRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public PhoneNumberBottomSheetViewmodel get() {
    // Both providers are queried on every call and nothing is cached, so each get() builds a new
    // view model.
    return newInstance(chatletsRepositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static PhoneNumberBottomSheetViewmodel_Factory create(
      Provider<ChatletsRepository> chatletsRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new PhoneNumberBottomSheetViewmodel_Factory(chatletsRepositoryProvider, savedStateHandleProvider);
  }

  /**
   * The argument order matches the view model's constructor, and a caller that already holds both
   * values can skip the providers.
   */
  public static PhoneNumberBottomSheetViewmodel newInstance(ChatletsRepository chatletsRepository,
      SavedStateHandle savedStateHandle) {
    return new PhoneNumberBottomSheetViewmodel(chatletsRepository, savedStateHandle);
  }
}
