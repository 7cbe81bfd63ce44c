/*
 * Makes a CustomExpressionService from a Retrofit through ExpressionsDataModule's
 * providesCustomExpressionService. Each get takes the current Retrofit from its provider and wraps
 * the module's answer in a null check. A null result therefore fails here with a
 * NullPointerException rather than later at a use site.
 */
package com.zoho.cliq.chatclient.expressions.di;

import com.zoho.cliq.chatclient.expressions.data.datasources.remote.services.CustomExpressionService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import retrofit2.Retrofit;

public final class ExpressionsDataModule_ProvidesCustomExpressionServiceFactory implements Factory<CustomExpressionService> {
  private final ExpressionsDataModule module;

  private final Provider<Retrofit> retrofitProvider;

  /**
   * Holds the module because the provides method belongs to its instance.
   */
  private ExpressionsDataModule_ProvidesCustomExpressionServiceFactory(ExpressionsDataModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CustomExpressionService get() {
    return providesCustomExpressionService(module, retrofitProvider.get());
  }

  public static ExpressionsDataModule_ProvidesCustomExpressionServiceFactory create(ExpressionsDataModule module, Provider<Retrofit> retrofitProvider) {
    return new ExpressionsDataModule_ProvidesCustomExpressionServiceFactory(module, retrofitProvider);
  }

  public static CustomExpressionService providesCustomExpressionService(ExpressionsDataModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.providesCustomExpressionService(retrofit));
  }
}
