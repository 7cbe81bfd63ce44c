/*
 * Supplies a ChatletsRepository from the ChatletsModule singleton, feeding it a remote data source
 * obtained from a provider; create() wires the provider in, and each get() resolves the data
 * source and then calls the module.
 */
package com.zoho.cliq.chatclient.chatlets.di;

import com.zoho.cliq.chatclient.chatlets.data.ChatletsRepository;
import com.zoho.cliq.chatclient.chatlets.data.remote.ChatletsRemoteDataSource;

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
public final class ChatletsModule_ProvideApprovalsRepositoryFactory implements Factory<ChatletsRepository> {
  // Resolved inside get(), so the remote source is fetched only when a repository is requested.
  private final Provider<ChatletsRemoteDataSource> apiProvider;

  private ChatletsModule_ProvideApprovalsRepositoryFactory(
      Provider<ChatletsRemoteDataSource> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ChatletsRepository get() {
    // The data source is pulled first and then passed to the module method; this factory keeps no
    // copy of the resulting repository.
    return provideApprovalsRepository(apiProvider.get());
  }

  public static ChatletsModule_ProvideApprovalsRepositoryFactory create(
      Provider<ChatletsRemoteDataSource> apiProvider) {
    return new ChatletsModule_ProvideApprovalsRepositoryFactory(apiProvider);
  }

  // A null from the module method makes this throw NullPointerException instead of handing null to
  // the code that asked for the repository.
  public static ChatletsRepository provideApprovalsRepository(ChatletsRemoteDataSource api) {
    return Preconditions.checkNotNullFromProvides(ChatletsModule.INSTANCE.provideApprovalsRepository(api));
  }
}
