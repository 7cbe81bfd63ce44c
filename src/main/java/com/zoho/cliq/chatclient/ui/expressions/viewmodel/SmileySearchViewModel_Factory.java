/*
 * Builds SmileySearchViewModel instances for Dagger from a single search use-case provider. The
 * create method wraps the provider. Each get then resolves the provider and passes the result to
 * newInstance, which calls the constructor.
 */
package com.zoho.cliq.chatclient.ui.expressions.viewmodel;

import com.zoho.cliq.chatclient.expressions.domain.usecases.SearchSmileysUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SmileySearchViewModel_Factory implements Factory<SmileySearchViewModel> {
  private final Provider<SearchSmileysUseCase> searchSmileysUseCaseProvider;

  private SmileySearchViewModel_Factory(
      Provider<SearchSmileysUseCase> searchSmileysUseCaseProvider) {
    this.searchSmileysUseCaseProvider = searchSmileysUseCaseProvider;
  }

  @Override
  public SmileySearchViewModel get() {
    // The provider is resolved on each call, so the provider's scope decides whether view models
    // share one use case.
    return newInstance(searchSmileysUseCaseProvider.get());
  }

  public static SmileySearchViewModel_Factory create(
      Provider<SearchSmileysUseCase> searchSmileysUseCaseProvider) {
    return new SmileySearchViewModel_Factory(searchSmileysUseCaseProvider);
  }

  public static SmileySearchViewModel newInstance(SearchSmileysUseCase searchSmileysUseCase) {
    return new SmileySearchViewModel(searchSmileysUseCase);
  }
}
