/*
 * Holds, as a string, the class name that stands behind the lazy map key of BindsModule.binds,
 * with a typed static field that nothing here assigns.
 */
package com.zoho.cliq.chatclient.ui.contact;

/**
 * Lazy key access for
 * {@link com.zoho.cliq.chatclient.ui.contact.InviteUsersByEmailViewModel_HiltModules.BindsModule#binds}
 */
public final class InviteUsersByEmailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static InviteUsersByEmailViewModel keepFieldType;

  public static String lazyClassKeyName = "com.zoho.cliq.chatclient.ui.contact.InviteUsersByEmailViewModel";
}
