/*
 * Holds the class name used as the lazy map key for KeyModule's boolean entry.
 */
package com.zoho.cliq.chatclient.ui.activity;

public final class MainActivityViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.zoho.cliq.chatclient.ui.activity.MainActivityViewModel";

  static MainActivityViewModel keepFieldType;
}
