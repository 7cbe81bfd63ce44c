/*
 * Listens to the audio player and, when playback pauses, restores the idle state of one message's
 * audio row. On the UI thread it unregisters the player's sensor, shows the play icon on that
 * holder and lets the screen turn off again.
 */
package com.zoho.cliq.chatclient.ui.util

import android.app.Activity
import android.util.Log
import android.view.WindowManager

import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.media.AudioPlayer
import com.zoho.cliq.chatclient.ui.viewholder.AudioViewHolder

class TogglePlayerCallBack(
    private val act: Activity,
    private val pkId: String,
    private val holder: AudioViewHolder
) :
    AudioPlayer.AudioCallBackListener {
    override fun pauseMusic() {
        // Posting to the UI thread keeps the view and window changes on the main thread, whatever
        // thread the player calls from.
        act.runOnUiThread {
            Log.d("Audio Player", "playPause onClick | audioCallback Listener" + pkId)
            AudioPlayer.unregisterSensor()
            val buttonImage = R.drawable.cliq_baseline_play_arrow_24
            holder.playPauseButton.setImageResource(buttonImage)
            // Clearing keep-screen-on while paused lets the device sleep normally.
            act.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
}
