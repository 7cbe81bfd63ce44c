/*
 * Supplies the probable-presence remote data source to Dagger. Both get and the static provide
 * method delegate to the ProbablePresenceModule singleton and need no inputs. Because the factory
 * keeps no state, create always returns one shared instance.
 */
package com.zoho.cliq.chatclient.probablepresence.data.di;

import com.zoho.cliq.chatclient.probablepresence.data.source.remote.ProbablePresenceRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ProbablePresenceModule_ProvideProbablePresenceRemoteDataSourceFactory implements Factory<ProbablePresenceRemoteDataSource> {
  @Override
  public ProbablePresenceRemoteDataSource get() {
    return provideProbablePresenceRemoteDataSource();
  }

  public static ProbablePresenceModule_ProvideProbablePresenceRemoteDataSourceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ProbablePresenceRemoteDataSource provideProbablePresenceRemoteDataSource() {
    // checkNotNullFromProvides throws when the module method returns null, so neither get nor this
    // method returns null.
    return Preconditions.checkNotNullFromProvides(ProbablePresenceModule.INSTANCE.provideProbablePresenceRemoteDataSource());
  }

  private static final class InstanceHolder {
    /**
     * The instance is built when this holder class is first initialized, which happens on the
     * first call to create.
     */
    static final ProbablePresenceModule_ProvideProbablePresenceRemoteDataSourceFactory INSTANCE = new ProbablePresenceModule_ProvideProbablePresenceRemoteDataSourceFactory();
  }
}
