/*
 * Creates a SmileyService from a Retrofit by calling ExpressionsDataModule's
 * providesSmileyService. get takes a Retrofit from the provider each time it runs. The static
 * helper guards the result, so a null service throws a NullPointerException instead of being
 * returned.
 */
package com.zoho.cliq.chatclient.expressions.di;

import com.zoho.cliq.chatclient.expressions.data.datasources.remote.services.SmileyService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import retrofit2.Retrofit;

public final class ExpressionsDataModule_ProvidesSmileyServiceFactory implements Factory<SmileyService> {
  private final ExpressionsDataModule module;

  private final Provider<Retrofit> retrofitProvider;

  private ExpressionsDataModule_ProvidesSmileyServiceFactory(ExpressionsDataModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SmileyService get() {
    return providesSmileyService(module, retrofitProvider.get());
  }

  /**
   * The only way in, since the constructor is private; both arguments are kept as passed.
   */
  public static ExpressionsDataModule_ProvidesSmileyServiceFactory create(ExpressionsDataModule module, Provider<Retrofit> retrofitProvider) {
    return new ExpressionsDataModule_ProvidesSmileyServiceFactory(module, retrofitProvider);
  }

  public static SmileyService providesSmileyService(ExpressionsDataModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.providesSmileyService(retrofit));
  }
}
