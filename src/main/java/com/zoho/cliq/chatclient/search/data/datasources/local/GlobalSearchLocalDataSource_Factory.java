/*
 * Supplies GlobalSearchLocalDataSource objects to Dagger through one shared factory, and each get
 * call builds a fresh data source with no arguments.
 */
package com.zoho.cliq.chatclient.search.data.datasources.local;

import dagger.internal.Factory;

public final class GlobalSearchLocalDataSource_Factory implements Factory<GlobalSearchLocalDataSource> {
  @Override
  public GlobalSearchLocalDataSource get() {
    return newInstance();
  }

  public static GlobalSearchLocalDataSource_Factory create() {
    // Returns the single lazily created factory, which InstanceHolder builds on first use.
    return InstanceHolder.INSTANCE;
  }

  public static GlobalSearchLocalDataSource newInstance() {
    return new GlobalSearchLocalDataSource();
  }

  private static final class InstanceHolder {
    static final GlobalSearchLocalDataSource_Factory INSTANCE = new GlobalSearchLocalDataSource_Factory();
  }
}
