/*
 * Builds SmileysViewModel instances for Dagger from eleven use-case providers. create is the only
 * way to construct the factory, and it only stores the providers in fields. get later calls every
 * provider once, in a fixed order, and passes the results to newInstance, which invokes the view
 * model constructor. The factory keeps no instance of its own, so every get returns a new
 * SmileysViewModel, while whether the use cases inside are shared depends on each provider's
 * binding.
 */
package com.zoho.cliq.chatclient.ui.viewmodel;

import com.zoho.cliq.chatclient.expressions.domain.usecases.AddCustomEmojiToCollectionUseCase;
import com.zoho.cliq.chatclient.expressions.domain.usecases.CheckForEmojiAvailabilityUseCase;
import com.zoho.cliq.chatclient.expressions.domain.usecases.FetchOrgEmojisUseCase;
import com.zoho.cliq.chatclient.expressions.domain.usecases.GetAnimatedZomojiUseCase;
import com.zoho.cliq.chatclient.expressions.domain.usecases.GetCustomEmojisUseCase;
import com.zoho.cliq.chatclient.expressions.domain.usecases.GetEmojisUseCase;
import com.zoho.cliq.chatclient.expressions.domain.usecases.GetFrequentSmileysUseCase;
import com.zoho.cliq.chatclient.expressions.domain.usecases.GetSkinToneUseCase;
import com.zoho.cliq.chatclient.expressions.domain.usecases.GetZomojiUseCase;
import com.zoho.cliq.chatclient.expressions.domain.usecases.UpdateFrequentsUseCase;
import com.zoho.cliq.chatclient.expressions.domain.usecases.UpdateSkinToneUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

/**
 * Implementing Factory lets Dagger use this class as the source of SmileysViewModel wherever that
 * type is requested, including the BindsModule.binds entry in SmileysViewModel_HiltModules.
 */
public final class SmileysViewModel_Factory implements Factory<SmileysViewModel> {
  /**
   * The fields hold providers rather than values, so each use case is fetched only when get runs,
   * not when the factory is created.
   */
  private final Provider<GetEmojisUseCase> getEmojisUseCaseProvider;

  private final Provider<GetZomojiUseCase> getZomojiUseCaseProvider;

  private final Provider<GetAnimatedZomojiUseCase> getAnimatedZomojiUseCaseProvider;

  private final Provider<GetCustomEmojisUseCase> getCustomEmojisUseCaseProvider;

  private final Provider<FetchOrgEmojisUseCase> fetchOrgEmojisUseCaseProvider;

  /**
   * The field and parameter names drop the Get prefix here and for the skin-tone provider below,
   * but the types are still GetFrequentSmileysUseCase and GetSkinToneUseCase.
   */
  private final Provider<GetFrequentSmileysUseCase> frequentSmileysUseCaseProvider;

  private final Provider<GetSkinToneUseCase> skinToneUseCaseProvider;

  /**
   * ReactionsViewModel_Factory also takes a provider of UpdateFrequentsUseCase, so whether both
   * view models get one object depends on that provider's scope.
   */
  private final Provider<UpdateFrequentsUseCase> updateFrequentsUseCaseProvider;

  private final Provider<AddCustomEmojiToCollectionUseCase> addCustomEmojiToCollectionUseCaseProvider;

  private final Provider<UpdateSkinToneUseCase> updateSkinToneUseCaseProvider;

  private final Provider<CheckForEmojiAvailabilityUseCase> checkForEmojiAvailabilityUseCaseProvider;

  /**
   * The constructor is private, so construction goes through create, and it stores the eleven
   * providers without calling any of them.
   */
  private SmileysViewModel_Factory(Provider<GetEmojisUseCase> getEmojisUseCaseProvider,
      Provider<GetZomojiUseCase> getZomojiUseCaseProvider,
      Provider<GetAnimatedZomojiUseCase> getAnimatedZomojiUseCaseProvider,
      Provider<GetCustomEmojisUseCase> getCustomEmojisUseCaseProvider,
      Provider<FetchOrgEmojisUseCase> fetchOrgEmojisUseCaseProvider,
      Provider<GetFrequentSmileysUseCase> frequentSmileysUseCaseProvider,
      Provider<GetSkinToneUseCase> skinToneUseCaseProvider,
      Provider<UpdateFrequentsUseCase> updateFrequentsUseCaseProvider,
      Provider<AddCustomEmojiToCollectionUseCase> addCustomEmojiToCollectionUseCaseProvider,
      Provider<UpdateSkinToneUseCase> updateSkinToneUseCaseProvider,
      Provider<CheckForEmojiAvailabilityUseCase> checkForEmojiAvailabilityUseCaseProvider) {
    this.getEmojisUseCaseProvider = getEmojisUseCaseProvider;
    this.getZomojiUseCaseProvider = getZomojiUseCaseProvider;
    this.getAnimatedZomojiUseCaseProvider = getAnimatedZomojiUseCaseProvider;
    this.getCustomEmojisUseCaseProvider = getCustomEmojisUseCaseProvider;
    this.fetchOrgEmojisUseCaseProvider = fetchOrgEmojisUseCaseProvider;
    this.frequentSmileysUseCaseProvider = frequentSmileysUseCaseProvider;
    this.skinToneUseCaseProvider = skinToneUseCaseProvider;
    this.updateFrequentsUseCaseProvider = updateFrequentsUseCaseProvider;
    this.addCustomEmojiToCollectionUseCaseProvider = addCustomEmojiToCollectionUseCaseProvider;
    this.updateSkinToneUseCaseProvider = updateSkinToneUseCaseProvider;
    this.checkForEmojiAvailabilityUseCaseProvider = checkForEmojiAvailabilityUseCaseProvider;
  }

