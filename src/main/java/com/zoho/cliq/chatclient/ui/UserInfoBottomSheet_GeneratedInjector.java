/*
 * Declares the member-injection entry point for a UserInfoBottomSheet instance.
 */
package com.zoho.cliq.chatclient.ui;

public interface UserInfoBottomSheet_GeneratedInjector {
  void injectUserInfoBottomSheet(UserInfoBottomSheet userInfoBottomSheet);
}
