/*
 * Supplies the ContactsService through ContactsDataModule's companion. get pulls a Retrofit from
 * the provider on every call and passes it to the static providesContactService, which stops a
 * null result with a NullPointerException. No module instance is held, since the companion method
 * needs none.
 */
package com.zoho.cliq.chatclient.contacts.di;

import com.zoho.cliq.chatclient.contacts.data.datasources.remote.services.ContactsService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import retrofit2.Retrofit;

public final class ContactsDataModule_Companion_ProvidesContactServiceFactory implements Factory<ContactsService> {
  private final Provider<Retrofit> retrofitProvider;

  private ContactsDataModule_Companion_ProvidesContactServiceFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ContactsService get() {
    return providesContactService(retrofitProvider.get());
  }

  public static ContactsDataModule_Companion_ProvidesContactServiceFactory create(Provider<Retrofit> retrofitProvider) {
    return new ContactsDataModule_Companion_ProvidesContactServiceFactory(retrofitProvider);
  }

  /**
   * Callable without a factory by code that already holds a Retrofit.
   */
  public static ContactsService providesContactService(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(ContactsDataModule.Companion.providesContactService(retrofit));
  }
}
