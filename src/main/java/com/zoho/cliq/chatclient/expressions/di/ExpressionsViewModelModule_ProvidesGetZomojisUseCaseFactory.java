/*
 * Supplies GetZomojiUseCase by passing a SmileyRepository to
 * ExpressionsViewModelModule.providesGetZomojisUseCase.
 */
package com.zoho.cliq.chatclient.expressions.di;

import com.zoho.cliq.chatclient.expressions.domain.repositories.SmileyRepository;
import com.zoho.cliq.chatclient.expressions.domain.usecases.GetZomojiUseCase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ExpressionsViewModelModule_ProvidesGetZomojisUseCaseFactory implements Factory<GetZomojiUseCase> {
  private final Provider<SmileyRepository> smileyRepositoryProvider;

  /**
   * Keeps the provider without calling it, so creating the factory builds nothing.
   */
  private ExpressionsViewModelModule_ProvidesGetZomojisUseCaseFactory(Provider<SmileyRepository> smileyRepositoryProvider) {
    this.smileyRepositoryProvider = smileyRepositoryProvider;
  }

  @Override
  public GetZomojiUseCase get() {
    // Fetches the repository from the provider again on each call; this class caches neither the
    // repository nor the use case.
    return providesGetZomojisUseCase(smileyRepositoryProvider.get());
  }

  public static ExpressionsViewModelModule_ProvidesGetZomojisUseCaseFactory create(Provider<SmileyRepository> smileyRepositoryProvider) {
    return new ExpressionsViewModelModule_ProvidesGetZomojisUseCaseFactory(smileyRepositoryProvider);
  }

  public static GetZomojiUseCase providesGetZomojisUseCase(SmileyRepository smileyRepository) {
    // Static, so usable without a factory instance; throws NullPointerException if the module
    // yields null.
    return Preconditions.checkNotNullFromProvides(ExpressionsViewModelModule.INSTANCE.providesGetZomojisUseCase(smileyRepository));
  }
}
