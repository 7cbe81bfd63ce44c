/*
 * Builds the pinned-message local data source for Dagger by passing a DAO to
 * PinnedMessageModule.providePinnedMessageLocalDataSouce. The factory keeps a Provider of the DAO
 * rather than a DAO itself. Each get call therefore asks that provider first and then passes the
 * result to the static provide method.
 */
package com.zoho.cliq.chatclient.pinnedmessages.data.di;

import com.zoho.cliq.chatclient.pinnedmessages.data.source.local.PinnedMessageLocalDataSource;
import com.zoho.cliq.chatclient.pinnedmessages.data.source.local.dao.PinnedMessageDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class PinnedMessageModule_ProvidePinnedMessageLocalDataSouceFactory implements Factory<PinnedMessageLocalDataSource> {
  // Resolved only inside get, so whatever scoping the DAO provider applies decides whether calls
  // share a DAO.
  private final Provider<PinnedMessageDao> daoProvider;

  private PinnedMessageModule_ProvidePinnedMessageLocalDataSouceFactory(
      Provider<PinnedMessageDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public PinnedMessageLocalDataSource get() {
    return providePinnedMessageLocalDataSouce(daoProvider.get());
  }

  public static PinnedMessageModule_ProvidePinnedMessageLocalDataSouceFactory create(
      Provider<PinnedMessageDao> daoProvider) {
    return new PinnedMessageModule_ProvidePinnedMessageLocalDataSouceFactory(daoProvider);
  }

  public static PinnedMessageLocalDataSource providePinnedMessageLocalDataSouce(
      PinnedMessageDao dao) {
    // A null result from the module method makes checkNotNullFromProvides throw instead of
    // returning it.
    return Preconditions.checkNotNullFromProvides(PinnedMessageModule.INSTANCE.providePinnedMessageLocalDataSouce(dao));
  }
}
