/*
 * Declares one method that takes an ExternalChannelFailedInviteInfoFragment so an implementing
 * component can supply its dependencies.
 */
package com.zoho.cliq.chatclient.ui.contact.fragments;

public interface ExternalChannelFailedInviteInfoFragment_GeneratedInjector {
  void injectExternalChannelFailedInviteInfoFragment(
      ExternalChannelFailedInviteInfoFragment externalChannelFailedInviteInfoFragment);
}
