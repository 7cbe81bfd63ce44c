/*
 * Supplies a CheckForEmojiAvailabilityUseCase built from a SmileyRepository by the
 * ExpressionsViewModelModule object. get resolves the repository through smileyRepositoryProvider
 * on each call and forwards it to providesCheckForEmojiAvailabilityUseCase. The factory itself
 * stores nothing but that provider.
 */
package com.zoho.cliq.chatclient.expressions.di;

import com.zoho.cliq.chatclient.expressions.domain.repositories.SmileyRepository;
import com.zoho.cliq.chatclient.expressions.domain.usecases.CheckForEmojiAvailabilityUseCase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ExpressionsViewModelModule_ProvidesCheckForEmojiAvailabilityUseCaseFactory implements Factory<CheckForEmojiAvailabilityUseCase> {
  private final Provider<SmileyRepository> smileyRepositoryProvider;

  private ExpressionsViewModelModule_ProvidesCheckForEmojiAvailabilityUseCaseFactory(Provider<SmileyRepository> smileyRepositoryProvider) {
    this.smileyRepositoryProvider = smileyRepositoryProvider;
  }

  @Override
  public CheckForEmojiAvailabilityUseCase get() {
    return providesCheckForEmojiAvailabilityUseCase(smileyRepositoryProvider.get());
  }

  public static ExpressionsViewModelModule_ProvidesCheckForEmojiAvailabilityUseCaseFactory create(Provider<SmileyRepository> smileyRepositoryProvider) {
    // Wraps the given provider without resolving it, so no repository is built until get runs.
    return new ExpressionsViewModelModule_ProvidesCheckForEmojiAvailabilityUseCaseFactory(smileyRepositoryProvider);
  }

  /**
   * A null from the module fails here with a NullPointerException.
   */
  public static CheckForEmojiAvailabilityUseCase providesCheckForEmojiAvailabilityUseCase(SmileyRepository smileyRepository) {
    return Preconditions.checkNotNullFromProvides(ExpressionsViewModelModule.INSTANCE.providesCheckForEmojiAvailabilityUseCase(smileyRepository));
  }
}
