/*
 * Handles touches on an audio message's download button and passes long-press and double-tap
 * gestures on to the message item listener. A confirmed single tap works as a toggle keyed on the
 * visibility of holder.downloadProgress: while it is visible the tap records the download as
 * paused and resets the button, and while it is gone the tap clears that record, shows progress,
 * refreshes the transcript area and starts an AttachmentDownload request. All message data is
 * fixed at construction.
 */
package com.zoho.cliq.chatclient.ui.util

import com.zoho.cliq.chatclient.utils.FileUtil
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.Fragment
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.interfaces.AbstractTouchListener
import com.zoho.cliq.chatclient.ui.interfaces.OnMessageItemClickListener
import com.zoho.cliq.chatclient.ui.viewholder.AudioViewHolder
import com.zoho.cliq.chatclient.utils.AttachmentUtil
import com.zoho.cliq.chatclient.utils.ImageUtils
import com.zoho.cliq.chatclient.utils.chat.AttachmentDownload
import java.io.File
import java.util.HashMap

class AudioDownloadTouchListener(
    private val isInfected: Boolean,
    private val cxt: Context,
    private val holder: AudioViewHolder,
    private val cliqUser: CliqUser?,
    private val msgUid: String?,
    private val showTranscript: Boolean,
    private val act: Activity,
    private val attachedFragment: Fragment?,
    private val messagemap: HashMap<*, *>,
    private val position: Int,
    private val isNotSameSender: Boolean,
    private val isTranscriptAvailable: Boolean,
    private val file: File,
    private val chid: String?,
    private val senderId: String?,
    private val fileurl: String,
    private val filename: String,
    private val filesize: Int,
    private val attachmenttype: String?,
    private val pkid: String,
    private val time: Long,
    private val isv1: Boolean,
    private val itemClickListener: OnMessageItemClickListener?,
) : AbstractTouchListener() {
    /**
     * Infected attachments never reach the visibility toggle. Every path returns false. When
     * downloadProgress is INVISIBLE, neither branch matches and the tap does nothing.
     */
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        if (isInfected) {
            ViewUtil.showToastMessage(cxt, cxt.getString(R.string.txt_infected_download_info))
        }
        else if (holder.downloadProgress.visibility == View.VISIBLE) {
            // The paused state is recorded before the entry is removed from
            // ImageUtils.downloadmap, and the arrow icon shows that a later tap resumes the
            // download.
            ChatMessageAdapterUtil.updatePausedDownload(cliqUser, msgUid)
            ImageUtils.downloadmap.remove(msgUid)
            holder.downloadProgress.visibility = View.GONE
            holder.downloadButton.setImageResource(R.drawable.arrow_down)
        } else if (holder.downloadProgress.visibility == View.GONE) {
            // cliqUser must be non-null whenever msgUid is set, because it is forced with !! here.
            // A null msgUid skips this check and goes straight to the download.
            if (msgUid != null && AttachmentUtil.shouldIgnoreAttachmentDownloadRequest(
                    cxt,
                    cliqUser!!,
                    msgUid
                )
            ) {
                ViewUtil.showToastMessage(cxt, cxt.getString(R.string.attachment_download_failed_toast))
                return false
            }
            // This undoes the paused record written by the branch above, so pausing and resuming
            // pair up by msgUid.
            ChatMessageAdapterUtil.removePausedDownload(cliqUser, msgUid)
            holder.downloadProgress.visibility = View.VISIBLE
            holder.downloadButton.setImageDrawable(cxt.getDrawable(R.drawable.cliq_close_white))
            ChatAdapterMessageHandler.handleCreateTranscript(
                showTranscript,
                holder,
                act,
                attachedFragment,
                messagemap,
                position,
                cliqUser,
                holder.isLeft && isNotSameSender,
                true,
                isTranscriptAvailable
            )
            // The size already cached for the file goes into the request. A null chid is sent as
            // an empty string, and zero fills both integer arguments after pkid.
            val cacheFileSize = FileUtil.getCacheFileSize(file)
            val at = AttachmentDownload()
            at.request(
                cliqUser,
                chid ?: "",
                msgUid,
                senderId, ZohoChatContract.MSGTYPE.ATTAUDIO.ordinal,
                fileurl,
                filename,
                filesize.toLong(),
                attachmenttype,
                pkid + "",
                0,
                0,
                time.toString() + "",
                true,
                cacheFileSize,
                isv1
            )
        }
        return false
    }

    override fun onLongClick(v: View, e: MotionEvent) {
        if (itemClickListener != null) {
            val rect = Rect()
            v.getGlobalVisibleRect(rect)
            // Touch coordinates are relative to the view. Adding the view's on-screen visible
            // origin turns them into screen coordinates: for example, rect.left 40 plus e.x 12.6
            // gives 52 after truncation.
            val x = (rect.left + e.x).toInt()
            val y = (rect.top + e.y).toInt()
            itemClickListener.onContentLongClick(
                messagemap,
                holder.itemView,
                holder.isLeft,
                x,
                y
            )
        }
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        itemClickListener?.onDoubleTapToReact(position, messagemap)
        return true
    }

    override fun onClick(v: View, e: MotionEvent): Boolean =
        false
}
