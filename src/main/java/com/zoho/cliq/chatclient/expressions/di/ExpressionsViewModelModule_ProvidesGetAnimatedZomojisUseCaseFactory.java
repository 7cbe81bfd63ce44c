/*
 * Provides GetAnimatedZomojiUseCase from a SmileyRepository and leaves its construction to
 * ExpressionsViewModelModule.providesGetAnimatedZomojisUseCase.
 */
package com.zoho.cliq.chatclient.expressions.di;

import com.zoho.cliq.chatclient.expressions.domain.repositories.SmileyRepository;
import com.zoho.cliq.chatclient.expressions.domain.usecases.GetAnimatedZomojiUseCase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ExpressionsViewModelModule_ProvidesGetAnimatedZomojisUseCaseFactory implements Factory<GetAnimatedZomojiUseCase> {
  /**
   * Held unresolved; the repository is looked up only when get() runs, once per call.
   */
  private final Provider<SmileyRepository> smileyRepositoryProvider;

  private ExpressionsViewModelModule_ProvidesGetAnimatedZomojisUseCaseFactory(Provider<SmileyRepository> smileyRepositoryProvider) {
    this.smileyRepositoryProvider = smileyRepositoryProvider;
  }

  @Override
  public GetAnimatedZomojiUseCase get() {
    // Each call yields whatever the module builds from the repository the provider returns now;
    // this factory caches nothing between calls.
    return providesGetAnimatedZomojisUseCase(smileyRepositoryProvider.get());
  }

  public static ExpressionsViewModelModule_ProvidesGetAnimatedZomojisUseCaseFactory create(Provider<SmileyRepository> smileyRepositoryProvider) {
    return new ExpressionsViewModelModule_ProvidesGetAnimatedZomojisUseCaseFactory(smileyRepositoryProvider);
  }

  public static GetAnimatedZomojiUseCase providesGetAnimatedZomojisUseCase(SmileyRepository smileyRepository) {
    // The not-null check turns a null module result into an immediate NullPointerException instead
    // of a later failure in the use case's callers.
    return Preconditions.checkNotNullFromProvides(ExpressionsViewModelModule.INSTANCE.providesGetAnimatedZomojisUseCase(smileyRepository));
  }
}
