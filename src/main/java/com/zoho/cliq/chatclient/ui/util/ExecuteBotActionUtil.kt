/*
 * Runs one bot action for a chat, first deciding whether the action needs device location and, if
 * it does, working out a location status or fix before the request is sent. execute() asks the
 * companion helper whether the bot's stored handles list this action. It then sets a JSON status
 * string and calls start() directly, or hands a MyCallback to GPSUtil, whose onLocationGot fills
 * locationInfo and only then calls start(). start() broadcasts a start marker and runs
 * ExecuteBotActionTask with locationInfo. Its listener broadcasts an end marker and routes the
 * reply to a toast, connection broadcasts, consent handling or a chat message stored locally.
 * locationInfo is the only mutable state, and it must be set before start() reads it.
 */
package com.zoho.cliq.chatclient.ui.util

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.util.Log

import androidx.core.app.ActivityCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.provider.LDOperationCallback
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.local.queries.BotQueries
import com.zoho.cliq.chatclient.local.queries.ChatHistoryMessageQueries
import com.zoho.cliq.chatclient.remote.CliqExecutor
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.tasks.ExecuteBotActionTask
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.GPSUtil
import com.zoho.cliq.chatclient.utils.ManifestPermissionUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.wms.common.HttpDataWraper

import java.io.Serializable
import java.util.Hashtable

/**
 * Each instance holds the ids for one action run. subActionIndex goes unchanged to the task, and
 * dName is passed as the chat name when messages are inserted and when connection or consent flows
 * are raised.
 */
