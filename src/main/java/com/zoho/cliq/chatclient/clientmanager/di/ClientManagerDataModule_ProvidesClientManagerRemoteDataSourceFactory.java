/*
 * A Dagger factory for the remote data source: each get() pulls a ClientManagerService from its
 * provider and hands it to the module's provides method, so no data source is kept here.
 */
package com.zoho.cliq.chatclient.clientmanager.di;

import com.zoho.cliq.chatclient.clientmanager.data.datasource.remote.ClientManagerRemoteDataSource;
import com.zoho.cliq.chatclient.clientmanager.data.datasource.remote.services.ClientManagerService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ClientManagerDataModule_ProvidesClientManagerRemoteDataSourceFactory implements Factory<ClientManagerRemoteDataSource> {
  private final ClientManagerDataModule module;

  private final Provider<ClientManagerService> clientManagerServiceProvider;

  private ClientManagerDataModule_ProvidesClientManagerRemoteDataSourceFactory(ClientManagerDataModule module, Provider<ClientManagerService> clientManagerServiceProvider) {
    this.module = module;
    this.clientManagerServiceProvider = clientManagerServiceProvider;
  }

  @Override
  public ClientManagerRemoteDataSource get() {
    // The service is resolved on every call rather than once at construction; whether that yields
    // a new object depends on how its provider is scoped.
    return providesClientManagerRemoteDataSource(module, clientManagerServiceProvider.get());
  }

  public static ClientManagerDataModule_ProvidesClientManagerRemoteDataSourceFactory create(ClientManagerDataModule module, Provider<ClientManagerService> clientManagerServiceProvider) {
    return new ClientManagerDataModule_ProvidesClientManagerRemoteDataSourceFactory(module, clientManagerServiceProvider);
  }

  public static ClientManagerRemoteDataSource providesClientManagerRemoteDataSource(ClientManagerDataModule instance, ClientManagerService clientManagerService) {
    // The static form runs the same construction without a factory instance; a null from the
    // module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesClientManagerRemoteDataSource(clientManagerService));
  }
}
