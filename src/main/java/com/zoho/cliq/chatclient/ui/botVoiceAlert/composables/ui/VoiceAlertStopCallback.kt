/*
 * Stop callback for voice alert playback that clears the shared playing flag first and then runs
 * onSpeechStop.
 */
package com.zoho.cliq.chatclient.ui.botVoiceAlert.composables.ui

import androidx.compose.runtime.MutableState

internal class VoiceAlertStopCallback(
    private val isPLaying: MutableState<Boolean>,
    private val onSpeechStop: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        isPLaying.value = false
        onSpeechStop()
    }
}
