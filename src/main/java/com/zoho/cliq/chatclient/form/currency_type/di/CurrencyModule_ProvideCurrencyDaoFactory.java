/*
 * Supplies a CurrencyDao from CurrencyModule and throws if the module returns null; get and the
 * static provideCurrencyDao both take this path.
 */
package com.zoho.cliq.chatclient.form.currency_type.di;

import com.zoho.cliq.chatclient.form.currency_type.data.local.CurrencyDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CurrencyModule_ProvideCurrencyDaoFactory implements Factory<CurrencyDao> {
  @Override
  public CurrencyDao get() {
    return provideCurrencyDao();
  }

  public static CurrencyModule_ProvideCurrencyDaoFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CurrencyDao provideCurrencyDao() {
    return Preconditions.checkNotNullFromProvides(CurrencyModule.INSTANCE.provideCurrencyDao());
  }

  // The holder class loads on the first call to create, so one stateless factory is built lazily
  // and then shared.
  private static final class InstanceHolder {
    static final CurrencyModule_ProvideCurrencyDaoFactory INSTANCE = new CurrencyModule_ProvideCurrencyDaoFactory();
  }
}
