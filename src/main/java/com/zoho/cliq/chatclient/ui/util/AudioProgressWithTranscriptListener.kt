/*
 * Handles download progress for an audio row that carries a transcript, holding the same
 * constructor data as AudioProgressListener. Like that listener, it rebuilds the row through
 * handleAudioMessage when the value 22 arrives. Unlike it, every other progress value also redraws
 * the transcript area, blurred, right after the progress view is updated, so the transcript
 * follows each download step. On a failed download request it only hides the progress view and
 * swaps the button image to the arrow_down drawable. Button visibility and the transcript are left
 * as they were.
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

class AudioProgressWithTranscriptListener(
    private val holder: AudioViewHolder, private val act: Activity, private val cliqUser: CliqUser?,
    private val isDarkTheme: Boolean, private val appColor: String,
    private val isAudioVideoAutoDownload: Boolean,
    private val orgId: String,
    private val chid: String?, private val senderId: String, private val baseViewHolder: BaseViewHolder,
    private val showQuickForward: Boolean, private val attobj: Hashtable<*, *>,
    private val msgstatus: Int, private val pkid: String, private val time: Long,
    private val itemClickListener: OnMessageItemClickListener?, private val messagemap: HashMap<*, *>, private val metaTable: Hashtable<*, *>?,
    private val modified: Int, private val onPlaybackSpeedButtonClicked: ((View) -> Unit)?,
    private val playbackSpeed: PlaybackSpeed, private val position: Int, private val isNotSameSender: Boolean, private val currentPlayingAudio: CurrentPlayingAudio,
    private val attachedFragment: Fragment?,
    private val adapterDelegate: ChatAttachmentUiDelegate?,
    private val viewType: Int, private val showTranscript: Boolean, private val isTranscriptAvailable: Boolean, private val transcriptText: String?
) : ProgressHandler.ProgressListener {

    override fun onProgress(prog: Int) {

        // Nothing is updated while the holder is unbound (NO_POSITION). This stops stray callbacks
        // from writing into a row that no longer belongs to an item.
        if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
            // The value 22 does not go through handleProgress. Instead it triggers a full rebind
            // with false passed between isNotSameSender and currentPlayingAudio, the same call
            // AudioProgressListener makes.
            if (prog == 22) {
                ChatAdapterMessageHandler.handleAudioMessage(
                    act, cliqUser, isDarkTheme, appColor, isAudioVideoAutoDownload, orgId, chid, senderId, holder,
                    baseViewHolder,
                    showQuickForward, attobj, msgstatus, pkid, time, itemClickListener, messagemap, metaTable, modified,
                    onPlaybackSpeedButtonClicked, playbackSpeed, position, isNotSameSender, false, currentPlayingAudio,
                    attachedFragment, adapterDelegate, viewType, showTranscript, isTranscriptAvailable, transcriptText
                )
            } else {
                // Progress is drawn first, with the same fixed arguments as AudioProgressListener:
                // null, 1 and an empty string.
                ChatMessageAdapterUtil.handleProgress(prog, holder.downloadProgress, null, 1, "")
                // The transcript is then redrawn blurred on every progress step. The side flag is
                // true only for left-side holders where isNotSameSender holds.
                ChatAdapterMessageHandler.handleCreateTranscript(showTranscript, holder, act, attachedFragment, messagemap,
                    position, cliqUser, (holder.isLeft && isNotSameSender), isBlur = true, isTranscriptAvailable = isTranscriptAvailable)
            }
        }
    }

    override fun onSuccess() {

    }

    override fun onFailure() {

    }

    /**
     * Only two changes are made here: the progress ring is hidden and the button image is
     * replaced. The transcript area is not redrawn in this path.
     */
    override fun onDownloadRequestFailed() {
        holder.downloadProgress.visibility = View.GONE
        holder.downloadButton.setImageResource(R.drawable.arrow_down)
    }
}
