/*
 * Turns GIF links into chat messages and sends them. shareGif downloads the thumbnail, reads its
 * pixel size, inserts a local message row, then calls sendGif. resendGif takes an existing row
 * back to the sending state and calls sendGif again. The row is stored in chat history or, for
 * scheduled messages, through ScheduleMessageDataHelper. sendGif hands the message either to
 * ChatRepository on a coroutine or to a ShareGifTask, and task failures or a missing network mark
 * the row as failed. The message must be inserted before sending, because every send path needs
 * its message id.
 */
package com.zoho.cliq.chatclient.expressions

import android.content.ContentValues
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import android.util.Log.getStackTraceString

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.domain.ReplyDetails
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.constants.ChatConstants.getServerTime
import com.zoho.cliq.chatclient.core.EncryptionHelper
import com.zoho.cliq.chatclient.encryption.DecryptionHelper
import com.zoho.cliq.chatclient.encryption.FileDecryptionCallBack
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.local.queries.ChatHistoryMessageQueries
import com.zoho.cliq.chatclient.remote.CliqExecutor
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.tasks.ShareGifTask
import com.zoho.cliq.chatclient.repository.ChatRepository
import com.zoho.cliq.chatclient.scheduledMessage.domain.ScheduleMessageDataHelper
import com.zoho.cliq.chatclient.scheduledMessage.domain.ScheduleMessageDataHelper.getMessageID
import com.zoho.cliq.chatclient.utils.ImageUtils
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.ZCUtil.getDname
import com.zoho.cliq.chatclient.utils.ZCUtil.getString
import com.zoho.cliq.chatclient.utils.chat.UrlImageUtil
import com.zoho.cliq.chatclient.utils.chat.UrlImageUtil.DisplayImageListener
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil.changeLastMessageInfo
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil.constructReplyObject
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil.isNetworkAvailable
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil.isRevisionEnabled
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil.makeMsgAsFailure

import java.io.File
import java.util.Hashtable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Has no fields, so all state lives in the message stores and helpers it calls.
 */
object GifUtil {
    
    /**
     * Returns true only when metaObj is a Hashtable or HashMap holding a "linkdetails" map whose
     * "giphyLink" entry passes ZCUtil.getBoolean. A null input, any other type, or a missing key
     * returns false. insertGifMessage stores this flag as the string "true".
     */
    fun isGiphyLink(metaObj: Any?): Boolean {
        if (metaObj != null && metaObj is Hashtable<*, *>) {
            if (metaObj.containsKey("linkdetails")) {
                // The cast expects the nested map to have the same type as the outer map. A nested
                // map of another type throws ClassCastException here.
                val linkDtls = metaObj["linkdetails"] as Hashtable<*, *>?
                if (linkDtls != null && linkDtls.containsKey("giphyLink") && ZCUtil.getBoolean(
                        linkDtls["giphyLink"]
                    )
                ) {
                    return true
                }
            }
        } else if (metaObj != null && metaObj is HashMap<*, *>) {
            if (metaObj.containsKey("linkdetails")) {
                val linkDtls = metaObj["linkdetails"] as HashMap<*, *>?
                if (linkDtls != null && linkDtls.containsKey("giphyLink") && ZCUtil.getBoolean(
                        linkDtls["giphyLink"]
                    )
                ) {
                    return true
                }
            }
        }
        return false
    }
    
    /**
     * Moves an existing message back to the sending state, then sends it again with isRetry = true
     * and no thread id. The width and height must come from the caller, because nothing is
     * downloaded here.
     */
    fun resendGif(
        cliqUser: CliqUser,
        chatId: String,
        url: String,
        thumbUrl: String?,
        width: Int,
        height: Int,
        msgId: String,
        isScheduledMessage: Boolean,
        scheduledTime: Long?,
        scheduleStatus: String?,
        timezone: String?,
        replyMessageUID: String?
    ) {
        // A scheduled message lives in the schedule store and is updated there. A normal message
        // is a chat history row.
        if (isScheduledMessage) {
            ScheduleMessageDataHelper.updateScheduleMessageAsSending(msgId)
        } else  {
            val values = ContentValues()
            values.put(
                "STATUS",
                ZohoChatContract.MSGSTATUS.SENDING.value()
            )
            // Sets STATUS on the row with this msgId, then refreshes the chat's last-message info
            // so the chat list matches the new status.
            ChatHistoryMessageQueries.updateMessageByMsgId(cliqUser, values, msgId)
            changeLastMessageInfo(cliqUser, chatId)
            // Sends a local "chatmessage" broadcast with message = "update", chid and msgid, so
            // listeners can redraw this message row.
            val updateMsg = Intent("chatmessage")
            val bundle = Bundle()
            bundle.putString("message", "update")
            bundle.putString("chid", chatId)
            bundle.putString("msgid", msgId)
            updateMsg.putExtras(bundle)
            LocalBroadcastManager.getInstance(CliqSdk.getAppContext())
                .sendBroadcast(updateMsg)
        }
        // Passes a null thread id. isRetry = true matters only on the repository flow, because the
        // ShareGifTask path drops it.
        sendGif(
            cliqUser,
            isScheduledMessage,
            width,
            height,
            chatId,
            url,
            scheduledTime,
            scheduleStatus,
            timezone,
            msgId,
            null,
            true,
            replyMessageUID
        )
    }
    
