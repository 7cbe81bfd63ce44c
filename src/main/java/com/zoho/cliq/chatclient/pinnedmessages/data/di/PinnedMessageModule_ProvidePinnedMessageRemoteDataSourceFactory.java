/*
 * Supplies the pinned-message remote data source to Dagger. Both get and the static provide method
 * delegate to the PinnedMessageModule singleton and take no inputs. Because the factory keeps no
 * state, create returns one shared instance.
 */
package com.zoho.cliq.chatclient.pinnedmessages.data.di;

import com.zoho.cliq.chatclient.pinnedmessages.data.source.remote.PinnedMessageRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class PinnedMessageModule_ProvidePinnedMessageRemoteDataSourceFactory implements Factory<PinnedMessageRemoteDataSource> {
  @Override
  public PinnedMessageRemoteDataSource get() {
    return providePinnedMessageRemoteDataSource();
  }

  public static PinnedMessageModule_ProvidePinnedMessageRemoteDataSourceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PinnedMessageRemoteDataSource providePinnedMessageRemoteDataSource() {
    // checkNotNullFromProvides throws when the module method returns null, so callers of get or of
    // this method never see null.
    return Preconditions.checkNotNullFromProvides(PinnedMessageModule.INSTANCE.providePinnedMessageRemoteDataSource());
  }

  private static final class InstanceHolder {
    /**
     * The instance is built when this holder class is first initialized, which happens on the
     * first call to create.
     */
    static final PinnedMessageModule_ProvidePinnedMessageRemoteDataSourceFactory INSTANCE = new PinnedMessageModule_ProvidePinnedMessageRemoteDataSourceFactory();
  }
}
