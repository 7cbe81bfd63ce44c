/*
 * Builds DepartmentViewModel instances for Dagger from a ContactsRepository provider and a
 * SavedStateHandle provider. Each get() asks both providers for a value and passes them to
 * newInstance, which calls the constructor. The constructor is private, so factories come only
 * from create().
 */
package com.zoho.cliq.chatclient.ui.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.zoho.cliq.chatclient.contacts.domain.ContactsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DepartmentViewModel_Factory implements Factory<DepartmentViewModel> {
  private final Provider<ContactsRepository> contactsRepositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private DepartmentViewModel_Factory(Provider<ContactsRepository> contactsRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.contactsRepositoryProvider = contactsRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public DepartmentViewModel get() {
    // The repository is read first, then the SavedStateHandle, matching constructor order. Each
    // call builds a new view model because nothing is cached.
    return newInstance(contactsRepositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static DepartmentViewModel_Factory create(
      Provider<ContactsRepository> contactsRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    // Keeps the providers unresolved until get() is called.
    return new DepartmentViewModel_Factory(contactsRepositoryProvider, savedStateHandleProvider);
  }

  public static DepartmentViewModel newInstance(ContactsRepository contactsRepository,
      SavedStateHandle savedStateHandle) {
    return new DepartmentViewModel(contactsRepository, savedStateHandle);
  }
}
