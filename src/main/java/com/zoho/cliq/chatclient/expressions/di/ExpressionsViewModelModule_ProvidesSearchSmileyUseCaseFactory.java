/*
 * Supplies SearchSmileysUseCase, which ExpressionsViewModelModule.providesSearchSmileyUseCase
 * builds from a SmileyRepository.
 */
package com.zoho.cliq.chatclient.expressions.di;

import com.zoho.cliq.chatclient.expressions.domain.repositories.SmileyRepository;
import com.zoho.cliq.chatclient.expressions.domain.usecases.SearchSmileysUseCase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ExpressionsViewModelModule_ProvidesSearchSmileyUseCaseFactory implements Factory<SearchSmileysUseCase> {
  private final Provider<SmileyRepository> smileyRepositoryProvider;

  /**
   * Private; create() is the entry point, and the stored provider is not called until get().
   */
  private ExpressionsViewModelModule_ProvidesSearchSmileyUseCaseFactory(Provider<SmileyRepository> smileyRepositoryProvider) {
    this.smileyRepositoryProvider = smileyRepositoryProvider;
  }

  @Override
  public SearchSmileysUseCase get() {
    // The repository is fetched from the provider on each call and passed straight to the static
    // builder below.
    return providesSearchSmileyUseCase(smileyRepositoryProvider.get());
  }

  public static ExpressionsViewModelModule_ProvidesSearchSmileyUseCaseFactory create(Provider<SmileyRepository> smileyRepositoryProvider) {
    return new ExpressionsViewModelModule_ProvidesSearchSmileyUseCaseFactory(smileyRepositoryProvider);
  }

  public static SearchSmileysUseCase providesSearchSmileyUseCase(SmileyRepository smileyRepository) {
    // Static, so the use case can be built without a factory; checkNotNullFromProvides throws
    // NullPointerException on a null result.
    return Preconditions.checkNotNullFromProvides(ExpressionsViewModelModule.INSTANCE.providesSearchSmileyUseCase(smileyRepository));
  }
}
