/*
 * Produces a SmileyRemoteDataSource from a SmileyService via the instance method
 * providesSmileyRemoteDataSource on ExpressionsDataModule. get fetches a service from its provider
 * on every call and sends it, with the stored module, through the static method. That method
 * rejects a null result with a NullPointerException.
 */
package com.zoho.cliq.chatclient.expressions.di;

import com.zoho.cliq.chatclient.expressions.data.datasources.remote.SmileyRemoteDataSource;
import com.zoho.cliq.chatclient.expressions.data.datasources.remote.services.SmileyService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ExpressionsDataModule_ProvidesSmileyRemoteDataSourceFactory implements Factory<SmileyRemoteDataSource> {
  private final ExpressionsDataModule module;

  private final Provider<SmileyService> smileyServiceProvider;

  private ExpressionsDataModule_ProvidesSmileyRemoteDataSourceFactory(ExpressionsDataModule module, Provider<SmileyService> smileyServiceProvider) {
    this.module = module;
    this.smileyServiceProvider = smileyServiceProvider;
  }

  @Override
  public SmileyRemoteDataSource get() {
    return providesSmileyRemoteDataSource(module, smileyServiceProvider.get());
  }

  public static ExpressionsDataModule_ProvidesSmileyRemoteDataSourceFactory create(ExpressionsDataModule module, Provider<SmileyService> smileyServiceProvider) {
    return new ExpressionsDataModule_ProvidesSmileyRemoteDataSourceFactory(module, smileyServiceProvider);
  }

  /**
   * The module instance is passed explicitly, so this static form works without building the
   * factory.
   */
  public static SmileyRemoteDataSource providesSmileyRemoteDataSource(ExpressionsDataModule instance, SmileyService smileyService) {
    return Preconditions.checkNotNullFromProvides(instance.providesSmileyRemoteDataSource(smileyService));
  }
}
