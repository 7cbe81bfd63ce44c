/*
 * Sends one chat message as background work. It reads the chat id, text, subtype, optional message
 * id and user from the input data. If no id is given, it first inserts a SENDING history row. It
 * then sends through one of two ChatDataHelper paths, logs a seen event, calls
 * deletePrivateChatWithChid and marks the chat seen. A diagnostics map is filled along the way and
 * posted in finally, so it goes out on every exit, early returns and caught exceptions included.
 */
package com.zoho.cliq.chatclient.chats

import android.content.ContentValues
import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.chats.data.ChatDataHelper
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.constants.ChatConstants
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.local.queries.ChatHistoryMessageQueries
import com.zoho.cliq.chatclient.utils.AcknowledgementUtil
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.chat.ChatQueryUtils
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import com.zoho.wms.common.HttpDataWraper
import java.util.Hashtable

class MessageSendWorker(appContext: Context, workerParameters: WorkerParameters) :
    CoroutineWorker(appContext, workerParameters) {

    override suspend fun doWork(): Result {
        // This is never reassigned, so every return reports success. Failures show up only in the
        // acknowledgement map.
        var response = ListenableWorker.Result.success()

        val map: HashMap<String, String?> = HashMap()
            map["type"] = "message_send_triggered_from_worker"

        // A missing chat id becomes an empty string rather than stopping the work.
        val chid = inputData.getString("chatId") ?: ""
        val msg = inputData.getString("msg")
        // When the caller gave no type, this defaults to the ordinal of MSGTYPE.MESSAGE.
        val msgSubType = inputData.getInt("msgtype", ZohoChatContract.MSGTYPE.MESSAGE.ordinal)
        var msgID: String? = inputData.getString("msgid")
        val currentuser = CommonUtil.getCurrentUser(
            CliqSdk.getAppContext(),
            inputData.getString("currentuser")
        )



        // An empty zuid is flagged in the diagnostics, but the work still goes on with it.
        if (currentuser.zuid.isEmpty()) {
            map["zuid"] = "null"
        }
        try {
            val zuid = currentuser.zuid
            val sharedPreferences =
                CommonUtil.getMySharedPreference(zuid)
            val wmsid = sharedPreferences.getString("wmsid", null)
            val dname: String? =  ZCUtil.getDname(currentuser)

            // With no id in the input, the row does not exist yet. One is inserted with SENDING
            // status and the server time, and the value the insert returns becomes the id.
            if (msgID == null) {
                    msgID = ChatHistoryMessageQueries.insertHistoryChatMessage(
                        currentuser,
                        null,
                        CliqSdk.getAppContext().getContentResolver(),
                        ChatServiceUtil.isRevisionEnabled,
                        wmsid,
                        chid,
                        dname,
                        null,
                        null,
                        0,
                        msg,
                        ZohoChatContract.MSGTYPE.MESSAGE,
                        0,
                        ChatConstants.getServerTime(currentuser),
                        ZohoChatContract.MSGSTATUS.SENDING,
                        null,
                        0,
                        0
                    )
                    map["wmsid"] = wmsid.toString()
                    map["chatId"] = chid
                    map["dname is null"] = (dname == null).toString()
            }

            map["msgId"] = msgID.toString()

            // The insert can yield null, and then there is nothing to send.
            if (msgID == null) {
                return ListenableWorker.Result.success()
            }
            // The id must be two parts joined by an underscore. For example, "42_abc" gives row id
            // "42". Any other part count quietly ends the work.
            val ids = msgID.split(Regex("_")).toTypedArray()

            if (ids.size != 2) {
                return ListenableWorker.Result.success()
            }

            val id = ids[0]
            val renamedMsgUID = msgID
            // This writes the full id into the MSGID column of the row whose _id is the first
            // part.
            val values = ContentValues()
            values.put("MSGID", renamedMsgUID)
            CursorUtility.update(
                currentuser,
                CliqSdk.getAppContext().getContentResolver(),ZohoChatContract.ChatHistoryMessage.CONTENT_URI ,
                values,
                "_id=?",
                arrayOf(id)
            )

            val mapForParams = Hashtable<String, String>()
            mapForParams["chid"] = chid
            // A null message throws here. The catch block then records it under its exception
            // class name.
            mapForParams["msg"] = msg!!
            mapForParams["msgid"] = renamedMsgUID

            mapForParams["makeread"] = "true"

            val sid = ZCUtil.getSID(currentuser)
            // The sid is added only when it is present and non-empty.
            if (sid != null && sid.isNotEmpty()) {
                mapForParams["sid"] = sid
            }

            // The configuration flag picks sendMessage or sendMessageNew. Both get the same
            // arguments, except that sendMessage takes one extra trailing false.
            if (!ClientSyncManager.getInstance(currentuser).clientSyncConfiguration.newMessageSendingFlowEnabled) {

                ChatDataHelper.sendMessage(
                    currentuser,
                    msgSubType,
                    chid,
                    msgID,
                    mapForParams,
                    0,
                    null,
                    true,
                    null,
                    false,
                    false
                )
            } else {
                ChatDataHelper.sendMessageNew(
                    currentuser,
                    msgSubType,
                    chid,
                    msgID,
                    mapForParams,
                    0,
                    null,
                    true,
                    null,
                    false
                )
            }

            PNSEvent.log(
                currentuser,
                LogType.CONNECT,
                LogPurposes.buildLogMessage(
                    LogPurposes.MARK_AS_SEEN,
                    LogPurposes.MESSAGE_SENDER
                )
            ) { event ->
                event.addChatIds(chid)
                event.addMessageId(msgID)
            }

            ChatServiceUtil.deletePrivateChatWithChid(currentuser,chid)

            // Only one-to-one chats pass the current user's WMS id to markSeen. Other chats pass
            // null.
            val wmsId = if (ChatQueryUtils.checkIsOneToOneWithChatId(currentuser,chid)) ZCUtil.getWmsID(currentuser) else null
            // Marking as seen after message sent
            ChatServiceUtil.markSeen(currentuser,chid, true, wmsId)

        } catch (e: Exception) {
            // Only the class name goes into the acknowledgement. The full stack trace goes to
            // logcat.
            map["exceptionName"] = e.javaClass.name
            Log.e(
                "ZohoCliq",
                Log.getStackTraceString(e)
            )
        } finally {
            AcknowledgementUtil(null, HttpDataWraper.getString(map)).start()
        }
        return response
    }

}
