/*
 * Declares one method through which an implementing component supplies
 * InviteUsersByEmailFragment's dependencies.
 */
package com.zoho.cliq.chatclient.ui.contact.fragments;

public interface InviteUsersByEmailFragment_GeneratedInjector {
  void injectInviteUsersByEmailFragment(InviteUsersByEmailFragment inviteUsersByEmailFragment);
}
