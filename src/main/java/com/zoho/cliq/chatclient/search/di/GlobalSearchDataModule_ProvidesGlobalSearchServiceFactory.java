/*
 * Turns GlobalSearchDataModule's providesGlobalSearchService method into a Dagger factory. get
 * pulls a Retrofit from its provider and hands it to the module, which builds the
 * GlobalSearchService.
 */
package com.zoho.cliq.chatclient.search.di;

import com.zoho.cliq.chatclient.search.data.datasources.remote.services.GlobalSearchService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class GlobalSearchDataModule_ProvidesGlobalSearchServiceFactory implements Factory<GlobalSearchService> {
  /**
   * Kept so that the module's non-static provides method can be called on this exact instance.
   */
  private final GlobalSearchDataModule module;

  private final Provider<Retrofit> retrofitProvider;

  private GlobalSearchDataModule_ProvidesGlobalSearchServiceFactory(GlobalSearchDataModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GlobalSearchService get() {
    return providesGlobalSearchService(module, retrofitProvider.get());
  }

  public static GlobalSearchDataModule_ProvidesGlobalSearchServiceFactory create(
      GlobalSearchDataModule module, Provider<Retrofit> retrofitProvider) {
    return new GlobalSearchDataModule_ProvidesGlobalSearchServiceFactory(module, retrofitProvider);
  }

  public static GlobalSearchService providesGlobalSearchService(GlobalSearchDataModule instance,
      Retrofit retrofit) {
    // checkNotNullFromProvides throws if the module returns null, so a null service never reaches
    // anything that depends on it.
    return Preconditions.checkNotNullFromProvides(instance.providesGlobalSearchService(retrofit));
  }
}
