/*
 * Dagger component contract whose one method injects dependencies into a PinBottomSheetFragment.
 */
package com.zoho.cliq.chatclient.ui.pin.ui.fragment;

public interface PinBottomSheetFragment_GeneratedInjector {
  void injectPinBottomSheetFragment(PinBottomSheetFragment pinBottomSheetFragment);
}
