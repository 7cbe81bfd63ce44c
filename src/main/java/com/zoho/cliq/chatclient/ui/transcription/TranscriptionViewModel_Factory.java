/*
 * Builds TranscriptionViewModel instances for Dagger. create stores two providers. Each get call
 * asks both providers for values and passes them to newInstance, which calls the view model
 * constructor directly.
 */
package com.zoho.cliq.chatclient.ui.transcription;

import android.app.Application;

import com.zoho.cliq.chatclient.hashtags.repository.HashTagsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TranscriptionViewModel_Factory implements Factory<TranscriptionViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<HashTagsRepository> hashTagsRepositoryProvider;

  private TranscriptionViewModel_Factory(Provider<Application> applicationProvider,
      Provider<HashTagsRepository> hashTagsRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.hashTagsRepositoryProvider = hashTagsRepositoryProvider;
  }

  /**
   * The providers are resolved on every call rather than once. Each result is therefore a new view
   * model, wired with whatever instances the providers hand out at that moment.
   */
  @Override
  public TranscriptionViewModel get() {
    return newInstance(applicationProvider.get(), hashTagsRepositoryProvider.get());
  }

  public static TranscriptionViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<HashTagsRepository> hashTagsRepositoryProvider) {
    return new TranscriptionViewModel_Factory(applicationProvider, hashTagsRepositoryProvider);
  }

  public static TranscriptionViewModel newInstance(Application application,
      HashTagsRepository hashTagsRepository) {
    return new TranscriptionViewModel(application, hashTagsRepository);
  }
}
