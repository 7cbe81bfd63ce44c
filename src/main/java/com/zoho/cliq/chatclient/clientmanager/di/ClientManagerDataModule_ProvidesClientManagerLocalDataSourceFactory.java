/*
 * A Dagger factory that gets the local data source by calling the module's provides method on
 * every get(), holding nothing but the module.
 */
package com.zoho.cliq.chatclient.clientmanager.di;

import com.zoho.cliq.chatclient.clientmanager.data.datasource.local.ClientManagerLocalDataSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClientManagerDataModule_ProvidesClientManagerLocalDataSourceFactory implements Factory<ClientManagerLocalDataSource> {
  private final ClientManagerDataModule module;

  private ClientManagerDataModule_ProvidesClientManagerLocalDataSourceFactory(ClientManagerDataModule module) {
    this.module = module;
  }

  @Override
  public ClientManagerLocalDataSource get() {
    return providesClientManagerLocalDataSource(module);
  }

  /**
   * The constructor is private, so create is the only way to build an instance.
   */
  public static ClientManagerDataModule_ProvidesClientManagerLocalDataSourceFactory create(ClientManagerDataModule module) {
    return new ClientManagerDataModule_ProvidesClientManagerLocalDataSourceFactory(module);
  }

  public static ClientManagerLocalDataSource providesClientManagerLocalDataSource(ClientManagerDataModule instance) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so no
    // null data source leaves this method.
    return Preconditions.checkNotNullFromProvides(instance.providesClientManagerLocalDataSource());
  }
}
