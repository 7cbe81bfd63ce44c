/*
 * Builds MeetingSummaryRepositoryImpl objects for Dagger from two providers, one for the remote
 * data source and one for the local one. create stores the providers, and get asks each for a
 * value and hands both to newInstance. newInstance calls the repository constructor with the
 * remote source first and the local source second.
 */
package com.zoho.cliq.chatclient.meetingsummary.data.source.repository;

import com.zoho.cliq.chatclient.meetingsummary.data.source.local.MeetingSummaryLocalDataSource;
import com.zoho.cliq.chatclient.meetingsummary.data.source.remote.MeetingSummaryRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class MeetingSummaryRepositoryImpl_Factory implements Factory<MeetingSummaryRepositoryImpl> {
  private final Provider<MeetingSummaryRemoteDataSource> apiProvider;

  private final Provider<MeetingSummaryLocalDataSource> dbProvider;

  private MeetingSummaryRepositoryImpl_Factory(
      Provider<MeetingSummaryRemoteDataSource> apiProvider,
      Provider<MeetingSummaryLocalDataSource> dbProvider) {
    this.apiProvider = apiProvider;
    this.dbProvider = dbProvider;
  }

  @Override
  public MeetingSummaryRepositoryImpl get() {
    // The remote provider is read before the local one, and both are read afresh on each get, so
    // every call builds a new repository.
    return newInstance(apiProvider.get(), dbProvider.get());
  }

  public static MeetingSummaryRepositoryImpl_Factory create(
      Provider<MeetingSummaryRemoteDataSource> apiProvider,
      Provider<MeetingSummaryLocalDataSource> dbProvider) {
    return new MeetingSummaryRepositoryImpl_Factory(apiProvider, dbProvider);
  }

  public static MeetingSummaryRepositoryImpl newInstance(MeetingSummaryRemoteDataSource api,
      MeetingSummaryLocalDataSource db) {
    return new MeetingSummaryRepositoryImpl(api, db);
  }
}
