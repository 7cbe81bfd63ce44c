/*
 * Sends a chat message, or edits an attachment caption, through the Retrofit chat service, and
 * switches to guest endpoints when a guest chat is active. The flag isAttachmentCaptionEdited
 * picks one of two branches. Each branch builds a URL from msgTable, fetches the auth token, calls
 * the service and stores the raw response in the caller's Ref. Timings are appended to the shared
 * logMsg, and when level-4 logs are on the whole log is handed to AcknowledgementUtil. The stored
 * response is finally turned into a success or error APIResult.
 */
package com.zoho.cliq.chatclient.chats.data.datasources

import com.google.gson.Gson
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.api.users.CliqGuestUserData
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.ktx.getAuthToken
import com.zoho.cliq.chatclient.ktx.getErrorMsg
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.utils.APIResult
import com.zoho.cliq.chatclient.utils.AcknowledgementUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import com.zoho.wms.common.HttpDataWraper
import java.net.URLEncoder
import java.util.Hashtable
import kotlin.io.readText
import kotlin.jvm.internal.Ref
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * The response is written into the caller-supplied Ref as soon as the service returns, so the
 * caller holds it even if a later step throws. msgTable carries request fields such as chid, msg,
 * msguid and msgid.
 */
internal suspend fun sendMessageApiCall(
    response: Ref.ObjectRef<Response<ResponseBody>>,
    isAttachmentCaptionEdited: Boolean,
    msgTable: Hashtable<String,String>,
    cliqUser: CliqUser,
    logMsg: StringBuilder,
    dataSource: ChatTasksRemoteDataSource,
    locationInfo: String?
): APIResult<ResponseBody, String> {

    // Caption edit path: for non-guests the caption and msguid travel as URL-encoded query
    // parameters.
    if (isAttachmentCaptionEdited) {
        val attachmentId = if (msgTable.containsKey("attachment_id")) {
            msgTable["attachment_id"]
        } else {
            null
        }
        // Both casts fail if msguid or msg is missing. Encoding stops characters such as spaces or
        // & in the caption from breaking the query string.
        val msguid = URLEncoder.encode(msgTable["msguid"] as String, "UTF-8")
        val msgText = URLEncoder.encode(msgTable["msg"] as String, "UTF-8")
        val notifyEdit = msgTable["notifyedit"]
        var url = URLConstants.getAppNetworkUrl(cliqUser) + "/api/v1/attachments/" +
                attachmentId + "?chid=" + msgTable["chid"] + "&comment=" + msgText + "&msguid=" + msguid + "&notifyedit=" + notifyEdit
        // Guest chats replace the whole URL with the guest messages path built from chid and the
        // raw msguid, so the query parameters above are dropped.
        if (CliqGuestUserData.isGuestChat) {
            url = URLConstants.getResolvedUrl(
                cliqUser,
                "guestapi/v2/chats/%1\$s/messages/%2\$s",
                msgTable["chid"],
                msgTable["msguid"].toString()
            )
        }

        // logMsg records absolute start times and elapsed milliseconds; for example, a token fetch
        // that takes 40 ms appends "completed at 40".
        var stime = System.currentTimeMillis()
        logMsg.append("sendMessage datasource chatId token fetch started at $stime ")
        // Unlike the send path, a null token here fails with a NullPointerException before any
        // request is made.
        val authHeader = cliqUser.getAuthToken(true)!!
        ZCUtil.getOAuthTokenForHeader(authHeader)
        logMsg.append(" completed at ${System.currentTimeMillis() - stime}")
        stime = System.currentTimeMillis()
        logMsg.append(" api hit at $stime")
        response.element = if (!CliqGuestUserData.isGuestChat) {
            dataSource.chatService
                .sendMessageCaption(
                    baseUrl = url,
                    zuid = cliqUser.zuid,
                    geoLocation = locationInfo
                )
        } else {
            dataSource.chatService
                .sendMessageCaptionAsGuest(
                    baseUrl = url,
                    geoLocation = locationInfo,
                    guestId = CliqGuestUserData.guestId.toString(),
                    stateLessAuth = CliqGuestUserData.stateLessAuth.toString()
                )
        }
        response.element.getErrorMsg()
        logMsg.append(" api fetched at " + (System.currentTimeMillis() - stime))
        // With level-4 logs enabled, the accumulated log is tagged with a type and the WMS id,
        // serialized by HttpDataWraper and handed to AcknowledgementUtil.
        if (ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isLevel4LogsEnabled()) {
            val acData = Hashtable<String, String>()
            acData.put("type", "send message ")
            acData.put("log", logMsg.toString())
            acData.put("zuid", ZCUtil.getWmsID(cliqUser))
            val wmsData = HttpDataWraper.getString(acData)
            val acknowledgementUtil = AcknowledgementUtil(
                cliqUser,
                wmsData
            )
            acknowledgementUtil.start()
        }
    } else {
        // Send path: chid is optional in msgTable, but a chid starting with FT/ is rejected before
        // any network call.
        if (msgTable.containsKey("chid")) {
            val chatId = msgTable["chid"]
            logMsg.append(" chid ").append(chatId)
            if (chatId?.startsWith("FT/") == true) {
                PNSEvent.log(
                    cliqUser,
                    LogType.CONNECT,
                    LogPurposes.buildLogMessage(LogPurposes.SEND_MESSAGE),
                    SendMessageChatIdConfigurator(chatId)
                )
                // The bad id is recorded both as a PNS connect event and as a non-fatal exception,
                // and then an IllegalArgumentException propagates to the caller.
                CliqSdk.setNonFatalException(Exception("send message invalid chatId $chatId"))
                throw IllegalArgumentException("Invalid chatId passed $chatId")
            }
        }
        var url = URLConstants.getResolvedUrl(
            cliqUser,
            "sendofficechatmessage.api"
        )
        if(CliqGuestUserData.isGuestChat) {
            url = URLConstants.getResolvedUrl(
                cliqUser,
                "guestapi/v2/chats/%1\$s/message",
                msgTable["chid"]
            )
        }
        // Every msgTable entry is copied and sent as a query parameter of the non-guest request.
        val queryParams = HashMap<String,String?>(msgTable)
        val sid = ZCUtil.getSID(cliqUser)
        var stime = System.currentTimeMillis()
        logMsg.append(" sendMessage datasource token fetch started at $stime ")
        // Guests skip the token fetch. For other users a null token is only logged and the request
        // still goes out, while an exception is logged by its class name and rethrown.
        if (!CliqGuestUserData.isGuestChat) {
            try {
                val authHeader = cliqUser.getAuthToken(true)
                if(authHeader == null) {
                    logMsg.append(" token is null")
                }
            } catch (e: Exception) {
                logMsg.append(" exception occured : ${e::class.java.name}")
                throw e
            }
        }
        logMsg.append(" completed at ${System.currentTimeMillis() - stime}")
        stime = System.currentTimeMillis()
        logMsg.append(" api hit at $stime")
        // For non-guests an empty SID is sent as null, the same as having no SID.
        response.element = if (!CliqGuestUserData.isGuestChat) {
            dataSource.chatService
                .sendMessage(
                    baseUrl = url,
                    zuid = cliqUser.zuid,
                    sid = sid?.takeIf { it.isNotEmpty() },
                    map = queryParams,
                    geoLocation = locationInfo
                )
        } else {
            // Guest JSON body: text is always set. A notifyedit entry marks an edit and adds
            // notify_edit; otherwise msgid is required (its absence throws) and
            // guest_edit_reply_msguid becomes reply_to.
            val msg = HashMap<String, Any>()
            msg.put("text", msgTable["msg"].toString())
            if(msgTable["notifyedit"] != null) {
                msg.put("notify_edit", msgTable["notifyedit"].toString())
            }else {
                msg.put("id", msgTable["msgid"]!!)
                if(msgTable["guest_edit_reply_msguid"] != null) {
                    msg.put("reply_to", msgTable["guest_edit_reply_msguid"].toString())
                }
            }
            dataSource.chatService
                .sendMessageAsGuest(
                    baseUrl = url,
                    guestId = CliqGuestUserData.guestId.toString(),
                    stateLessAuth = CliqGuestUserData.stateLessAuth.toString(),
                    geoLocation = locationInfo,
                    body = Gson().toJson(msg)
                )
        }
        logMsg.append(" api complete at " + (System.currentTimeMillis() - stime))
        if (ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isLevel4LogsEnabled()) {
            val acData = Hashtable<String, String>()
            acData.put("type", "send message ")
            acData.put("log", logMsg.toString())
            acData.put("zuid", ZCUtil.getWmsID(cliqUser))
            val wmsData = HttpDataWraper.getString(acData)
            val acknowledgementUtil = AcknowledgementUtil(
                cliqUser,
                wmsData
            )
            acknowledgementUtil.start()
        }
    }

    // Both branches set response.element, so the non-null assertions hold. A 2xx response yields
    // the body; any other response yields the error body read as text, or null when there is none.
    // Headers are kept either way.
    return if (response.element!!.isSuccessful) {
        APIResult.success(
            responseCode = response.element!!.code(),
            data = response.element!!.body(),
            headers = response.element!!.headers()
        )
    } else {
        APIResult.error<ResponseBody, String>(
            responseCode = response.element!!.code(),
            error = response.element!!.errorBody()?.charStream()?.readText(),
            headers = response.element!!.headers()
        )
    }
}
