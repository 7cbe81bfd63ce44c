/*
 * Supplies QuickReactionsUseCase, which ExpressionsViewModelModule.providesQuickReactionsUseCase
 * builds from a SmileyRepository resolved at each get().
 */
package com.zoho.cliq.chatclient.expressions.di;

import com.zoho.cliq.chatclient.expressions.domain.repositories.SmileyRepository;
import com.zoho.cliq.chatclient.expressions.domain.usecases.QuickReactionsUseCase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ExpressionsViewModelModule_ProvidesQuickReactionsUseCaseFactory implements Factory<QuickReactionsUseCase> {
  /**
   * Resolved only inside get(), never in the constructor.
   */
  private final Provider<SmileyRepository> smileyRepositoryProvider;

  private ExpressionsViewModelModule_ProvidesQuickReactionsUseCaseFactory(Provider<SmileyRepository> smileyRepositoryProvider) {
    this.smileyRepositoryProvider = smileyRepositoryProvider;
  }

  @Override
  public QuickReactionsUseCase get() {
    // Every call asks the provider and the module again; whether two calls return the same use
    // case depends on the module, not on this class.
    return providesQuickReactionsUseCase(smileyRepositoryProvider.get());
  }

  public static ExpressionsViewModelModule_ProvidesQuickReactionsUseCaseFactory create(Provider<SmileyRepository> smileyRepositoryProvider) {
    return new ExpressionsViewModelModule_ProvidesQuickReactionsUseCaseFactory(smileyRepositoryProvider);
  }

  public static QuickReactionsUseCase providesQuickReactionsUseCase(SmileyRepository smileyRepository) {
    // A null module result becomes a NullPointerException here rather than reaching the caller.
    return Preconditions.checkNotNullFromProvides(ExpressionsViewModelModule.INSTANCE.providesQuickReactionsUseCase(smileyRepository));
  }
}
