/*
 * Builds ProbablePresenceLocalDataSourceImpl objects for Dagger. create wraps a DAO provider, and
 * each get call asks that provider for a DAO and passes it to newInstance, which calls the
 * constructor.
 */
package com.zoho.cliq.chatclient.probablepresence.data.source.local;

import com.zoho.cliq.chatclient.probablepresence.data.source.local.dao.ProbablePresenceDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ProbablePresenceLocalDataSourceImpl_Factory implements Factory<ProbablePresenceLocalDataSourceImpl> {
  private final Provider<ProbablePresenceDao> daoProvider;

  private ProbablePresenceLocalDataSourceImpl_Factory(Provider<ProbablePresenceDao> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public ProbablePresenceLocalDataSourceImpl get() {
    // A new data source is built on every call. Whether the DAO is shared between them depends
    // only on the supplied provider.
    return newInstance(daoProvider.get());
  }

  public static ProbablePresenceLocalDataSourceImpl_Factory create(
      Provider<ProbablePresenceDao> daoProvider) {
    return new ProbablePresenceLocalDataSourceImpl_Factory(daoProvider);
  }

  public static ProbablePresenceLocalDataSourceImpl newInstance(ProbablePresenceDao dao) {
    return new ProbablePresenceLocalDataSourceImpl(dao);
  }
}
