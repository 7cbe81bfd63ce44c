/*
 * Assembles an ExpressionsDataHelper from six dependencies: the application context, a coroutine
 * scope, the custom expression and smiley remote data sources, an EmojiManager and a Gson. get
 * resolves each provider and passes the results, with the held ExpressionsDataModule, to the
 * static providesExpressionsDataHelper. That method in turn calls the module's method of the same
 * name. Providers are resolved on every get, so the values passed in are fresh or shared only as
 * their own providers decide.
 */
package com.zoho.cliq.chatclient.expressions.di;

import android.content.Context;
import com.google.gson.Gson;
import com.zoho.cliq.chatclient.expressions.ExpressionsDataHelper;
import com.zoho.cliq.chatclient.expressions.data.datasources.remote.CustomExpressionsRemoteDataSource;
import com.zoho.cliq.chatclient.expressions.data.datasources.remote.SmileyRemoteDataSource;
import com.zoho.emoji.EmojiManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import kotlinx.coroutines.CoroutineScope;

public final class ExpressionsDataModule_ProvidesExpressionsDataHelperFactory implements Factory<ExpressionsDataHelper> {
  private final ExpressionsDataModule module;

  private final Provider<Context> appContextProvider;

  private final Provider<CoroutineScope> coroutineScopeProvider;

  private final Provider<CustomExpressionsRemoteDataSource> customExpressionsRemoteDataSourceProvider;

  private final Provider<SmileyRemoteDataSource> smileyRemoteDataSourceProvider;

  private final Provider<EmojiManager> emojiManagerProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Private; create is the entry point, and the parameter order here matches the order of the
   * module method's arguments.
   */
  private ExpressionsDataModule_ProvidesExpressionsDataHelperFactory(ExpressionsDataModule module, Provider<Context> appContextProvider, Provider<CoroutineScope> coroutineScopeProvider, Provider<CustomExpressionsRemoteDataSource> customExpressionsRemoteDataSourceProvider, Provider<SmileyRemoteDataSource> smileyRemoteDataSourceProvider, Provider<EmojiManager> emojiManagerProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
    this.coroutineScopeProvider = coroutineScopeProvider;
    this.customExpressionsRemoteDataSourceProvider = customExpressionsRemoteDataSourceProvider;
    this.smileyRemoteDataSourceProvider = smileyRemoteDataSourceProvider;
    this.emojiManagerProvider = emojiManagerProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ExpressionsDataHelper get() {
    // Java evaluates these arguments left to right, so the providers are asked in the order
    // listed, and a provider that throws stops the later ones from being asked.
    return providesExpressionsDataHelper(module, appContextProvider.get(), coroutineScopeProvider.get(), customExpressionsRemoteDataSourceProvider.get(), smileyRemoteDataSourceProvider.get(), emojiManagerProvider.get(), gsonProvider.get());
  }

  public static ExpressionsDataModule_ProvidesExpressionsDataHelperFactory create(ExpressionsDataModule module, Provider<Context> appContextProvider, Provider<CoroutineScope> coroutineScopeProvider, Provider<CustomExpressionsRemoteDataSource> customExpressionsRemoteDataSourceProvider, Provider<SmileyRemoteDataSource> smileyRemoteDataSourceProvider, Provider<EmojiManager> emojiManagerProvider, Provider<Gson> gsonProvider) {
    return new ExpressionsDataModule_ProvidesExpressionsDataHelperFactory(module, appContextProvider, coroutineScopeProvider, customExpressionsRemoteDataSourceProvider, smileyRemoteDataSourceProvider, emojiManagerProvider, gsonProvider);
  }

  /**
   * Lets a caller that holds all six values skip the providers; a null from the module is rejected
   * with a NullPointerException.
   */
  public static ExpressionsDataHelper providesExpressionsDataHelper(ExpressionsDataModule instance, Context appContext, CoroutineScope coroutineScope, CustomExpressionsRemoteDataSource customExpressionsRemoteDataSource, SmileyRemoteDataSource smileyRemoteDataSource, EmojiManager emojiManager, Gson gson) {
    return Preconditions.checkNotNullFromProvides(instance.providesExpressionsDataHelper(appContext, coroutineScope, customExpressionsRemoteDataSource, smileyRemoteDataSource, emojiManager, gson));
  }
}
