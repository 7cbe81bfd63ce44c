/*
 * Declares the member-injection entry point for a PhoneNumberBottomSheetFragment instance.
 */
package com.zoho.cliq.chatclient.ui;

public interface PhoneNumberBottomSheetFragment_GeneratedInjector {
  void injectPhoneNumberBottomSheetFragment(PhoneNumberBottomSheetFragment phoneNumberBottomSheetFragment);
}
