/*
 * Fetches starred messages from the server, stores them locally and then signals completion. One
 * constructor scopes the fetch by star type, the other by chat id and a time bound, and run turns
 * whichever fields are set into query parameters for one GET to api/v1/stars. When no time bound
 * is given, the matching local stars are deleted before the returned page is inserted; with a
 * bound, the page is only added. The callback fires once at the end of run on every path.
 */
package com.zoho.cliq.chatclient.utils.remote

import android.util.Log

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.queries.StarsQueries
import com.zoho.cliq.chatclient.remote.CliqHttpClient
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.domain.CliqHttResult
import com.zoho.wms.common.HttpDataWraper

import java.util.Hashtable

class GetStarsUtil : Thread {
    private val cliqUser: CliqUser
    /**
     * 0 means no type filter; the chat constructor leaves it at 0.
     */
    private var type = 0
    private val chatId: String?
    private val toTime: Long
    private val callback: CallBack?

    interface CallBack {
        fun onCompleted()
    }

    constructor(cliqUser:CliqUser,type: Int,callback: CallBack?) {
        chatId = null
        this.type = type
        toTime = 0
        this.cliqUser = cliqUser
        this.callback = callback
    }
    constructor(cliqUser:CliqUser,chatId: String?, toTime: Long,callback: CallBack?) {
        this.cliqUser = cliqUser
        this.chatId = chatId
        this.toTime = toTime
        this.callback = callback
    }

    override fun run() {
        try {
            val url = URLConstants.getResolvedUrl(cliqUser, "api/v1/stars")
            val params = mutableMapOf<String, String>()
            // Each request asks for at most 50 starred messages.
            params["limit"] = "50"
            // A null or empty chatId sends no chid parameter.
            if (!chatId.isNullOrEmpty()) {
                params["chid"] = chatId.toString()
            }
            if (type != 0) {
                params["type"] = type.toString()
            }
            if (toTime != 0L) {
                params["totime"] = toTime.toString()
            }
            val headers = mutableMapOf<String, String>()
            // Sent with every request, whichever constructor was used.
            headers["X-Reader-Version"] = "1"

            val result = CliqHttpClient.makeGetRequest(cliqUser = cliqUser, url = url, params = params, headers = headers, connectTimeout = 30000, readTimeout = 30000)
            when(result){
                is CliqHttResult.Success -> {
                    val jsonString = result.response
                    if (jsonString.trim { it <= ' ' }.isNotEmpty()) {
                        var starList: ArrayList<Hashtable<Any, Any>>?
                        val hash = HttpDataWraper.getObject(jsonString) as Hashtable<*, *>
                        // A body without a "data" object fails here and ends in the catch, so
                        // nothing is deleted or inserted.
                        val data = hash["data"] as Hashtable<*, *>
                        starList = data["starmessages"] as ArrayList<Hashtable<Any, Any>>?
                        if (toTime == 0L) {
                            if (chatId == null) {
                                if (type == 0) {
                                    StarsQueries.deleteStars(cliqUser)
                                } else {
                                    StarsQueries.deleteStarsByType(cliqUser,type)
                                }
                            } else {
                                StarsQueries.deleteStarByChId(cliqUser,chatId)
                            }
                        }
                        // Runs after any delete above, so a request without a time bound replaces
                        // the stored scope rather than merging into it.
                        StarsQueries.insertStars(cliqUser,CliqSdk.appContext.contentResolver,starList)
                    }
                }
                is CliqHttResult.Failure -> {
                    CliqSdk.checkAndLogOut(cliqUser, result.responseCode, result.errorResponse)
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        } finally {
            try {
                // In finally, so the callback runs after success, HTTP failure or an exception;
                // its own exceptions are logged and not rethrown.
                callback?.onCompleted()
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }
    }
}
