/*
 * Builds the probable-presence local data source for Dagger by handing a DAO to
 * ProbablePresenceModule.provideProbablePresenceLocalDataSource. The factory stores a Provider of
 * the DAO rather than the DAO itself. On each get it resolves that provider and passes the DAO to
 * the static provide method, which callers with a DAO in hand can also call directly.
 */
package com.zoho.cliq.chatclient.probablepresence.data.di;

import com.zoho.cliq.chatclient.probablepresence.data.source.local.ProbablePresenceLocalDataSource;
import com.zoho.cliq.chatclient.probablepresence.data.source.local.dao.ProbablePresenceDao;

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
public final class ProbablePresenceModule_ProvideProbablePresenceLocalDataSourceFactory implements Factory<ProbablePresenceLocalDataSource> {
  // Queried on every get, so whether data sources share a DAO depends on this provider's scoping.
  private final Provider<ProbablePresenceDao> daoProvider;

  private ProbablePresenceModule_ProvideProbablePresenceLocalDataSourceFactory(
      Provider<ProbablePresenceDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public ProbablePresenceLocalDataSource get() {
    return provideProbablePresenceLocalDataSource(daoProvider.get());
  }

  public static ProbablePresenceModule_ProvideProbablePresenceLocalDataSourceFactory create(
      Provider<ProbablePresenceDao> daoProvider) {
    return new ProbablePresenceModule_ProvideProbablePresenceLocalDataSourceFactory(daoProvider);
  }

  public static ProbablePresenceLocalDataSource provideProbablePresenceLocalDataSource(
      ProbablePresenceDao dao) {
    // A null result from the module method makes checkNotNullFromProvides throw instead of passing
    // null on.
    return Preconditions.checkNotNullFromProvides(ProbablePresenceModule.INSTANCE.provideProbablePresenceLocalDataSource(dao));
  }
}
