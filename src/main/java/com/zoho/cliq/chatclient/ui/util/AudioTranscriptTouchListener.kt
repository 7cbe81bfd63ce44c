/*
 * Handles touches on the cancel/resend button of an outgoing audio attachment and passes
 * long-press and double-tap gestures on to the message item listener. A confirmed single tap
 * cancels if an upload is in progress or the progress indicator is visible. Otherwise it resends
 * the local file through the adapter delegate as a new AttachmentUploadInfo. Both paths update the
 * button first and then refresh the transcript area through
 * ChatAdapterMessageHandler.handleCreateTranscript.
 */
package com.zoho.cliq.chatclient.ui.util

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.interfaces.AbstractTouchListener
import com.zoho.cliq.chatclient.ui.interfaces.ChatAttachmentUiDelegate
import com.zoho.cliq.chatclient.ui.interfaces.OnMessageItemClickListener
import com.zoho.cliq.chatclient.ui.viewholder.AudioViewHolder
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.attachment.AttachmentUploadInfo
import java.io.File
import java.util.HashMap
import java.util.Hashtable

class AudioTranscriptTouchListener(
    private val adapterDelegate: ChatAttachmentUiDelegate?,
    private val pkid: String,
    private val msgId: String,
    private val msgstatus: Int,
    private val holder: AudioViewHolder,
    private val cxt: Context,
    private val colorStateList: ColorStateList?,
    private val showTranscript: Boolean,
    private val act: Activity,
    private val attachedFragment: Fragment?,
    private val messagemap: HashMap<*, *>,
    private val position: Int,
    private val cliqUser: CliqUser?,
    private val isNotSameSender: Boolean,
    private val isTranscriptAvailable: Boolean,
    private val chid: String?,
    private val file: File,
    private val attobj: Hashtable<*,*>,
    private val time: Long,
    private val itemClickListener: OnMessageItemClickListener?
) : AbstractTouchListener() {
    /**
     * The condition groups as (delegate present and upload in progress) or progress visible. A
     * visible indicator alone therefore selects the cancel branch, even without a delegate. Every
     * path returns false.
     */
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        if (adapterDelegate != null && adapterDelegate.isUploadInProgress(
                pkid, msgId,
                msgstatus
            ) || holder.downloadProgress.visibility == View.VISIBLE
        ) {
            holder.downloadProgress.visibility = View.GONE
            // The resend icon is tinted with the theme's primary white. After that, the view's
            // imageTintList is replaced with colorStateList.
            val drawable = cxt.getDrawable(R.drawable.cliq_vector_resend)!!
            DrawableCompat.setTint(
                drawable,
                ViewUtil.getAttributeColor(
                    holder.downloadProgress.context,
                    R.attr.cliq_text_PrimaryWhite
                )
            )
            holder.downloadButton.setImageDrawable(drawable)
            holder.downloadButton.imageTintList = colorStateList
            // Without a delegate the UI still switches to the resend state, but no upload is
            // cancelled.
            adapterDelegate?.cancelUpload(
                pkid,
                msgId)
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
        }
        else {
            holder.downloadProgress.visibility = View.VISIBLE
            holder.downloadButton.setImageDrawable(cxt.getDrawable(R.drawable.cliq_close_white))
            holder.downloadButton.imageTintList = colorStateList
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
            // The upload info is rebuilt from the message map (META, MSGID), the attachment
            // object's comment, the message time and the local file path. The resend therefore
            // points at the file on disk.
            val metaObj = ZCUtil.getString(messagemap["META"])
            val audioinfo = AttachmentUploadInfo(
                pkid, chid,
                ZCUtil.getString(messagemap["MSGID"]), "f", null, file.path,
                ZCUtil.getString(attobj["comment"]), ZCUtil.getLong(time), metaObj,true
            )
            // Without a delegate the button shows progress, but nothing is sent.
            adapterDelegate?.sendAttachment(audioinfo)
        }
        return false
    }

    override fun onLongClick(v: View, e: MotionEvent) {
        if (itemClickListener != null) {
            val rect = Rect()
            v.getGlobalVisibleRect(rect)
            // Turns view-relative touch coordinates into screen coordinates by adding the view's
            // visible origin: for example, rect.top 300 plus e.y 8.9 gives 308.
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
