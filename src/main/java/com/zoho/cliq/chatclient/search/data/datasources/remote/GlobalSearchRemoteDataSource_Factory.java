/*
 * Builds GlobalSearchRemoteDataSource objects for Dagger. The GlobalSearchService is taken from a
 * provider on each get call, so the service is looked up only when a data source is made.
 */
package com.zoho.cliq.chatclient.search.data.datasources.remote;

import com.zoho.cliq.chatclient.search.data.datasources.remote.services.GlobalSearchService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GlobalSearchRemoteDataSource_Factory implements Factory<GlobalSearchRemoteDataSource> {
  private final Provider<GlobalSearchService> globalSearchServiceProvider;

  private GlobalSearchRemoteDataSource_Factory(
      Provider<GlobalSearchService> globalSearchServiceProvider) {
    this.globalSearchServiceProvider = globalSearchServiceProvider;
  }

  @Override
  public GlobalSearchRemoteDataSource get() {
    // Asks the provider again on every call, so whether each data source shares one service
    // depends on how that binding is scoped.
    return newInstance(globalSearchServiceProvider.get());
  }

  public static GlobalSearchRemoteDataSource_Factory create(
      Provider<GlobalSearchService> globalSearchServiceProvider) {
    return new GlobalSearchRemoteDataSource_Factory(globalSearchServiceProvider);
  }

  public static GlobalSearchRemoteDataSource newInstance(GlobalSearchService globalSearchService) {
    return new GlobalSearchRemoteDataSource(globalSearchService);
  }
}
