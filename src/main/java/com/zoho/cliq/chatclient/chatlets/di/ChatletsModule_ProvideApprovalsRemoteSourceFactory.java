/*
 * Supplies the ChatletsRemoteDataSource by delegating to the ChatletsModule singleton; having no
 * dependencies, one shared factory object serves every request.
 */
package com.zoho.cliq.chatclient.chatlets.di;

import com.zoho.cliq.chatclient.chatlets.data.remote.ChatletsRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ChatletsModule_ProvideApprovalsRemoteSourceFactory implements Factory<ChatletsRemoteDataSource> {
  @Override
  public ChatletsRemoteDataSource get() {
    // No caching here: every call goes back to the module method.
    return provideApprovalsRemoteSource();
  }

  public static ChatletsModule_ProvideApprovalsRemoteSourceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ChatletsRemoteDataSource provideApprovalsRemoteSource() {
    // Dagger's check throws NullPointerException if the module returns null, so null cannot reach
    // an injection site.
    return Preconditions.checkNotNullFromProvides(ChatletsModule.INSTANCE.provideApprovalsRemoteSource());
  }

  // Delays creating the shared factory until create() first reads INSTANCE; JVM class
  // initialization makes that creation happen once.
  private static final class InstanceHolder {
    @SuppressWarnings("InlineMeInliner")
    static final ChatletsModule_ProvideApprovalsRemoteSourceFactory INSTANCE = new ChatletsModule_ProvideApprovalsRemoteSourceFactory();
  }
}
