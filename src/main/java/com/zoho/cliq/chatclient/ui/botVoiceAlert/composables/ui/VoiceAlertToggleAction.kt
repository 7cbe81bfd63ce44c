/*
 * Play and stop toggle for one bot voice alert, driven by a Compose playing flag that
 * VoiceAlertStopCallback also clears when speech ends. While the flag is true it stops speech
 * through AudioPlayer; otherwise it starts playback through CallsHelper, much like
 * startVoiceAlertPlayback.
 */
package com.zoho.cliq.chatclient.ui.botVoiceAlert.composables.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import com.zoho.cliq.chatclient.botVoiceAlert.BotVoiceAlertInfo
import com.zoho.cliq.chatclient.ui.media.AudioPlayer
import com.zoho.cliq.chatclient.ui.ui.info.CallsHelper

internal class VoiceAlertToggleAction(
    private val isPLaying: MutableState<Boolean>,
    private val onSpeechStop: () -> Unit,
    private val botVoiceAlertInfo: BotVoiceAlertInfo,
    private val context: Context,
    private val onPlayStart: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        if (isPLaying.value) {
            // Only stop when speech is actually still running
            if (AudioPlayer.isSpeaking) {
                isPLaying.value = false
                AudioPlayer.stopTextToSpeech()
                // Clears the call ID that the play branch stored.
                AudioPlayer.callID = null
                onSpeechStop()
            }
        } else {
            // Unlike startVoiceAlertPlayback, the flag turns true before playVoiceAlert is called.
            isPLaying.value = true
            AudioPlayer.callID = botVoiceAlertInfo.callID
            CallsHelper.playVoiceAlert(
                context,
                botVoiceAlertInfo.callID,
                botVoiceAlertInfo.alertText,
                VoiceAlertStopCallback(isPLaying, onSpeechStop),
            )
            onPlayStart()
        }
    }
}
