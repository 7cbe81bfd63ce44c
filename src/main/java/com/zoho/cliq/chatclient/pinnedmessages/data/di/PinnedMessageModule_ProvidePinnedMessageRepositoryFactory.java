/*
 * Assembles the pinned-message repository for Dagger from a remote data source and a local data
 * source. The factory stores one Provider for each source. On every get it resolves both providers
 * and passes the results to PinnedMessageModule.providePinnedMessageRepository. Callers that
 * already hold both sources can call the static provide method directly and skip the providers.
 */
package com.zoho.cliq.chatclient.pinnedmessages.data.di;

import com.zoho.cliq.chatclient.pinnedmessages.data.source.local.PinnedMessageLocalDataSource;
import com.zoho.cliq.chatclient.pinnedmessages.data.source.remote.PinnedMessageRemoteDataSource;
import com.zoho.cliq.chatclient.pinnedmessages.data.source.repository.PinnedMessageRepository;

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
public final class PinnedMessageModule_ProvidePinnedMessageRepositoryFactory implements Factory<PinnedMessageRepository> {
  // Supplies the remote source that is passed as the api argument.
  private final Provider<PinnedMessageRemoteDataSource> apiProvider;

  // Supplies the local source that is passed as the db argument.
  private final Provider<PinnedMessageLocalDataSource> dbProvider;

  private PinnedMessageModule_ProvidePinnedMessageRepositoryFactory(
      Provider<PinnedMessageRemoteDataSource> apiProvider,
      Provider<PinnedMessageLocalDataSource> dbProvider) {
    this.apiProvider = apiProvider;
    this.dbProvider = dbProvider;
  }

  @Override
  public PinnedMessageRepository get() {
    // Java evaluates arguments left to right, so the remote source is resolved before the local
    // one on each call.
    return providePinnedMessageRepository(apiProvider.get(), dbProvider.get());
  }

  public static PinnedMessageModule_ProvidePinnedMessageRepositoryFactory create(
      Provider<PinnedMessageRemoteDataSource> apiProvider,
      Provider<PinnedMessageLocalDataSource> dbProvider) {
    return new PinnedMessageModule_ProvidePinnedMessageRepositoryFactory(apiProvider, dbProvider);
  }

  public static PinnedMessageRepository providePinnedMessageRepository(
      PinnedMessageRemoteDataSource api, PinnedMessageLocalDataSource db) {
    // If the module method returns null, checkNotNullFromProvides throws rather than returning
    // null.
    return Preconditions.checkNotNullFromProvides(PinnedMessageModule.INSTANCE.providePinnedMessageRepository(api, db));
  }
}
