/*
 * Builds a SmileyRepository, the type the smiley use-case factories in this package take, from
 * five dependencies: a Context, the custom-expressions and smiley remote data sources, an
 * EmojiManager and a Gson. get() resolves all five providers and passes them, in that order, to
 * ExpressionsViewModelModule.providesSmileyRepository, then null-checks the result.
 */
package com.zoho.cliq.chatclient.expressions.di;

import android.content.Context;
import com.google.gson.Gson;
import com.zoho.cliq.chatclient.expressions.data.datasources.remote.CustomExpressionsRemoteDataSource;
import com.zoho.cliq.chatclient.expressions.data.datasources.remote.SmileyRemoteDataSource;
import com.zoho.cliq.chatclient.expressions.domain.repositories.SmileyRepository;
import com.zoho.emoji.EmojiManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ExpressionsViewModelModule_ProvidesSmileyRepositoryFactory implements Factory<SmileyRepository> {
  /**
   * Each field holds a provider, not a value, so no dependency is created until get() runs.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<CustomExpressionsRemoteDataSource> customExpressionsRemoteDataSourceProvider;

  private final Provider<SmileyRemoteDataSource> smileyRemoteDataSourceProvider;

  private final Provider<EmojiManager> emojiManagerProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Private; create() is the only way in, and it takes the providers in the same order as the
   * module method's parameters.
   */
  private ExpressionsViewModelModule_ProvidesSmileyRepositoryFactory(Provider<Context> appContextProvider, Provider<CustomExpressionsRemoteDataSource> customExpressionsRemoteDataSourceProvider, Provider<SmileyRemoteDataSource> smileyRemoteDataSourceProvider, Provider<EmojiManager> emojiManagerProvider, Provider<Gson> gsonProvider) {
    this.appContextProvider = appContextProvider;
    this.customExpressionsRemoteDataSourceProvider = customExpressionsRemoteDataSourceProvider;
    this.smileyRemoteDataSourceProvider = smileyRemoteDataSourceProvider;
    this.emojiManagerProvider = emojiManagerProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public SmileyRepository get() {
    // All five providers are asked on every call, in argument order; whether the repository shares
    // its data sources or Gson with other objects depends on how each provider is scoped.
    return providesSmileyRepository(appContextProvider.get(), customExpressionsRemoteDataSourceProvider.get(), smileyRemoteDataSourceProvider.get(), emojiManagerProvider.get(), gsonProvider.get());
  }

  public static ExpressionsViewModelModule_ProvidesSmileyRepositoryFactory create(Provider<Context> appContextProvider, Provider<CustomExpressionsRemoteDataSource> customExpressionsRemoteDataSourceProvider, Provider<SmileyRemoteDataSource> smileyRemoteDataSourceProvider, Provider<EmojiManager> emojiManagerProvider, Provider<Gson> gsonProvider) {
    return new ExpressionsViewModelModule_ProvidesSmileyRepositoryFactory(appContextProvider, customExpressionsRemoteDataSourceProvider, smileyRemoteDataSourceProvider, emojiManagerProvider, gsonProvider);
  }

  /**
   * Static, so a component can build the repository directly; a null from the module throws
   * NullPointerException here.
   */
  public static SmileyRepository providesSmileyRepository(Context appContext, CustomExpressionsRemoteDataSource customExpressionsRemoteDataSource, SmileyRemoteDataSource smileyRemoteDataSource, EmojiManager emojiManager, Gson gson) {
    return Preconditions.checkNotNullFromProvides(ExpressionsViewModelModule.INSTANCE.providesSmileyRepository(appContext, customExpressionsRemoteDataSource, smileyRemoteDataSource, emojiManager, gson));
  }
}
