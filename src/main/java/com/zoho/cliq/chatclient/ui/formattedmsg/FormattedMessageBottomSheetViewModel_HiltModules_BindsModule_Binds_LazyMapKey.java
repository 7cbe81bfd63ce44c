/*
 * Keeps the fully qualified name of FormattedMessageBottomSheetViewModel as a string for the lazy
 * class key of BindsModule.binds.
 */
package com.zoho.cliq.chatclient.ui.formattedmsg;

public final class FormattedMessageBottomSheetViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static FormattedMessageBottomSheetViewModel keepFieldType;

  public static String lazyClassKeyName = "com.zoho.cliq.chatclient.ui.formattedmsg.FormattedMessageBottomSheetViewModel";
}
