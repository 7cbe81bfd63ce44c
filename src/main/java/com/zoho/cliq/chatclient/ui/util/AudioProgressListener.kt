/*
 * Receives download progress for one audio message row and updates that row. The constructor holds
 * every argument that ChatAdapterMessageHandler.handleAudioMessage needs, so the row can be fully
 * rebuilt from the same data when the progress value 22 arrives. Any other value is drawn on the
 * row's download progress view through ChatMessageAdapterUtil.handleProgress. Progress is dropped
 * once the holder is no longer bound to an adapter item. A failed download request puts the row
 * back to its not-downloaded look and redraws the transcript area blurred.
 */
package com.zoho.cliq.chatclient.ui.util

import android.app.Activity
import android.view.View

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.handlers.ProgressHandler
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.audioplayer.audioplayer.CurrentPlayingAudio
import com.zoho.cliq.chatclient.ui.interfaces.ChatAttachmentUiDelegate
import com.zoho.cliq.chatclient.ui.interfaces.OnMessageItemClickListener
import com.zoho.cliq.chatclient.ui.media.PlaybackSpeed
import com.zoho.cliq.chatclient.ui.viewholder.AudioViewHolder
import com.zoho.cliq.chatclient.ui.viewholder.BaseViewHolder

import java.util.HashMap
import java.util.Hashtable

/**
 * Most fields are only passed through, unchanged and in order, to handleAudioMessage. A few, such
 * as holder, act, messagemap and the transcript flags, are also read directly in
 * onDownloadRequestFailed.
 */
class AudioProgressListener(
    private val holder: AudioViewHolder, private val act: Activity, private val cliqUser: CliqUser?,
    private val isDarkTheme: Boolean, private val appColor: String,
    private val isAudioVideoAutoDownload: Boolean,
    private val orgId: String,
    private val chid: String?,
    private val senderId: String, private val baseViewHolder: BaseViewHolder,
    private val showQuickForward: Boolean, private val attobj: Hashtable<*, *>,
    private val msgstatus: Int, private val pkid: String,
    private val time: Long, private val itemClickListener: OnMessageItemClickListener?,
    private val messagemap: HashMap<*, *>,
    private val metaTable: Hashtable<*, *>?,
    private val modified: Int,
    private val onPlaybackSpeedButtonClicked: ((View) -> Unit)?,
    private val playbackSpeed: PlaybackSpeed,
    private val position: Int,
    private val isNotSameSender: Boolean,
    private val currentPlayingAudio: CurrentPlayingAudio,
    private val attachedFragment: Fragment?,
    private val adapterDelegate: ChatAttachmentUiDelegate?,
    private val viewType: Int,
    private val showTranscript: Boolean,
    private val isTranscriptAvailable: Boolean,
    private val transcriptText: String?
) : ProgressHandler.ProgressListener {

    override fun onProgress(prog: Int) {
        // bindingAdapterPosition is NO_POSITION when the holder is not bound to any item. In that
        // case every progress value is ignored, so no view is touched.
        if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
            // A value of 22 is not drawn as progress. Instead it rebinds the whole row through
            // handleAudioMessage, with false passed between isNotSameSender and
            // currentPlayingAudio.
            if (prog == 22) {
                ChatAdapterMessageHandler.handleAudioMessage(
                    act, cliqUser, isDarkTheme, appColor, isAudioVideoAutoDownload, orgId, chid, senderId, holder,
                    baseViewHolder,
                    showQuickForward, attobj, msgstatus, pkid, time, itemClickListener, messagemap, metaTable, modified,
                    onPlaybackSpeedButtonClicked, playbackSpeed, position, isNotSameSender, false, currentPlayingAudio,
                    attachedFragment, adapterDelegate, viewType, showTranscript, isTranscriptAvailable, transcriptText
                )
            } else {
                // Every other value goes to handleProgress with the row's progress view. The
                // remaining arguments are fixed: null for the second view, 1, and an empty string.
                ChatMessageAdapterUtil.handleProgress(prog, holder.downloadProgress, null, 1, "")
            }
        }
    }

    override fun onSuccess() {

    }

    override fun onFailure() {

    }

    /**
     * Hides the progress ring and shows the download button again with the down-arrow icon.
     */
    override fun onDownloadRequestFailed() {
        holder.downloadProgress.visibility = View.GONE
        holder.downloadButton.visibility = View.VISIBLE
        holder.downloadButton.setImageResource(R.drawable.cliq_ic_arrow_down_24dp)
        // The transcript area is redrawn with isBlur = true. The side flag is true only when the
        // holder is on the left and isNotSameSender holds.
        ChatAdapterMessageHandler.handleCreateTranscript(showTranscript, holder, act, attachedFragment, messagemap,
            position, cliqUser, (holder.isLeft && isNotSameSender), isBlur = true, isTranscriptAvailable = isTranscriptAvailable)
    }
}
