/*
 * Declares the single method that injects fields into a FormattedMessageBottomSheetFragment
 * instance.
 */
package com.zoho.cliq.chatclient.ui.formattedmsg;

public interface FormattedMessageBottomSheetFragment_GeneratedInjector {
  void injectFormattedMessageBottomSheetFragment(
      FormattedMessageBottomSheetFragment formattedMessageBottomSheetFragment);
}
