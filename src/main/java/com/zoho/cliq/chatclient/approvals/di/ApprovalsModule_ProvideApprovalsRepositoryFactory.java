/*
 * Dagger factory that builds an ApprovalsRepository through ApprovalsModule's provider method
 * rather than a direct constructor call. It takes the remote data source from a provider.
 */
package com.zoho.cliq.chatclient.approvals.di;

import com.zoho.cliq.chatclient.approvals.data.ApprovalsRepository;
import com.zoho.cliq.chatclient.approvals.data.remote.ApprovalsRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApprovalsModule_ProvideApprovalsRepositoryFactory implements Factory<ApprovalsRepository> {
  private final Provider<ApprovalsRemoteDataSource> apiProvider;

  private ApprovalsModule_ProvideApprovalsRepositoryFactory(
      Provider<ApprovalsRemoteDataSource> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ApprovalsRepository get() {
    // A data source is drawn from the provider on each call, so whether it is shared depends on
    // how that provider was bound.
    return provideApprovalsRepository(apiProvider.get());
  }

  public static ApprovalsModule_ProvideApprovalsRepositoryFactory create(
      Provider<ApprovalsRemoteDataSource> apiProvider) {
    return new ApprovalsModule_ProvideApprovalsRepositoryFactory(apiProvider);
  }

  public static ApprovalsRepository provideApprovalsRepository(ApprovalsRemoteDataSource api) {
    // checkNotNullFromProvides throws when the module method returns null, so get never hands out
    // null.
    return Preconditions.checkNotNullFromProvides(ApprovalsModule.INSTANCE.provideApprovalsRepository(api));
  }
}
