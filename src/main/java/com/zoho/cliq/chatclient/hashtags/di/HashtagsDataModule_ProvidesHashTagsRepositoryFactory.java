/*
 * Builds a HashTagsRepository for Dagger from a HashTagsServices instance. Each get() pulls a
 * value from the services provider and hands it to the HashtagsDataModule singleton's
 * providesHashTagsRepository, whose result must not be null. The static method lets code that
 * already holds a HashTagsServices skip the provider.
 */
package com.zoho.cliq.chatclient.hashtags.di;

import com.zoho.cliq.chatclient.hashtags.repository.HashTagsRepository;
import com.zoho.cliq.chatclient.hashtags.services.HashTagsServices;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class HashtagsDataModule_ProvidesHashTagsRepositoryFactory implements Factory<HashTagsRepository> {
  private final Provider<HashTagsServices> hashTagsServiceProvider;

  private HashtagsDataModule_ProvidesHashTagsRepositoryFactory(
      Provider<HashTagsServices> hashTagsServiceProvider) {
    this.hashTagsServiceProvider = hashTagsServiceProvider;
  }

  @Override
  public HashTagsRepository get() {
    // The provider is read on every call and never cached here, so any sharing comes from how that
    // provider is scoped.
    return providesHashTagsRepository(hashTagsServiceProvider.get());
  }

  public static HashtagsDataModule_ProvidesHashTagsRepositoryFactory create(
      Provider<HashTagsServices> hashTagsServiceProvider) {
    return new HashtagsDataModule_ProvidesHashTagsRepositoryFactory(hashTagsServiceProvider);
  }

  /**
   * Throws a NullPointerException if the module method returns null.
   */
  public static HashTagsRepository providesHashTagsRepository(HashTagsServices hashTagsService) {
    return Preconditions.checkNotNullFromProvides(HashtagsDataModule.INSTANCE.providesHashTagsRepository(hashTagsService));
  }
}
