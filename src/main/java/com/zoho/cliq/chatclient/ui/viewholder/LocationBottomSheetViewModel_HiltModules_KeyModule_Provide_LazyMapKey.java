/*
 * Holds LocationBottomSheetViewModel's qualified class name, the string key for the KeyModule map
 * entry.
 */
package com.zoho.cliq.chatclient.ui.viewholder;

public final class LocationBottomSheetViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.zoho.cliq.chatclient.ui.viewholder.LocationBottomSheetViewModel" ;
  static LocationBottomSheetViewModel keepFieldType;
}
