/*
 * Assembles the MeetingSummaryRepository from a remote and a local data source. get() reads the
 * remote provider first and the local provider second, then passes both to MeetingSummaryModule's
 * provideMeetingSummaryRepository, whose result must not be null. Neither source is cached here,
 * so each get() takes whatever the two providers hand back at that moment.
 */
package com.zoho.cliq.chatclient.meetingsummary.data.di;

import com.zoho.cliq.chatclient.meetingsummary.data.source.local.MeetingSummaryLocalDataSource;
import com.zoho.cliq.chatclient.meetingsummary.data.source.remote.MeetingSummaryRemoteDataSource;
import com.zoho.cliq.chatclient.meetingsummary.data.source.repository.MeetingSummaryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class MeetingSummaryModule_ProvideMeetingSummaryRepositoryFactory implements Factory<MeetingSummaryRepository> {
  /**
   * Supplies the remote source passed as the first, api argument.
   */
  private final Provider<MeetingSummaryRemoteDataSource> apiProvider;

  /**
   * Supplies the local source passed as the second, db argument.
   */
  private final Provider<MeetingSummaryLocalDataSource> dbProvider;

  private MeetingSummaryModule_ProvideMeetingSummaryRepositoryFactory(
      Provider<MeetingSummaryRemoteDataSource> apiProvider,
      Provider<MeetingSummaryLocalDataSource> dbProvider) {
    this.apiProvider = apiProvider;
    this.dbProvider = dbProvider;
  }

  @Override
  public MeetingSummaryRepository get() {
    return provideMeetingSummaryRepository(apiProvider.get(), dbProvider.get());
  }

  /**
   * The two providers have different types, so swapping them here fails to compile instead of
   * wiring the sources backwards.
   */
  public static MeetingSummaryModule_ProvideMeetingSummaryRepositoryFactory create(
      Provider<MeetingSummaryRemoteDataSource> apiProvider,
      Provider<MeetingSummaryLocalDataSource> dbProvider) {
    return new MeetingSummaryModule_ProvideMeetingSummaryRepositoryFactory(apiProvider, dbProvider);
  }

  /**
   * Lets code holding both sources build the repository without providers; a null result throws a
   * NullPointerException.
   */
  public static MeetingSummaryRepository provideMeetingSummaryRepository(
      MeetingSummaryRemoteDataSource api, MeetingSummaryLocalDataSource db) {
    return Preconditions.checkNotNullFromProvides(MeetingSummaryModule.INSTANCE.provideMeetingSummaryRepository(api, db));
  }
}
