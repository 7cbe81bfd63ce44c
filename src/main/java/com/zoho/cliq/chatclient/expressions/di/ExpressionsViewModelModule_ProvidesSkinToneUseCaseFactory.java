/*
 * Supplies GetSkinToneUseCase by handing a SmileyRepository to
 * ExpressionsViewModelModule.providesSkinToneUseCase.
 */
package com.zoho.cliq.chatclient.expressions.di;

import com.zoho.cliq.chatclient.expressions.domain.repositories.SmileyRepository;
import com.zoho.cliq.chatclient.expressions.domain.usecases.GetSkinToneUseCase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ExpressionsViewModelModule_ProvidesSkinToneUseCaseFactory implements Factory<GetSkinToneUseCase> {
  /**
   * Resolved only when get() runs, once per call, so the factory itself holds no repository.
   */
  private final Provider<SmileyRepository> smileyRepositoryProvider;

  /**
   * Private constructor; instances come from create().
   */
  private ExpressionsViewModelModule_ProvidesSkinToneUseCaseFactory(Provider<SmileyRepository> smileyRepositoryProvider) {
    this.smileyRepositoryProvider = smileyRepositoryProvider;
  }

  @Override
  public GetSkinToneUseCase get() {
    // No result is cached; each call builds again through the module with the repository the
    // provider returns now.
    return providesSkinToneUseCase(smileyRepositoryProvider.get());
  }

  public static ExpressionsViewModelModule_ProvidesSkinToneUseCaseFactory create(Provider<SmileyRepository> smileyRepositoryProvider) {
    return new ExpressionsViewModelModule_ProvidesSkinToneUseCaseFactory(smileyRepositoryProvider);
  }

  public static GetSkinToneUseCase providesSkinToneUseCase(SmileyRepository smileyRepository) {
    // checkNotNullFromProvides guarantees a non-null return and throws NullPointerException
    // otherwise.
    return Preconditions.checkNotNullFromProvides(ExpressionsViewModelModule.INSTANCE.providesSkinToneUseCase(smileyRepository));
  }
}
