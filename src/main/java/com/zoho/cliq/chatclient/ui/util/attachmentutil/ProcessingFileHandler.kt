/*
 * Renders an attachment row whose file is still being processed. It writes the size and extension
 * label, hides the quick-forward button, then passes the message id, that button, the label and
 * the holder to ChatAdapterMessagesHandler.showFileProcessing.
 */
package com.zoho.cliq.chatclient.ui.util.attachmentutil

import android.app.Activity
import android.view.View
import com.zoho.cliq.chatclient.ui.interfaces.ChatAttachmentUiDelegate
import com.zoho.cliq.chatclient.ui.interfaces.OnMessageItemClickListener
import com.zoho.cliq.chatclient.ui.util.ChatAdapterMessagesHandler
import com.zoho.cliq.chatclient.ui.viewholder.AttachmentViewHolder
import com.zoho.cliq.chatclient.ui.viewholder.BaseViewHolder
import java.util.HashMap
import java.util.Hashtable

/**
 * Handles PROCESSING (file processing) state
 */
object ProcessingFileHandler : FileStateHandler {
    /**
     * Quick forward is set to GONE before showFileProcessing runs, so a recycled holder starts
     * with the button hidden whatever the helper then does with it. A null adapter position is
     * passed as 0.
     */
    override fun handle(
        activity: Activity,
        param: AttachmentParams,
        holder: AttachmentViewHolder,
        baseViewHolder: BaseViewHolder,
        data: AttachmentData,
        colors: AttachmentColors,
        itemClickListener: OnMessageItemClickListener?,
        messageMap: HashMap<*, *>,
        adapterDelegate: ChatAttachmentUiDelegate?,
        attObj: Hashtable<*, *>?,
        viewType: Int?
    ) {
        // Set display size and extension
        holder.attsize.text = "${data.displaySize} • ${data.extn}"

        // Hide quick actions
        baseViewHolder.quickForward.visibility = View.GONE

        // Show processing indicator
        ChatAdapterMessagesHandler.showFileProcessing(
            data.msgId,
            baseViewHolder.quickForward,
            holder.attsize,
            null,
            holder,
            param.position ?: 0
        )
    }
}
