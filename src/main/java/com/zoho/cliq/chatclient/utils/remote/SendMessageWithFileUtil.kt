/*
 * Sends a chat message with attached files as one multipart POST and hands the server's reply to
 * the regular send-message handler. Each run first broadcasts a local "commandexecution" start
 * event for the chat. The finally block then always sends the matching end event, whatever path
 * the run takes. Form fields are built from the constructor values, skipping optional ones that
 * are absent, and every existing non-empty file becomes a "files" part with a shortened, validated
 * name.
 */
package com.zoho.cliq.chatclient.utils.remote

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.api.users.CliqGuestUserData
import com.zoho.cliq.chatclient.chats.handlers.SendChatMessageHandler
import com.zoho.cliq.chatclient.remote.CliqHttpClient
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.domain.CliqHttResult
import com.zoho.cliq.chatclient.utils.FileUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.CommandUtil
import com.zoho.wms.common.HttpDataWraper
import com.zoho.wms.common.pex.PEXResponse
import java.io.File
import java.util.Hashtable

class SendMessageWithFileUtil(private val cliqUser: CliqUser, private val chatId: String, private val msg: String?, private val msgid: String?, private val uriList: ArrayList<*>?, private val unfurl: String, private val commandId: String, private val selections: String?) : Thread() {
    override fun run() {
        try {
            val intent = Intent("chatmessage")
            val b = Bundle()
            b.putString("message", "commandexecution")
            b.putString("chid", chatId)
            b.putBoolean("isStart", true)
            intent.putExtras(b)
            LocalBroadcastManager.getInstance(CliqSdk.appContext).sendBroadcast(intent)
            // Chat ids starting with "FT/" are rejected after the start broadcast, and the return
            // still runs finally, so the end event is sent.
            if (chatId.startsWith("FT/")) {
                CliqSdk.setNonFatalException(Exception("send message invalid chatId in sendMessageWithFileUtil"))
                return
            }

            val url = URLConstants.getResolvedUrl(cliqUser, "sendofficechatmessage.api")

            val parts = ArrayList<CliqHttpClient.MultipartPart>()
            parts.add(CliqHttpClient.MultipartPart.FormField("scope", "InternalAPI"))
            val sid = ZCUtil.getSID(cliqUser)
            // sid, msgid and selections are sent only when non-empty, while msg is skipped only
            // when null, so an empty text is still posted.
            if (sid != null && sid.isNotEmpty()) parts.add(CliqHttpClient.MultipartPart.FormField("sid", sid))
            parts.add(CliqHttpClient.MultipartPart.FormField("chid", chatId))
            if (msgid != null && msgid.isNotEmpty()) parts.add(CliqHttpClient.MultipartPart.FormField("msgid", msgid))
            parts.add(CliqHttpClient.MultipartPart.FormField("commandid", commandId))
            parts.add(CliqHttpClient.MultipartPart.FormField("unfurl", unfurl))
            if (selections != null && selections.isNotEmpty()) parts.add(CliqHttpClient.MultipartPart.FormField("selections", selections))
            if (msg != null) parts.add(CliqHttpClient.MultipartPart.FormField("msg", msg))

            if (uriList != null && uriList.isNotEmpty()) {
                for (fi in uriList) {
                    // Each entry must be a path String, and any other type throws and aborts the
                    // whole send.
                    val f = File(fi as String)
                    if (f.exists() && f.length() > 0) {
                        // Split the file name into base name and extension at the last dot
                        val parts2 = f.name.split(Regex("\\.(?=[^\\.]+$)")).dropLastWhile { it.isEmpty() }.toTypedArray()
                        // For example, "notes.v2.pdf" splits only at the last dot into "notes.v2"
                        // and "pdf", while a name with no dot stays one piece and gets no
                        // extension.
                        var fname = parts2.getOrNull(0) ?: f.name
                        // Only the base name is cut to 100 characters, so the extension survives:
                        // a 150-character base plus ".png" becomes the first 100 characters plus
                        // ".png".
                        if (fname.length > 100) fname = fname.take(100)
                        if (parts2.size > 1) fname = fname + "." + parts2[1]
                        val validFileURL = FileUtil.getValidFileURL(fname)
                        parts.add(CliqHttpClient.MultipartPart.FilePart("files", validFileURL, f, "multipart/form-data"))
                    }
                }
            }

            val headers = mapOf("X-Consents-Version" to "1")
            val isGuestChat = CliqGuestUserData.isGuestChat

            val result = CliqHttpClient.makeMultipartPostRequest(cliqUser, url, null, parts, headers, null, isGuestChat)
            val responseCode = result.responseCode
            // The reply counts as sent only for a Success result with code 200, and any other
            // outcome goes to the logout check, carrying an error body only when it is a Failure.
            if (result is CliqHttResult.Success && responseCode == 200) {
                val res = HttpDataWraper.getObject(result.response) as ArrayList<Hashtable<String, Any>>
                val jobj = Hashtable<String, Any>()
                // The reply array is wrapped in a table under key "d" before being passed on as a
                // PEXResponse.
                jobj["d"] = res
                // A commandId that is not numeric throws here, and that is only logged, while the
                // end broadcast still follows.
                val cid = commandId.toLong()
                val commandName = CommandUtil.getCommandName(cliqUser, commandId)
                SendChatMessageHandler(cliqUser, null, chatId, cid, commandName).onComplete(PEXResponse(jobj), true)
            } else {
                val errorResponse = if (result is CliqHttResult.Failure) result.errorResponse else null
                CliqSdk.checkAndLogOut(cliqUser, responseCode, errorResponse)
            }

        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        } finally {
            val endIntent = Intent("chatmessage")
            val endBundle = Bundle()
            endBundle.putString("message", "commandexecution")
            endBundle.putString("chid", chatId)
            endBundle.putBoolean("isStart", false)
            endIntent.putExtras(endBundle)
            LocalBroadcastManager.getInstance(CliqSdk.appContext).sendBroadcast(endIntent)
        }
    }
}
