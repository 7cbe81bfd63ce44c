/*
 * Renders an attachment flagged as infected. It clears the message's processing mark, replaces the
 * size text with a virus notice, hides the download button and makes a tap on the file show an
 * explanatory toast. The quick-forward button is reused as a non-clickable infected badge, but
 * only when forwarding is permitted for the user.
 */
package com.zoho.cliq.chatclient.ui.util.attachmentutil

import android.app.Activity
import android.view.View
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.interfaces.ChatAttachmentUiDelegate
import com.zoho.cliq.chatclient.ui.interfaces.OnMessageItemClickListener
import com.zoho.cliq.chatclient.ui.util.ChatAdapterMessagesHandler
import com.zoho.cliq.chatclient.ui.viewholder.AttachmentViewHolder
import com.zoho.cliq.chatclient.ui.viewholder.BaseViewHolder
import com.zoho.cliq.chatclient.utils.UserPermissionUtils
import com.zoho.cliq.chatclient.utils.ViewUtil
import java.util.HashMap
import java.util.Hashtable

/**
 * Handles the "virus infected" badge and disables downloads/forwarding.
 */
object InfectedFileHandler : FileStateHandler {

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
        // Cleared by msgId, whereas DownloadManager keys its state by msgUid.
        ChatAdapterMessagesHandler.removeProcessing(data.msgId)

        val infectedIcon = param.context.getDrawable(R.drawable.cliq_ic_virus_infected)
        // The permission check uses the user this attachment is rendered for.
        val cliqUser = param.cliqUser
        // When forwarding is disabled, the quick-forward view is left as it was.
        if (UserPermissionUtils.isForwardMessageEnabled(cliqUser)) {
            baseViewHolder.quickForward.apply {
                setImageDrawable(infectedIcon)
                visibility = View.VISIBLE
                isClickable = false
            }
        }

        holder.attsize.apply {
            setText(R.string.virus_infected)
            setTextColor(
                ViewUtil.getAttributeColor(param.context, R.attr.cliq_text_PrimaryBlack)
            )
        }

        // Hidden so that no download can be started from this row. The click listener set below
        // replaces any earlier listener on fileparent.
        holder.downloadbutton.visibility = View.GONE

        holder.fileparent.setOnClickListener {
            com.zoho.cliq.chatclient.ui.util.ViewUtil.showToastMessageShort(
                param.context,
                R.string.txt_infected_download_info
            )
        }
    }
}
