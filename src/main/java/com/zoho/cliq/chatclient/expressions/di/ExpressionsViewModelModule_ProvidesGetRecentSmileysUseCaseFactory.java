/*
 * Yields a GetFrequentSmileysUseCase, which the module method named
 * providesGetRecentSmileysUseCase builds from a SmileyRepository.
 */
package com.zoho.cliq.chatclient.expressions.di;

import com.zoho.cliq.chatclient.expressions.domain.repositories.SmileyRepository;
import com.zoho.cliq.chatclient.expressions.domain.usecases.GetFrequentSmileysUseCase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ExpressionsViewModelModule_ProvidesGetRecentSmileysUseCaseFactory implements Factory<GetFrequentSmileysUseCase> {
  /**
   * Stored as a Provider, so the repository is resolved at each get() rather than when the factory
   * is created.
   */
  private final Provider<SmileyRepository> smileyRepositoryProvider;

  private ExpressionsViewModelModule_ProvidesGetRecentSmileysUseCaseFactory(Provider<SmileyRepository> smileyRepositoryProvider) {
    this.smileyRepositoryProvider = smileyRepositoryProvider;
  }

  @Override
  public GetFrequentSmileysUseCase get() {
    // One repository lookup and one module call per invocation, with no caching here.
    return providesGetRecentSmileysUseCase(smileyRepositoryProvider.get());
  }

  public static ExpressionsViewModelModule_ProvidesGetRecentSmileysUseCaseFactory create(Provider<SmileyRepository> smileyRepositoryProvider) {
    return new ExpressionsViewModelModule_ProvidesGetRecentSmileysUseCaseFactory(smileyRepositoryProvider);
  }

  public static GetFrequentSmileysUseCase providesGetRecentSmileysUseCase(SmileyRepository smileyRepository) {
    // A null return from the module fails fast here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(ExpressionsViewModelModule.INSTANCE.providesGetRecentSmileysUseCase(smileyRepository));
  }
}
