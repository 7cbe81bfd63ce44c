/*
 * Builds the relative request paths for the meeting summary calls by putting the session id and
 * recording index directly into fixed templates, with no escaping, so both values must already be
 * safe to use as path segments.
 */
package com.zoho.cliq.chatclient.meetingsummary.data.source.remote.retrofit

internal object MeetingSummaryEndPoints {
    const val AUTHORIZATION = "Authorization"

    fun verifyRecording(
        nrsId: String,
        index: String,
    ) = "/v2/mediasessions/$nrsId/recordings/$index/verify"

    fun getRecordingDetails(
        nrsId: String,
        index: String,
    ) = "/v2/mediasessions/$nrsId/recordings/$index"

    /**
     * Live events and conferences keep their recordings under different roots. For example, id 42
     * with the flag set gives /v2/liveevents/42/recordings.
     */
    fun getMeetingsRecording(
        nrsId: String,
        isLiveEvent: Boolean,
    ): String = if (isLiveEvent) {
        "/v2/liveevents/$nrsId/recordings"
    } else {
        "/v2/conferences/$nrsId/recordings"
    }

    fun getMeetingsDetails(
        nrsId: String,
    ): String = "/v2/mediasessions/$nrsId"

    fun getMeetingsTranscript(
        nrsId: String,
        index: String,
    ): String = "/v2/conferences/$nrsId/recordings/$index/transcript"

    fun getMeetingsOverview(
        nrsId: String,
    ) = "/v2/mediasessions/$nrsId/overview"

    fun getMeetingsParticipants(
        nrsId: String
    ) = "/v2/mediasessions/$nrsId/participants"
}
