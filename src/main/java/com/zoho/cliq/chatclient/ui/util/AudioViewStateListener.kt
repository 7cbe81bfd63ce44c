/*
 * Keeps an audio row's progress ring in step with ProgressHandler as the ring attaches to and
 * detaches from the window. On detach, the handler entry for msgId is cleared only if the holder
 * is no longer bound. On attach, while an upload is in progress, the last known progress is
 * restored, or the ring spins indeterminately if none is known.
 */
package com.zoho.cliq.chatclient.ui.util

import androidx.recyclerview.widget.RecyclerView

import com.zoho.cliq.chatclient.chats.handlers.ProgressHandler
import com.zoho.cliq.chatclient.ui.interfaces.ChatAttachmentUiDelegate
import com.zoho.cliq.chatclient.ui.viewholder.AudioViewHolder
import com.zoho.cliq.chatclient.ui.views.CircularProgressView

class AudioViewStateListener(
    private val holder: AudioViewHolder,
    private val msgId: String,
    private val adapterDelegate: ChatAttachmentUiDelegate?,
    private val pkid: String,
    private val msgstatus: Int
) : CircularProgressView.ViewStateListener {

    override fun onDetached() {
        if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) ProgressHandler.clearHandler(msgId)
    }

    override fun onAttached() {
        if (adapterDelegate?.isUploadInProgress(pkid, msgId, msgstatus) == true) {
            var progress = 0.0f
            try {
                // Any exception from getProgress is swallowed and leaves progress at 0. That drops
                // into the indeterminate branch below.
                progress = ProgressHandler.getProgress(msgId).toFloat()
            } catch (e: Exception) {
            }
            if (progress > 0) {
                holder.downloadProgress.setProgress(progress, false)
            } else {
                holder.downloadProgress.isIndeterminate = true
            }
        }
    }

}
