/*
 * Text key for KeyModule.provide, which must equal TimeZoneViewModel's fully qualified class name.
 */
package com.zoho.cliq.chatclient.ui.viewmodel;

public final class TimeZoneViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static TimeZoneViewModel keepFieldType;

  public static String lazyClassKeyName =
      "com.zoho.cliq.chatclient.ui.viewmodel.TimeZoneViewModel";
}
