package com.zoho.cliq.chatclient.ui.util.attachmentutil

import android.app.Activity
import android.view.View
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.interfaces.ChatAttachmentUiDelegate
import com.zoho.cliq.chatclient.ui.interfaces.OnMessageItemClickListener
import com.zoho.cliq.chatclient.ui.util.ChatAdapterMessagesHandler
import com.zoho.cliq.chatclient.ui.viewholder.AttachmentViewHolder
import com.zoho.cliq.chatclient.ui.viewholder.BaseViewHolder
import com.zoho.cliq.chatclient.utils.UserPermissionUtils
import java.util.HashMap
import java.util.Hashtable

/**
 * Handles NORMAL (completed) file state
 */
object NormalFileHandler : FileStateHandler {
    /**
     * Completed state: drops the message from the processing set, shows "size • extension", then
     * sets up quick forward. Most parameters go unused here and exist only to satisfy
     * FileStateHandler.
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
        // Remove message from processing queue
        ChatAdapterMessagesHandler.removeProcessing(data.msgId)

        // Set display size and extension
        holder.attsize.text = "${data.displaySize} • ${data.extn}"

        // Setup quick forward
        setupQuickForward(baseViewHolder, param.showQuickForward, param.context, param.cliqUser)
    }

    private fun setupQuickForward(
        baseViewHolder: BaseViewHolder,
        show: Boolean,
        context: Activity,
        cliqUser: CliqUser
    ) {
        // The button needs both the caller's flag and the forward permission of the user the
        // attachment is rendered for.
        // Otherwise it is set to GONE, so a reused holder never keeps a button shown by an earlier
        // bind.
        if (show && UserPermissionUtils.isForwardMessageEnabled(cliqUser)) {
            val forwarddrawable = context.getDrawable(R.drawable.cliq_quick_forward)
            baseViewHolder.quickForward.apply {
                setImageDrawable(forwarddrawable)
                visibility = View.VISIBLE
                isClickable = true
            }
        } else {
            baseViewHolder.quickForward.visibility = View.GONE
        }
    }
}
