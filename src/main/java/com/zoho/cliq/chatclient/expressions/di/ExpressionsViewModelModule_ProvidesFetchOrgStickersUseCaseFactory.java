/*
 * Supplies FetchOrgStickersUseCase to the Dagger graph: get() resolves a CustomStickersRepository
 * and hands it to ExpressionsViewModelModule.providesFetchOrgStickersUseCase.
 */
package com.zoho.cliq.chatclient.expressions.di;

import com.zoho.cliq.chatclient.expressions.domain.repositories.CustomStickersRepository;
import com.zoho.cliq.chatclient.expressions.domain.usecases.FetchOrgStickersUseCase;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ExpressionsViewModelModule_ProvidesFetchOrgStickersUseCaseFactory implements Factory<FetchOrgStickersUseCase> {
  private final Provider<CustomStickersRepository> stickersRepositoryProvider;

  /**
   * Private, so instances come only from create(); the provider is only stored, so building the
   * factory creates no repository.
   */
  private ExpressionsViewModelModule_ProvidesFetchOrgStickersUseCaseFactory(Provider<CustomStickersRepository> stickersRepositoryProvider) {
    this.stickersRepositoryProvider = stickersRepositoryProvider;
  }

  @Override
  public FetchOrgStickersUseCase get() {
    return providesFetchOrgStickersUseCase(stickersRepositoryProvider.get());
  }

  public static ExpressionsViewModelModule_ProvidesFetchOrgStickersUseCaseFactory create(Provider<CustomStickersRepository> stickersRepositoryProvider) {
    return new ExpressionsViewModelModule_ProvidesFetchOrgStickersUseCaseFactory(stickersRepositoryProvider);
  }

  /**
   * Static, so a component can build the use case without a factory instance; a null return from
   * the module fails here with a NullPointerException.
   */
  public static FetchOrgStickersUseCase providesFetchOrgStickersUseCase(CustomStickersRepository stickersRepository) {
    return Preconditions.checkNotNullFromProvides(ExpressionsViewModelModule.INSTANCE.providesFetchOrgStickersUseCase(stickersRepository));
  }
}
