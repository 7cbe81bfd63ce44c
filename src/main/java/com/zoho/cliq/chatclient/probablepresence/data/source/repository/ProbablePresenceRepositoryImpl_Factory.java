/*
 * Supplies ProbablePresenceRepositoryImpl objects to Dagger from two providers, one for the remote
 * data source and one for the local one. create stores both providers. get resolves them and hands
 * the results to newInstance, which calls the repository constructor with remote first and local
 * second.
 */
package com.zoho.cliq.chatclient.probablepresence.data.source.repository;

import com.zoho.cliq.chatclient.probablepresence.data.source.local.ProbablePresenceLocalDataSource;
import com.zoho.cliq.chatclient.probablepresence.data.source.remote.ProbablePresenceRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ProbablePresenceRepositoryImpl_Factory implements Factory<ProbablePresenceRepositoryImpl> {
  // Named api, but it supplies the remote data source; dbProvider supplies the local one.
  private final Provider<ProbablePresenceRemoteDataSource> apiProvider;

  private final Provider<ProbablePresenceLocalDataSource> dbProvider;

  private ProbablePresenceRepositoryImpl_Factory(
      Provider<ProbablePresenceRemoteDataSource> apiProvider,
      Provider<ProbablePresenceLocalDataSource> dbProvider) {
    this.apiProvider = apiProvider;
    this.dbProvider = dbProvider;
  }

  @Override
  public ProbablePresenceRepositoryImpl get() {
    // Both providers are resolved on each call, remote before local, so each get yields a fresh
    // repository.
    return newInstance(apiProvider.get(), dbProvider.get());
  }

  public static ProbablePresenceRepositoryImpl_Factory create(
      Provider<ProbablePresenceRemoteDataSource> apiProvider,
      Provider<ProbablePresenceLocalDataSource> dbProvider) {
    return new ProbablePresenceRepositoryImpl_Factory(apiProvider, dbProvider);
  }

  public static ProbablePresenceRepositoryImpl newInstance(ProbablePresenceRemoteDataSource api,
      ProbablePresenceLocalDataSource db) {
    return new ProbablePresenceRepositoryImpl(api, db);
  }
}
