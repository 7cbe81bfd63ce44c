/*
 * Holds LocationBottomSheetViewModel's qualified class name, the string form of the BindsModule
 * map key.
 */
package com.zoho.cliq.chatclient.ui.viewholder;

public final class LocationBottomSheetViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.zoho.cliq.chatclient.ui.viewholder.LocationBottomSheetViewModel" ;
  static LocationBottomSheetViewModel keepFieldType;
}
