/*
 * Wraps a MeetingSummaryDao into a MeetingSummaryLocalDataSource for the Dagger graph. Each get()
 * asks the DAO provider for a value and passes it to MeetingSummaryModule's
 * provideMeetingSummaryLocalDataSource, and a null result throws a NullPointerException. The
 * static method serves callers that already hold a DAO.
 */
package com.zoho.cliq.chatclient.meetingsummary.data.di;

import com.zoho.cliq.chatclient.meetingsummary.data.source.local.MeetingSummaryLocalDataSource;
import com.zoho.cliq.chatclient.meetingsummary.data.source.local.dao.MeetingSummaryDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class MeetingSummaryModule_ProvideMeetingSummaryLocalDataSourceFactory implements Factory<MeetingSummaryLocalDataSource> {
  /**
   * Read on every get() and never cached here, so the DAO's lifetime is set by whoever supplies
   * this provider.
   */
  private final Provider<MeetingSummaryDao> daoProvider;

  private MeetingSummaryModule_ProvideMeetingSummaryLocalDataSourceFactory(
      Provider<MeetingSummaryDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public MeetingSummaryLocalDataSource get() {
    return provideMeetingSummaryLocalDataSource(daoProvider.get());
  }

  public static MeetingSummaryModule_ProvideMeetingSummaryLocalDataSourceFactory create(
      Provider<MeetingSummaryDao> daoProvider) {
    return new MeetingSummaryModule_ProvideMeetingSummaryLocalDataSourceFactory(daoProvider);
  }

  public static MeetingSummaryLocalDataSource provideMeetingSummaryLocalDataSource(
      MeetingSummaryDao dao) {
    return Preconditions.checkNotNullFromProvides(MeetingSummaryModule.INSTANCE.provideMeetingSummaryLocalDataSource(dao));
  }
}
