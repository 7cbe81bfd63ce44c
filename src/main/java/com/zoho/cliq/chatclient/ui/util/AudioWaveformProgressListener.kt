/*
 * Responds to waveform progress changes on an audio message. When the user drags, it updates the
 * stored seek position and the duration text, and restarts playback at the new point if this
 * message is playing. Every change, whether from the user or not, goes to the continuous audio
 * player callback together with the row's adapter position.
 */
package com.zoho.cliq.chatclient.ui.util

import android.app.Activity
import android.net.Uri
import androidx.fragment.app.Fragment
import com.zoho.cliq.chatclient.chats.ChatMsgAdapterUtils
import com.zoho.cliq.chatclient.ui.handlers.AudioSeekbarHandler
import com.zoho.cliq.chatclient.ui.media.AudioPlayer
import com.zoho.cliq.chatclient.ui.media.PlaybackSpeed
import com.zoho.cliq.chatclient.ui.viewholder.AudioViewHolder
import com.zoho.cliq.chatclient.ui.views.WaveformView
import java.util.HashMap

class AudioWaveformProgressListener(
    private val pkid: String,
    private val holder: AudioViewHolder,
    private val audioUri: Uri?,
    private val playbackSpeed: PlaybackSpeed,
    private val act: Activity,
    private val attachedFragment: Fragment?,
    private val messagemap: HashMap<*, *>,
) : WaveformView.OnWaveFormProgressChanged {
    override fun onProgress(
        progress: Int,
        progressRatio: Float,
        isFromUser: Boolean
    ) {
        if (isFromUser) {
            AudioSeekbarHandler.updateSeekProgress(pkid + "", progress)
            val formattedDuration =
                ChatMsgAdapterUtils.getFormattedMediaDuration(progress.toString(), true)
            holder.audioDurationText.text = formattedDuration.toString()
            // Playback restarts only when a URI exists and this pkid is the one playing. Seeking a
            // message that is not playing only updates the seek record and the text.
            if (audioUri != null && AudioPlayer.isPlaying(pkid)) {
                AudioPlayer.initMediaPlayer(pkid+"", audioUri, progress, playbackSpeed)
            }
        }
        val callback = ChatAdapterMessageHandler.getContinuousAudioPlayerCallback(
            act,
            attachedFragment
        )
        callback?.updateProgressState(progress.toLong(), holder.bindingAdapterPosition, messagemap)
    }
}
