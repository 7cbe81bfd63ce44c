/*
 * Dagger factory for ChannelLocalDataSource, which has no dependencies.
 */
package com.zoho.cliq.chatclient.channel.data.datasources.local;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ChannelLocalDataSource_Factory implements Factory<ChannelLocalDataSource> {
  @Override
  public ChannelLocalDataSource get() {
    return newInstance();
  }

  // One shared factory is held lazily by InstanceHolder, but every get call still builds a new
  // data source.
  public static ChannelLocalDataSource_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ChannelLocalDataSource newInstance() {
    return new ChannelLocalDataSource();
  }

  private static final class InstanceHolder {
    static final ChannelLocalDataSource_Factory INSTANCE = new ChannelLocalDataSource_Factory();
  }
}
