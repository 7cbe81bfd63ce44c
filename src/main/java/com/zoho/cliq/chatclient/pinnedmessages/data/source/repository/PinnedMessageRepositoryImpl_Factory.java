/*
 * Lets Dagger construct PinnedMessageRepositoryImpl from a remote and a local pinned-message data
 * source. The factory keeps one Provider for each source. get resolves both providers and calls
 * newInstance, which invokes the constructor directly. Each get therefore yields a fresh
 * repository unless an outer scoping provider caches it.
 */
package com.zoho.cliq.chatclient.pinnedmessages.data.source.repository;

import com.zoho.cliq.chatclient.pinnedmessages.data.source.local.PinnedMessageLocalDataSource;
import com.zoho.cliq.chatclient.pinnedmessages.data.source.remote.PinnedMessageRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class PinnedMessageRepositoryImpl_Factory implements Factory<PinnedMessageRepositoryImpl> {
  // Supplies the remote source that is passed as the constructor's first argument.
  private final Provider<PinnedMessageRemoteDataSource> apiProvider;

  // Supplies the local source that is passed as the constructor's second argument.
  private final Provider<PinnedMessageLocalDataSource> dbProvider;

  private PinnedMessageRepositoryImpl_Factory(Provider<PinnedMessageRemoteDataSource> apiProvider,
      Provider<PinnedMessageLocalDataSource> dbProvider) {
    this.apiProvider = apiProvider;
    this.dbProvider = dbProvider;
  }

  @Override
  public PinnedMessageRepositoryImpl get() {
    // Java evaluates arguments left to right, so the remote source is obtained before the local
    // one.
    return newInstance(apiProvider.get(), dbProvider.get());
  }

  public static PinnedMessageRepositoryImpl_Factory create(
      Provider<PinnedMessageRemoteDataSource> apiProvider,
      Provider<PinnedMessageLocalDataSource> dbProvider) {
    return new PinnedMessageRepositoryImpl_Factory(apiProvider, dbProvider);
  }

  public static PinnedMessageRepositoryImpl newInstance(PinnedMessageRemoteDataSource api,
      PinnedMessageLocalDataSource db) {
    // A constructor cannot return null, so no null check is applied here.
    return new PinnedMessageRepositoryImpl(api, db);
  }
}
