/*
 * Declares two no-argument callbacks, one to show the meeting call band and one to remove it.
 */
package com.zoho.cliq.chatclient.ui.interfaces

public interface MeetingCallBandHandler {
    fun showMeetingCallBand()
    fun removeMeetingCallBand()
}
