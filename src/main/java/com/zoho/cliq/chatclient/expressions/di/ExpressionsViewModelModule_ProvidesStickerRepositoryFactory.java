/*
 * Builds a CustomStickersRepository from a Context, a CustomExpressionsRemoteDataSource and a Gson
 * by passing them to ExpressionsViewModelModule.providesStickerRepository. The sticker use-case
 * factories in this package take this repository type, while the smiley ones take the
 * SmileyRepository from a separate factory with a longer dependency list.
 */
package com.zoho.cliq.chatclient.expressions.di;

import android.content.Context;
import com.google.gson.Gson;
import com.zoho.cliq.chatclient.expressions.data.datasources.remote.CustomExpressionsRemoteDataSource;
import com.zoho.cliq.chatclient.expressions.domain.repositories.CustomStickersRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ExpressionsViewModelModule_ProvidesStickerRepositoryFactory implements Factory<CustomStickersRepository> {
  /**
   * Providers are kept unresolved; nothing is built until get().
   */
  private final Provider<Context> contextProvider;

  private final Provider<CustomExpressionsRemoteDataSource> customExpressionsRemoteDataSourceProvider;

  private final Provider<Gson> gsonProvider;

  private ExpressionsViewModelModule_ProvidesStickerRepositoryFactory(Provider<Context> contextProvider, Provider<CustomExpressionsRemoteDataSource> customExpressionsRemoteDataSourceProvider, Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.customExpressionsRemoteDataSourceProvider = customExpressionsRemoteDataSourceProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public CustomStickersRepository get() {
    // Resolves the three providers in argument order on each call; this factory caches no
    // repository, so sharing depends on how the providers and the module are scoped.
    return providesStickerRepository(contextProvider.get(), customExpressionsRemoteDataSourceProvider.get(), gsonProvider.get());
  }

  public static ExpressionsViewModelModule_ProvidesStickerRepositoryFactory create(Provider<Context> contextProvider, Provider<CustomExpressionsRemoteDataSource> customExpressionsRemoteDataSourceProvider, Provider<Gson> gsonProvider) {
    return new ExpressionsViewModelModule_ProvidesStickerRepositoryFactory(contextProvider, customExpressionsRemoteDataSourceProvider, gsonProvider);
  }

  public static CustomStickersRepository providesStickerRepository(Context context, CustomExpressionsRemoteDataSource customExpressionsRemoteDataSource, Gson gson) {
    // Static and null-checked: a null from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(ExpressionsViewModelModule.INSTANCE.providesStickerRepository(context, customExpressionsRemoteDataSource, gson));
  }
}
