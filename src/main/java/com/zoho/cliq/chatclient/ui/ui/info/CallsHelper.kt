/*
 * Speaks an alert for a call through the shared AudioPlayer object and calls back when it
 * finishes. The call ID is stored on the player before playback starts, then a listener is
 * registered whose pauseMusic signal runs the caller's completion callback.
 */
package com.zoho.cliq.chatclient.ui.ui.info

import android.content.Context
import com.zoho.cliq.chatclient.ui.media.AudioPlayer

object CallsHelper {

    fun playVoiceAlert(
        context: Context,
        callID: String?,
        alertText:String?,
        onSpeechCompleted: () -> Unit
    ) {
        // A null call ID skips playback, so the completion callback never runs.
        if (callID == null) {
            return
        }

        AudioPlayer.callID = callID
        AudioPlayer.playSpeechToText(context, callID, alertText)
        setSpeechCompletedCallback {
            onSpeechCompleted()
        }
    }

    // The player's pauseMusic callback signals that the spoken alert has finished
    private fun setSpeechCompletedCallback(onSpeechCompleted: () -> Unit) {
        AudioPlayer.setAudioCallBackListener(object : AudioPlayer.AudioCallBackListener {
            override fun pauseMusic() {
                onSpeechCompleted()
            }
        })
    }
}
