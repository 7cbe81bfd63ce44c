/*
 * Requests suggestions for a command in a chat and reports the outcome through local broadcasts.
 * execute checks whether the command needs location; if it does, it stores locationInfo before
 * calling start, which runs GetCommandSuggestTask on CliqExecutor. The listener reads the
 * map-shaped response and sends a chatmessage broadcast. It may also send a dreconnections
 * broadcast or hand a consent request to ChatServiceUtil. Calling start directly skips the
 * location step, so locationInfo stays null unless execute has set it.
 */
package com.zoho.cliq.chatclient.utils.chat

import android.content.Intent
import android.os.Bundle
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.Suggestions
import com.zoho.cliq.chatclient.remote.CliqExecutor
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.tasks.GetCommandSuggestTask
import com.zoho.cliq.chatclient.utils.LocationUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.wms.common.HttpDataWraper

import java.util.ArrayList
import java.util.Hashtable

class GetCommandSuggestUtil(
    private val cliqUser: CliqUser,
    private val chatId: String,
    private val msg: String?,
    private val commandId: Long,
    private val selectedSuggestions: ArrayList<Suggestions>?
)  {


    /**
     * Read only when start builds the task. It stays null when the command needs no location.
     */
    private var locationInfo: String? = null;

    suspend fun execute(){
        // When the command needs no location, start runs immediately and locationInfo keeps its
        // null value.
        if(!CommandsUtil.requiresLocationForSuggestion(cliqUser, commandId.toString())) {
            start()
            return
        }

        // On this path locationInfo is stored before execute calls start.
        locationInfo = HttpDataWraper.getString(
            LocationUtil.getLocationInfoForMessage(
                CliqSdk.getAppContext()!!,
                cliqUser
            )
        )
        start()
    }

    fun start(){
        CliqExecutor.execute(
            GetCommandSuggestTask(
                cliqUser, chatId,
                commandId, msg, locationInfo, selectedSuggestions
            ), object : CliqTask.Listener() {
                // Every completion that throws nothing ends with one chatmessage broadcast, even
                // for a non-ok status or an unknown details status. An exception anywhere below is
                // only logged, and no chatmessage broadcast is sent.
                override fun completed(cliqUser: CliqUser?, response: CliqResponse) {
                    super.completed(cliqUser,response)
                    try {
                        val intent = Intent("chatmessage")
                        val bundle = Bundle()
                        bundle.putString("message", "commands")
                        bundle.putString("opr", "suggestion")
                        bundle.putString("chid", chatId)
                        bundle.putString("msg", msg)
                        // Expects response.data to be a String that parses to a Hashtable. Any
                        // other shape throws a cast exception, which the catch below logs.
                        val data = HttpDataWraper.getObject(response.data as String) as Hashtable<*, *>
                        if ((data["status"] as String?).equals("ok", ignoreCase = true)) {
                            val details = data["data"] as Hashtable<*, *>
                            val status = ZCUtil.getString(details["status"])
                            if (status.equals("success", ignoreCase = true)) {
                                val result = details["result"] as Hashtable<*, *>?
                                val params = result!!["output"] as ArrayList<*>?
                                if (result.containsKey("inputs")) {
                                    val dreconIntent = Intent("dreconnections")
                                    val drecBundle = Bundle()
                                    drecBundle.putString("chid", chatId)
                                    drecBundle.putSerializable("output", result)
                                    dreconIntent.putExtras(drecBundle)
                                    LocalBroadcastManager.getInstance(CliqSdk.getAppContext()!!)
                                        .sendBroadcast(dreconIntent)
                                } else {
                                    bundle.putString("resp", HttpDataWraper.getString(params))
                                }
                            } else if ("Consent".equals(status, ignoreCase = true)) {
                                ChatServiceUtil.handleConsentRequest(details, chatId, msg, false)
                            } else if (details.containsKey("resumeUrl")) {
                                val connectionVerifyIntent = Intent("dreconnections")
                                val connectionVerifyExtras = Bundle()
                                connectionVerifyExtras.putString("operation", "verify")
                                connectionVerifyExtras.putString("chid", chatId)
                                connectionVerifyExtras.putString("resumeurl", ZCUtil.getString(details["resumeUrl"]))
                                connectionVerifyExtras.putString("name", msg)
                                connectionVerifyExtras.putString(
                                    "connectiondetails",
                                    HttpDataWraper.getString(details["connectionDetails"])
                                )

                                connectionVerifyIntent.putExtras(connectionVerifyExtras)
                                LocalBroadcastManager.getInstance(CliqSdk.getAppContext()!!)
                                    .sendBroadcast(connectionVerifyIntent)
                            }
                        }
                        // success depends only on whether resp was set. For example, status
                        // success without inputs gives true, and every other path gives false.
                        bundle.putBoolean("success", bundle.containsKey("resp"))
                        intent.putExtras(bundle)
                        LocalBroadcastManager.getInstance(CliqSdk.getAppContext()!!)
                            .sendBroadcast(intent)
                    } catch (e: Exception) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                    }
                }

                // Failure sends the same chatmessage extras without resp or success keys, then
                // calls the base listener.
                override fun failed(cliqUser: CliqUser?, response: CliqResponse?) {
                    val intent = Intent("chatmessage")
                    val bundle = Bundle()
                    bundle.putString("message", "commands")
                    bundle.putString("opr", "suggestion")
                    bundle.putString("chid", chatId)
                    bundle.putString("msg", msg)
                    intent.putExtras(bundle)
                    LocalBroadcastManager.getInstance(CliqSdk.getAppContext()!!)
                        .sendBroadcast(intent)
                    super.failed(cliqUser, response)
                }
            })
    }
}
