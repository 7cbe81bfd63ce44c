/*
 * Makes a CheckForStickerAvailabilityUseCase from a CustomStickersRepository using the
 * ExpressionsViewModelModule object, reached through INSTANCE. Each get takes the repository from
 * stickersRepositoryProvider and passes it on. The result is checked, so a null use case throws a
 * NullPointerException.
 */
package com.zoho.cliq.chatclient.expressions.di;

import com.zoho.cliq.chatclient.expressions.domain.repositories.CustomStickersRepository;
import com.zoho.cliq.chatclient.expressions.domain.usecases.CheckForStickerAvailabilityUseCase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ExpressionsViewModelModule_ProvidesCheckForStickerAvailabilityUseCaseFactory implements Factory<CheckForStickerAvailabilityUseCase> {
  private final Provider<CustomStickersRepository> stickersRepositoryProvider;

  private ExpressionsViewModelModule_ProvidesCheckForStickerAvailabilityUseCaseFactory(Provider<CustomStickersRepository> stickersRepositoryProvider) {
    this.stickersRepositoryProvider = stickersRepositoryProvider;
  }

  @Override
  public CheckForStickerAvailabilityUseCase get() {
    return providesCheckForStickerAvailabilityUseCase(stickersRepositoryProvider.get());
  }

  public static ExpressionsViewModelModule_ProvidesCheckForStickerAvailabilityUseCaseFactory create(Provider<CustomStickersRepository> stickersRepositoryProvider) {
    // Only stores the provider; the repository is first resolved when get is called, so creating
    // the factory builds no repository.
    return new ExpressionsViewModelModule_ProvidesCheckForStickerAvailabilityUseCaseFactory(stickersRepositoryProvider);
  }

  /**
   * Usable without a factory by code that already holds a repository.
   */
  public static CheckForStickerAvailabilityUseCase providesCheckForStickerAvailabilityUseCase(CustomStickersRepository stickersRepository) {
    return Preconditions.checkNotNullFromProvides(ExpressionsViewModelModule.INSTANCE.providesCheckForStickerAvailabilityUseCase(stickersRepository));
  }
}
