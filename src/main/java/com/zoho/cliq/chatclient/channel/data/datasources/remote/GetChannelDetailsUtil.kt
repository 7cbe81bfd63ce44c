/*
 * Fetches one channel's details over HTTP on a worker thread, stores them locally, then reports
 * the outcome to an optional callback. run builds the channel URL and makes a GET request. On
 * failure it hands the response code to CliqSdk.checkAndLogOut and calls onError. On success it
 * parses the data object and sets channel status from the joined flag. It then broadcasts a
 * participant-count change when pc is present and writes the ACTUSERS and OPEN columns from ap and
 * open_to_all.
 */
package com.zoho.cliq.chatclient.channel.data.datasources.remote

import android.content.ContentValues
import android.content.Intent
import android.os.Bundle
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chathistory.ChatHistoryUtil
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.local.queries.ChannelQueries
import com.zoho.cliq.chatclient.remote.CliqHttpClient
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.domain.CliqHttResult
import com.zoho.cliq.chatclient.utils.core.ChannelServiceUtil
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.wms.common.HttpDataWraper

import java.util.Hashtable

/**
 * When started as a Thread, all network, storage and callback work runs on the new thread; a null
 * callback means results show up only in storage and the log.
 */
class GetChannelDetailsUtil(val cliqUser : CliqUser, val channelId : String, val callback: ChannelDetailsCallback?) : Thread() {
    override fun run() {
        try {
            val url =
                URLConstants.getAppNetworkUrl(cliqUser) + "/" + String.format("api/v1/channels/%1\$s", channelId)

            val headers = mutableMapOf<String,String>()
            headers["getrecentconv"] = "false"

            // Both timeouts are 30 * 1000 = 30000.
            val result = CliqHttpClient.makeGetRequest(
                cliqUser,
                url,
                headers = headers,
                connectTimeout = 30 * 1000,
                readTimeout = 30 * 1000,
            )

            var response: String? = null
            when (result) {
                is CliqHttResult.Success -> {
                    response = result.response
                }
                is CliqHttResult.Failure -> {
                    // The SDK decides from the response code and error body whether to log the
                    // user out; the method then returns without touching storage.
                    CliqSdk.checkAndLogOut(cliqUser,result.responseCode,result.errorResponse);
                    callback?.onError()
                    return
                }
            }

            // A null or whitespace-only body skips all parsing and storage but still reaches
            // onSuccess.
            if (response != null && !response.trim { it <= ' ' }.isEmpty()) {
                // These casts throw if the JSON shape differs, for example when data is absent;
                // the outer catch turns that into onError.
                val root = HttpDataWraper.getObject(response) as Hashtable<*, *>
                val dData = root["data"] as Hashtable<Any?, Any?>
                val chidinhash: String? = dData["chid"] as String?
                val open: String? = dData["open_to_all"] as String?
                // -1 means "not provided", otherwise 1/0 for open/closed
                var alow = -1
                // Example: open_to_all of "TRUE" gives alow 1, "no" gives 0, and an absent or
                // blank value keeps -1, so OPEN is left unchanged later.
                if (open != null &&
                    !open.trim { it <= ' ' }.isEmpty()
                ) {
                    alow =
                        if (open.equals("true", ignoreCase = true)) 1 else 0
                }

                // A missing or non-Int joined value throws and ends in onError; 0 marks the
                // channel available, 1 joined, and any other value leaves its status untouched.
                val jnd = dData["joined"] as Int
                when(jnd){
                    0 ->{
                        ChannelServiceUtil.updateChannelData(cliqUser,
                            ZohoChatContract.CHANNELSTATUS.AVAILABLE,dData,false)
                    }
                    1 ->{
                        ChannelServiceUtil.updateChannelData(cliqUser,
                            ZohoChatContract.CHANNELSTATUS.JOINED,dData,false)

                        // Only joined channels update chat history, passing this single data map
                        // as a one-element list.
                        val chatHistoryData: ArrayList<Any?> = ArrayList<Any?>()
                        chatHistoryData.add(dData)
                        ChatHistoryUtil.logChatHistoryCalls(cliqUser,LogPurposes.PART_5)
                        ChatHistoryUtil.updateChannelChatHistory(cliqUser,chatHistoryData)
                    }
                    else -> {}
                }


                // Any pc value, even zero, sends an in-process chatmessage broadcast tagged
                // pcountchange with the channel's chid.
                if (dData["pc"] != null) {
                    val actusers: Intent = Intent("chatmessage")
                    val bound = Bundle()
                    bound.putString("message", "pcountchange")
                    bound.putString("chid", chidinhash)
                    actusers.putExtras(bound)
                    LocalBroadcastManager.getInstance(CliqSdk.appContext).sendBroadcast(actusers)
                }
                val apl: ArrayList<Any?>? = dData["ap"] as ArrayList<Any?>?
                if (apl != null) {
                    // Failures while writing ACTUSERS and OPEN are only logged, so onSuccess still
                    // follows.
                    try {
                        val cv = ContentValues()
                        cv.put(
                            "ACTUSERS",
                            HttpDataWraper.getString(apl)
                        )
                        if (alow != -1) {
                            cv.put("OPEN", alow)
                        }
                        ChannelQueries.updateChannelByChId(cliqUser,cv, chidinhash)
                    } catch (ex: java.lang.Exception) {
                        Log.e(
                            "ZohoCliq",
                            Log.getStackTraceString(ex)
                        )
                    }

                }
            }
            callback?.onSuccess()
        } catch (e: Exception) {
            // Any exception from the request, parsing, casting or storage, including one thrown by
            // onSuccess itself, is logged and reported as onError.
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            callback?.onError()
        }
    }

    /**
     * Methods are invoked on whichever thread executes run().
     */
    interface ChannelDetailsCallback
    {
        fun onError()
        fun onSuccess()
    }
}
