/*
 * Text key for KeyModule.provide, which must equal SmileysViewModel's fully qualified class name.
 */
package com.zoho.cliq.chatclient.ui.viewmodel;

public final class SmileysViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SmileysViewModel keepFieldType;

  public static String lazyClassKeyName =
      "com.zoho.cliq.chatclient.ui.viewmodel.SmileysViewModel";
}
