/*
 * Dagger factory for ApprovalsRepository. It holds a provider of the remote data source, and on
 * each get it takes a data source from that provider and builds a repository through newInstance.
 */
package com.zoho.cliq.chatclient.approvals.data;

import com.zoho.cliq.chatclient.approvals.data.remote.ApprovalsRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApprovalsRepository_Factory implements Factory<ApprovalsRepository> {
  private final Provider<ApprovalsRemoteDataSource> apiProvider;

  private ApprovalsRepository_Factory(Provider<ApprovalsRemoteDataSource> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ApprovalsRepository get() {
    // Nothing is cached, so every call returns a separate ApprovalsRepository.
    return newInstance(apiProvider.get());
  }

  public static ApprovalsRepository_Factory create(Provider<ApprovalsRemoteDataSource> apiProvider) {
    return new ApprovalsRepository_Factory(apiProvider);
  }

  public static ApprovalsRepository newInstance(ApprovalsRemoteDataSource api) {
    return new ApprovalsRepository(api);
  }
}
