package com.zoho.cliq.chatclient.repository

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.attachments.data.AttachmentInfo
import com.zoho.cliq.chatclient.attachments.domain.entities.UploadConfig
import com.zoho.cliq.chatclient.chats.ChatMsgAdapterUtils
import com.zoho.cliq.chatclient.chats.domain.ReplyDetails
import com.zoho.cliq.chatclient.chats.domain.getReplyDetails
import com.zoho.cliq.chatclient.database.entities.MessageEntity
import com.zoho.cliq.chatclient.expressions.GifUtil
import com.zoho.cliq.chatclient.ktx.getMimeType
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.parser.MentionsParser
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.utils.AcknowledgementUtil
import com.zoho.cliq.chatclient.utils.AttachmentUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.wms.common.HttpDataWraper
import java.io.File
import java.util.Hashtable
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal class ChatRepository(
    val cliqUser: CliqUser
) {

    /**
     * Retries a stored message, choosing the path by its type: text or GIF, then location, contact
     * or event shares, then file attachments. Every path passes retry and update-sending flags set
     * to true.
     */
    internal suspend fun resendMessage(messsageObject: MessageEntity) {
        when (messsageObject.type) {
            ZohoChatContract.MSGTYPE.MESSAGE.ordinal -> {
                val meta = messsageObject.meta
                val xmlSchemeObj = if (meta.isNullOrEmpty()) null else HttpDataWraper.getObject(meta)
                // The GIF path is taken only when meta is non-empty, parses to a map and
                // GifUtil.isGiphyLink accepts it. Any other text goes through the plain message
                // path.
                if (xmlSchemeObj is Map<*, *> && GifUtil.isGiphyLink(xmlSchemeObj)) {
                    val tmesid = ZCUtil.getString(xmlSchemeObj["threadMsgId"])
                    val linkDetails = xmlSchemeObj.get("linkdetails")
                    val width: Int
                    val height: Int
                    if (linkDetails is Map<*, *>) {
                        width = ZCUtil.getInteger(linkDetails["width"])
                        height = ZCUtil.getInteger(linkDetails["height"])
                    } else {
                        // If link details are missing or not a map, the GIF is resent with width
                        // and height of 0.
                        width = 0
                        height = 0
                    }
                    var msguid: String? = null

                    // A message UID is derived only when meta has reply details, chid and msguid,
                    // and the reply details hold msgtime. Otherwise it stays null.
                    if (xmlSchemeObj.containsKey("opr_replydetails") && xmlSchemeObj.containsKey("chid") && xmlSchemeObj.containsKey("msguid")) {
                        val replyObj = xmlSchemeObj["opr_replydetails"] as Hashtable<*, *>?
                        if (replyObj != null && replyObj.containsKey("msgtime")) {
                            val msgtime = ZCUtil.getString(replyObj["msgtime"])
                            msguid = ChatServiceUtil.getMsgUID(messsageObject.zUId, msgtime)
                        }
                    }

                    sendGif(
                        messsageObject.chatId,
                        messsageObject.msgId!!,
                        messsageObject.message!!,
                        width,
                        height,
                        tmesid,
                        true,
                        true,
                        msguid
                    )
                } else {
                    val remindMessage = MentionsParser.processStringtoResend(messsageObject.message)
                    val message = Hashtable<String, String?>()
                    message["msg"] = remindMessage
                    // Thread chat ids are split on "/". For example, "FT/abc/123" gives chid "abc"
                    // and thread_message_id "123". The id needs at least three segments, or the
                    // index lookup throws.
                    if (messsageObject.chatId.startsWith("FT/")) {
                        val ft = messsageObject.chatId.split("/")
                        message["chid"] = ft[1]
                        message["thread_message_id"] = ft[2]
                    } else {
                        message["chid"] = messsageObject.chatId
                    }
                    val postInParent = messsageObject.isPostInParent
                    postInParent?.let {
                        // The post_in_parent key is added only for the value 1. A null flag or any
                        // other value leaves it out.
                        if (postInParent == 1) {
                            message["post_in_parent"] = "true"
                        }
                    }
                    message["msgid"] = messsageObject.msgId
                    message["makeread"] = "true"
                    // Reply fields from meta are merged into the payload after the base keys are
                    // set.
                    ChatServiceUtil.decodeReplyObject(message, meta)
                    sendMessage(
                        cliqUser,
                        messsageObject.chatId,
                        messsageObject.msgId,
                        message,
                        getLocationInfoIfNeeded(messsageObject.chatId),
                        0L,
                        null,
                        messsageObject.type,
                        true,
                        true
                    ) {}
                }

            }

            ZohoChatContract.MSGTYPE.LOCATION.ordinal,
            ZohoChatContract.MSGTYPE.ATTCONTACT.ordinal,
            ZohoChatContract.MSGTYPE.EVENTS.ordinal -> {
                // The third "/" segment becomes msg_id. For example, "FT/abc/123" gives "123". The
                // dropLastWhile call removes trailing empty segments, so "FT/abc/123/" also gives
                // "123".
                val modChatId = if(messsageObject.chatId.contains("FT/")){
                    messsageObject.chatId.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[2]
                }else{
                    null
                }
                val replyDetails = getReplyDetails(messsageObject.meta)
                sendAttachment(
                    cliqUser = cliqUser,
                    attachmentInfo = AttachmentInfo.Chat(
                        msgId = messsageObject.msgId!!,
                        chatId = messsageObject.chatId,
                        zuid = messsageObject.zUId,
                        msg_id = modChatId,
                        isShare = false,
                        shareType = if(messsageObject.type == ZohoChatContract.MSGTYPE.LOCATION.ordinal) "location" else if(messsageObject.type == ZohoChatContract.MSGTYPE.ATTCONTACT.ordinal) "contact" else "event",
                        replTo = (replyDetails as? ReplyDetails.PrivateReply)?.chatId,
                        tmesId = replyDetails?.msgUId,
                        duration = null,
                        mediaDuration = null
                    ),
                    file = null,
                    comment = null,
                    message = messsageObject.message,
                    preProcessingEnabled = false,
                    updateSending = true,
                    isRetry = true
                )
            }

            else -> {
                val modChatId = if(messsageObject.chatId.contains("FT/")){
                    messsageObject.chatId.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[2]
                }else{
                    null
                }
                val replyDetails = getReplyDetails(messsageObject.meta)
                // File retries require a stored filePath. A null value throws here.
                val file = File(messsageObject.filePath!!)
                var comment: String? = null
                var duration: String? = null
                // The comment and voice duration are read from the message JSON. The duration is
                // taken only when add_info.is_voice is present and true.
                messsageObject.message?.let { message ->
                    if (message.isNotEmpty()) {
                        val messageObj = HttpDataWraper.getObject(message)
                        if (messageObj is Map<*, *>) {
                            comment = ZCUtil.getString(messageObj["comment"])
                            val addInfo = messageObj["add_info"]
                            if (addInfo is Map<*, *>) {
                                if (addInfo["is_voice"] != null && ZCUtil.getBoolean(addInfo["is_voice"])) {
                                    duration = ZCUtil.getString(messageObj["duration"])
                                }
                            }
                        }
                    }
                }
                // The upload config is stored as JSON and decoded with Moshi. It is null when
                // nothing was stored.
                val uploadConfig: UploadConfig? =
                    messsageObject.uploadConfig?.let { uploadConfigJson ->
                        RetrofitBuilder.moshi.adapter(UploadConfig::class.java)
                            .fromJson(uploadConfigJson)
                    }

                // Compression is on unless a decoded config sets compress to false. A missing
                // config also leaves it on.
                val isCompressionEnabled = uploadConfig?.compress != false
                sendAttachment(
                    cliqUser = cliqUser,
                    attachmentInfo = AttachmentInfo.Chat(
                        msgId = messsageObject.msgId!!,
                        chatId = messsageObject.chatId,
                        zuid = messsageObject.zUId,
                        msg_id = modChatId,
                        isShare = false,
                        shareType = "att",
                        replTo = if(replyDetails is ReplyDetails.PrivateReply) replyDetails.chatId else null,
                        tmesId = replyDetails?.msgUId,
                        duration = duration,
                        mediaDuration = if (AttachmentUtil.isVideo(file.getMimeType())) {
                            // Media duration is computed only for files whose mime type
                            // AttachmentUtil treats as video.
                            ChatMsgAdapterUtils.getMediaDuration(file)
                        } else {
                            null
                        }
                    ),
                    file = file,
                    comment = comment,
                    message = null,
                    preProcessingEnabled = isCompressionEnabled,
                    updateSending = true,
                    isRetry = true
                )
            }
        }
    }

    /**
     * Failed messages are grouped by chatId, and each group is resent as one "groupAtt"
     * multi-attachment. After that, handleFailedMessages runs on the full list. An empty list
     * returns before any work.
     */
    private suspend fun handleTimeLimitCrossedFailedMessages(messages: List<MessageEntity>) {
        if (messages.isEmpty()) return

        // Group by chatId
        val groupedMessages = messages.groupBy { it.chatId }

        coroutineScope {
            launch {
                for ((chatId, uids) in groupedMessages) {
                    // Use the first message in the group as base (or any representative)
                    val firstMessageEntity = uids.first()

                    val modChatId = if(firstMessageEntity.chatId.contains("FT/")){
                        // Unlike resendMessage, empty trailing segments are not dropped here.
                        firstMessageEntity.chatId.split("/")[2]
                    }else{
                        null
                    }
                    // Each message becomes one sub message. A message with no file path gets a
                    // null file.
                    val subMsgs = uids.map { mess ->
                        SubMessageEntity(
                            id = mess.msgId!!,
                            file = mess.filePath?.let { File(it) },
                            mId = mess.msgId
                        )
                    }

                    // The first message in the group decides the chat type and the other shared
                    // fields for the whole group.
                    val chatType = if (firstMessageEntity.replyToId != null) TypeOfChat.PRIVATELY_REPLIED else TypeOfChat.SENT_DIRECTLY

                    // Create MultiAttachmentItem for the group
                    val multiAttachmentItem = MultiAttachmentItem(
                        id = firstMessageEntity.msgId!!,
                        chatType = chatType ,
                        chatId = chatId,
                        ownerId = firstMessageEntity.zUId,
                        xMessage = null,
                        isForward = false,
                        addedTime = firstMessageEntity.timeStampForDate,
                        isSaveEnabled = if (firstMessageEntity.type == ChatMessageTypes.SIMPLE_MESSAGE.type) firstMessageEntity.isSaveEnabled else null,
                        chatKey = firstMessageEntity,
                        contentType = firstMessageEntity.contentType,
                        subMsgs = subMsgs,
                        msgUID = firstMessageEntity.bridgeInfo?.uid
                    )

                    // The chat is saved under the first message id before the group is sent. A
                    // thread id, when present, replaces chatId as the send target.
                    saveChat(multiAttachmentItem.idOfMessages.first(), multiAttachmentItem.xMessage, MessagingSourceTypes.FILESHARING, true)

                    // Send the group
                    AttachmentUtil.sendAttachment(
                        businessIds = listOf(multiAttachmentItem),
                        cliqUser = cliqUser,
                        shareType = "groupAtt",
                        chatId = modChatId ?: chatId
                    )
                }
            }
        }
        // coroutineScope waits for the launched group sends above to finish, so failed-message
        // handling always starts after them.
        coroutineScope {
            launch {
                handleFailedMessages(messages)
            }
        }
    }

    /**
     * Builds the acknowledgement for a send-failure notification as a plain string payload and
     * starts sending it.
     */
    internal fun acknowledgeFailureNotification(chatId: String, sTime: String, msgId: String){
        val ackPayload= buildMap {
            put("type", "acknowledge_msg_send_failure_notification")
            put("chat_id", chatId)
            put("server_time", sTime)
            put("msg_id", msgId)
        }
        AcknowledgementUtil(payloadObject = null, plainStringPayload = HttpDataWraper.getString(ackPayload)).start()
    }

}
