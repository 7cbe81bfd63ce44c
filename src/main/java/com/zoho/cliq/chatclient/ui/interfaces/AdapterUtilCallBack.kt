/*
 * Exposes audio-recording and transcript-scroll flags, plus the server time as a Long.
 */
package com.zoho.cliq.chatclient.ui.interfaces

interface AdapterUtilCallBack {
    val isAudioRecording: Boolean
    fun getServerTime(): Long
    val isTranscriptLoadingOnScroll: Boolean
}
