/*
 * Holds, as a string, the fully qualified class name the binds module uses as its lazy map key.
 */
package com.zoho.cliq.chatclient.ui.ui.viewmodels;

public final class MissedCallsCountViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.zoho.cliq.chatclient.ui.ui.viewmodels.MissedCallsCountViewModel";

  static MissedCallsCountViewModel keepFieldType;
}
