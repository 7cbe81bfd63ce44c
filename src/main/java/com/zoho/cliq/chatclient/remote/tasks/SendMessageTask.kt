/*
 * Sends a chat message, or edits the caption of a media message, over HTTP and returns the status
 * and body in a CliqResponse. When isAttachmentCaptionEdited is false it POSTs msgTable: as a JSON
 * body to the guest chat endpoint for guest chats, otherwise as a form-encoded body with the SID
 * added. When it is true it issues a PUT whose values travel in the URL, or in the guest messages
 * URL, and writes no body. Statuses that are not treated as success go to CliqSdk.checkAndLogOut
 * and the error stream is read. Exceptions are only logged.
 */
package com.zoho.cliq.chatclient.remote.tasks

import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.users.CliqGuestUserData
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import org.json.JSONObject
import java.io.BufferedWriter
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.HashMap
import java.util.Hashtable

/**
 * msgTable is changed in place: the send path removes guest_edit_reply_msguid from the caller's
 * table before copying it.
 */
class SendMessageTask(cliqUser: CliqUser, private val msgTable: Hashtable<String, String>,
                      private val locationInfo: String?,
                      private val isAttachmentCaptionEdited: Boolean
) : CliqTask(cliqUser) {

    /**
     * Exposes the ignorePassCode flag held by CliqTask.
     */
    fun getIgnorePassCode(): Boolean {
        return ignorePassCode
    }

    fun setIgnorePassCode(ignorePassCode: Boolean) {
        this.ignorePassCode = ignorePassCode
    }

    override fun execute(cliqUser: CliqUser, iamToken: String): CliqResponse {

        // Both start empty, so an exception before a status arrives leaves httpStatus at 0 and no
        // body.
        var responseBody: String? = null
        var responseCode = 0
        val response = CliqResponse()

        try {
            if(!isAttachmentCaptionEdited) { //actual text msg
                var url = URLConstants.getResolvedUrl(cliqUser, "sendofficechatmessage.api")
                // The flag is read again below to pick the body format, so the URL and the body
                // each follow their own read of it.
                val isGuestChat = CliqGuestUserData.isGuestChat
                if (isGuestChat) {
                    // The guest chat id fills the %1$s slot, replacing the regular send URL
                    // entirely.
                    url = URLConstants.getResolvedUrl(cliqUser, "guestapi/v2/chats/%1\$s/message", CliqGuestUserData.guestChatId)
                }
                val connection = getURLConnection(url, iamToken)

                // The geo header is added only when locationInfo is non-null.
                locationInfo?.let {
                    connection.addRequestProperty("X-Geo-Location", it)
                }
                connection.setRequestProperty("X-Consents-Version", "1")
                connection.setRequestProperty("X-XHR-exception", "true")
                // Timeouts are in milliseconds: 30 s to read, 15 s to connect.
                connection.readTimeout = 30000
                connection.connectTimeout = 15000
                connection.requestMethod = "POST"
                connection.doInput = true
                connection.doOutput = true

                if(CliqGuestUserData.isGuestChat) {
                    connection.setRequestProperty("Content-Type", "application/json;charset=utf-8")
                    val obj = JSONObject()
                    // A missing "msg" entry becomes the text "null", because toString on a null
                    // value yields that string.
                    obj.put("text", msgTable["msg"].toString())
                    // A notifyedit entry sends notify_edit alone; without it the message id and an
                    // optional reply_to are sent instead.
                    if(msgTable["notifyedit"] != null) {
                        obj.put("notify_edit", msgTable["notifyedit"].toString())
                    } else {
                        obj.put("id", msgTable["msgid"])
                        if(msgTable["guest_edit_reply_msguid"] != null) {
                            obj.put("reply_to", msgTable["guest_edit_reply_msguid"].toString())
                        }
                    }
                    val jsonString = obj.toString()
                    // Kotlin encodes to UTF-8 by default, which matches the declared charset.
                    val out = jsonString.toByteArray()

                    val stream = connection.outputStream
                    stream.write(out)
                    stream.close()
                } else {
                    val map = HashMap<String?, String?>()
                    msgTable.remove("guest_edit_reply_msguid")
                    // The SID is put first and putAll copies msgTable over it, so a "sid" key in
                    // msgTable wins; requests carrying commandid get no SID.
                    if (!msgTable.containsKey("commandid")) {
                        map["sid"] = ZCUtil.getSID(cliqUser)
                    }
                    map.putAll(msgTable)
                    connection.addRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                    // The body string is built once to size Content-Length in UTF-8 bytes, so "é"
                    // counts as 2, and built again to write it; both builds must give the same
                    // text.
                    val write = ChatServiceUtil.getPostDataString(map).toByteArray()
                    connection.addRequestProperty("Content-Length", write.size.toString())
                    val writer = BufferedWriter(OutputStreamWriter(connection.outputStream, StandardCharsets.UTF_8))
                    writer.write(ChatServiceUtil.getPostDataString(map))
                    writer.flush()
                    writer.close()
                }

                responseCode = connection.responseCode
                // On this path both 200 and 204 are read from the input stream.
                if (responseCode == HttpURLConnection.HTTP_OK
                            || responseCode == HttpURLConnection.HTTP_NO_CONTENT
                ) {
                    responseBody = connection.inputStream.bufferedReader(Charsets.UTF_8).readText()
                } else {
                    CliqSdk.checkAndLogOut(cliqUser, connection.responseCode)
                    responseBody = connection.errorStream.bufferedReader(Charsets.UTF_8).readText()
                }

            }
            else { //edit the caption of media msg
                // attachId stays null when the table has no attachment_id.
                var attachId: String? = null
                if (msgTable.containsKey("attachment_id")) {
                    attachId = msgTable["attachment_id"]
                }

                // Only msguid and msg are URL-encoded; chid and notifyedit are appended as they
                // are.
                val msguid = URLEncoder.encode(msgTable["msguid"], "UTF-8")
                val comment = URLEncoder.encode(msgTable["msg"], "UTF-8")
                val notifyedit = msgTable["notifyedit"]
                val url = URLConstants.getAppNetworkUrl(cliqUser) + "/api/v1/attachments/" + attachId + "?chid=" + msgTable["chid"].toString() +
                        "&comment=" + comment + "&msguid=" + msguid + "&notifyedit=" + notifyedit

                var guestEditUrl: String? = null
                val isGuestChat = CliqGuestUserData.isGuestChat
                if (isGuestChat) {
                    // For guests the msguid fills %2$s in a path URL, and none of the query values
                    // above are sent.
                    guestEditUrl = URLConstants.getResolvedUrl(cliqUser, "guestapi/v2/chats/%1\$s/messages/%2\$s", CliqGuestUserData.guestChatId, msgTable["msguid"].toString())
                }

                val connection =
                        getURLConnection(if(isGuestChat) guestEditUrl else url, iamToken)

                locationInfo?.let { connection.addRequestProperty("X-Geo-Location", it) }
                connection.setRequestProperty("X-Consents-Version", "1")
                connection.setRequestProperty("X-XHR-exception", "true")
                connection.readTimeout = 30000
                connection.connectTimeout = 15000
                connection.requestMethod = "PUT"
                connection.doInput = true
                connection.doOutput = true

                // Nothing is written to the body. Reading responseCode below is what sends the
                // request.
                connection.addRequestProperty("Content-Type", "application/x-www-form-urlencoded")

                responseCode = connection.responseCode
                // Only 200 counts as success here, unlike the send branch, which also accepts 204.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    responseBody = connection.inputStream.bufferedReader(Charsets.UTF_8).readText()

                } else {
                    CliqSdk.checkAndLogOut(cliqUser, connection.responseCode)
                    responseBody = connection.errorStream.bufferedReader(Charsets.UTF_8).readText()
                }
            }
        } catch (e: Exception) {
            // responseCode keeps whatever value was set before the failure, 0 if no status was
            // read.
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        } finally {
            response.httpStatus = responseCode

            // When no body was read, data and code keep CliqResponse's defaults. Only httpStatus
            // is set.
            responseBody?.let {

                response.data = it
                // For example, a 204 with an empty body gives OK, and a 400 whose error body was
                // read gives NETWORK_ERROR.
                if(responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_NO_CONTENT) {
                    response.code = CliqResponse.Code.OK
                } else {
                    response.code = CliqResponse.Code.NETWORK_ERROR
                }
            }
        }

        return response
    }
}
