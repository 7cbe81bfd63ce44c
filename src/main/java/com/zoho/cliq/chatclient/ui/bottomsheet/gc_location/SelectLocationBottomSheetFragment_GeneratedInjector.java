/*
 * Declares the single method through which a Dagger component injects
 * SelectLocationBottomSheetFragment.
 */
package com.zoho.cliq.chatclient.ui.bottomsheet.gc_location;

public interface SelectLocationBottomSheetFragment_GeneratedInjector {
  void injectSelectLocationBottomSheetFragment(
      SelectLocationBottomSheetFragment selectLocationBottomSheetFragment);
}
