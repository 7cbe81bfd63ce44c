/*
 * Text key for BindsModule.binds, which must equal ReactionsViewModel's fully qualified class
 * name.
 */
package com.zoho.cliq.chatclient.ui.viewmodel;

public final class ReactionsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ReactionsViewModel keepFieldType;

  public static String lazyClassKeyName =
      "com.zoho.cliq.chatclient.ui.viewmodel.ReactionsViewModel";
}
