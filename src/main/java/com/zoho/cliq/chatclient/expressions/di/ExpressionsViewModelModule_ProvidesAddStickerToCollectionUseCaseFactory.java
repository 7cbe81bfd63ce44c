/*
 * Builds an AddStickerToCollectionUseCase from a CustomStickersRepository through
 * ExpressionsViewModelModule's single INSTANCE. get pulls the repository from
 * stickersRepositoryProvider and passes it to the static providesAddStickerToCollectionUseCase,
 * which calls the module and guards the result.
 */
package com.zoho.cliq.chatclient.expressions.di;

import com.zoho.cliq.chatclient.expressions.domain.repositories.CustomStickersRepository;
import com.zoho.cliq.chatclient.expressions.domain.usecases.AddStickerToCollectionUseCase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ExpressionsViewModelModule_ProvidesAddStickerToCollectionUseCaseFactory implements Factory<AddStickerToCollectionUseCase> {
  private final Provider<CustomStickersRepository> stickersRepositoryProvider;

  private ExpressionsViewModelModule_ProvidesAddStickerToCollectionUseCaseFactory(Provider<CustomStickersRepository> stickersRepositoryProvider) {
    this.stickersRepositoryProvider = stickersRepositoryProvider;
  }

  @Override
  public AddStickerToCollectionUseCase get() {
    // Nothing is cached: two calls ask the provider twice and may yield two use cases, unless
    // something outside scopes this factory.
    return providesAddStickerToCollectionUseCase(stickersRepositoryProvider.get());
  }

  public static ExpressionsViewModelModule_ProvidesAddStickerToCollectionUseCaseFactory create(Provider<CustomStickersRepository> stickersRepositoryProvider) {
    return new ExpressionsViewModelModule_ProvidesAddStickerToCollectionUseCaseFactory(stickersRepositoryProvider);
  }

  /**
   * A null return from the module becomes a NullPointerException.
   */
  public static AddStickerToCollectionUseCase providesAddStickerToCollectionUseCase(CustomStickersRepository stickersRepository) {
    return Preconditions.checkNotNullFromProvides(ExpressionsViewModelModule.INSTANCE.providesAddStickerToCollectionUseCase(stickersRepository));
  }
}
