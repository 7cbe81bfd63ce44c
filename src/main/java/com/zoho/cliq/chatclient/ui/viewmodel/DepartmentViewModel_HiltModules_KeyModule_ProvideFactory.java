/*
 * Dagger factory for KeyModule's boolean map entry. Both get() and the static provide() return
 * whatever KeyModule.provide() returns. create() hands out one shared instance, held in a nested
 * class that the JVM initialises on first use.
 */
package com.zoho.cliq.chatclient.ui.viewmodel;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DepartmentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DepartmentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Every caller receives the same factory, since the factory keeps no per-call state.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DepartmentViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final DepartmentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DepartmentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
