/*
 * Dagger factory for ApprovalsRemoteDataSource that takes no inputs. get delegates to the
 * ApprovalsModule singleton, and checkNotNullFromProvides throws if that method returns null.
 */
package com.zoho.cliq.chatclient.approvals.di;

import com.zoho.cliq.chatclient.approvals.data.remote.ApprovalsRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ApprovalsModule_ProvideApprovalsRemoteSourceFactory implements Factory<ApprovalsRemoteDataSource> {
  @Override
  public ApprovalsRemoteDataSource get() {
    return provideApprovalsRemoteSource();
  }

  public static ApprovalsModule_ProvideApprovalsRemoteSourceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ApprovalsRemoteDataSource provideApprovalsRemoteSource() {
    return Preconditions.checkNotNullFromProvides(ApprovalsModule.INSTANCE.provideApprovalsRemoteSource());
  }

  // Class initialization builds the single factory on the first call to create, and every later
  // call returns that same object.
  private static final class InstanceHolder {
    static final ApprovalsModule_ProvideApprovalsRemoteSourceFactory INSTANCE = new ApprovalsModule_ProvideApprovalsRemoteSourceFactory();
  }
}