  @Override
  public SmileysViewModel get() {
    // Each provider's get runs once per call, left to right, so an exception from one provider
    // stops the later ones and no view model is built. The arguments are positional and their
    // order must match the constructor's eleven parameters.
    return newInstance(getEmojisUseCaseProvider.get(), getZomojiUseCaseProvider.get(), getAnimatedZomojiUseCaseProvider.get(), getCustomEmojisUseCaseProvider.get(), fetchOrgEmojisUseCaseProvider.get(), frequentSmileysUseCaseProvider.get(), skinToneUseCaseProvider.get(), updateFrequentsUseCaseProvider.get(), addCustomEmojiToCollectionUseCaseProvider.get(), updateSkinToneUseCaseProvider.get(), checkForEmojiAvailabilityUseCaseProvider.get());
  }

  public static SmileysViewModel_Factory create(Provider<GetEmojisUseCase> getEmojisUseCaseProvider,
      Provider<GetZomojiUseCase> getZomojiUseCaseProvider,
      Provider<GetAnimatedZomojiUseCase> getAnimatedZomojiUseCaseProvider,
      Provider<GetCustomEmojisUseCase> getCustomEmojisUseCaseProvider,
      Provider<FetchOrgEmojisUseCase> fetchOrgEmojisUseCaseProvider,
      Provider<GetFrequentSmileysUseCase> frequentSmileysUseCaseProvider,
      Provider<GetSkinToneUseCase> skinToneUseCaseProvider,
      Provider<UpdateFrequentsUseCase> updateFrequentsUseCaseProvider,
      Provider<AddCustomEmojiToCollectionUseCase> addCustomEmojiToCollectionUseCaseProvider,
      Provider<UpdateSkinToneUseCase> updateSkinToneUseCaseProvider,
      Provider<CheckForEmojiAvailabilityUseCase> checkForEmojiAvailabilityUseCaseProvider) {
    // The argument order here must mirror the private constructor, which assigns each provider to
    // its matching field.
    return new SmileysViewModel_Factory(getEmojisUseCaseProvider, getZomojiUseCaseProvider, getAnimatedZomojiUseCaseProvider, getCustomEmojisUseCaseProvider, fetchOrgEmojisUseCaseProvider, frequentSmileysUseCaseProvider, skinToneUseCaseProvider, updateFrequentsUseCaseProvider, addCustomEmojiToCollectionUseCaseProvider, updateSkinToneUseCaseProvider, checkForEmojiAvailabilityUseCaseProvider);
  }

  /**
   * Accepts already-built use cases, so a caller holding them can make a view model without
   * providers. It adds no checks, so any null passed goes straight to the constructor.
   */
  public static SmileysViewModel newInstance(GetEmojisUseCase getEmojisUseCase,
      GetZomojiUseCase getZomojiUseCase, GetAnimatedZomojiUseCase getAnimatedZomojiUseCase,
      GetCustomEmojisUseCase getCustomEmojisUseCase,
      FetchOrgEmojisUseCase fetchOrgEmojisUseCase,
      GetFrequentSmileysUseCase frequentSmileysUseCase, GetSkinToneUseCase skinToneUseCase,
      UpdateFrequentsUseCase updateFrequentsUseCase,
      AddCustomEmojiToCollectionUseCase addCustomEmojiToCollectionUseCase,
      UpdateSkinToneUseCase updateSkinToneUseCase,
      CheckForEmojiAvailabilityUseCase checkForEmojiAvailabilityUseCase) {
    // This is the only place in the file that calls the SmileysViewModel constructor, and get
    // reaches it through newInstance.
    return new SmileysViewModel(getEmojisUseCase, getZomojiUseCase, getAnimatedZomojiUseCase, getCustomEmojisUseCase, fetchOrgEmojisUseCase, frequentSmileysUseCase, skinToneUseCase, updateFrequentsUseCase, addCustomEmojiToCollectionUseCase, updateSkinToneUseCase, checkForEmojiAvailabilityUseCase);
  }
}