    /**
     * @param cliqUser
     * @param chatId
     * @param url full URL of the gif
     * @param thumbUrl GIF thumbnail URL, needed to download a bitmap to get width and height
     * @param threadMsgId root message id if inside thread
     * @param isScheduledMessage is this a scheduled message?
     * @param scheduleTime timestamp for scheduling message
     * @param scheduleStatus schedule status
     * @param timeZone message schedule timezone
     * @param normalReply metadata object if this a reply message
     * @param privateReply metadata object if this a private reply message
     * @param onGifInserted function called after inserting gif, before sending
     */
    fun shareGif(
        cliqUser: CliqUser,
        chatId: String,
        url: String,
        thumbUrl: String,
        threadMsgId: String?,
        isScheduledMessage: Boolean,
        scheduleTime: Long?,
        scheduleStatus: String?,
        timeZone: String?,
        normalReply: ReplyDetails.NormalReply?,
        privateReply: ReplyDetails.PrivateReply?,
        replyMessageUID: String?,
        onGifInserted: () -> Unit
    ) {
        // Fetches the thumbnail into a local file. All work happens in onResourceReady, so if the
        // download fails, no message is inserted and onGifInserted is never called.
        UrlImageUtil.instance.displayBitmap(
            cliqUser,
            thumbUrl,
            false,
            false,
            object : DisplayImageListener {
                override fun onResourceReady(f: File) {
                    try {
                        // When encryption is supported, the cached thumbnail is encrypted. It is
                        // decrypted to a temporary file so BitmapFactory can read its size.
                        if (EncryptionHelper.isEncryptionSupported(cliqUser)) {
                            val encryptedFile =
                                com.zoho.cliq.chatclient.encryption.EncryptionHelper.getEncryptionFileContainer(f).file
                            // The !! throws NullPointerException if no temporary path is returned.
                            // The catch below logs it, and nothing is inserted.
                            val urlDecryFilePath: File =
                                ImageUtils.fileCache.getTempUrlDecryptedChatFile(
                                    cliqUser,
                                    url
                                )!!
                            DecryptionHelper.copyTo(
                                encryptedFile,
                                urlDecryFilePath,
                                object : FileDecryptionCallBack {
                                    // Nothing happens when decryption starts.
                                    override fun onStarted() {
                                    }

                                    override fun onSuccess() {
                                        val options = BitmapFactory.Options();
                                        // inJustDecodeBounds reads only the image header, so no
                                        // pixel memory is allocated. If decoding fails, outWidth
                                        // is set to -1.
                                        options.inJustDecodeBounds = true;
                                        BitmapFactory.decodeFile(urlDecryFilePath.path, options);
                                        val imageHeight = options.outHeight;
                                        val imageWidth = options.outWidth;
                                        // Returns the new message id: the schedule id for
                                        // scheduled messages, otherwise the history MSGID. sendGif
                                        // below needs this id.
                                        val msgId = insertGifMessage(
                                            cliqUser,
                                            thumbUrl,
                                            imageWidth,
                                            imageHeight,
                                            chatId,
                                            url,
                                            threadMsgId,
                                            isScheduledMessage,
                                            scheduleTime,
                                            scheduleStatus,
                                            timeZone,
                                            normalReply,
                                            privateReply,
                                        )
                                        // Runs after the row exists and before sending, so callers
                                        // can react, for example by clearing input, while the send
                                        // is still pending.
                                        onGifInserted()
                                        sendGif(
                                            cliqUser,
                                            isScheduledMessage,
                                            imageWidth,
                                            imageHeight,
                                            chatId,
                                            url,
                                            scheduleTime,
                                            scheduleStatus,
                                            timeZone,
                                            msgId,
                                            threadMsgId,
                                            isRetry = false,
                                            replyMessageUID = replyMessageUID
                                        )
                                        // The temporary decrypted copy is removed after the send
                                        // has been dispatched. The send path uses the URL, not
                                        // this file.
                                        urlDecryFilePath.delete()
                                    }

                                    // If decryption fails, nothing is inserted or sent, and the
                                    // caller is not told.
                                    override fun onFailure() {

                                    }

                                })
                            // Stops here so the plain-file path below does not insert the message
                            // a second time.
                            return
                        }

                        val options = BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        // Without encryption, the downloaded file is readable as it is. For
                        // example, a 480×270 thumbnail yields imageWidth 480 and imageHeight 270.
                        BitmapFactory.decodeFile(f.path, options);
                        val imageHeight = options.outHeight;
                        val imageWidth = options.outWidth;
                        val msgId = insertGifMessage(
                            cliqUser,
                            thumbUrl,
                            imageWidth,
                            imageHeight,
                            chatId,
                            url,
                            threadMsgId,
                            isScheduledMessage,
                            scheduleTime,
                            scheduleStatus,
                            timeZone,
                            normalReply,
                            privateReply,
                        )
                        onGifInserted()
                        sendGif(
                            cliqUser,
                            isScheduledMessage,
                            imageWidth,
                            imageHeight,
                            chatId,
                            url,
                            scheduleTime,
                            scheduleStatus,
                            timeZone,
                            msgId,
                            threadMsgId,
                            isRetry = false,
                            replyMessageUID = replyMessageUID
                        )

                    } catch (e: Exception) {
                        // Catches any exception thrown in this block, including the
                        // NullPointerException from insertGifMessage for an empty message id. It
                        // is only logged, and sendGif is skipped.
                        Log.e("ZohoCliq", getStackTraceString(e))
                    }
                }

                // Download failure is ignored, so the GIF is silently not shared.
                override fun onDownloadFailed() {

                }

                // No action is taken when the image download is reported.
                override fun onImageDownload() {

                }

            }
        )
    }
    
