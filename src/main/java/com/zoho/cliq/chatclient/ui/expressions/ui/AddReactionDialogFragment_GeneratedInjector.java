/*
 * Declares one method that receives an AddReactionDialogFragment for dependency injection.
 */
package com.zoho.cliq.chatclient.ui.expressions.ui;

public interface AddReactionDialogFragment_GeneratedInjector {
  void injectAddReactionDialogFragment(AddReactionDialogFragment fragment);
}
