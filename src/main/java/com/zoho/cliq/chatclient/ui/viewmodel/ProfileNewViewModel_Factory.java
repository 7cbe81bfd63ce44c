/*
 * Builds ProfileNewViewModel instances for Dagger from five providers: contacts, external users,
 * probable presence, an Android Context and the SavedStateHandle. Each get() asks every provider
 * for one value and passes them, in constructor order, to newInstance, which calls the constructor
 * directly. The constructor is private, so a factory can only be obtained through create().
 * Nothing is cached between calls.
 */
package com.zoho.cliq.chatclient.ui.viewmodel;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.zoho.cliq.chatclient.contacts.domain.ContactsRepository;
import com.zoho.cliq.chatclient.contacts.domain.ExternalUsersRepository;
import com.zoho.cliq.chatclient.probablepresence.data.source.repository.ProbablePresenceRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ProfileNewViewModel_Factory implements Factory<ProfileNewViewModel> {
  // Each provider field is final and set once in the constructor, so a factory is bound to one set
  // of dependency sources for its lifetime.
  private final Provider<ContactsRepository> contactsRepositoryProvider;

  private final Provider<ExternalUsersRepository> externalUsersRepositoryProvider;

  private final Provider<ProbablePresenceRepository> probablePresenceRepositoryProvider;

  private final Provider<Context> contextProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private ProfileNewViewModel_Factory(Provider<ContactsRepository> contactsRepositoryProvider,
      Provider<ExternalUsersRepository> externalUsersRepositoryProvider,
      Provider<ProbablePresenceRepository> probablePresenceRepositoryProvider,
      Provider<Context> contextProvider, Provider<SavedStateHandle> savedStateHandleProvider) {
    this.contactsRepositoryProvider = contactsRepositoryProvider;
    this.externalUsersRepositoryProvider = externalUsersRepositoryProvider;
    this.probablePresenceRepositoryProvider = probablePresenceRepositoryProvider;
    this.contextProvider = contextProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ProfileNewViewModel get() {
    // Providers are queried left to right in this order: contacts, external users, presence,
    // context, saved state. A new ProfileNewViewModel is built on every call.
    return newInstance(contactsRepositoryProvider.get(), externalUsersRepositoryProvider.get(), probablePresenceRepositoryProvider.get(), contextProvider.get(), savedStateHandleProvider.get());
  }

  public static ProfileNewViewModel_Factory create(
      Provider<ContactsRepository> contactsRepositoryProvider,
      Provider<ExternalUsersRepository> externalUsersRepositoryProvider,
      Provider<ProbablePresenceRepository> probablePresenceRepositoryProvider,
      Provider<Context> contextProvider, Provider<SavedStateHandle> savedStateHandleProvider) {
    // Stores the providers without invoking them, so no dependency is resolved until get() runs.
    return new ProfileNewViewModel_Factory(contactsRepositoryProvider, externalUsersRepositoryProvider, probablePresenceRepositoryProvider, contextProvider, savedStateHandleProvider);
  }

  // Takes already-resolved dependencies, letting callers that hold all five values build a view
  // model without going through providers.
  public static ProfileNewViewModel newInstance(ContactsRepository contactsRepository,
      ExternalUsersRepository externalUsersRepository,
      ProbablePresenceRepository probablePresenceRepository, Context context,
      SavedStateHandle savedStateHandle) {
    return new ProfileNewViewModel(contactsRepository, externalUsersRepository, probablePresenceRepository, context, savedStateHandle);
  }
}
