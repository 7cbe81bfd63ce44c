/*
 * Creates HashTagsRepository objects through their constructor rather than through a module
 * method, so no null check applies. get() fetches a HashTagsServices from the provider and passes
 * it to newInstance, which builds a new repository on every call.
 */
package com.zoho.cliq.chatclient.hashtags.repository;

import com.zoho.cliq.chatclient.hashtags.services.HashTagsServices;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HashTagsRepository_Factory implements Factory<HashTagsRepository> {
  private final Provider<HashTagsServices> hashTagsServicesProvider;

  private HashTagsRepository_Factory(Provider<HashTagsServices> hashTagsServicesProvider) {
    this.hashTagsServicesProvider = hashTagsServicesProvider;
  }

  @Override
  public HashTagsRepository get() {
    return newInstance(hashTagsServicesProvider.get());
  }

  public static HashTagsRepository_Factory create(
      Provider<HashTagsServices> hashTagsServicesProvider) {
    return new HashTagsRepository_Factory(hashTagsServicesProvider);
  }

  /**
   * Usable without a factory by code that already holds a HashTagsServices.
   */
  public static HashTagsRepository newInstance(HashTagsServices hashTagsServices) {
    return new HashTagsRepository(hashTagsServices);
  }
}
