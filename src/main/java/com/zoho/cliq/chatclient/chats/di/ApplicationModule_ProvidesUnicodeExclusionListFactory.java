/*
 * Supplies the unicode exclusion list of Integer values from ApplicationModule.INSTANCE and fails
 * through checkNotNullFromProvides if the module returns null. The factory is stateless, so create
 * always returns the single holder instance.
 */
package com.zoho.cliq.chatclient.chats.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class ApplicationModule_ProvidesUnicodeExclusionListFactory implements Factory<List<Integer>> {
  @Override
  public List<Integer> get() {
    return providesUnicodeExclusionList();
  }

  public static ApplicationModule_ProvidesUnicodeExclusionListFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static List<Integer> providesUnicodeExclusionList() {
    return Preconditions.checkNotNullFromProvides(ApplicationModule.INSTANCE.providesUnicodeExclusionList());
  }

  /**
   * Holder class whose static field is built by the JVM on first access, giving a lazy,
   * thread-safe singleton.
   */
  private static final class InstanceHolder {
    static final ApplicationModule_ProvidesUnicodeExclusionListFactory INSTANCE = new ApplicationModule_ProvidesUnicodeExclusionListFactory();
  }
}
