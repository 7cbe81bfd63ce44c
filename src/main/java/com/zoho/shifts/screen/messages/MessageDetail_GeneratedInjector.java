/*
 * The single call through which Hilt injects a MessageDetail activity.
 */
package com.zoho.shifts.screen.messages;

public interface MessageDetail_GeneratedInjector {
  void injectMessageDetail(MessageDetail messageDetail);
}
