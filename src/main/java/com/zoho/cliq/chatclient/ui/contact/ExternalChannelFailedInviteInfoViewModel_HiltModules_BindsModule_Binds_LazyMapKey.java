/*
 * Stores, as a string, the fully qualified class name behind the lazy map key of
 * BindsModule.binds, beside a typed static field left unassigned here.
 */
package com.zoho.cliq.chatclient.ui.contact;

/**
 * Lazy key access for
 * {@link com.zoho.cliq.chatclient.ui.contact.ExternalChannelFailedInviteInfoViewModel_HiltModules.BindsModule#binds}
 */
public final class ExternalChannelFailedInviteInfoViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ExternalChannelFailedInviteInfoViewModel keepFieldType;

  public static String lazyClassKeyName = "com.zoho.cliq.chatclient.ui.contact.ExternalChannelFailedInviteInfoViewModel";
}
