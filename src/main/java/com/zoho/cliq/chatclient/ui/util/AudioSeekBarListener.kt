/*
 * Driven by AudioSeekbarHandler ticks, it mirrors playback on one audio message row. Each tick
 * writes the position to the seek bar and a formatted elapsed time to the duration text, but only
 * on the row CurrentPlayingAudio points at. When the handler reports not playing, the row is reset
 * through resetAudioSeekbar. While playing, the pause icon is shown and the screen is kept on.
 */
package com.zoho.cliq.chatclient.ui.util

import android.app.Activity
import android.view.WindowManager

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.zoho.cliq.chatclient.chats.ChatMsgAdapterUtils
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.audioplayer.audioplayer.CurrentPlayingAudio
import com.zoho.cliq.chatclient.ui.handlers.AudioSeekbarHandler
import com.zoho.cliq.chatclient.ui.viewholder.AudioViewHolder

import java.util.HashMap


/**
 * Moves the row's seek bar and elapsed time with playback, up to endDuration and endDurationText.
 */
class AudioSeekBarListener(private val holder: AudioViewHolder, private val currentPlayingAudio: CurrentPlayingAudio, private val endDuration: Int,
                           private val endDurationText: String, private val messagemap: HashMap<*, *>,
                           private val act: Activity,
                           private val isPlayingHolder: Boolean,
                           private val attachedFragment: Fragment?) : AudioSeekbarHandler.SeekBarListener {

    override fun onProgress(progress: Int, isPlaying: Boolean) {

        // Updates apply only when the holder is bound and its position equals
        // currentPlayingAudio.position. Any other row gets its seek bar zeroed, so only the
        // playing row shows progress.
        if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION && currentPlayingAudio.position == holder.bindingAdapterPosition) {

            holder.seekBar.progress = progress

            // The shown time is capped at endDuration. For example, a progress of 65 with
            // endDuration 60 displays 60, while the seek bar still receives 65. The value is made
            // a string because getFormattedMediaDuration takes text.
            val text = "" + progress.coerceAtMost(endDuration)
            val time = ChatMsgAdapterUtils.getFormattedMediaDuration(text, true)

            holder.audioDurationText.text = time.toString()

            // When isPlaying is false, the row is handed to resetAudioSeekbar with
            // endDurationText, the message map and the fragment. That call puts the row back into
            // its stopped state.
            if (!isPlaying) {
                ChatAdapterMessageHandler.resetAudioSeekbar(
                    holder, endDurationText, messagemap, act, isPlayingHolder, attachedFragment
                )
            } else {
                holder.playPauseButton.setImageResource(R.drawable.cliq_baseline_pause_24)
                // FLAG_KEEP_SCREEN_ON keeps the display awake during playback. It is added again
                // on every tick, and adding a flag that is already set changes nothing.
                act.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }

        } else {
            holder.seekBar.progress = 0
        }
    }
}
