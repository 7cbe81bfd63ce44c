/*
 * Declares one method that injects dependencies into a ProfileFragment instance.
 */
package com.zoho.cliq.chatclient.ui.fragment;

public interface ProfileFragment_GeneratedInjector {
  void injectProfileFragment(ProfileFragment fragment);
}
