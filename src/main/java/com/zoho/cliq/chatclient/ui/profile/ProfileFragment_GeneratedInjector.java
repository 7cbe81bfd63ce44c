/*
 * Dagger component contract whose one method injects dependencies into a ProfileFragment.
 */
package com.zoho.cliq.chatclient.ui.profile;

public interface ProfileFragment_GeneratedInjector {
  void injectProfileFragment(ProfileFragment profileFragment);
}
