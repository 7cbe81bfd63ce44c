/*
 * Stops playback in two steps: it clears the shared isPlaying flag first, then calls onSpeechStop.
 */
package com.zoho.cliq.chatclient.ui.botVoiceAlert.composables.ui

import androidx.compose.runtime.MutableState

internal class TranscriptWithAudioStopPlayback(
    private val isPlaying: MutableState<Boolean>,
    private val onSpeechStop: () -> Unit
) : () -> Unit {

    override fun invoke() {
        isPlaying.value = false
        onSpeechStop()
    }
}
