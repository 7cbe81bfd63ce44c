/*
 * Forwards messages from one chat to other chats or users by POSTing a JSON payload to that chat's
 * forward endpoint on a background thread. All inputs are fixed in the constructor.
 * forwardUtilListener must be assigned before start, because run reads it only after the request
 * returns. sortMSGId puts message ids into sequence order before they go into the payload.
 */
package com.zoho.cliq.chatclient.utils.remote

import android.util.Log
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.remote.CliqHttpClient
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.domain.CliqHttResult
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.wms.common.HttpDataWraper
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import org.json.JSONObject

class ForwardUtil(
    private val cliqUser: CliqUser,
    private val chatId: String,
    private val forwardChatIdsList: String?,
    private val userIdList: String?,
    private val msgUIDList: String?,
    private val retainTrace: Boolean
) : Thread() {

    /**
     * This listener is optional and is called on the worker thread. When run throws, neither
     * method is called.
     */
    var forwardUtilListener: ForwardUtilListener? = null

    override fun run() {
        try {
            // chatId fills the %1$s placeholder in the forward path.
            val url = String.format(
                URLConstants.getResolvedUrl(
                    cliqUser,
                    "api/v1/chats/%1\$s/forward",
                    chatId
                )
            )
            val headers =
                mapOf(
                    "Accept" to "*/*",
                    "X-Consents-Version" to "1",
                    "X-XHR-exception" to "true"
                )

            // A key appears only when its input is non-null. Giving user ids also sets fwdasgroup
            // to the string "false". sid comes from this user's shared preferences and may be
            // null.
            val payloadObject =
                JSONObject().also {
                    forwardChatIdsList?.let { list -> it.put("fwdchidlists", list) }
                    userIdList?.let {list ->
                        it.put("userids", list)
                        it.put("fwdasgroup", "false")
                    }
                    it.put(
                        "sid",
                        CommonUtil.getMySharedPreference(cliqUser.zuid).getString("sid", null)
                    )
                    it.put("retain_trace",retainTrace)
                    // The sorted ids are sent as one bracketed string rather than as a JSON array.
                    msgUIDList?.let { list -> it.put("ids", "[" + sortMSGId(list) + "]") }
                }

            val res =
                CliqHttpClient.makePostRequest(
                    cliqUser,
                    url,
                    null,
                    payloadObject.toString(),
                    headers,
                    null,
                    null,
                    null,
                    30000,
                    30000
                )
            // A success calls onForwardSuccess, and a failure passes the server's error text to
            // onForwardFailed.
            if (res is CliqHttResult.Success) {
                forwardUtilListener?.let { it.onForwardSuccess() }
            } else if (res is CliqHttResult.Failure) {
                forwardUtilListener?.let {
                    it.onForwardFailed(res.errorResponse)
                }
            }
        } catch (se: Exception) {
            // The exception is logged only, so the listener hears nothing.
            Log.e("ZohoCliq", Log.getStackTraceString(se))
        }
    }

    /**
     * Parses the comma-separated ids as an array, orders them by the number after the first
     * underscore, and joins them back with commas. Any exception, such as an id with no underscore
     * or a non-numeric part, returns the input unchanged.
     */
    fun sortMSGId(msgIdList: String): String {
            try {
                val list = HttpDataWraper.getObject("[$msgIdList]") as ArrayList<String>
                Collections.sort(
                    list,
                    Comparator { a, b ->
                        val seqA = a.split("_".toRegex()).toTypedArray()[1]
                        val seqB = b.split("_".toRegex()).toTypedArray()[1]
                        // The parts are compared as Long, so "a_3" sorts before "a_12", even
                        // though plain string order would put "a_12" first.
                        if (seqA.toLong() > seqB.toLong()) return@Comparator 1 else if (seqA.toLong() == seqB.toLong()) return@Comparator 0 else return@Comparator -1
                    })
                var sortmsguid: StringBuilder? = null
                for (msguid in list) {
                    // The first id starts the builder and each later id is preceded by a comma, so
                    // the result has no trailing comma.
                    if (sortmsguid == null) sortmsguid = StringBuilder(msguid) else sortmsguid.append(",")
                        .append(msguid)
                }
                return sortmsguid.toString()
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
            return msgIdList
    }

    interface ForwardUtilListener {
        fun onForwardSuccess()

        fun onForwardFailed(errorResponse: String?)
    }
}
