/*
 * Supplies GetStickersUseCase, which ExpressionsViewModelModule.providesGetStickerUseCase builds
 * from a CustomStickersRepository.
 */
package com.zoho.cliq.chatclient.expressions.di;

import com.zoho.cliq.chatclient.expressions.domain.repositories.CustomStickersRepository;
import com.zoho.cliq.chatclient.expressions.domain.usecases.GetStickersUseCase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ExpressionsViewModelModule_ProvidesGetStickerUseCaseFactory implements Factory<GetStickersUseCase> {
  /**
   * The only dependency; it is resolved on each get(), so this provider's scope decides whether
   * the repository is shared.
   */
  private final Provider<CustomStickersRepository> stickersRepositoryProvider;

  private ExpressionsViewModelModule_ProvidesGetStickerUseCaseFactory(Provider<CustomStickersRepository> stickersRepositoryProvider) {
    this.stickersRepositoryProvider = stickersRepositoryProvider;
  }

  @Override
  public GetStickersUseCase get() {
    return providesGetStickerUseCase(stickersRepositoryProvider.get());
  }

  /**
   * The constructor is private, so the graph obtains this factory only through create().
   */
  public static ExpressionsViewModelModule_ProvidesGetStickerUseCaseFactory create(Provider<CustomStickersRepository> stickersRepositoryProvider) {
    return new ExpressionsViewModelModule_ProvidesGetStickerUseCaseFactory(stickersRepositoryProvider);
  }

  public static GetStickersUseCase providesGetStickerUseCase(CustomStickersRepository stickersRepository) {
    // Null-checked: a null from the module throws NullPointerException, so callers can rely on a
    // non-null GetStickersUseCase.
    return Preconditions.checkNotNullFromProvides(ExpressionsViewModelModule.INSTANCE.providesGetStickerUseCase(stickersRepository));
  }
}
