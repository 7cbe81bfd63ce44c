/*
 * Contract a Dagger component implements to inject a MeetingSummaryActivity's dependencies.
 */
package com.zoho.cliq.chatclient.ui.meetingsummary.ui;

public interface MeetingSummaryActivity_GeneratedInjector {
  void injectMeetingSummaryActivity(MeetingSummaryActivity meetingSummaryActivity);
}
