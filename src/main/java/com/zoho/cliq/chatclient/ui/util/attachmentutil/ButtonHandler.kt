/*
 * Decides whether an attachment row shows message buttons. When the meta table carries user
 * message details, it hands the title and button layout to AttachmentsButtonUtil. Otherwise it
 * hides the title, separator and button container.
 */
package com.zoho.cliq.chatclient.ui.util.attachmentutil

import android.app.Activity
import android.view.View
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.util.AttachmentsButtonUtil
import com.zoho.cliq.chatclient.ui.viewholder.AttachmentViewHolder
import java.util.Hashtable

object ButtonHandler {

    @JvmStatic
    fun handle(
        holder: AttachmentViewHolder,
        metaTable: Hashtable<*, *>?,
        cliqUser: CliqUser,
        msgUid: String?,
        chId: String?,
        time: Long?,
        isNotSender: Boolean,
        context: Activity,
    ) {
        // A null table and a table without this key both take the hiding branch.
        if (metaTable != null && metaTable.containsKey("usermessagedetails")) {
            // This branch needs the holder's button container and separator, since both are
            // force-unwrapped. A missing time is passed as -1, and the sender flag is the inverse
            // of isNotSender.
            AttachmentsButtonUtil.handleButtonMetaAndTitle(
                holder.buttonsParent!!,
                holder.buttonLineSeparator!!,
                holder.attTitle,
                metaTable,
                cliqUser,
                msgUid,
                chId,
                time ?: -1L,
                true,
                !isNotSender,
                holder.isLeft,
                context
            )
        } else {
            // Unlike the branch above, this one tolerates a missing separator or button container.
            holder.attTitle.visibility = View.GONE
            holder.buttonLineSeparator?.visibility = View.GONE
            holder.buttonsParent?.visibility = View.GONE
        }
    }
}
