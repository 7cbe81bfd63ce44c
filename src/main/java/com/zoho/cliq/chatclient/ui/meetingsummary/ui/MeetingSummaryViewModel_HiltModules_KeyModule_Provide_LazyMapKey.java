/*
 * Pairs the view model's fully qualified name, the key module's lazy map key, with a field of that
 * type.
 */
package com.zoho.cliq.chatclient.ui.meetingsummary.ui;

public final class MeetingSummaryViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static MeetingSummaryViewModel keepFieldType;

  public static String lazyClassKeyName = "com.zoho.cliq.chatclient.ui.meetingsummary.ui.MeetingSummaryViewModel";
}
