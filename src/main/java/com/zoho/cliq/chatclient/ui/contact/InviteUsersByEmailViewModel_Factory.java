/*
 * Builds InviteUsersByEmailViewModel instances for Dagger from two providers: an external users
 * repository and a SavedStateHandle. create stores both providers in a new factory. Each get call
 * pulls one value from each provider and passes them to newInstance, which calls the constructor
 * directly. newInstance also lets code that already holds both dependencies build the view model
 * without any providers.
 */
package com.zoho.cliq.chatclient.ui.contact;

import androidx.lifecycle.SavedStateHandle;

import com.zoho.cliq.chatclient.contacts.domain.ExternalUsersRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class InviteUsersByEmailViewModel_Factory implements Factory<InviteUsersByEmailViewModel> {
  private final Provider<ExternalUsersRepository> externalUserRepositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  // Private, so instances come only through create; the providers are kept as given and are not
  // asked for anything until get runs.
  private InviteUsersByEmailViewModel_Factory(
      Provider<ExternalUsersRepository> externalUserRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.externalUserRepositoryProvider = externalUserRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  // Resolves the repository first and the handle second, matching the constructor order; a new
  // view model is built on every call.
  @Override
  public InviteUsersByEmailViewModel get() {
    return newInstance(externalUserRepositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static InviteUsersByEmailViewModel_Factory create(
      Provider<ExternalUsersRepository> externalUserRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new InviteUsersByEmailViewModel_Factory(externalUserRepositoryProvider, savedStateHandleProvider);
  }

  // Calls the constructor directly, with no provider lookups and no caching.
  public static InviteUsersByEmailViewModel newInstance(
      ExternalUsersRepository externalUserRepository, SavedStateHandle savedStateHandle) {
    return new InviteUsersByEmailViewModel(externalUserRepository, savedStateHandle);
  }
}
