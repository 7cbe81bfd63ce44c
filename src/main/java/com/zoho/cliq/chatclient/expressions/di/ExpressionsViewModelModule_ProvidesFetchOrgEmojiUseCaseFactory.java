/*
 * Supplies FetchOrgEmojisUseCase to the Dagger graph by resolving a SmileyRepository and passing
 * it to ExpressionsViewModelModule's providesFetchOrgEmojiUseCase.
 */
package com.zoho.cliq.chatclient.expressions.di;

import com.zoho.cliq.chatclient.expressions.domain.repositories.SmileyRepository;
import com.zoho.cliq.chatclient.expressions.domain.usecases.FetchOrgEmojisUseCase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ExpressionsViewModelModule_ProvidesFetchOrgEmojiUseCaseFactory implements Factory<FetchOrgEmojisUseCase> {
  private final Provider<SmileyRepository> smileyRepositoryProvider;

  private ExpressionsViewModelModule_ProvidesFetchOrgEmojiUseCaseFactory(Provider<SmileyRepository> smileyRepositoryProvider) {
    this.smileyRepositoryProvider = smileyRepositoryProvider;
  }

  /**
   * Asks the repository provider again on every call, so whether use cases share one repository
   * depends on that provider's scope, not on this class.
   */
  @Override
  public FetchOrgEmojisUseCase get() {
    return providesFetchOrgEmojiUseCase(smileyRepositoryProvider.get());
  }

  public static ExpressionsViewModelModule_ProvidesFetchOrgEmojiUseCaseFactory create(Provider<SmileyRepository> smileyRepositoryProvider) {
    return new ExpressionsViewModelModule_ProvidesFetchOrgEmojiUseCaseFactory(smileyRepositoryProvider);
  }

  public static FetchOrgEmojisUseCase providesFetchOrgEmojiUseCase(SmileyRepository smileyRepository) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
    // get() never hands out a null use case.
    return Preconditions.checkNotNullFromProvides(ExpressionsViewModelModule.INSTANCE.providesFetchOrgEmojiUseCase(smileyRepository));
  }
}
