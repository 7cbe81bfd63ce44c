/*
 * Supplies MeetingSummaryRemoteDataSource from MeetingSummaryModule's provider method, which takes
 * no arguments. With no inputs, create() always returns the same factory from InstanceHolder,
 * built on first use. get() still calls the module each time, and a null result throws a
 * NullPointerException.
 */
package com.zoho.cliq.chatclient.meetingsummary.data.di;

import com.zoho.cliq.chatclient.meetingsummary.data.source.remote.MeetingSummaryRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MeetingSummaryModule_ProvideMeetingSummaryRemoteDataSourceFactory implements Factory<MeetingSummaryRemoteDataSource> {
  @Override
  public MeetingSummaryRemoteDataSource get() {
    return provideMeetingSummaryRemoteDataSource();
  }

  public static MeetingSummaryModule_ProvideMeetingSummaryRemoteDataSourceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MeetingSummaryRemoteDataSource provideMeetingSummaryRemoteDataSource() {
    return Preconditions.checkNotNullFromProvides(MeetingSummaryModule.INSTANCE.provideMeetingSummaryRemoteDataSource());
  }

  private static final class InstanceHolder {
    static final MeetingSummaryModule_ProvideMeetingSummaryRemoteDataSourceFactory INSTANCE = new MeetingSummaryModule_ProvideMeetingSummaryRemoteDataSourceFactory();
  }
}
