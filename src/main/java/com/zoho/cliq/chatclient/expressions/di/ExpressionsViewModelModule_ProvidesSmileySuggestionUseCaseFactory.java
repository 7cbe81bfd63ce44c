/*
 * Supplies GetSmileySuggestionUseCase from a SmileyRepository via
 * ExpressionsViewModelModule.providesSmileySuggestionUseCase.
 */
package com.zoho.cliq.chatclient.expressions.di;

import com.zoho.cliq.chatclient.expressions.domain.repositories.SmileyRepository;
import com.zoho.cliq.chatclient.expressions.domain.usecases.GetSmileySuggestionUseCase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ExpressionsViewModelModule_ProvidesSmileySuggestionUseCaseFactory implements Factory<GetSmileySuggestionUseCase> {
  /**
   * Only stored; it is looked up again at each get().
   */
  private final Provider<SmileyRepository> smileyRepositoryProvider;

  private ExpressionsViewModelModule_ProvidesSmileySuggestionUseCaseFactory(Provider<SmileyRepository> smileyRepositoryProvider) {
    this.smileyRepositoryProvider = smileyRepositoryProvider;
  }

  @Override
  public GetSmileySuggestionUseCase get() {
    // No caching: every call resolves the repository and asks the module for a use case built on
    // it.
    return providesSmileySuggestionUseCase(smileyRepositoryProvider.get());
  }

  /**
   * Because the constructor is private, this is the only way to make the factory.
   */
  public static ExpressionsViewModelModule_ProvidesSmileySuggestionUseCaseFactory create(Provider<SmileyRepository> smileyRepositoryProvider) {
    return new ExpressionsViewModelModule_ProvidesSmileySuggestionUseCaseFactory(smileyRepositoryProvider);
  }

  public static GetSmileySuggestionUseCase providesSmileySuggestionUseCase(SmileyRepository smileyRepository) {
    // A null module result throws NullPointerException here, so the return is never null.
    return Preconditions.checkNotNullFromProvides(ExpressionsViewModelModule.INSTANCE.providesSmileySuggestionUseCase(smileyRepository));
  }
}
