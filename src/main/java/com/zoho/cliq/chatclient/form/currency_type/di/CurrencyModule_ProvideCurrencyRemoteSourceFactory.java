/*
 * Supplies a CurrencyRemoteDataSource from CurrencyModule with no inputs and throws if the module
 * returns null; create hands out one shared factory held by the lazily loaded InstanceHolder.
 */
package com.zoho.cliq.chatclient.form.currency_type.di;

import com.zoho.cliq.chatclient.form.currency_type.data.remote.CurrencyRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CurrencyModule_ProvideCurrencyRemoteSourceFactory implements Factory<CurrencyRemoteDataSource> {
  @Override
  public CurrencyRemoteDataSource get() {
    return provideCurrencyRemoteSource();
  }

  public static CurrencyModule_ProvideCurrencyRemoteSourceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // Can be called without a factory instance; get just delegates here.
  public static CurrencyRemoteDataSource provideCurrencyRemoteSource() {
    return Preconditions.checkNotNullFromProvides(CurrencyModule.INSTANCE.provideCurrencyRemoteSource());
  }

  private static final class InstanceHolder {
    static final CurrencyModule_ProvideCurrencyRemoteSourceFactory INSTANCE = new CurrencyModule_ProvideCurrencyRemoteSourceFactory();
  }
}
