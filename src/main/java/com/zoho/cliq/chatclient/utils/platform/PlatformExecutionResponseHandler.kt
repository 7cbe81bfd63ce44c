/*
 * Turns the response of a platform execution into local effects: broadcasts through
 * LocalBroadcastManager, toasts, and rows inserted into chat history. Both handlers first branch
 * on status ("success", "Consent", "failure", matched case-insensitively), then on which keys the
 * "output" Hashtable carries. chatWindowExeResponseHandler writes plain messages and error text
 * into history before broadcasting "chatmessage". consentsResponseHandler never writes history,
 * but also handles "actions", "applet" and raw form outputs. Neither keeps state between calls,
 * and any exception stops handling at that point and is logged under "ZohoCliq" instead of
 * reaching the caller.
 */
package com.zoho.cliq.chatclient.utils.platform

import android.content.Intent
import android.os.Bundle
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.local.queries.ChatHistoryMessageQueries
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.wms.common.HttpDataWraper

import java.util.ArrayList
import java.util.Hashtable

object PlatformExecutionResponseHandler {
    /**
     * Handles a response for the chat window chatId. sender and dName go into any history row it
     * inserts, and cliqUser picks whose history is written. Keys of output are tested in a fixed
     * order: "inputs", then "type", else the output is treated as a message. So an output holding
     * both "inputs" and "type" takes the inputs path.
     */
    fun chatWindowExeResponseHandler(
        dreResp: Hashtable<*, *>, status: String?,
        chatId: String, sender: String, cliqUser: CliqUser, dName: String?
    ) {
        try {
            // The literal is the receiver, so a null status matches no branch and the call does
            // nothing.
            if ("success".equals(status, ignoreCase = true)) {
                // A non-Hashtable "output" throws ClassCastException, which the outer catch logs.
                // An absent or empty output ends the call silently.
                val output = dreResp["output"] as Hashtable<*, *>?
                if (output == null || output.isEmpty()) return
                if (output.containsKey("inputs")) {
                    val messageIntent = Intent("dreconnections")
                    val bundle = Bundle()
                    bundle.putString("chid", chatId)
                    // Both maps travel as Serializable extras under action "dreconnections". A
                    // "message_source" that is not a Hashtable throws here, so no broadcast is
                    // sent.
                    bundle.putSerializable("output", output)
                    bundle.putSerializable(
                        "message_source",
                        dreResp["message_source"] as Hashtable<*, *>?
                    )
                    messageIntent.putExtras(bundle)
                    LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(messageIntent)
                    return
                } else if (output.containsKey("type")) {
                    val type = ZCUtil.getString(output["type"])
                    // A type other than banner or preview_url, or one lacking its required key,
                    // falls through and does nothing. For example, a banner with no "text"
                    // produces no toast.
                    if (type != null && "banner".equals(type, ignoreCase = true) && output.containsKey(
                            "text"
                        )) {

                        val text = ZCUtil.getString(output["text"])
                        // A banner only shows its text as a toast; nothing is stored or broadcast.
                        CommonUtil.showToast(text)
                        return
                    } else if (type != null && "preview_url".equals(type, ignoreCase = true) && output.containsKey(
                            "url"
                        )) {
                        val url = ZCUtil.getString(output["url"])
                        var title: String? = ""
                        try {
                            // Reads output.meta.message_source.name. If meta or message_source is
                            // missing, !! throws and the catch keeps title as "". If only name is
                            // missing, title becomes null. For example, meta = {message_source:
                            // {name: "Bot"}} gives "Bot".
                            title = ((output["meta"] as Hashtable<*, *>?)!!["message_source"] as Hashtable<*, *>?)!!["name"] as String?
                        } catch (e: Exception) {
                            Log.e("ZohoCliq", Log.getStackTraceString(e))
                        }
                        val messageIntent = Intent("dreconnections")
                        val bundle = Bundle()
                        bundle.putString("chid", chatId)
                        // This broadcast has "preview_url" and "title" but no "operation" key,
                        // which sets it apart from the verify broadcast in the failure branch.
                        bundle.putSerializable("preview_url", url)
                        bundle.putSerializable("title", title)
                        messageIntent.putExtras(bundle)
                        LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(messageIntent)
                    }
                } else {
                    // The row's chat id is taken from output["chid"], not from the chatId
                    // parameter, and that same value is broadcast as "chid".
                    val time = ZCUtil.getString(output["time"])
                    val msgId = ZCUtil.getString(output["chid"])
                    val msg = HttpDataWraper.getString(output["msg"])
                    val metaValue = output["meta"]
                    // meta is converted only when present, so a missing meta is stored as null
                    // rather than as a string form of null.
                    val meta = if (metaValue != null) HttpDataWraper.getString(metaValue) else null
                    // The row is stored as MSGTYPE.MESSAGE with status DELIVERED, using the
                    // server's time value.
                    ChatHistoryMessageQueries.insertHistoryChatMessage(
                        cliqUser,
                        null, CliqSdk.getAppContext().contentResolver, 0, sender, msgId,
                        dName, null, null, 0, msg, ZohoChatContract.MSGTYPE.MESSAGE, 0,
                        time, ZohoChatContract.MSGSTATUS.DELIVERED, meta, 0, 1,
                        -1, null
                    )
                    val localBroadcastIntent = Intent("chatmessage")
                    val bundle = Bundle()
                    bundle.putString("message", "newmessage")
                    bundle.putString("chid", msgId)
                    // The broadcast asks for scrolling to the bottom only when the output actually
                    // carried a "msg" key.
                    bundle.putBoolean("scrolltobottom", output.containsKey("msg"))
                    localBroadcastIntent.putExtras(bundle)
                    LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(localBroadcastIntent)
                }
            } else if ("Consent".equals(status, ignoreCase = true)) {
                // Consent requests are delegated with the flag false; cliqUser and sender are not
                // passed on.
                ChatServiceUtil.handleConsentRequest(dreResp, chatId, dName, false)
            } else if ("failure".equals(status, ignoreCase = true)) {
                // resumeUrl wins over errorMsg. A failure carrying both only sends the verify
                // broadcast, and nothing is written to history.
                if (dreResp.containsKey("resumeUrl")) {
                    val broadcastIntent = Intent("dreconnections")
                    val bundle = Bundle()
                    bundle.putString("operation", "verify")
                    bundle.putString("chid", chatId)
                    bundle.putString("resumeurl", ZCUtil.getString(dreResp["resumeUrl"]))
                    bundle.putString("name", dName)
                    bundle.putString(
                        "connectiondetails",
                        HttpDataWraper.getString(dreResp["connectionDetails"])
                    )
                    broadcastIntent.putExtras(bundle)
                    LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(broadcastIntent)
                    return
                }
                // A failure with neither resumeUrl nor errorMsg does nothing.
                if (dreResp.containsKey("errorMsg")) {
                    val msg = ZCUtil.getString(dreResp["errorMsg"])
                    // The error text is stored as a message from sender in chatId with an empty
                    // time string.
                    ChatHistoryMessageQueries.insertHistoryChatMessage(
                        cliqUser,
                        null, CliqSdk.getAppContext().contentResolver, 0, "" + sender, chatId,
                        dName, null, null, 0, msg, ZohoChatContract.MSGTYPE.MESSAGE, 0, "",
                        ZohoChatContract.MSGSTATUS.DELIVERED, null, 0, 1,
                        -1, null
                    )
                    val localBroadcastIntent = Intent("chatmessage")
                    val bundle = Bundle()
                    bundle.putString("message", "newmessage")
                    bundle.putString("chid", chatId)
                    // Unlike the success path, scrolling is always requested here.
                    bundle.putBoolean("scrolltobottom", true)
                    localBroadcastIntent.putExtras(bundle)
                    LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(localBroadcastIntent)
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Exposed to Java callers as a static method of the object.
     */
    @JvmStatic
    fun consentsResponseHandler(
        dreResp: Hashtable<*, *>, status: String?,
        chatId: String?, dName: String?
    ) {
        try {
            if ("success".equals(status, ignoreCase = true)) {
                val output = dreResp["output"] as Hashtable<*, *>?
                if (output != null && !output.isEmpty()) {
                    // Same forwarding as the chat-window handler: the whole output plus
                    // message_source under "dreconnections".
                    if (output.containsKey("inputs")) {
                        val messageIntent = Intent("dreconnections")
                        val bundle = Bundle()
                        bundle.putString("chid", chatId)
                        bundle.putSerializable("output", output)
                        bundle.putSerializable(
                            "message_source",
                            dreResp["message_source"] as Hashtable<*, *>?
                        )
                        messageIntent.putExtras(bundle)
                        LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(messageIntent)
                        return
                    } else if (output.containsKey("actions")) {
                        // The safe cast means an "actions" value that is not an ArrayList skips
                        // the broadcast and ends silently. The actions broadcast carries no
                        // "chid".
                        val actionsArray = output["actions"] as? ArrayList<*>
                        if (actionsArray != null) {
                            val messageIntent = Intent("dreconnections")
                            val bundle = Bundle()
                            bundle.putSerializable("actions", actionsArray)
                            messageIntent.putExtras(bundle)
                            LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(messageIntent)
                            return
                        }
                    } else if (output.containsKey("type")) {
                        val type = ZCUtil.getString(output["type"])
                        // The banner branch does not return, but nothing follows it, so the effect
                        // is the same: one toast and no broadcast.
                        if (type != null && "banner".equals(type, ignoreCase = true) && output.containsKey(
                                "text"
                            )) {
                            val text = ZCUtil.getString(output["text"])
                            CommonUtil.showToast(text)
                        } else if (type != null && "preview_url".equals(type, ignoreCase = true) && output.containsKey(
                                "url"
                            )) {
                            val url = ZCUtil.getString(output["url"])
                            var title: String? = ""
                            try {
                                title = ((output["meta"] as Hashtable<*, *>?)!!["message_source"] as Hashtable<*, *>?)!!["name"] as String?
                            } catch (e: Exception) {
                                Log.e("ZohoCliq", Log.getStackTraceString(e))
                            }
                            val messageIntent = Intent("dreconnections")
                            val bundle = Bundle()
                            bundle.putString("chid", chatId)
                            bundle.putSerializable("preview_url", url)
                            bundle.putSerializable("title", title)
                            messageIntent.putExtras(bundle)
                            LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(messageIntent)
                        } else if ("applet".equals(type, ignoreCase = true) && output.containsKey(
                                "applets"
                            )) {
                            output["applets"]
                            // Applet outputs are broadcast whole under "load_widget", so the
                            // applets list travels inside the output map.
                            val broadIntent = Intent("load_widget")
                            val bundle = Bundle()
                            bundle.putSerializable("output", output)
                            broadIntent.putExtras(bundle)
                            LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(broadIntent)
                            return
                        }
                    } else {
                        // Any non-empty output without "inputs", "actions" or "type" is broadcast
                        // under "chatmessage" as "form_output". It carries no "message" or "chid"
                        // key, unlike the history path's broadcast.
                        val broadCastIntent = Intent("chatmessage")
                        val bundle = Bundle()
                        bundle.putSerializable("form_output", output)
                        broadCastIntent.putExtras(bundle)
                        LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(broadCastIntent)
                        return
                    }
                }
            } else if ("Consent".equals(status, ignoreCase = true)) {
                ChatServiceUtil.handleConsentRequest(dreResp, chatId, dName, false)
            } else if ("failure".equals(status, ignoreCase = true) && dreResp.containsKey("resumeUrl")) {
                val broadcastIntent = Intent("dreconnections")
                val bundle = Bundle()
                bundle.putString("operation", "verify")
                bundle.putString("chid", chatId)
                bundle.putString("resumeurl", ZCUtil.getString(dreResp["resumeUrl"]))
                bundle.putString("name", dName)
                bundle.putString(
                    "connectiondetails",
                    HttpDataWraper.getString(dreResp["connectionDetails"])
                )
                broadcastIntent.putExtras(bundle)
                LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(broadcastIntent)
            }
        } catch (e: Exception) {
            // Exceptions from casts or broadcasts end up here, so the caller never sees a failure.
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }
}
