/*
 * Builds ReactionsViewModel instances for Dagger from three use-case providers. create stores the
 * providers, and each get call pulls one value from every provider and hands them to newInstance,
 * which calls the constructor. Nothing is cached here, so each get yields a new view model.
 */
package com.zoho.cliq.chatclient.ui.viewmodel;

import com.zoho.cliq.chatclient.expressions.domain.usecases.QuickReactionsUseCase;
import com.zoho.cliq.chatclient.expressions.domain.usecases.SearchSmileysUseCase;
import com.zoho.cliq.chatclient.expressions.domain.usecases.UpdateFrequentsUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReactionsViewModel_Factory implements Factory<ReactionsViewModel> {
  private final Provider<SearchSmileysUseCase> searchSmileysUseCaseProvider;

  private final Provider<UpdateFrequentsUseCase> updateFrequentsUseCaseProvider;

  private final Provider<QuickReactionsUseCase> quickReactionsUseCaseProvider;

  private ReactionsViewModel_Factory(
      Provider<SearchSmileysUseCase> searchSmileysUseCaseProvider,
      Provider<UpdateFrequentsUseCase> updateFrequentsUseCaseProvider,
      Provider<QuickReactionsUseCase> quickReactionsUseCaseProvider) {
    this.searchSmileysUseCaseProvider = searchSmileysUseCaseProvider;
    this.updateFrequentsUseCaseProvider = updateFrequentsUseCaseProvider;
    this.quickReactionsUseCaseProvider = quickReactionsUseCaseProvider;
  }

  @Override
  public ReactionsViewModel get() {
    // The argument order must match the ReactionsViewModel constructor, and the three providers
    // are queried in this order on every call.
    return newInstance(searchSmileysUseCaseProvider.get(), updateFrequentsUseCaseProvider.get(), quickReactionsUseCaseProvider.get());
  }

  public static ReactionsViewModel_Factory create(
      Provider<SearchSmileysUseCase> searchSmileysUseCaseProvider,
      Provider<UpdateFrequentsUseCase> updateFrequentsUseCaseProvider,
      Provider<QuickReactionsUseCase> quickReactionsUseCaseProvider) {
    // The constructor is private, so this is the only way to obtain a factory.
    return new ReactionsViewModel_Factory(searchSmileysUseCaseProvider, updateFrequentsUseCaseProvider, quickReactionsUseCaseProvider);
  }

  public static ReactionsViewModel newInstance(SearchSmileysUseCase searchSmileysUseCase,
      UpdateFrequentsUseCase updateFrequentsUseCase, QuickReactionsUseCase quickReactionsUseCase) {
    // Lets a caller that already holds the use cases build the view model without providers.
    return new ReactionsViewModel(searchSmileysUseCase, updateFrequentsUseCase, quickReactionsUseCase);
  }
}
