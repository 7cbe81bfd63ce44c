/*
 * Pairs the view model's fully qualified name, the key module lazy map key, with a typed field.
 */
package com.zoho.cliq.chatclient.ui.pin.ui;

public final class PinViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static PinViewModel keepFieldType;

  public static String lazyClassKeyName = "com.zoho.cliq.chatclient.ui.pin.ui.PinViewModel";
}