class ExecuteBotActionUtil(
    private val cliqUser: CliqUser?,
    private val chatId: String?,
    private val dName: String?,
    private val botId: String,
    private val botActionId: String,
    private val subActionIndex: Int
) {
    /**
     * Stays null when the action needs no location. Otherwise it holds a JSON string:
     * {"status":"denied"} or {"status":"prompt"} from execute(), or the granted or failed map
     * built in MyCallback. It is sent to the task exactly as stored.
     */
    private var locationInfo: String? = null

    /**
     * Entry point. Every branch ends in start(), either at once or, on the GPS branch, after the
     * location callback fires.
     */
    fun execute() {
        // This reads the bot row from local storage, so an unknown bot or an unlisted action skips
        // location handling entirely.
        if (requiresLocationForExecution(cliqUser, botId, botActionId)) {
            val loc =
                ActivityCompat.checkSelfPermission(
                    CliqSdk.getAppContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            // Without fine-location permission the action still runs with no coordinates. The
            // status is "denied" when the permission is recorded as blocked, and "prompt" when it
            // could still be asked for.
            if (loc != PackageManager.PERMISSION_GRANTED) {
                locationInfo =
                    if (ManifestPermissionUtil.containsBlockPermission(Manifest.permission.ACCESS_FINE_LOCATION))
                        "{\"status\":\"denied\"}"
                    else
                        "{\"status\":\"prompt\"}"
                start()
            } else {
                val locationManager =
                    CliqSdk.getAppContext()
                        .getSystemService(Context.LOCATION_SERVICE) as LocationManager
                // Permission is granted but the GPS provider is off, so the server is told
                // "prompt" and no fix is attempted.
                if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    locationInfo = "{\"status\":\"prompt\"}"
                    start()
                } else {
                    // start() is not called here. It runs from MyCallback.onLocationGot, which the
                    // callback's main looper delivers, so the request waits until GPSUtil reports
                    // a location or null.
                    GPSUtil().apply {
                        setStatus(cliqUser, CliqSdk.getAppContext(), MyCallback(Looper.getMainLooper()), false)
                    }.start()
                }
            }
        } else {
            start()
        }
    }

    /**
     * Sends the request and turns its reply into local broadcasts. The end marker (isStart false)
     * is sent from completed, from failed, or from either catch block.
     */
    private fun start() {
        try {
            // The "commandexecution" start marker for this chid lets listeners show that an action
            // is running.
            var lbi = Intent("chatmessage")
            var bundle = Bundle()
            bundle.putString("message", "commandexecution")
            bundle.putString("chid", chatId)
            bundle.putBoolean("isStart", true)
            lbi.putExtras(bundle)
            sendBroadcast(lbi)

            CliqExecutor.execute(
                ExecuteBotActionTask(
                    cliqUser,
                    botId,
                    botActionId,
                    locationInfo,
                    subActionIndex
                ),
                object : CliqTask.Listener() {
                    override fun completed(cliqUser: CliqUser?, response: CliqResponse) {
                        super.completed(cliqUser, response)
                        try {
                            // The reply is expected to be data.dreResponse inside the parsed JSON.
                            // A missing key or wrong type makes a cast throw. The outer catch
                            // below then logs it and still sends the end marker.
                            val jsonString: String? = response.data as String?
                            val tempData =
                                HttpDataWraper.getObject(jsonString) as Hashtable<*, *>
                            val data = tempData["data"] as Hashtable<*, *>
                            val dreResponse = data["dreResponse"] as Hashtable<*, *>
                            val responseStatus: String? =
                                ZCUtil.getString(dreResponse["status"])
                            // The end marker goes out before the status is examined, so listeners
                            // leave the running state whatever the outcome.
                            lbi = Intent("chatmessage")
                            bundle = Bundle()
                            bundle.putString("message", "commandexecution")
                            bundle.putString("chid", chatId)
                            bundle.putBoolean("isStart", false)
                            lbi.putExtras(bundle)
                            sendBroadcast(lbi)
                            // Status matching ignores case. A null or unrecognised status matches
                            // no branch, and nothing beyond the end marker happens.
                            if ("success".equals(responseStatus, true)) {
                                val output =
                                    dreResponse["output"] as Hashtable<*, *>?
                                if (output != null && !output.isEmpty()) {
                                    // Keys are checked in a fixed order: "inputs" first, then
                                    // "type", then a plain message. An output holding both
                                    // "inputs" and "type" takes only the inputs path.
                                    if (output.containsKey("inputs")) {
                                        val dreIntent = Intent("dreconnections")
                                        val dreBundle = Bundle()
                                        dreBundle.putString("chid", chatId)
                                        // The output Hashtable is put in the bundle whole as a
                                        // Serializable. message_source may be absent, which puts a
                                        // null in the bundle.
                                        dreBundle.putSerializable(
                                            "output",
                                            output as Serializable
                                        )
                                        dreBundle.putSerializable(
                                            "message_source",
                                            dreResponse["message_source"] as Hashtable<*, *>? as Serializable?
                                        )
                                        dreIntent.putExtras(dreBundle)
                                        sendBroadcast(dreIntent)
                                    } else if (output.containsKey("type")) {
                                        // Only "banner" and "preview_url" types are handled. Any
                                        // other type, or a banner with no "text", shows nothing.
                                        val type: String? = ZCUtil.getString(output["type"])
                                        if (type != null && type.equals(
                                                "banner",
                                                ignoreCase = true
                                            )
                                        ) {
                                            if (output.containsKey("text")) {
                                                val text: String? = ZCUtil.getString(output["text"])
                                                CommonUtil.showToast(text)
                                            }
                                        } else if (type != null && type.equals(
                                                "preview_url",
                                                ignoreCase = true
                                            )
                                        ) {
                                            if (output.containsKey("url")) {
                                                // The title defaults to an empty string. If meta or
                                                // meta.message_source is missing or not a Hashtable,
                                                // the cast throws, the error is logged, and the
                                                // preview is still broadcast with the empty title.
                                                var msgSource: String? = ""
                                                try {
                                                    val meta =
                                                        output["meta"] as Hashtable<*, *>
                                                    val ms = meta["message_source"] as Hashtable<*, *>
                                                    msgSource = ms["name"] as String?
                                                } catch (e: java.lang.Exception) {
                                                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                                                }
                                                val url: String? = ZCUtil.getString(output["url"])
                                                val dreIntent = Intent("dreconnections")
                                                val dreBundle = Bundle()
                                                dreBundle.putString("chid", chatId)
                                                dreBundle.putSerializable("preview_url", url as Serializable?)
                                                dreBundle.putSerializable("title", msgSource as Serializable?)
                                                dreIntent.putExtras(dreBundle)
                                                sendBroadcast(dreIntent)
                                            }
                                        }
                                    } else {
                                        // A plain reply becomes a delivered message in local chat
                                        // history, with the action id as its sender. This local
                                        // chatId hides the constructor's, so both the insert and
                                        // the broadcast use the chid from the output.
                                        val time: String? = ZCUtil.getString(output["time"])
                                        val chatId: String? = ZCUtil.getString(output["chid"])
                                        val message: String? = HttpDataWraper.getString(output["msg"])
                                        val sender = botActionId + ""
                                        val messageSource: String? = null
                                        // When meta is present it is serialized back to a string
                                        // for storage. Otherwise null is stored.
                                        val messageMeta = output["meta"]
                                        ChatHistoryMessageQueries.insertHistoryChatMessage(
                                            cliqUser, null,
                                            CliqSdk.getAppContext().getContentResolver(), 0, sender,
                                            chatId, dName, null, messageSource, 0, message,
                                            ZohoChatContract.MSGTYPE.MESSAGE,
                                            Integer.valueOf(0), time,
                                            ZohoChatContract.MSGSTATUS.DELIVERED,
                                            if (messageMeta != null) HttpDataWraper.getString(
                                                messageMeta
                                            ) else null, 0, 1, -1, null
                                        )
                                        val newMsg = Intent("chatmessage")
                                        bundle = Bundle()
                                        bundle.putString("message", "newmessage")
                                        bundle.putString("chid", chatId)
                                        // The screen is asked to scroll to the bottom only when
                                        // the output actually carried a "msg" key.
                                        bundle.putBoolean(
                                            "scrolltobottom",
                                            output.containsKey("msg")
                                        )
                                        newMsg.putExtras(bundle)
                                        sendBroadcast(newMsg)
                                    }
                                }
                            } else if ("Consent".equals(responseStatus, ignoreCase = true)) {
                                // Consent replies are passed whole to ChatServiceUtil together
                                // with this chat's id and name.
                                ChatServiceUtil.handleConsentRequest(
                                    dreResponse,
                                    chatId,
                                    dName,
                                    false
                                )
                            } else if ("failure".equals(responseStatus, ignoreCase = true)) {
                                // A failure with "resumeUrl" asks listeners to run a "verify"
                                // connection flow, passing the resume URL and the connection
                                // details as a JSON string.
                                if (dreResponse.containsKey("resumeUrl")) {
                                    val dreIntent = Intent("dreconnections")
                                    val dreBundle = Bundle()
                                    dreBundle.putString("operation", "verify")
                                    dreBundle.putString("chid", chatId)
                                    dreBundle.putString("resumeurl", ZCUtil.getString(dreResponse["resumeUrl"]))
                                    dreBundle.putString("name", dName)
                                    dreBundle.putString("connectiondetails", HttpDataWraper.getString(dreResponse["connectionDetails"]))
                                    dreIntent.putExtras(dreBundle)
                                    sendBroadcast(dreIntent)
                                } else if (dreResponse.containsKey("errorMsg")) {
                                    val errMsg: String? = ZCUtil.getString(dreResponse["errorMsg"])
                                    val sender = "" + botActionId
                                    ChatHistoryMessageQueries.insertHistoryChatMessage(
                                        cliqUser, null,
                                        CliqSdk.getAppContext().getContentResolver(), 0, sender,
                                        chatId, dName, null, null, 0, errMsg,
                                        ZohoChatContract.MSGTYPE.MESSAGE,
                                        Integer.valueOf(0), "",
                                        ZohoChatContract.MSGSTATUS.DELIVERED, null, 0, 1, -1, null
                                    )
                                    val newMsg = Intent("chatmessage")
                                    bundle = Bundle()
                                    bundle.putString("message", "newmessage")
                                    bundle.putString("chid", chatId)
                                    bundle.putBoolean("scrolltobottom", true)
                                    newMsg.putExtras(bundle)
                                    sendBroadcast(newMsg)
                                }
                            }
                        } catch (e: Exception) {
                            Log.e("ZohoCliq", Log.getStackTraceString(e))
                            lbi = Intent("chatmessage")
                            bundle = Bundle()
                            bundle.putString("message", "commandexecution")
                            bundle.putString("chid", chatId)
                            bundle.putBoolean("isStart", false)
                            lbi.putExtras(bundle)
                            sendBroadcast(lbi)
                        }
                    }

                    // A failed request only ends the running state. No message is inserted or
                    // shown.
                    override fun failed(cliqUser: CliqUser?, response: CliqResponse?) {
                        super.failed(cliqUser, response)
                        val endIntent = Intent("chatmessage")
                        val endBundle = Bundle()
                        endBundle.putString("message", "commandexecution")
                        endBundle.putString("chid", chatId)
                        endBundle.putBoolean("isStart", false)
                        endIntent.putExtras(endBundle)
                        sendBroadcast(endIntent)
                    }
                })
        } catch (e: Exception) {
            // This covers exceptions thrown while building the start broadcast or submitting the
            // task. It still sends the end marker for this chid.
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            val lbi = Intent("chatmessage")
            val bundle = Bundle()
            bundle.putString("message", "commandexecution")
            bundle.putString("chid", chatId)
            bundle.putBoolean("isStart", false)
            lbi.putExtras(bundle)
            sendBroadcast(lbi)
        }
    }

    /**
     * Every broadcast here goes through LocalBroadcastManager, so only receivers registered in
     * this app process get them.
     */
    private fun sendBroadcast(lbi: Intent) {
        LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(lbi)
    }

    companion object {

        /**
         * Public entry to the handle check, so callers outside an instance can ask the same
         * question execute() asks.
         */
        fun requiresLocationForExecution(
            cliqUser: CliqUser?,
            botId: String?,
            botActionId: String?
        ): Boolean {
            return getBotActionPermission(cliqUser, botId, botActionId)
        }

        // True when the bot's stored handles contain the given action id.
        private fun getBotActionPermission(
            cliqUser: CliqUser?,
            botId: String?,
            botActionId: String?
        ): Boolean {
            // Starts false and stays false when there is no bot row, when HANDLES cannot be parsed
            // as a list, or when an exception occurs before a match is found.
            var actionPermission = false
            var botdetails: Cursor? = null
            try {
                botdetails = BotQueries.getBotByBotId(cliqUser, botId)
                // Only the first row returned for the bot id is examined.
                if (botdetails.moveToNext()) {
                    val handles = botdetails.getString(botdetails.getColumnIndex("HANDLES"))
                    val ht =
                        HttpDataWraper.getObject(handles) as ArrayList<*>
                    val itr = ht.iterator()
                    // The loop does not stop at a match, but any one matching entry is enough to
                    // return true. Matching ignores case, so handle "ABC" matches action id "abc".
                    while (itr.hasNext()) {
                        val handler = itr.next() as Hashtable<*, *>
                        // An entry with a null id is skipped. A non-string id makes the cast
                        // throw, and the result is whatever had been found before that entry.
                        val actId = handler["id"] as String?
                        if (actId != null && actId.equals(botActionId, ignoreCase = true)) {
                            actionPermission = true
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            } finally {
                // The cursor is closed in finally on every path, including a failed query or
                // parse.
                botdetails?.close()
            }
            return actionPermission
        }
    }

    // Stores the location result as JSON and then runs the action.
    inner class MyCallback(looper: Looper) : LDOperationCallback(looper) {
        /**
         * Called with the fix from GPSUtil, or with null when none was obtained. Coordinates are
         * stored as strings. For example, latitude 12.5 and longitude 77.6 with altitude 0.0 give
         * "12.5", "77.6" and "0.0" alongside status "granted". A null location gives only
         * {"status":"failed"}.
         */
        fun onLocationGot(loc: Location?) {
            locationInfo =
                HttpDataWraper.getString(
                    if (loc != null) {
                        mutableMapOf<String, String>().apply {
                            put("latitude", loc.latitude.toString())
                            put("longitude", loc.longitude.toString())
                            put("status", "granted")
                            put("altitude", loc.altitude.toString())
                        }.toMap()
                    } else {
                        mutableMapOf<String, String>().apply {
                            put("status", "failed")
                        }.toMap()
                    }
                )
            // start() runs only after locationInfo is assigned, so the task sends this result
            // rather than null.
            start()
        }
    }

}
