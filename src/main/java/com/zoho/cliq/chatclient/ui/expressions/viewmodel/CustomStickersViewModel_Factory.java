/*
 * Builds CustomStickersViewModel instances for Dagger from four use-case providers. The create
 * method stores the providers once. Each get call then asks every provider for an instance and
 * passes all four to newInstance, which calls the view model's constructor. The argument order in
 * create, the private constructor and newInstance must match the order of the view model
 * constructor's parameters, or the wrong use case reaches each parameter slot.
 */
package com.zoho.cliq.chatclient.ui.expressions.viewmodel;

import com.zoho.cliq.chatclient.expressions.domain.usecases.AddStickerToCollectionUseCase;
import com.zoho.cliq.chatclient.expressions.domain.usecases.CheckForStickerAvailabilityUseCase;
import com.zoho.cliq.chatclient.expressions.domain.usecases.FetchOrgStickersUseCase;
import com.zoho.cliq.chatclient.expressions.domain.usecases.GetStickersUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CustomStickersViewModel_Factory implements Factory<CustomStickersViewModel> {
  /**
   * The factory holds providers rather than resolved values, so each get resolves its dependencies
   * again, and the providers' own scoping decides whether instances are shared.
   */
  private final Provider<GetStickersUseCase> getStickerUseCaseProvider;

  private final Provider<AddStickerToCollectionUseCase> addStickersToCollectionUseCaseProvider;

  private final Provider<FetchOrgStickersUseCase> fetchOrgStickersUseCaseProvider;

  private final Provider<CheckForStickerAvailabilityUseCase> checkForStickerAvailabilityUseCaseProvider;

  /**
   * The constructor is private, so instances are made only through create.
   */
  private CustomStickersViewModel_Factory(
      Provider<GetStickersUseCase> getStickerUseCaseProvider,
      Provider<AddStickerToCollectionUseCase> addStickersToCollectionUseCaseProvider,
      Provider<FetchOrgStickersUseCase> fetchOrgStickersUseCaseProvider,
      Provider<CheckForStickerAvailabilityUseCase> checkForStickerAvailabilityUseCaseProvider) {
    this.getStickerUseCaseProvider = getStickerUseCaseProvider;
    this.addStickersToCollectionUseCaseProvider = addStickersToCollectionUseCaseProvider;
    this.fetchOrgStickersUseCaseProvider = fetchOrgStickersUseCaseProvider;
    this.checkForStickerAvailabilityUseCaseProvider = checkForStickerAvailabilityUseCaseProvider;
  }

  @Override
  public CustomStickersViewModel get() {
    // Resolves the four providers in parameter order. If any provider throws, the exception
    // propagates and no view model is built.
    return newInstance(getStickerUseCaseProvider.get(), addStickersToCollectionUseCaseProvider.get(), fetchOrgStickersUseCaseProvider.get(), checkForStickerAvailabilityUseCaseProvider.get());
  }

  /**
   * Returns a new factory on every call, unlike the KeyModule provide factories, which hand back
   * one shared instance.
   */
  public static CustomStickersViewModel_Factory create(
      Provider<GetStickersUseCase> getStickerUseCaseProvider,
      Provider<AddStickerToCollectionUseCase> addStickersToCollectionUseCaseProvider,
      Provider<FetchOrgStickersUseCase> fetchOrgStickersUseCaseProvider,
      Provider<CheckForStickerAvailabilityUseCase> checkForStickerAvailabilityUseCaseProvider) {
    return new CustomStickersViewModel_Factory(getStickerUseCaseProvider, addStickersToCollectionUseCaseProvider, fetchOrgStickersUseCaseProvider, checkForStickerAvailabilityUseCaseProvider);
  }

  /**
   * Builds the view model directly from use cases the caller already holds, without going through
   * the providers.
   */
  public static CustomStickersViewModel newInstance(GetStickersUseCase getStickerUseCase,
      AddStickerToCollectionUseCase addStickersToCollectionUseCase,
      FetchOrgStickersUseCase fetchOrgStickersUseCase,
      CheckForStickerAvailabilityUseCase checkForStickerAvailabilityUseCase) {
    return new CustomStickersViewModel(getStickerUseCase, addStickersToCollectionUseCase, fetchOrgStickersUseCase, checkForStickerAvailabilityUseCase);
  }
}
