/*
 * Supplies a CurrencyLocalDataSource by taking a CurrencyDao from the injected provider and
 * passing it to CurrencyModule, and throws if the module returns null. Unlike the factories that
 * take no inputs, create builds a new instance on each call, because each instance holds its own
 * provider.
 */
package com.zoho.cliq.chatclient.form.currency_type.di;

import com.zoho.cliq.chatclient.form.currency_type.data.local.CurrencyDao;
import com.zoho.cliq.chatclient.form.currency_type.data.local.CurrencyLocalDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CurrencyModule_ProvideCurrencyLocalSourceFactory implements Factory<CurrencyLocalDataSource> {
  private final Provider<CurrencyDao> daoProvider;

  private CurrencyModule_ProvideCurrencyLocalSourceFactory(Provider<CurrencyDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public CurrencyLocalDataSource get() {
    // The DAO is fetched on every get, so each local source receives whatever the DAO provider
    // returns at that moment.
    return provideCurrencyLocalSource(daoProvider.get());
  }

  public static CurrencyModule_ProvideCurrencyLocalSourceFactory create(
      Provider<CurrencyDao> daoProvider) {
    return new CurrencyModule_ProvideCurrencyLocalSourceFactory(daoProvider);
  }

  public static CurrencyLocalDataSource provideCurrencyLocalSource(CurrencyDao dao) {
    return Preconditions.checkNotNullFromProvides(CurrencyModule.INSTANCE.provideCurrencyLocalSource(dao));
  }
}