    /**
     * @param cliqUser
     * @param thumbUrl GIF thumbnail URL
     * @param width number of pixels
     * @param height number of pixels
     * @param chatid
     * @param url full URL of the gif
     * @param threadMessageId root message id if inside thread
     * @param isScheduledMessage is this a scheduled message?
     * @param scheduledTime timestamp for scheduling message
     * @param scheduleStatusType schedule status
     * @param scheduleTimeZone message schedule timezone
     * @param normalReply metadata object if this a reply message
     * @param privateReply metadata object if this a private reply message
     */
    private fun insertGifMessage(
        cliqUser: CliqUser,
        thumbUrl: String?,
        width: Int,
        height: Int,
        chatid: String,
        url: String,
        threadMessageId: String?,
        isScheduledMessage: Boolean,
        scheduledTime: Long?,
        scheduleStatusType: String?,
        scheduleTimeZone: String?,
        normalReply: ReplyDetails.NormalReply?,
        privateReply: ReplyDetails.PrivateReply?
    ): String {
        // Builds the message metadata. constructReplyObject first adds reply details when
        // normalReply or privateReply is given.
        val metaObj = Hashtable<String, Any?>()
        constructReplyObject(
            cliqUser,
            metaObj,
            chatid,
            normalReply,
            privateReply
        )

        // isGiphyLink reads this nested map. Its url is the thumbnail, not the full GIF, and width
        // and height are the thumbnail's pixel size.
        val linkdtls = Hashtable<String, Any?>()
        linkdtls.put("mimetype", "image/gif")
        linkdtls.put("url", thumbUrl)
        linkdtls.put("giphyLink", "true")
        linkdtls.put("width", width)
        linkdtls.put("height", height)
        // The current revision setting is recorded in the metadata and also passed to the history
        // insert below.
        metaObj.put("revision", isRevisionEnabled())
        metaObj.put("linkdetails", linkdtls)
        metaObj.put("thumburl", thumbUrl)

        // The threadMsgId key is added only for messages inside a thread.
        if (threadMessageId != null) {
            metaObj["threadMsgId"] = threadMessageId
        }

        // Scheduled messages get a freshly generated id and go to the schedule store. The history
        // table is not touched.
        return if (isScheduledMessage) {
            val scheduleMsgId: String = getMessageID()
            ScheduleMessageDataHelper.insertGifScheduleMessage(
                chatid,
                scheduleMsgId,
                scheduledTime,
                url,
                scheduleStatusType,
                scheduleTimeZone,
                metaObj
            )
            scheduleMsgId
        } else {
            // The server time is saved with the new row and used again below to find that row.
            val sTime = getServerTime(cliqUser).orEmpty()
            // The row is inserted as NOTSENT. Its message id comes back from the insert.
            val msgid = ChatHistoryMessageQueries.insertHistoryChatMessage(
                cliqUser,
                null,
                CliqSdk.getAppContext().contentResolver,
                isRevisionEnabled(),
                cliqUser.zuid,
                chatid,
                getDname(cliqUser),
                null,
                null,
                0,
                url,
                ZohoChatContract.MSGTYPE.MESSAGE,
                0,
                sTime,
                ZohoChatContract.MSGSTATUS.NOTSENT,
                metaObj,
                0,
                0,
                -1,
                null
            )
            // A null or empty id throws NullPointerException. In shareGif this is caught and
            // logged, so the GIF is never sent.
            if (msgid.isNullOrEmpty()) throw NullPointerException("Message id can't be null")
            val valus = ContentValues()
            valus.put("MSGID", msgid)
            valus.put("STATUS", ZohoChatContract.MSGSTATUS.SENDING.value())
            // Finds the row by the saved server time, sets its MSGID and moves it to SENDING. The
            // last-message info is then refreshed.
            ChatHistoryMessageQueries.updateMessageBySTime(cliqUser, valus, sTime)
            changeLastMessageInfo(cliqUser, chatid)
            msgid
        }
    }

