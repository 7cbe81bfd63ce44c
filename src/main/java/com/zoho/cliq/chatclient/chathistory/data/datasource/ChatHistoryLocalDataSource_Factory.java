/*
 * Dagger factory for ChatHistoryLocalDataSource, which needs no dependencies.
 */
package com.zoho.cliq.chatclient.chathistory.data.datasource;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ChatHistoryLocalDataSource_Factory implements Factory<ChatHistoryLocalDataSource> {
  @Override
  public ChatHistoryLocalDataSource get() {
    return newInstance();
  }

  // A single factory, held lazily by InstanceHolder, serves all callers, while each get still
  // creates a new data source.
  public static ChatHistoryLocalDataSource_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ChatHistoryLocalDataSource newInstance() {
    return new ChatHistoryLocalDataSource();
  }

  private static final class InstanceHolder {
    static final ChatHistoryLocalDataSource_Factory INSTANCE = new ChatHistoryLocalDataSource_Factory();
  }
}
