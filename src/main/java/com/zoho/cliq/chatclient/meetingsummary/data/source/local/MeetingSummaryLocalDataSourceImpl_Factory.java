/*
 * Supplies MeetingSummaryLocalDataSourceImpl instances to Dagger. create wraps a DAO provider, and
 * each get call pulls a DAO from it and passes it to newInstance, which calls the constructor.
 */
package com.zoho.cliq.chatclient.meetingsummary.data.source.local;

import com.zoho.cliq.chatclient.meetingsummary.data.source.local.dao.MeetingSummaryDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MeetingSummaryLocalDataSourceImpl_Factory implements Factory<MeetingSummaryLocalDataSourceImpl> {
  private final Provider<MeetingSummaryDao> daoProvider;

  private MeetingSummaryLocalDataSourceImpl_Factory(Provider<MeetingSummaryDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public MeetingSummaryLocalDataSourceImpl get() {
    // A DAO is requested on every call rather than stored here, so the provider's own scoping
    // decides whether instances share one DAO.
    return newInstance(daoProvider.get());
  }

  public static MeetingSummaryLocalDataSourceImpl_Factory create(
      Provider<MeetingSummaryDao> daoProvider) {
    return new MeetingSummaryLocalDataSourceImpl_Factory(daoProvider);
  }

  public static MeetingSummaryLocalDataSourceImpl newInstance(MeetingSummaryDao dao) {
    return new MeetingSummaryLocalDataSourceImpl(dao);
  }
}
