/*
 * Models the kinds of calendar event as a sealed set of parcelable singletons, each giving an icon
 * and a label resource. The companion object decodes server strings into types with getEventType
 * and encodes types back with getStringValue. A face-to-face meeting is encoded as
 * "event_management" or "normal_event", and both of these decode to FaceToFaceMeeting through the
 * fallback. getEventTypes builds the list of choices from the user's client sync module config.
 */
package com.zoho.cliq.chatclient.calendar.domain.entities

import android.os.Parcelable
import com.zoho.cliq.chatclient.R
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isGroupAudioCallEnabled
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isGroupVideoCallEnabled
import kotlinx.parcelize.Parcelize

sealed class EventType : Parcelable {

    abstract val drawableResId: Int
    abstract val contentResId: Int

    @Parcelize
    object AudioMeeting : EventType() {
        override val drawableResId: Int
            get() = R.drawable.cliq_ic_outline_call_24
        override val contentResId: Int
            get() = R.string.audio_meeting
    }

    @Parcelize
    object VideoMeeting : EventType() {
        override val drawableResId: Int
            get() = R.drawable.cliq_ic_outline_videocam_24
        override val contentResId: Int
            get() = R.string.video_meeting
    }

    @Parcelize
    object FaceToFaceMeeting : EventType() {
        override val drawableResId: Int
            get() = R.drawable.cliq_ic_outline_people_outline_24
        override val contentResId: Int
            get() = R.string.face_to_face
    }

    @Parcelize
    object LiveEvent : EventType() {
        override val drawableResId: Int
            get() = R.drawable.cliq_sensors_black_24dp
        override val contentResId: Int
            get() = R.string.live_event
    }

    companion object {

        fun getDefaultValue(): EventType = FaceToFaceMeeting

        /**
         * Null or unknown input falls back to FaceToFaceMeeting. Both the short and long forms
         * decode: for example, "audio" gives AudioMeeting and "normal_event" gives
         * FaceToFaceMeeting.
         */
        fun getEventType(entityType: String?): EventType {
            return when (entityType) {
                "video", "video_conference" -> VideoMeeting
                "audio", "audio_conference" -> AudioMeeting
                "live_event" -> LiveEvent
                else -> FaceToFaceMeeting
            }
        }

        /**
         * FaceToFaceMeeting always comes first. Audio and video are added when the module config
         * enables group calls, or when that type is already selected, so a selected type stays in
         * the list even if the config disables it. LiveEvent is never added here.
         */
        fun getEventTypes(cliqUser: CliqUser, selectedEventType: EventType?): MutableList<EventType> {
            val eventTypes = mutableListOf<EventType>()
            eventTypes.add(FaceToFaceMeeting)

            val clientSyncConfiguration =
                ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration
            if (clientSyncConfiguration.moduleConfig.isGroupAudioCallEnabled() || selectedEventType is AudioMeeting) {
                eventTypes.add(AudioMeeting)
            }

            if (clientSyncConfiguration.moduleConfig.isGroupVideoCallEnabled() || selectedEventType is VideoMeeting) {
                eventTypes.add(VideoMeeting)
            }


            return eventTypes
        }

        fun getStringValue(eventType: EventType, isEventManagementEnabled: Boolean): String {
            return when (eventType) {
                is VideoMeeting -> "video_conference"
                is AudioMeeting -> "audio_conference"
                is LiveEvent -> "live_event"
                else -> {
                    // Only FaceToFaceMeeting reaches this branch, and the flag picks its encoding:
                    // for example, true gives "event_management".
                    if (isEventManagementEnabled) {
                        "event_management"
                    } else {
                        "normal_event"
                    }
                }
            }
        }
    }
}


/**
 * Returns true for the three remote kinds and false only for FaceToFaceMeeting.
 */
fun EventType.isOnlineMeeting(): Boolean {
    return this is EventType.AudioMeeting || this is EventType.VideoMeeting || this is EventType.LiveEvent
}
