package com.zoho.cliq.chatclient.calls.domain.entities

/**
 * Maps each call and meeting kind to a string code held in type. Every code is lowercase except
 * DirectCall, which uses its own name.
 */
enum class CallTypes(val type: String) {
    AudioMeeting("audio_conference"),
    VideoMeeting("video_conference"),
    LiveEvent("live_event"),
    Broadcast("assembly"),
    Meeting("meeting"),
    AudioCall("audio"),
    VideoCall("video"),
    DirectCall("DirectCall"),
    ScreenShare("screen_with_media"),
    BotVoiceAlert("voice_alert")
}
