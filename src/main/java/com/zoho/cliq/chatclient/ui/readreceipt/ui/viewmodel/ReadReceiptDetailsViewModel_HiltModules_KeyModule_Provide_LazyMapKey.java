/*
 * Holds ReadReceiptDetailsViewModel's class name as the lazy map key string for KeyModule's entry.
 */
package com.zoho.cliq.chatclient.ui.readreceipt.ui.viewmodel;

public final class ReadReceiptDetailsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.zoho.cliq.chatclient.ui.readreceipt.ui.viewmodel.ReadReceiptDetailsViewModel";

  static ReadReceiptDetailsViewModel keepFieldType;
}
