/*
 * Turns the graph's Retrofit instance into a HashTagsServices by passing it to the
 * HashtagsDataModule singleton's providesHashTagsServices. get() reads the Retrofit provider on
 * every call, so whether callers share one service depends on the provider and the module method,
 * not on this factory. A null result from the module throws a NullPointerException.
 */
package com.zoho.cliq.chatclient.hashtags.di;

import com.zoho.cliq.chatclient.hashtags.services.HashTagsServices;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

public final class HashtagsDataModule_ProvidesHashTagsServicesFactory implements Factory<HashTagsServices> {
  private final Provider<Retrofit> retrofitProvider;

  private HashtagsDataModule_ProvidesHashTagsServicesFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public HashTagsServices get() {
    return providesHashTagsServices(retrofitProvider.get());
  }

  public static HashtagsDataModule_ProvidesHashTagsServicesFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new HashtagsDataModule_ProvidesHashTagsServicesFactory(retrofitProvider);
  }

  public static HashTagsServices providesHashTagsServices(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(HashtagsDataModule.INSTANCE.providesHashTagsServices(retrofit));
  }
}
