/*
 * Holds PhoneNumberBottomSheetViewmodel's qualified class name, the string form of the BindsModule
 * map key.
 */
package com.zoho.cliq.chatclient.ui.viewholder;

public final class PhoneNumberBottomSheetViewmodel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.zoho.cliq.chatclient.ui.viewholder.PhoneNumberBottomSheetViewmodel" ;
  static PhoneNumberBottomSheetViewmodel keepFieldType;
}
