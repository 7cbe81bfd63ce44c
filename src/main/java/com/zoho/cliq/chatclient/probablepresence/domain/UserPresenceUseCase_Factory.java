/*
 * Supplies UserPresenceUseCase objects to Dagger by combining a contacts repository and a
 * probable-presence repository. create captures a provider for each. get resolves both, contacts
 * first, then passes them to newInstance, which calls the use case constructor in that same order.
 */
package com.zoho.cliq.chatclient.probablepresence.domain;

import com.zoho.cliq.chatclient.contacts.domain.ContactsRepository;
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
public final class UserPresenceUseCase_Factory implements Factory<UserPresenceUseCase> {
  private final Provider<ContactsRepository> contactsRepositoryProvider;

  private final Provider<ProbablePresenceRepository> probablePresenceRepositoryProvider;

  private UserPresenceUseCase_Factory(Provider<ContactsRepository> contactsRepositoryProvider,
      Provider<ProbablePresenceRepository> probablePresenceRepositoryProvider) {
    this.contactsRepositoryProvider = contactsRepositoryProvider;
    this.probablePresenceRepositoryProvider = probablePresenceRepositoryProvider;
  }

  @Override
  public UserPresenceUseCase get() {
    // Nothing is cached here: every get call builds a new use case from whatever the two providers
    // return at that moment.
    return newInstance(contactsRepositoryProvider.get(), probablePresenceRepositoryProvider.get());
  }

  public static UserPresenceUseCase_Factory create(
      Provider<ContactsRepository> contactsRepositoryProvider,
      Provider<ProbablePresenceRepository> probablePresenceRepositoryProvider) {
    return new UserPresenceUseCase_Factory(contactsRepositoryProvider, probablePresenceRepositoryProvider);
  }

  // Lets callers that already hold both repositories build the use case without going through
  // providers.
  public static UserPresenceUseCase newInstance(ContactsRepository contactsRepository,
      ProbablePresenceRepository probablePresenceRepository) {
    return new UserPresenceUseCase(contactsRepository, probablePresenceRepository);
  }
}
