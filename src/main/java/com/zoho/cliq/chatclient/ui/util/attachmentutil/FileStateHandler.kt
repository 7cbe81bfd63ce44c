/*
 * Declares the one-method contract each attachment state handler implements. As a fun interface,
 * it lets FileStateHandlerFactory build its combined handler as a lambda.
 */
package com.zoho.cliq.chatclient.ui.util.attachmentutil

import android.app.Activity
import com.zoho.cliq.chatclient.ui.interfaces.ChatAttachmentUiDelegate
import com.zoho.cliq.chatclient.ui.interfaces.OnMessageItemClickListener
import com.zoho.cliq.chatclient.ui.viewholder.AttachmentViewHolder
import com.zoho.cliq.chatclient.ui.viewholder.BaseViewHolder
import java.util.HashMap
import java.util.Hashtable

fun interface FileStateHandler {
    /**
     * Receives everything a handler may need to update one row. InfectedFileHandler takes its
     * context from param rather than from activity.
     */
    fun handle(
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
    )
}
