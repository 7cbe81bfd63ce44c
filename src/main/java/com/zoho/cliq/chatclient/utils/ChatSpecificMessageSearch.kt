/*
 * Runs a message search limited to one chat on its own thread, started with start(), and reports
 * the outcome as a local "chatmessage" broadcast tagged "messagesrch" with the chat id. run()
 * builds the query, makes a GET request to the messagesearch endpoint and parses the reply into
 * searchTimeList. That list is then serialized into the broadcast. Every path, including failures
 * and exceptions, sends one broadcast, so a receiver always gets an answer.
 */
package com.zoho.cliq.chatclient.utils

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.CliqHttpClient
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.domain.CliqHttResult
import com.zoho.wms.common.HttpDataWraper
import java.net.URLEncoder
import java.util.Hashtable

/**
 * A toTime of 0, the default of the three-argument constructor, means no upper time bound.
 */
class ChatSpecificMessageSearch(private val cliqUser: CliqUser, private val chatId: String, private var search: String?, private val toTime: Long) : Thread() {
    /**
     * Filled only inside run() and read once parsing ends to build the broadcast.
     */
    private val searchTimeList: ArrayList<String> = java.util.ArrayList()

    companion object {
        private const val LIMIT = 49
    }

    constructor(cliqUser: CliqUser, chatId: String, search: String?) : this(cliqUser, chatId, search, 0)

    override fun run() {
        try {
            val url = URLConstants.getResolvedUrl(cliqUser, "api/v1/messagesearch")
            val queryParams: Map<String, String> = mutableMapOf<String, String>().apply {
                put("lim", LIMIT.toString())
                put("in", chatId)
                var pattern = search
                // A null or empty search sends no message filter, so only chat and limit apply;
                // otherwise the text is URL-encoded, e.g. "a b" becomes "a+b".
                if (!pattern.isNullOrEmpty())
                    put("message", URLEncoder.encode(pattern, "UTF-8"))
                // Zero omits totime entirely rather than sending "0".
                if (toTime != 0L)
                    put("totime", toTime.toString())
            }
            when (val result = CliqHttpClient.makeGetRequest(
                cliqUser,
                url,
                queryParams,
                connectTimeout = 30_000,
                readTimeout = 30_000
            )) {

                is CliqHttResult.Success -> {
                    val response = result.response
                    // A blank body skips parsing, leaving the list empty, so the broadcast goes
                    // out without timelist.
                    if (response.trim().isNotEmpty()) {
                        // These casts throw if the reply lacks the expected shape; the outer catch
                        // then sends the bare broadcast.
                        val responseObj = HttpDataWraper.getObject(response) as Hashtable<*, *>
                        val dataObj = responseObj["data"] as Hashtable<*, *>
                        val messages = dataObj["messages"] as ArrayList<*>
                        for (msg in messages) {
                            val singleMsg = msg as Hashtable<*, *>
                            val chid = ZCUtil.getString(singleMsg["chid"], null)
                            val time = ZCUtil.getString(singleMsg["time"])
                            // Keeps a time only when it is non-blank and the message's chid
                            // matches chatId ignoring case.
                            if (time != null && time.trim().isNotEmpty() && chid != null && chid.equals(chatId, ignoreCase = true))
                                searchTimeList.add(time)
                        }
                    }
                    try {
                        // Receivers tell hits from no hits by whether the timelist extra is
                        // present.
                        if (searchTimeList.isNotEmpty()) {
                            val intent = Intent("chatmessage")
                            val extra = Bundle()
                            extra.putString("message", "messagesrch")
                            extra.putString("chid", chatId)
                            extra.putString("timelist", HttpDataWraper.getString(searchTimeList))
                            intent.putExtras(extra)
                            LocalBroadcastManager.getInstance(CliqSdk.appContext).sendBroadcast(intent)
                        } else {
                            val intent = Intent("chatmessage")
                            val extra = Bundle()
                            extra.putString("message", "messagesrch")
                            extra.putString("chid", chatId)
                            intent.putExtras(extra)
                            LocalBroadcastManager.getInstance(CliqSdk.appContext).sendBroadcast(intent)
                        }
                    } catch (e: Exception) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                    }
                }

                is CliqHttResult.Failure -> {
                    // The failure code and error body go to checkAndLogOut before the empty-result
                    // broadcast.
                    CliqSdk.checkAndLogOut(cliqUser, result.responseCode, result.errorResponse)
                    val intent = Intent("chatmessage")
                    val extra = Bundle()
                    extra.putString("message", "messagesrch")
                    extra.putString("chid", chatId)
                    intent.putExtras(extra)
                    LocalBroadcastManager.getInstance(CliqSdk.appContext).sendBroadcast(intent)
                }
            }
        } catch (e: Exception) {
            // Any exception, including parse errors, still broadcasts so the listener is not left
            // waiting.
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            val intent = Intent("chatmessage")
            val extra = Bundle()
            extra.putString("message", "messagesrch")
            extra.putString("chid", chatId)
            intent.putExtras(extra)
            LocalBroadcastManager.getInstance(CliqSdk.appContext).sendBroadcast(intent)
        }
    }
}
