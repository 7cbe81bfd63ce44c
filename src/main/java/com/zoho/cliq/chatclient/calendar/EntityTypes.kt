/*
 * Integer codes for calendar entity kinds, with most base kinds paired with an existing-chat
 * variant, plus a check that picks out the audio and video conference codes.
 */
package com.zoho.cliq.chatclient.calendar

object EntityTypes {

    const val EVENT_MANAGEMENT = 1
    const val CONFERENCE = 2
    const val NORMAL_EVENT = 3
    const val EVENT_MANAGEMENT_WITH_EXISTING_CHAT = 4
    const val CONFERENCE_WITH_EXISTING_CHAT = 5
    const val NORMAL_EVENT_WITH_EXISTING_CHAT = 6
    const val AUDIO_CONFERENCE = 7
    const val VIDEO_CONFERENCE = 8
    const val AUDIO_CONFERENCE_WITH_EXISTING_CHAT = 9
    const val VIDEO_CONFERENCE_WITH_EXISTING_CHAT = 10
    const val LIVE_EVENT = 11
    const val LIVE_EVENT_WITH_EC = 12

    /**
     * True only for codes 7 through 10; CONFERENCE (2), its existing-chat variant (5) and live
     * events (11, 12) return false.
     */
    fun isOnlineMeeting(entityType: Int): Boolean {
        return entityType == AUDIO_CONFERENCE ||entityType == VIDEO_CONFERENCE || entityType == VIDEO_CONFERENCE_WITH_EXISTING_CHAT || entityType == AUDIO_CONFERENCE_WITH_EXISTING_CHAT
    }
}
