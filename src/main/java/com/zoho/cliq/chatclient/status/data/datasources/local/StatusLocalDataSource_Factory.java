/*
 * Gives Dagger one shared factory that makes a new StatusLocalDataSource, with no arguments, every
 * time get is called.
 */
package com.zoho.cliq.chatclient.status.data.datasources.local;

import dagger.internal.Factory;

public final class StatusLocalDataSource_Factory implements Factory<StatusLocalDataSource> {
  @Override
  public StatusLocalDataSource get() {
    return newInstance();
  }

  public static StatusLocalDataSource_Factory create() {
    // The factory holds no state, so every call returns the same instance.
    return InstanceHolder.INSTANCE;
  }

  public static StatusLocalDataSource newInstance() {
    return new StatusLocalDataSource();
  }

  private static final class InstanceHolder {
    static final StatusLocalDataSource_Factory INSTANCE = new StatusLocalDataSource_Factory();
  }
}
