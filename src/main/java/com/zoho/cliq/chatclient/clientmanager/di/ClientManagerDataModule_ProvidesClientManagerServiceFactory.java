/*
 * A Dagger factory for the Retrofit service interface: get() takes a Retrofit from its provider
 * and lets the module's provides method build the service from it.
 */
package com.zoho.cliq.chatclient.clientmanager.di;

import com.zoho.cliq.chatclient.clientmanager.data.datasource.remote.services.ClientManagerService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import retrofit2.Retrofit;

public final class ClientManagerDataModule_ProvidesClientManagerServiceFactory implements Factory<ClientManagerService> {
  private final ClientManagerDataModule module;

  private final Provider<Retrofit> retrofitProvider;

  private ClientManagerDataModule_ProvidesClientManagerServiceFactory(ClientManagerDataModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ClientManagerService get() {
    // Retrofit is fetched on each call, so the service is rebuilt from whatever that provider
    // returns; a null service raises NullPointerException in the static method.
    return providesClientManagerService(module, retrofitProvider.get());
  }

  public static ClientManagerDataModule_ProvidesClientManagerServiceFactory create(ClientManagerDataModule module, Provider<Retrofit> retrofitProvider) {
    return new ClientManagerDataModule_ProvidesClientManagerServiceFactory(module, retrofitProvider);
  }

  public static ClientManagerService providesClientManagerService(ClientManagerDataModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.providesClientManagerService(retrofit));
  }
}
