/*
 * Shares a GIF by URL into a chat, optionally in a thread, as a reply, or as a scheduled message.
 * It posts to the guest or regular sharegif endpoint, depending on CliqGuestUserData.isGuestChat.
 * execute first normalizes the chat id for thread posts, then builds a string map of parameters.
 * It serializes the map with HttpDataWraper and sends it in one POST. A non-null body with status
 * 200 gives OK. For every other outcome,
 * ScheduleMessageDataHelper.updateScheduleAttachmentFailure(msgId) is called, whether or not the
 * message is scheduled. The code is then NETWORK_ERROR when a body exists and GENERAL_ERROR when
 * none does. Failure responses are also checked by CliqSdk.checkAndLogOut.
 */
package com.zoho.cliq.chatclient.remote.tasks

import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.api.users.CliqGuestUserData
import com.zoho.cliq.chatclient.remote.CliqHttpClient
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.domain.CliqHttResult
import com.zoho.cliq.chatclient.scheduledMessage.domain.ScheduleMessageDataHelper
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.wms.common.HttpDataWraper
import javax.net.ssl.HttpsURLConnection

class ShareGifTask(
    cliqUser: CliqUser?,
    private var chatId: String,
    private val url: String,
    private val imageWidth: Int,
    private val imageHeight: Int,
    private val msgId: String,
    private val threadMsgId: String?,
    private val isScheduledMessage: Boolean = false,
    private val scheduleTime: Long? = null,
    private val scheduleStatus: String? = null,
    private val scheduleTimeZone: String? = null,
    private val replyToMessageID:String? = null,
) : CliqTask(cliqUser) {

    override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {
        val response = CliqResponse()
        var code: Int = 0
        var data: String?
        var station: String? = null

        try {
            // For a thread post, an id containing "FT/" is replaced by its second "/" segment; for
            // example, "FT/123" becomes "123". This overwrites the chatId property, so a repeated
            // execute on the same instance uses the shortened id.
            if(!threadMsgId.isNullOrEmpty() && this.chatId.contains("FT/")){
                this.chatId = this.chatId.split("/".toRegex())
                    .toTypedArray()[1]
            }

            // Guest chats use the v2 guestapi path. All other chats use the v1 api path, both
            // formatted with the chat id.
            val urlStr: String = if(CliqGuestUserData.isGuestChat){
                URLConstants.getResolvedUrl(cliqUser, "guestapi/v2/chats/%1\$s/sharegif", chatId)
            }else{
                URLConstants.getResolvedUrl(cliqUser, "api/v1/chats/%1\$s/sharegif", chatId)
            }

            val headerParam: MutableMap<String, String> = mutableMapOf()
            headerParam["Authorization"] = ZCUtil.getOAuthTokenForHeader(iamToken)
            headerParam["Content-Type"] = "application/json; charset=utf-8"

            val postDataMap: MutableMap<String, String> = mutableMapOf()
            postDataMap["msgid"] = msgId
            postDataMap["url"] = url
            // sid is sent only when ZCUtil.getSID returns a non-empty value.
            val sid = ZCUtil.getSID(cliqUser)
            if(!sid.isNullOrEmpty()){
                postDataMap["sid"] = sid
            }
            // Dimensions are sent as decimal strings; for example, width 480 becomes "480".
            postDataMap["width"] = "$imageWidth"
            postDataMap["height"] = "$imageHeight"
            if(!replyToMessageID.isNullOrEmpty()){
                postDataMap["reply_to"] = replyToMessageID
            }
            // Schedule fields are sent only for scheduled messages. A scheduleTime of null or -1
            // leaves schedule_time out.
            if(isScheduledMessage){
                if(scheduleTime != null && scheduleTime != -1L){
                    // If getScheduledTimeString returns null, the !! throws. The catch then yields
                    // GENERAL_ERROR and marks the attachment as failed.
                    postDataMap["schedule_time"] = ScheduleMessageDataHelper.getScheduledTimeString(scheduleTime)!!
                }
                if(!scheduleStatus.isNullOrEmpty()){
                    postDataMap["schedule_status"] = scheduleStatus
                }
                if(!scheduleTimeZone.isNullOrEmpty()){
                    postDataMap["schedule_timezone"] = scheduleTimeZone
                }
            }

            // A thread reply always carries post_in_parent "false" together with the thread
            // message id.
            if (!threadMsgId.isNullOrEmpty()) {
                postDataMap["thread_message_id"] = threadMsgId
                postDataMap["post_in_parent"] = "false"
            }

            val httpResult = CliqHttpClient.makePostRequest(
                cliqUser = cliqUser,
                url = urlStr,
                payload = HttpDataWraper.getString(postDataMap),
                headers = headerParam,
                connectTimeout = 15000,
                readTimeout = 30000
            )

            code = httpResult.responseCode
            when (httpResult) {
                is CliqHttResult.Success -> {
                    data =  httpResult.response
                    station = data
                }
                is CliqHttResult.Failure -> {
                    data =  httpResult.errorResponse
                    station = data
                    CliqSdk.checkAndLogOut(cliqUser, code, data)
                }
            }

        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        response.httpStatus = code
        // resp is the same object as response, so the httpStatus set above is kept.
        val resp: CliqResponse = response
        if (station != null) {
            resp.data = station
            if(code == HttpsURLConnection.HTTP_OK){
                resp.code = CliqResponse.Code.OK
            }else{
                // This runs for every non-200 status that has a body, including sends that were
                // not scheduled.
                ScheduleMessageDataHelper.updateScheduleAttachmentFailure(msgId)
                resp.code = CliqResponse.Code.NETWORK_ERROR
            }
        } else {
            resp.data = null
            // This also runs after exceptions, such as the skipped-request paths and network
            // errors, because station stays null in those cases.
            ScheduleMessageDataHelper.updateScheduleAttachmentFailure(msgId)
            resp.code = CliqResponse.Code.GENERAL_ERROR
        }
        return resp
    }

}
