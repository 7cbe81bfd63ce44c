/*
 * Binds one attachment message to an AttachmentViewHolder. It packs the call arguments into an
 * AttachmentParams, the attachment and message maps into an AttachmentData, and the theme choices
 * into an AttachmentColors. It then passes these to a fixed series of handlers. First it clears
 * old progress handlers and the holder's upload binding, then it sets appearance, comments,
 * buttons and file info, and last it runs the file-state handler chosen from the data and message
 * status.
 */
package com.zoho.cliq.chatclient.ui.util.attachmentutil

import android.app.Activity
import android.content.Context
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.interfaces.ChatAttachmentUiDelegate
import com.zoho.cliq.chatclient.ui.interfaces.OnMessageItemClickListener
import com.zoho.cliq.chatclient.ui.viewholder.AttachmentViewHolder
import com.zoho.cliq.chatclient.ui.viewholder.BaseViewHolder
import java.util.HashMap
import java.util.Hashtable

object AttachmentHelper {

    /**
     * JvmStatic makes this callable from Java as a plain static method on AttachmentHelper.
     */
    @JvmStatic
    fun handleAttachmentMessage(
        cliqUser: CliqUser,
        context: Activity,
        themeContext: Context,
        appColor: String,
        isDarkTheme: Boolean,
        isOtherFileAutoDownload: Boolean,
        orgId: String?,
        chId: String?,
        senderId: String?,
        holder: AttachmentViewHolder,
        baseViewHolder: BaseViewHolder,
        showQuickForward: Boolean,
        attObj: Hashtable<*, *>?,
        msgStatus: Int?,
        pkId: String?,
        time: Long?,
        itemClickListener: OnMessageItemClickListener?,
        messageMap: HashMap<*, *>?,
        filepath: String?,
        searchKey: String?,
        meta: String?,
        modified: Int?,
        position: Int?,
        isNotSender: Boolean,
        adapterDelegate: ChatAttachmentUiDelegate?,
        viewType: Int?
    ) {
        val params = AttachmentParams(
            cliqUser = cliqUser,
            context = context,
            themeContext = themeContext,
            appColor = appColor,
            isDarkTheme = isDarkTheme,
            isAutoDownload = isOtherFileAutoDownload,
            orgId = orgId,
            chId = chId,
            senderId = senderId,
            msgStatus = msgStatus,
            pkId = pkId,
            time = time,
            filepath = filepath,
            searchKey = searchKey,
            meta = meta,
            modified = modified,
            position = position,
            isNotSender = isNotSender,
            showQuickForward = showQuickForward,
            messageMap = messageMap,
            itemClickListener = itemClickListener
        )

        // attObj and messageMap are forced with !!, so a null in either throws
        // NullPointerException before any view or handler is touched.
        val data = AttachmentData(attObj!!, messageMap!!, meta)
        val isLeft = holder.isLeft()
        // Colors depend on which side the holder draws on (isLeft) as well as on the theme and
        // whether the viewer is the sender.
        val colors = AttachmentColors(context, themeContext, isDarkTheme, isLeft, isNotSender, cliqUser)

        // 1. Clear stale progress handlers, and the upload this holder showed before, so its
        // listener stops drawing here when the holder now shows another message
        ProgressHandlerUtil.clearHandlers(data.msgUid, pkId, data.msgId)
        SendingFileHandler.boundHandlerIds.remove(holder)

        // 2. Layout appearance
        ViewAppearanceHandler.setup(holder, context, colors)

        // 3. Comments
        CommentHandler.handle(holder, baseViewHolder, data, params, colors, itemClickListener, messageMap, viewType)

        // 4. Buttons
        ButtonHandler.handle(holder, data.metaTable, cliqUser, data.msgUid, chId, time, isNotSender, context)

        // 5. File info
        FileInfoHandler.setup(holder, data, context, searchKey, isDarkTheme, cliqUser)

        // 6. File state
        FileStateHandlerFactory.createComposite(data, msgStatus)
            .handle(context, params, holder, baseViewHolder, data, colors, itemClickListener, messageMap, adapterDelegate, attObj, viewType)
    }
}
