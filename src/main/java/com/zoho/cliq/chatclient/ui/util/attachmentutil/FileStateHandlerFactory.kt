/*
 * Builds one FileStateHandler that, on each call, first runs exactly one file-state handler and
 * then exactly one delivery-status handler on the same row. The file-state branch comes from the
 * data passed to handle. The delivery branch uses the msgStatus fixed when the composite was
 * created.
 */
package com.zoho.cliq.chatclient.ui.util.attachmentutil

import android.app.Activity
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.ui.interfaces.ChatAttachmentUiDelegate
import com.zoho.cliq.chatclient.ui.interfaces.OnMessageItemClickListener
import com.zoho.cliq.chatclient.ui.viewholder.AttachmentViewHolder
import com.zoho.cliq.chatclient.ui.viewholder.BaseViewHolder
import java.util.HashMap
import java.util.Hashtable
import kotlin.jvm.JvmStatic

/**
 * Factory that returns a single composite FileStateHandler based on the
 * upload processing state, file infected status and message delivery state.
 * The composite handler runs the delivery-status handler after the file-state handler.
 */
object FileStateHandlerFactory {

    @JvmStatic
    fun createComposite(
        data: AttachmentData,
        msgStatus: Int?
    ): FileStateHandler {
        // The lambda's data parameter shadows createComposite's data, so the branch below is
        // decided by the data given at handle time, while msgStatus is captured from the enclosing
        // call.
        return FileStateHandler { context, param, holder, baseViewHolder, data, colors, itemClickListener, messageMap, adapterDelegate, attObj, viewType ->
            // 1. Run selected handler
            when {
                // Order matters: a processing upload wins over infected. If both flags are true,
                // only ProcessingFileHandler runs.
                data.isUploadProcessing -> {
                    ProcessingFileHandler.handle(context, param, holder, baseViewHolder, data, colors, itemClickListener, messageMap, adapterDelegate, attObj, viewType)
                }
                data.isInfected -> {
                    InfectedFileHandler.handle(context, param, holder, baseViewHolder, data, colors, itemClickListener, messageMap, adapterDelegate, attObj, viewType)
                }
                else -> {
                    NormalFileHandler.handle(context, param, holder, baseViewHolder, data, colors, itemClickListener, messageMap, adapterDelegate, attObj, viewType)
                }
            }

            // 2. Run delivery-status handler
            when (msgStatus) {
                // Only DELIVERED and SENT go to DeliveredFileHandler. Any other status, including
                // null, goes to SendingFileHandler.
                ZohoChatContract.MSGSTATUS.DELIVERED.value(), ZohoChatContract.MSGSTATUS.SENT.value() -> {
                    DeliveredFileHandler.handle(context, param, holder, baseViewHolder, data, colors, itemClickListener, messageMap, adapterDelegate, attObj, viewType)
                }
                else -> {
                    SendingFileHandler.handle(context, param, holder, baseViewHolder, data, colors, itemClickListener, messageMap, adapterDelegate, attObj, viewType)
                }
            }
        }
    }
}
