/*
 * Maps a conference state to a button label resource: the variant picks join or start, and the
 * event type picks video or audio.
 */
package com.zoho.cliq.chatclient.calendar.domain.entities

import com.zoho.cliq.chatclient.R
import com.zoho.cliq.chatclient.UiText

fun EventConferenceState.getButtonDisplayText(): UiText {
    return when(this){
        is EventConferenceState.JoinMeeting -> {
            // Any event type other than VideoMeeting falls to the audio label, not only an audio
            // one.
            if(this.eventType is EventType.VideoMeeting)
                UiText.StringResource(R.string.join_video_meeting)
            else
                UiText.StringResource(R.string.join_audio_meeting)
        }
        is EventConferenceState.StartMeeting -> {
            if(this.eventType is EventType.VideoMeeting)
                UiText.StringResource(R.string.start_video_meeting)
            else
                UiText.StringResource(R.string.start_audio_meeting)
        }
    }
}
