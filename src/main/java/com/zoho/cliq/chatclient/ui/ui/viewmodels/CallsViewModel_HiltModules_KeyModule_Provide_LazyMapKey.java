/*
 * Holds, as a string, the class name the key module uses as its map key.
 */
package com.zoho.cliq.chatclient.ui.ui.viewmodels;

public final class CallsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.zoho.cliq.chatclient.ui.ui.viewmodels.CallsViewModel";

  static CallsViewModel keepFieldType;
}
