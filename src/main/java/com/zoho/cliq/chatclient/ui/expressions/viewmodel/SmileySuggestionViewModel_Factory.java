/*
 * Builds SmileySuggestionViewModel instances for Dagger from a single suggestion use-case
 * provider. The create method wraps the provider. Each get then resolves the provider and passes
 * the result to newInstance, which calls the view model constructor.
 */
package com.zoho.cliq.chatclient.ui.expressions.viewmodel;

import com.zoho.cliq.chatclient.expressions.domain.usecases.GetSmileySuggestionUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SmileySuggestionViewModel_Factory implements Factory<SmileySuggestionViewModel> {
  private final Provider<GetSmileySuggestionUseCase> smileySuggestionUseCaseProvider;

  private SmileySuggestionViewModel_Factory(
      Provider<GetSmileySuggestionUseCase> smileySuggestionUseCaseProvider) {
    this.smileySuggestionUseCaseProvider = smileySuggestionUseCaseProvider;
  }

  @Override
  public SmileySuggestionViewModel get() {
    // The provider is resolved on each call, so the provider's scope decides whether view models
    // share one use case.
    return newInstance(smileySuggestionUseCaseProvider.get());
  }

  public static SmileySuggestionViewModel_Factory create(
      Provider<GetSmileySuggestionUseCase> smileySuggestionUseCaseProvider) {
    return new SmileySuggestionViewModel_Factory(smileySuggestionUseCaseProvider);
  }

  /**
   * Lets a caller that already holds the use case skip the provider.
   */
  public static SmileySuggestionViewModel newInstance(
      GetSmileySuggestionUseCase smileySuggestionUseCase) {
    return new SmileySuggestionViewModel(smileySuggestionUseCase);
  }
}
