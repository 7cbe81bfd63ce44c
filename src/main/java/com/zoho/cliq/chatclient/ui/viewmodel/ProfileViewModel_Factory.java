/*
 * Builds ProfileViewModel instances for Dagger from a ContactsRepository provider and an
 * ExternalUsersRepository provider. Unlike the other profile factory, it takes no Context or
 * SavedStateHandle. Each get() asks both providers for a value and passes them to newInstance,
 * which calls the constructor. The constructor is private, so factories come only from create().
 */
package com.zoho.cliq.chatclient.ui.viewmodel;

import com.zoho.cliq.chatclient.contacts.domain.ContactsRepository;
import com.zoho.cliq.chatclient.contacts.domain.ExternalUsersRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ProfileViewModel_Factory implements Factory<ProfileViewModel> {
  private final Provider<ContactsRepository> contactsRepositoryProvider;

  private final Provider<ExternalUsersRepository> externalUsersRepositoryProvider;

  private ProfileViewModel_Factory(Provider<ContactsRepository> contactsRepositoryProvider,
      Provider<ExternalUsersRepository> externalUsersRepositoryProvider) {
    this.contactsRepositoryProvider = contactsRepositoryProvider;
    this.externalUsersRepositoryProvider = externalUsersRepositoryProvider;
  }

  @Override
  public ProfileViewModel get() {
    // Contacts are read before external users, matching constructor order. A new view model is
    // built on every call because nothing is cached.
    return newInstance(contactsRepositoryProvider.get(), externalUsersRepositoryProvider.get());
  }

  public static ProfileViewModel_Factory create(
      Provider<ContactsRepository> contactsRepositoryProvider,
      Provider<ExternalUsersRepository> externalUsersRepositoryProvider) {
    // Stores the providers unresolved; dependencies are fetched only when get() runs.
    return new ProfileViewModel_Factory(contactsRepositoryProvider, externalUsersRepositoryProvider);
  }

  public static ProfileViewModel newInstance(ContactsRepository contactsRepository,
      ExternalUsersRepository externalUsersRepository) {
    return new ProfileViewModel(contactsRepository, externalUsersRepository);
  }
}
