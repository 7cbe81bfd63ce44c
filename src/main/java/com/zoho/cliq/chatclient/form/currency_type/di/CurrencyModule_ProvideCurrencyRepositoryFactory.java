/*
 * Supplies a CurrencyRepository built from a local and a remote data source, taking a value from
 * each provider on every get and handing both to CurrencyModule.provideCurrencyRepository. The
 * static provideCurrencyRepository lets callers pass the two sources in directly, and
 * checkNotNullFromProvides throws if the module returns null. Each create call makes a new factory
 * that holds the two providers, with the local source first.
 */
package com.zoho.cliq.chatclient.form.currency_type.di;

import com.zoho.cliq.chatclient.form.currency_type.data.CurrencyRepository;
import com.zoho.cliq.chatclient.form.currency_type.data.local.CurrencyLocalDataSource;
import com.zoho.cliq.chatclient.form.currency_type.data.remote.CurrencyRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CurrencyModule_ProvideCurrencyRepositoryFactory implements Factory<CurrencyRepository> {
  private final Provider<CurrencyLocalDataSource> dbProvider;

  private final Provider<CurrencyRemoteDataSource> apiProvider;

  private CurrencyModule_ProvideCurrencyRepositoryFactory(
      Provider<CurrencyLocalDataSource> dbProvider,
      Provider<CurrencyRemoteDataSource> apiProvider) {
    this.dbProvider = dbProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public CurrencyRepository get() {
    // Both providers are queried on each call, so whether the sources are shared depends on how
    // those providers scope them.
    return provideCurrencyRepository(dbProvider.get(), apiProvider.get());
  }

  public static CurrencyModule_ProvideCurrencyRepositoryFactory create(
      Provider<CurrencyLocalDataSource> dbProvider,
      Provider<CurrencyRemoteDataSource> apiProvider) {
    return new CurrencyModule_ProvideCurrencyRepositoryFactory(dbProvider, apiProvider);
  }

  public static CurrencyRepository provideCurrencyRepository(CurrencyLocalDataSource db,
      CurrencyRemoteDataSource api) {
    return Preconditions.checkNotNullFromProvides(CurrencyModule.INSTANCE.provideCurrencyRepository(db, api));
  }
}
