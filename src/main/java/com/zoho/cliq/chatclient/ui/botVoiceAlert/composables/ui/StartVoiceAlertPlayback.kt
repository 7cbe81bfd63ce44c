/*
 * Starts speaking a bot voice alert and marks it as playing; the VoiceAlertStopCallback passed
 * along later clears the flag and calls onSpeechStop.
 */
package com.zoho.cliq.chatclient.ui.botVoiceAlert.composables.ui

import android.content.Context

import androidx.compose.runtime.MutableState

import com.zoho.cliq.chatclient.botVoiceAlert.BotVoiceAlertInfo
import com.zoho.cliq.chatclient.ui.media.AudioPlayer
import com.zoho.cliq.chatclient.ui.ui.info.CallsHelper

internal fun startVoiceAlertPlayback(
    info: BotVoiceAlertInfo,
    context: Context,
    isPLaying: MutableState<Boolean>,
    onPlayStart: () -> Unit,
    onSpeechStop: () -> Unit,
) {
    // The alert's call ID goes onto the shared AudioPlayer before playback is requested.
    AudioPlayer.callID = info.callID
    CallsHelper.playVoiceAlert(
        context,
        info.callID,
        info.alertText,
        VoiceAlertStopCallback(isPLaying, onSpeechStop),
    )

    // The flag turns true and onPlayStart runs only after playVoiceAlert returns.
    isPLaying.value = true
    onPlayStart()
}
