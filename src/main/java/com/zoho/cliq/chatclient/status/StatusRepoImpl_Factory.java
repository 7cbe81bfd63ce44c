/*
 * Supplies StatusRepoImpl objects to Dagger. The StatusLocalDataSource is drawn from a provider on
 * each get call and passed to the repository's constructor.
 */
package com.zoho.cliq.chatclient.status;

import com.zoho.cliq.chatclient.status.data.datasources.local.StatusLocalDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class StatusRepoImpl_Factory implements Factory<StatusRepoImpl> {
  private final Provider<StatusLocalDataSource> statusLocalDataSourceProvider;

  private StatusRepoImpl_Factory(Provider<StatusLocalDataSource> statusLocalDataSourceProvider) {
    this.statusLocalDataSourceProvider = statusLocalDataSourceProvider;
  }

  @Override
  public StatusRepoImpl get() {
    return newInstance(statusLocalDataSourceProvider.get());
  }

  public static StatusRepoImpl_Factory create(
      Provider<StatusLocalDataSource> statusLocalDataSourceProvider) {
    return new StatusRepoImpl_Factory(statusLocalDataSourceProvider);
  }

  /**
   * Builds a repository from a data source already in hand, with no provider involved.
   */
  public static StatusRepoImpl newInstance(StatusLocalDataSource statusLocalDataSource) {
    return new StatusRepoImpl(statusLocalDataSource);
  }
}
