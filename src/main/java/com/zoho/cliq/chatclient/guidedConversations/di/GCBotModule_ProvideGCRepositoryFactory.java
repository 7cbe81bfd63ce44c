/*
 * Supplies the GCRepository by calling the GCBotModule singleton's provideGCRepository, and
 * checkNotNullFromProvides throws a NullPointerException if that returns null. The factory needs
 * no inputs, so one shared factory instance, built lazily by InstanceHolder, serves every caller.
 */
package com.zoho.cliq.chatclient.guidedConversations.di;

import com.zoho.cliq.chatclient.guidedConversations.data.GCRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GCBotModule_ProvideGCRepositoryFactory implements Factory<GCRepository> {
  @Override
  public GCRepository get() {
    return provideGCRepository();
  }

  public static GCBotModule_ProvideGCRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GCRepository provideGCRepository() {
    return Preconditions.checkNotNullFromProvides(GCBotModule.INSTANCE.provideGCRepository());
  }

  private static final class InstanceHolder {
    static final GCBotModule_ProvideGCRepositoryFactory INSTANCE = new GCBotModule_ProvideGCRepositoryFactory();
  }
}
