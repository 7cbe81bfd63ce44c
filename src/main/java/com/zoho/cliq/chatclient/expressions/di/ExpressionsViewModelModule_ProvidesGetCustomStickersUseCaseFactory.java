/*
 * Despite the sticker wording in its method names, yields a GetCustomEmojisUseCase built from a
 * SmileyRepository via ExpressionsViewModelModule.providesGetCustomStickersUseCase.
 */
package com.zoho.cliq.chatclient.expressions.di;

import com.zoho.cliq.chatclient.expressions.domain.repositories.SmileyRepository;
import com.zoho.cliq.chatclient.expressions.domain.usecases.GetCustomEmojisUseCase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ExpressionsViewModelModule_ProvidesGetCustomStickersUseCaseFactory implements Factory<GetCustomEmojisUseCase> {
  private final Provider<SmileyRepository> smileyRepositoryProvider;

  /**
   * Private; create() is the only way to obtain an instance.
   */
  private ExpressionsViewModelModule_ProvidesGetCustomStickersUseCaseFactory(Provider<SmileyRepository> smileyRepositoryProvider) {
    this.smileyRepositoryProvider = smileyRepositoryProvider;
  }

  /**
   * The repository provider is queried on every call; nothing is cached in this factory.
   */
  @Override
  public GetCustomEmojisUseCase get() {
    return providesGetCustomStickersUseCase(smileyRepositoryProvider.get());
  }

  public static ExpressionsViewModelModule_ProvidesGetCustomStickersUseCaseFactory create(Provider<SmileyRepository> smileyRepositoryProvider) {
    return new ExpressionsViewModelModule_ProvidesGetCustomStickersUseCaseFactory(smileyRepositoryProvider);
  }

  /**
   * Callable without a factory instance; checkNotNullFromProvides rejects a null module result
   * with a NullPointerException.
   */
  public static GetCustomEmojisUseCase providesGetCustomStickersUseCase(SmileyRepository smileyRepository) {
    return Preconditions.checkNotNullFromProvides(ExpressionsViewModelModule.INSTANCE.providesGetCustomStickersUseCase(smileyRepository));
  }
}
