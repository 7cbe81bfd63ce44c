/*
 * Supplies an AddCustomEmojiToCollectionUseCase from a SmileyRepository by way of
 * providesEmojiToCollectionUseCase on the ExpressionsViewModelModule object. get fetches the
 * repository anew on every call and forwards it. No module reference is stored, because the object
 * is reached through its INSTANCE field.
 */
package com.zoho.cliq.chatclient.expressions.di;

import com.zoho.cliq.chatclient.expressions.domain.repositories.SmileyRepository;
import com.zoho.cliq.chatclient.expressions.domain.usecases.AddCustomEmojiToCollectionUseCase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ExpressionsViewModelModule_ProvidesEmojiToCollectionUseCaseFactory implements Factory<AddCustomEmojiToCollectionUseCase> {
  private final Provider<SmileyRepository> smileyRepositoryProvider;

  private ExpressionsViewModelModule_ProvidesEmojiToCollectionUseCaseFactory(Provider<SmileyRepository> smileyRepositoryProvider) {
    this.smileyRepositoryProvider = smileyRepositoryProvider;
  }

  @Override
  public AddCustomEmojiToCollectionUseCase get() {
    return providesEmojiToCollectionUseCase(smileyRepositoryProvider.get());
  }

  public static ExpressionsViewModelModule_ProvidesEmojiToCollectionUseCaseFactory create(Provider<SmileyRepository> smileyRepositoryProvider) {
    return new ExpressionsViewModelModule_ProvidesEmojiToCollectionUseCaseFactory(smileyRepositoryProvider);
  }

  /**
   * Guards the module's result: a null use case throws a NullPointerException instead of being
   * returned.
   */
  public static AddCustomEmojiToCollectionUseCase providesEmojiToCollectionUseCase(SmileyRepository smileyRepository) {
    return Preconditions.checkNotNullFromProvides(ExpressionsViewModelModule.INSTANCE.providesEmojiToCollectionUseCase(smileyRepository));
  }
}