    private fun sendGif(
        cliqUser: CliqUser,
        isScheduledMessage: Boolean,
        width: Int,
        height: Int,
        chatid: String,
        url: String,
        scheduledTime: Long?,
        scheduleStatusType: String?,
        scheduleTimeZone: String?,
        msgid: String,
        threadMessageId: String?,
        isRetry: Boolean,
        replyMessageUID: String?
    ) {
        // The client sync configuration picks the flow. The new flow ignores the schedule
        // arguments, so scheduled messages always use the old ShareGifTask flow, which ignores
        // isRetry.
        if (!isScheduledMessage && ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.newMessageSendingFlowEnabled) {
            val finalUrl = url
            val finalWidth = width
            val finalHeight = height

            // Runs on the IO dispatcher in the SDK's global scope and does not wait, so sendGif
            // returns before the send finishes.
            CliqSdk.globalScope.launch(Dispatchers.IO) {
                ChatRepository.getInstance(cliqUser)
                    .sendGif(
                        chatid,
                        msgid,
                        finalUrl,
                        finalWidth,
                        finalHeight,
                        threadMessageId,
                        true,
                        isRetry,
                        replyMessageUID
                    )
            }
        } else {
            // The old flow takes the schedule arguments but not isRetry.
            startSendGifTask(
                cliqUser,
                isScheduledMessage,
                width,
                height,
                chatid,
                url,
                scheduledTime,
                scheduleStatusType,
                scheduleTimeZone,
                msgid,
                threadMessageId,
                replyMessageUID
            )
        }
    }

    /**
     * Sends through ShareGifTask when the network is available. Otherwise it marks the message as
     * failed at once, without making a request.
     */
    private fun startSendGifTask(
        cliqUser: CliqUser?,
        isScheduledMessage: Boolean,
        width: Int,
        height: Int,
        chatid: String,
        url: String,
        scheduledTime: Long?,
        scheduleStatusType: String?,
        scheduleTimeZone: String?,
        msgid: String,
        threadMessageId: String?,
        replyMessageUID: String?
    ) {
        if (isNetworkAvailable()) {
            CliqExecutor.execute(
                ShareGifTask(
                    cliqUser,
                    chatid,
                    url,
                    width,
                    height,
                    msgid,
                    threadMessageId,
                    isScheduledMessage,
                    scheduledTime,
                    scheduleStatusType,
                    scheduleTimeZone,
                    replyMessageUID
                ),object: CliqTask.Listener(){
                    // After success, only scheduled messages are updated from the response data.
                    // Normal messages are left unchanged here.
                    override fun completed(cliqUser: CliqUser?, response: CliqResponse?) {
                        super.completed(cliqUser, response)
                        if (isScheduledMessage) {
                            ScheduleMessageDataHelper.updateGif(response?.data, msgid)
                        }
                    }

                    override fun failed(cliqUser: CliqUser?, response: CliqResponse?) {
                        super.failed(cliqUser, response)
                        // An error code is passed on only when the response data is a String.
                        // Otherwise it is null.
                        val errCode = if (response?.data is String) getString(response.data) else null
                        if (isScheduledMessage){
                            ScheduleMessageDataHelper.updateScheduleAttachmentFailure(msgid)
                        }else {
                            // Marks the history message as failed with the error code. The two
                            // true flags are the same ones used in the offline branch below.
                            makeMsgAsFailure(cliqUser, chatid, msgid, true, true, errCode)
                        }
                    }

                }
            )
        } else {
            // Offline failures are reported through the same two calls as task failures, but with
            // no error code.
            if (isScheduledMessage) {
                ScheduleMessageDataHelper.updateScheduleAttachmentFailure(msgid)
            } else {
                makeMsgAsFailure(cliqUser, chatid, msgid, true, true, null)
            }
        }
    }
}
