/*
 * Keeps ForwardActivityViewModel's fully qualified class name as a string for the lazy class key
 * of BindsModule.
 */
package com.zoho.cliq.chatclient.ui.forward;

public final class ForwardActivityViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ForwardActivityViewModel keepFieldType;

  public static String lazyClassKeyName = "com.zoho.cliq.chatclient.ui.forward.ForwardActivityViewModel";
}
