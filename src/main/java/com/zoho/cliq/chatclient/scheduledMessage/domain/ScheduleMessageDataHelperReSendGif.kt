/*
 * Resends a scheduled GIF: it loads the stored scheduled message by ID, decodes its message
 * payload into a map, reads the thumbnail URL, width and height from that map's meta entry, and
 * passes them with the chat and schedule details to GifUtil.resendGif.
 */
package com.zoho.cliq.chatclient.scheduledMessage.domain

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.expressions.GifUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.wms.common.HttpDataWraper
import java.util.Hashtable

suspend fun reSendGif(
    messageID: String,
    cliqUser: CliqUser
) {
    val scheduledMessage = ScheduleMessageDataHelper.getScheduleMessage(messageID)
    @Suppress("UNCHECKED_CAST")
    val message = HttpDataWraper.getObject(scheduledMessage.message) as Hashtable<String, Any>
    val messageString = scheduledMessage.messageString?.let { HttpDataWraper.getObject(it) as Map<*, *> }
    val meta = if (message.containsKey("meta")) message["meta"] as Map<*, *> else null
    // The thumbnail comes only from the decoded message's meta; without meta or a thumburl key it
    // stays null.
    val thumbUrl = if (meta != null && meta.containsKey("thumburl")) meta["thumburl"] as String? else null

    GifUtil.resendGif(
        cliqUser,
        scheduledMessage.chatID,
        scheduledMessage.message!!,
        thumbUrl,
        ZCUtil.getInteger(meta?.get("width")),
        ZCUtil.getInteger(meta?.get("height")),
        messageID,
        true,
        scheduledMessage.scheduledTime ?: -1,
        scheduledMessage.scheduleStatus,
        scheduledMessage.timeZone,
        null
    )
}
