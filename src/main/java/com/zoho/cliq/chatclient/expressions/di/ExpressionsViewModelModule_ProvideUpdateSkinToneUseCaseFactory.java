/*
 * Provides an UpdateSkinToneUseCase by handing a SmileyRepository to provideUpdateSkinToneUseCase
 * on the ExpressionsViewModelModule object. The factory holds only the repository provider, since
 * the object's INSTANCE takes the place of a module.
 */
package com.zoho.cliq.chatclient.expressions.di;

import com.zoho.cliq.chatclient.expressions.domain.repositories.SmileyRepository;
import com.zoho.cliq.chatclient.expressions.domain.usecases.UpdateSkinToneUseCase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ExpressionsViewModelModule_ProvideUpdateSkinToneUseCaseFactory implements Factory<UpdateSkinToneUseCase> {
  private final Provider<SmileyRepository> smileyRepositoryProvider;

  private ExpressionsViewModelModule_ProvideUpdateSkinToneUseCaseFactory(Provider<SmileyRepository> smileyRepositoryProvider) {
    this.smileyRepositoryProvider = smileyRepositoryProvider;
  }

  /**
   * Each get asks the provider again and calls the module again, so this factory keeps no instance
   * between calls.
   */
  @Override
  public UpdateSkinToneUseCase get() {
    return provideUpdateSkinToneUseCase(smileyRepositoryProvider.get());
  }

  public static ExpressionsViewModelModule_ProvideUpdateSkinToneUseCaseFactory create(Provider<SmileyRepository> smileyRepositoryProvider) {
    return new ExpressionsViewModelModule_ProvideUpdateSkinToneUseCaseFactory(smileyRepositoryProvider);
  }

  /**
   * Rejects a null from the module with a NullPointerException.
   */
  public static UpdateSkinToneUseCase provideUpdateSkinToneUseCase(SmileyRepository smileyRepository) {
    return Preconditions.checkNotNullFromProvides(ExpressionsViewModelModule.INSTANCE.provideUpdateSkinToneUseCase(smileyRepository));
  }
}
