/*
 * Dagger component contract whose one method injects dependencies into a ReadReceiptsActivity.
 */
package com.zoho.cliq.chatclient.ui.readreceipt.ui.activities;

public interface ReadReceiptsActivity_GeneratedInjector {
  void injectReadReceiptsActivity(ReadReceiptsActivity readReceiptsActivity);
}
