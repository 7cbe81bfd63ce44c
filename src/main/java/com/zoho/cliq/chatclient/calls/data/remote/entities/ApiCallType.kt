/*
 * Maps each call category to the type string it carries; Event joins two types, comma-separated.
 */
package com.zoho.cliq.chatclient.calls.data.remote.entities

enum class ApiCallType (val type:String) {
    All("all"),
    MissedCall("direct_call"),
    Event("audio_conference,video_conference"),
    LiveEvent("live_event"),
    MissedCallFilter("missed"),
}
