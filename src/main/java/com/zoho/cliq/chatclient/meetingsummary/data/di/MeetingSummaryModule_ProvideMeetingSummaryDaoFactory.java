/*
 * Supplies the MeetingSummaryDao through MeetingSummaryModule's provideMeetingSummaryDao, which
 * takes no dependencies, so create() always returns the one factory held by InstanceHolder. A null
 * DAO from the module throws a NullPointerException instead of entering the graph.
 */
package com.zoho.cliq.chatclient.meetingsummary.data.di;

import com.zoho.cliq.chatclient.meetingsummary.data.source.local.dao.MeetingSummaryDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MeetingSummaryModule_ProvideMeetingSummaryDaoFactory implements Factory<MeetingSummaryDao> {
  @Override
  public MeetingSummaryDao get() {
    // Calls the module on every get(); any reuse of one DAO comes from the module or an outer
    // scope.
    return provideMeetingSummaryDao();
  }

  public static MeetingSummaryModule_ProvideMeetingSummaryDaoFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MeetingSummaryDao provideMeetingSummaryDao() {
    return Preconditions.checkNotNullFromProvides(MeetingSummaryModule.INSTANCE.provideMeetingSummaryDao());
  }

  private static final class InstanceHolder {
    static final MeetingSummaryModule_ProvideMeetingSummaryDaoFactory INSTANCE = new MeetingSummaryModule_ProvideMeetingSummaryDaoFactory();
  }
}
