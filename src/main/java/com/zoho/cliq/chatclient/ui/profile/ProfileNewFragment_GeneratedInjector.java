/*
 * Dagger component contract whose one method injects dependencies into a ProfileNewFragment.
 */
package com.zoho.cliq.chatclient.ui.profile;

public interface ProfileNewFragment_GeneratedInjector {
  void injectProfileNewFragment(ProfileNewFragment profileNewFragment);
}
