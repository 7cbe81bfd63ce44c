/*
 * Supplies a GetEmojisUseCase from a SmileyRepository taken from unicodeEmojiRepositoryProvider.
 * It goes through the Kotlin object ExpressionsViewModelModule, reached by its INSTANCE field. No
 * module is stored, since the object is a single shared instance. A null use case from the module
 * raises a NullPointerException.
 */
package com.zoho.cliq.chatclient.expressions.di;

import com.zoho.cliq.chatclient.expressions.domain.repositories.SmileyRepository;
import com.zoho.cliq.chatclient.expressions.domain.usecases.GetEmojisUseCase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ExpressionsViewModelModule_ProvideGetEmojisUseCaseFactory implements Factory<GetEmojisUseCase> {
  private final Provider<SmileyRepository> unicodeEmojiRepositoryProvider;

  private ExpressionsViewModelModule_ProvideGetEmojisUseCaseFactory(Provider<SmileyRepository> unicodeEmojiRepositoryProvider) {
    this.unicodeEmojiRepositoryProvider = unicodeEmojiRepositoryProvider;
  }

  /**
   * A new repository lookup happens on each call; nothing is cached here.
   */
  @Override
  public GetEmojisUseCase get() {
    return provideGetEmojisUseCase(unicodeEmojiRepositoryProvider.get());
  }

  public static ExpressionsViewModelModule_ProvideGetEmojisUseCaseFactory create(Provider<SmileyRepository> unicodeEmojiRepositoryProvider) {
    return new ExpressionsViewModelModule_ProvideGetEmojisUseCaseFactory(unicodeEmojiRepositoryProvider);
  }

  public static GetEmojisUseCase provideGetEmojisUseCase(SmileyRepository unicodeEmojiRepository) {
    return Preconditions.checkNotNullFromProvides(ExpressionsViewModelModule.INSTANCE.provideGetEmojisUseCase(unicodeEmojiRepository));
  }
}
