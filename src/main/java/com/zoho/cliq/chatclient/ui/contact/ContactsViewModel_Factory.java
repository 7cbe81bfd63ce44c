/*
 * Builds ContactsViewModel instances for Dagger. create wraps three providers in a factory. Each
 * get call pulls one value from every provider and passes them to newInstance, which calls the
 * constructor directly. Code that already holds the three dependencies can call newInstance
 * without any providers.
 */
package com.zoho.cliq.chatclient.ui.contact;

import androidx.lifecycle.SavedStateHandle;

import com.zoho.cliq.chatclient.contacts.data.datasources.local.ContactLocalDataSource;
import com.zoho.cliq.chatclient.contacts.domain.ContactsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ContactsViewModel_Factory implements Factory<ContactsViewModel> {
  private final Provider<ContactsRepository> contactsRepositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ContactLocalDataSource> contactLocalDataSourceProvider;

  // Private, so instances come only through create; each provider is stored as given and asked for
  // a value only when get runs.
  private ContactsViewModel_Factory(Provider<ContactsRepository> contactsRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ContactLocalDataSource> contactLocalDataSourceProvider) {
    this.contactsRepositoryProvider = contactsRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.contactLocalDataSourceProvider = contactLocalDataSourceProvider;
  }

  // Resolves the providers in constructor order: repository, saved state handle, then local data
  // source. Whether each value is new or shared is decided by its provider, not here.
  @Override
  public ContactsViewModel get() {
    return newInstance(contactsRepositoryProvider.get(), savedStateHandleProvider.get(), contactLocalDataSourceProvider.get());
  }

  public static ContactsViewModel_Factory create(
      Provider<ContactsRepository> contactsRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ContactLocalDataSource> contactLocalDataSourceProvider) {
    return new ContactsViewModel_Factory(contactsRepositoryProvider, savedStateHandleProvider, contactLocalDataSourceProvider);
  }

  public static ContactsViewModel newInstance(ContactsRepository contactsRepository,
      SavedStateHandle savedStateHandle, ContactLocalDataSource contactLocalDataSource) {
    return new ContactsViewModel(contactsRepository, savedStateHandle, contactLocalDataSource);
  }
}
