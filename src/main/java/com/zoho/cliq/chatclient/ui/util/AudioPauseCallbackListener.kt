/*
 * When the audio player pauses, this switches to the UI thread, unregisters the player's sensor,
 * shows the play icon and clears keep-screen-on so the display can sleep again.
 */
package com.zoho.cliq.chatclient.ui.util

import android.app.Activity
import android.view.WindowManager
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.media.AudioPlayer
import com.zoho.cliq.chatclient.ui.viewholder.AudioViewHolder

class AudioPauseCallbackListener(
    private val act: Activity,
    private val holder: AudioViewHolder,
): AudioPlayer.AudioCallBackListener {
    override fun pauseMusic() {
        act.runOnUiThread {
            AudioPlayer.unregisterSensor()
            holder.playPauseButton.setImageResource(R.drawable.cliq_baseline_play_arrow_24)
            act.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
}
