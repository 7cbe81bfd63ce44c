/*
 * Declares the one method an injection component implements to inject an
 * AddReactionDialogFragment.
 */
package com.zoho.cliq.chatclient.ui.expressions;

public interface AddReactionDialogFragment_GeneratedInjector {
  void injectAddReactionDialogFragment(AddReactionDialogFragment addReactionDialogFragment);
}
