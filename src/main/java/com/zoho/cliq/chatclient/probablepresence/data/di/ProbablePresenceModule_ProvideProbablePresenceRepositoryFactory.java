/*
 * Assembles the probable-presence repository for Dagger from a remote data source and a local data
 * source. One Provider is stored for each source. Every get resolves both providers and passes the
 * results to ProbablePresenceModule.provideProbablePresenceRepository. The static provide method
 * lets callers that already hold both sources skip the providers, and it still enforces the
 * non-null result.
 */
package com.zoho.cliq.chatclient.probablepresence.data.di;

import com.zoho.cliq.chatclient.probablepresence.data.source.local.ProbablePresenceLocalDataSource;
import com.zoho.cliq.chatclient.probablepresence.data.source.remote.ProbablePresenceRemoteDataSource;
import com.zoho.cliq.chatclient.probablepresence.data.source.repository.ProbablePresenceRepository;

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
public final class ProbablePresenceModule_ProvideProbablePresenceRepositoryFactory implements Factory<ProbablePresenceRepository> {
  // Supplies the remote source that is passed as the api argument.
  private final Provider<ProbablePresenceRemoteDataSource> apiProvider;

  // Supplies the local source that is passed as the db argument.
  private final Provider<ProbablePresenceLocalDataSource> dbProvider;

  private ProbablePresenceModule_ProvideProbablePresenceRepositoryFactory(
      Provider<ProbablePresenceRemoteDataSource> apiProvider,
      Provider<ProbablePresenceLocalDataSource> dbProvider) {
    this.apiProvider = apiProvider;
    this.dbProvider = dbProvider;
  }

  @Override
  public ProbablePresenceRepository get() {
    // Arguments are evaluated left to right, so the remote source is resolved before the local
    // source on each call.
    return provideProbablePresenceRepository(apiProvider.get(), dbProvider.get());
  }

  public static ProbablePresenceModule_ProvideProbablePresenceRepositoryFactory create(
      Provider<ProbablePresenceRemoteDataSource> apiProvider,
      Provider<ProbablePresenceLocalDataSource> dbProvider) {
    return new ProbablePresenceModule_ProvideProbablePresenceRepositoryFactory(apiProvider, dbProvider);
  }

  public static ProbablePresenceRepository provideProbablePresenceRepository(
      ProbablePresenceRemoteDataSource api, ProbablePresenceLocalDataSource db) {
    // checkNotNullFromProvides throws if the module method returns null, so a null repository is
    // never handed out.
    return Preconditions.checkNotNullFromProvides(ProbablePresenceModule.INSTANCE.provideProbablePresenceRepository(api, db));
  }
}
