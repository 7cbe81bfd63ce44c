/*
 * Builds a CustomExpressionsRemoteDataSource by passing a CustomExpressionService to
 * ExpressionsDataModule's instance method. get asks the service provider for a service on every
 * call. Whether the same service comes back therefore depends on how that provider is scoped, not
 * on this factory.
 */
package com.zoho.cliq.chatclient.expressions.di;

import com.zoho.cliq.chatclient.expressions.data.datasources.remote.CustomExpressionsRemoteDataSource;
import com.zoho.cliq.chatclient.expressions.data.datasources.remote.services.CustomExpressionService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ExpressionsDataModule_ProvidesCustomExpressionRemoteDataSourceFactory implements Factory<CustomExpressionsRemoteDataSource> {
  private final ExpressionsDataModule module;

  private final Provider<CustomExpressionService> customExpressionServiceProvider;

  private ExpressionsDataModule_ProvidesCustomExpressionRemoteDataSourceFactory(ExpressionsDataModule module, Provider<CustomExpressionService> customExpressionServiceProvider) {
    this.module = module;
    this.customExpressionServiceProvider = customExpressionServiceProvider;
  }

  @Override
  public CustomExpressionsRemoteDataSource get() {
    return providesCustomExpressionRemoteDataSource(module, customExpressionServiceProvider.get());
  }

  /**
   * The constructor is private, so this is the way to obtain the factory; it stores both arguments
   * as given.
   */
  public static ExpressionsDataModule_ProvidesCustomExpressionRemoteDataSourceFactory create(ExpressionsDataModule module, Provider<CustomExpressionService> customExpressionServiceProvider) {
    return new ExpressionsDataModule_ProvidesCustomExpressionRemoteDataSourceFactory(module, customExpressionServiceProvider);
  }

  /**
   * Also usable directly with a service already in hand; a null from the module raises a
   * NullPointerException.
   */
  public static CustomExpressionsRemoteDataSource providesCustomExpressionRemoteDataSource(ExpressionsDataModule instance, CustomExpressionService customExpressionService) {
    return Preconditions.checkNotNullFromProvides(instance.providesCustomExpressionRemoteDataSource(customExpressionService));
  }
}
