/*
 * Runs a message action on the server for a chat and its selected message UIDs, first collecting
 * the device location when the stored action permission asks for it. execute() sets locationInfo
 * directly, or leaves that to MyCallback.onLocationGot, and each of those paths then calls
 * start(). start() passes the shared locationInfo to ExecuteMessageActionTask. It parses the reply
 * from data.dreResponse and turns it into local broadcasts, a toast, a consent request or a stored
 * chat message. A loader broadcast marks the chat busy before the request, and every completion or
 * failure callback marks it idle again.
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
import com.zoho.cliq.chatclient.local.queries.ChatHistoryMessageQueries
import com.zoho.cliq.chatclient.local.queries.MessageActionQueries
import com.zoho.cliq.chatclient.remote.CliqExecutor
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.tasks.ExecuteMessageActionTask
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.GPSUtil
import com.zoho.cliq.chatclient.utils.ManifestPermissionUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.wms.common.HttpDataWraper

import java.io.Serializable
import java.util.Hashtable

/**
 * Holds one execution request; the constructor values are fixed, and only locationInfo changes
 * while the request is prepared.
 */
class ExecuteMessageActionUtil(
    private val cliqUser: CliqUser?,
    private val chatId: String,
    private val messageActionId: String,
    private val dName: String?,
    private val messageUIDList: List<String>
) {

    /**
     * JSON text sent with the task as location data; stays unset when the action does not need
     * location, otherwise holds a status of prompt, denied, granted or failed.
     */
    private var locationInfo: String? = null

    /**
     * Inner so that it can write the outer locationInfo and call the outer start().
     */
    inner class MyCallback(looper: Looper) :
        LDOperationCallback(looper) {
        /**
         * Turns a location result into JSON and then sends the request. A non-null fix gives
         * latitude, longitude, altitude and status granted, all as strings; a null fix gives only
         * status failed, so the request is still sent.
         */
        fun onLocationGot(loc: Location?) {
            locationInfo = HttpDataWraper.getString(buildMap<String, String> {
                if (loc != null) {
                    put("latitude", loc.latitude.toString())
                    put("longitude", loc.longitude.toString())
                    put("status", "granted")
                    put("altitude", loc.altitude.toString())
                } else {
                    put("status", "failed")
                }
            })
            start()
        }
    }

    /**
     * Location checks run in order: app permission, then whether the GPS provider is on, then an
     * actual fix. The first check that fails sets the status and sends the request at once, so a
     * missing permission or disabled GPS still lets the action run.
     */
    fun execute() {
        // Bit 1 of the stored action permission decides this; actions without it go straight to
        // start() without touching locationInfo.
        if (requiresLocationForExecution(cliqUser, messageActionId)) {
            if (ActivityCompat.checkSelfPermission(
                    CliqSdk.appContext as Context,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Without permission the status defaults to prompt. It becomes denied only when
                // ManifestPermissionUtil reports the permission as blocked, which gives the server
                // two different statuses.
                locationInfo = "{\"status\":\"prompt\"}"
                if (ManifestPermissionUtil.containsBlockPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    locationInfo = "{\"status\":\"denied\"}"
                }
                // Returning here keeps the location request below from running without permission.
                start()
                return
            }

            val locationManager: LocationManager =
                CliqSdk.appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // Permission alone is not enough: with the GPS provider off, the status is sent as
            // prompt instead of waiting for a fix.
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                locationInfo = "{\"status\":\"prompt\"}"
                start()
                return
            }

            // This branch does not call the outer start() itself; the request goes out only when
            // the MyCallback given to setStatus receives onLocationGot, and that callback is bound
            // to the main looper.
            GPSUtil().apply {
                setStatus(cliqUser, (CliqSdk.appContext as Context), MyCallback(Looper.getMainLooper()), false)
                start()
            }
        } else {
            start()
        }
    }

    /**
     * Marks the chat as loading, then submits the task with the chat, message UIDs, action id and
     * current locationInfo; the listener below maps the response to UI effects and clears the
     * loader.
     */
    private fun start() {
        try {
            setLoaderForExecution(true, chatId)
            CliqExecutor.execute(
                ExecuteMessageActionTask(
                    cliqUser,
                    chatId,
                    messageUIDList,
                    messageActionId,
                    locationInfo
                ),
                object : CliqTask.Listener() {
                    // Expects response.data to be a JSON string with data.dreResponse.status. The
                    // three non-null casts throw when a level is missing, which lands in the catch
                    // and only clears the loader.
                    override fun completed(cliqUser: CliqUser?, response: CliqResponse) {
                        super.completed(cliqUser, response)
                        try {
                            val responseTable = HttpDataWraper.getObject(response.data as String) as Hashtable<*, *>
                            val dataTable = responseTable["data"] as Hashtable<*, *>
                            val dreResponseTable =
                                dataTable["dreResponse"] as Hashtable<*, *>
                            val executionStatus = ZCUtil.getString(dreResponseTable["status"])
                            // Status is compared, ignoring case, against success, Consent and
                            // failure; any other value does nothing except clear the loader.
                            if ("success".equals(executionStatus, ignoreCase = true)) {
                                // A nullable cast, so a missing output is ignored. The inner
                                // branches are tried in order: inputs, then type, then a plain
                                // message.
                                val outputTable = dreResponseTable["output"] as Hashtable<*, *>?
                                if (outputTable != null && !outputTable.isEmpty()) {
                                    if (outputTable.containsKey("inputs")) {
                                        // An output with inputs is forwarded whole, together with
                                        // message_source, as a dreconnections broadcast for this
                                        // chat.
                                        val intent = Intent("dreconnections")
                                        val bundle = Bundle()
                                        bundle.putString("chid", chatId)
                                        bundle.putSerializable("output", outputTable)
                                        bundle.putSerializable(
                                            "message_source",
                                            dreResponseTable["message_source"] as Serializable?
                                        )
                                        intent.putExtras(bundle)
                                        LocalBroadcastManager.getInstance(CliqSdk.appContext as Context).sendBroadcast(intent)
                                    } else if (outputTable.containsKey("type")) {
                                        val outputType = ZCUtil.getString(outputTable["type"])
                                        // A type without its required key, such as banner without
                                        // text or an unknown type, falls through and shows
                                        // nothing.
                                        if (outputType != null && "banner".equals(
                                                outputType,
                                                ignoreCase = true
                                            ) && outputTable.containsKey("text")
                                        ) {
                                            // Banner output is only shown as a toast; nothing is
                                            // stored.
                                            CommonUtil.showToast(ZCUtil.getString(outputTable["text"]))
                                        } else if (outputType != null && "preview_url".equals(
                                                outputType,
                                                ignoreCase = true
                                            ) && outputTable.containsKey("url")
                                        ) {
                                            val previewUrl = ZCUtil.getString(outputTable["url"])
                                            var title: String? = ""
                                            // The title comes from meta.message_source.name. If
                                            // any level is missing or has another type, the
                                            // exception is logged and the title stays the empty
                                            // string, so the preview is still broadcast.
                                            try {
                                                val metaTable = outputTable["meta"] as Hashtable<*, *>
                                                val messageSourceTable =
                                                    metaTable["message_source"] as Hashtable<*, *>
                                                title = messageSourceTable["name"] as String?
                                            } catch (e: Exception) {
                                                Log.e("ZohoCliq", Log.getStackTraceString(e))
                                            }
                                            val intent = Intent("dreconnections")
                                            val bundle = Bundle()
                                            bundle.putString("chid", chatId)
                                            bundle.putSerializable("preview_url", previewUrl)
                                            bundle.putSerializable("title", title)
                                            intent.putExtras(bundle)
                                            LocalBroadcastManager.getInstance(CliqSdk.appContext as Context).sendBroadcast(intent)
                                        }
                                    } else {
                                        // Any other output is stored as a delivered message in the
                                        // chat named by the output's own chid, which need not
                                        // equal this request's chatId.
                                        val msgTime = ZCUtil.getString(outputTable["time"])
                                        val chId = ZCUtil.getString(outputTable["chid"])
                                        val message = HttpDataWraper.getString(outputTable["msg"])
                                        // The action id doubles as the message id of the stored
                                        // row.
                                        val msgId = "" + messageActionId
                                        // meta is optional; when it is absent the row gets null
                                        // card metadata instead of serialised JSON.
                                        val cardMeta = outputTable["meta"]
                                        ChatHistoryMessageQueries.insertHistoryChatMessage(
                                            cliqUser,
                                            null,
                                            CliqSdk.appContext.contentResolver,
                                            0,
                                            msgId,
                                            chId,
                                            dName,
                                            null,
                                            null,
                                            0,
                                            message,
                                            ZohoChatContract.MSGTYPE.MESSAGE,
                                            0,
                                            msgTime,
                                            ZohoChatContract.MSGSTATUS.DELIVERED,
                                            cardMeta?.let { HttpDataWraper.getString(cardMeta) },
                                            0,
                                            1,
                                            -1, null
                                        )
                                        val intent =
                                            Intent("chatmessage")
                                        val b = Bundle()
                                        b.putString("message", "newmessage")
                                        b.putString("chid", chId)
                                        // Scrolls to the bottom only when the output carried a msg
                                        // field.
                                        b.putBoolean(
                                            "scrolltobottom",
                                            outputTable.containsKey("msg")
                                        )
                                        intent.putExtras(b)
                                        LocalBroadcastManager.getInstance(CliqSdk.appContext as Context).sendBroadcast(intent)
                                    }
                                }
                            } else if ("Consent".equals(executionStatus, ignoreCase = true)) {
                                // Consent handling is delegated in full; nothing else is shown
                                // here.
                                ChatServiceUtil.handleConsentRequest(
                                    dreResponseTable,
                                    chatId,
                                    dName,
                                    false
                                )
                            } else if ("failure".equals(executionStatus, ignoreCase = true)) {
                                // On failure, resumeUrl takes priority over errorMsg. It triggers
                                // a verify broadcast carrying the URL, the action name and the
                                // serialised connection details.
                                if (dreResponseTable.containsKey("resumeUrl")) {
                                    val intent =
                                        Intent("dreconnections")
                                    val b = Bundle()
                                    b.putString("operation", "verify")
                                    b.putString("chid", chatId)
                                    b.putString(
                                        "resumeurl",
                                        ZCUtil.getString(dreResponseTable["resumeUrl"])
                                    )
                                    b.putString("name", dName)
                                    b.putString(
                                        "connectiondetails",
                                        HttpDataWraper.getString(dreResponseTable["connectionDetails"])
                                    )
                                    intent.putExtras(b)
                                    LocalBroadcastManager.getInstance(CliqSdk.appContext as Context).sendBroadcast(intent)
                                } else if (dreResponseTable.containsKey("errorMsg")) {
                                    // Without a resumeUrl, the error text is stored as a delivered
                                    // message with an empty time in this chat, and the view is
                                    // told to scroll down; a failure with neither key shows
                                    // nothing.
                                    val message =
                                        ZCUtil.getString(dreResponseTable["errorMsg"])
                                    val msgId = "" + messageActionId
                                    ChatHistoryMessageQueries.insertHistoryChatMessage(
                                        cliqUser, null,
                                        CliqSdk.appContext.contentResolver, 0, msgId, chatId,
                                        dName,
                                        null, null, 0, message,
                                        ZohoChatContract.MSGTYPE.MESSAGE, 0, "",
                                        ZohoChatContract.MSGSTATUS.DELIVERED, null, 0, 1, -1, null
                                    )
                                    val intent =
                                        Intent("chatmessage")
                                    val b = Bundle()
                                    b.putString("message", "newmessage")
                                    b.putString("chid", chatId)
                                    b.putBoolean(
                                        "scrolltobottom",
                                        true
                                    )
                                    intent.putExtras(b)
                                    LocalBroadcastManager.getInstance(CliqSdk.appContext as Context).sendBroadcast(intent)
                                }
                            }
                            // Reached for every parsed status; when parsing throws, the catch
                            // below clears the loader instead.
                            setLoaderForExecution(false, chatId)
                        } catch (e: Exception) {
                            Log.e("ZohoCliq", Log.getStackTraceString(e))
                            setLoaderForExecution(false, chatId)
                        }
                    }

                    // Transport-level failure: nothing is parsed, and the loader is cleared so the
                    // chat does not stay busy.
                    override fun failed(cliqUser: CliqUser?, response: CliqResponse?) {
                        super.failed(cliqUser, response)
                        setLoaderForExecution(false, chatId)
                    }
                })
        } catch (e: Exception) {
            // Errors while building or submitting the task are only logged.
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    companion object {
        /**
         * Reads the PERMISSION column of the first matching action row. It returns 0 when no row
         * exists or the query throws, so such actions are treated as not needing location. The
         * cursor is closed in every case.
         */
        private fun getMessageActionPermission(
            cliqUser: CliqUser?,
            messageActionId: String
        ): Int {
            var cursor: Cursor? = null
            var permission = 0
            try {
                cursor =
                    MessageActionQueries.getMsgActionById(
                        cliqUser,
                        messageActionId
                    )
                if (cursor.moveToNext()) {
                    permission = cursor.getInt(cursor.getColumnIndex("PERMISSION"))
                }
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            } finally {
                cursor?.let { it.close() }
            }
            return permission
        }

        fun requiresLocationForExecution(
            cliqUser: CliqUser?,
            messageActionId: String
        ): Boolean {
            val permission = getMessageActionPermission(cliqUser, messageActionId)
            // Tests the lowest bit. Infix and binds tighter than >, so this is (permission and 1)
            // > 0; for example, 3 gives 1 and true, and 2 gives 0 and false.
            return permission and 1 > 0
        }

        /**
         * Broadcasts the loader state for one chat on the chatmessage channel; isStart is true
         * before the request and false once it ends.
         */
        fun setLoaderForExecution(canExecute: Boolean, chatId: String?) {
            val i =
                Intent("chatmessage")
            val b = Bundle()
            b.putString("message", "loaderforexecution")
            b.putString("chid", chatId)
            b.putBoolean("isStart", canExecute)
            i.putExtras(b)
            LocalBroadcastManager.getInstance(CliqSdk.appContext as Context).sendBroadcast(i)
        }
    }
}
