/*
 * Declares one method that injects dependencies into a ProfileNewFragment instance.
 */
package com.zoho.cliq.chatclient.ui.fragment;

public interface ProfileNewFragment_GeneratedInjector {
  void injectProfileNewFragment(ProfileNewFragment fragment);
}
