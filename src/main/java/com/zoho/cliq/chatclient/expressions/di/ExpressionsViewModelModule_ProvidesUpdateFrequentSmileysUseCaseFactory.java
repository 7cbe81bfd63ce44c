/*
 * Supplies UpdateFrequentsUseCase, which
 * ExpressionsViewModelModule.providesUpdateFrequentSmileysUseCase builds from a SmileyRepository.
 */
package com.zoho.cliq.chatclient.expressions.di;

import com.zoho.cliq.chatclient.expressions.domain.repositories.SmileyRepository;
import com.zoho.cliq.chatclient.expressions.domain.usecases.UpdateFrequentsUseCase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ExpressionsViewModelModule_ProvidesUpdateFrequentSmileysUseCaseFactory implements Factory<UpdateFrequentsUseCase> {
  /**
   * The repository provider is called only in get(), once per call.
   */
  private final Provider<SmileyRepository> smileyRepositoryProvider;

  /**
   * Private; instances come from create(), which only stores the provider.
   */
  private ExpressionsViewModelModule_ProvidesUpdateFrequentSmileysUseCaseFactory(Provider<SmileyRepository> smileyRepositoryProvider) {
    this.smileyRepositoryProvider = smileyRepositoryProvider;
  }

  @Override
  public UpdateFrequentsUseCase get() {
    // Nothing is cached, so each call may yield a new use case, depending on how the module builds
    // it.
    return providesUpdateFrequentSmileysUseCase(smileyRepositoryProvider.get());
  }

  public static ExpressionsViewModelModule_ProvidesUpdateFrequentSmileysUseCaseFactory create(Provider<SmileyRepository> smileyRepositoryProvider) {
    return new ExpressionsViewModelModule_ProvidesUpdateFrequentSmileysUseCaseFactory(smileyRepositoryProvider);
  }

  public static UpdateFrequentsUseCase providesUpdateFrequentSmileysUseCase(SmileyRepository smileyRepository) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, which keeps
    // the result non-null.
    return Preconditions.checkNotNullFromProvides(ExpressionsViewModelModule.INSTANCE.providesUpdateFrequentSmileysUseCase(smileyRepository));
  }
}
