package com.zoho.cliq.chatclient.repository

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.local.queries.ChatHistoryMessageQueries
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.cliq.chatclient.utils.core.CommandUtil
import com.zoho.wms.common.HttpDataWraper
import java.util.Hashtable

class ChatRepository private constructor(val cliqUser: CliqUser) {
    private val log = "ZohoCliq"

    /**
     * The response for the command execution could be of success type, consent type or failure type.
     * Apart from a popup output, every handled response ends with a "commandexecution" broadcast.
     * @param responses Response from the server upon sending the command execution request
     */
    private fun handleCommandSuccessResponse(
        chid: String,
        id: Long,
        name: String,
        responses: ArrayList<*>
    ) {
        try {
            // The response must be nested as responses[0]["objString"]["dreResponse"]. An empty
            // list or any missing level throws, and the catch below turns that into a command
            // failure message.
            var hashTable: Hashtable<*, *>? =
                responses[0] as Hashtable<*, *>?
            hashTable = hashTable!!["objString"] as Hashtable<*, *>?
            hashTable = hashTable!!["dreResponse"] as Hashtable<*, *>?
            val status = ZCUtil.getString(hashTable!!["status"])
            when {
                "success".equals(status, ignoreCase = true) -> {
                    val output = hashTable["output"] as Hashtable<*, *>?
                    val meta = hashTable["reminders"] as Hashtable<Any, Any>?

                    if (output != null && !output.isEmpty()) {
                        // "inputs" is checked before "msg" and "type", so an output carrying
                        // several of these keys is routed only by the first one that matches.
                        if (output.containsKey("inputs")) {
                            val bintent = Intent("dreconnections")
                            val bun = Bundle()
                            bun.putString("chid", chid)
                            bun.putSerializable("output", output)
                            bun.putSerializable("message_source", hashTable["message_source"] as Hashtable<*, *>?)
                            bintent.putExtras(bun)
                            LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(bintent)
                        } else if (output.containsKey("msg")) {
                            var message_time = ZCUtil.getString(output["time"])
                            val responsemsg = HttpDataWraper.getString(output["msg"])
                            // The command id, as a string, becomes the message id of the history
                            // row, so the command's history entry is keyed by it.
                            val cmdsug_msgid = "" + id
                            val command = "/$name"
                            val msgMeta = output["meta"]
                            var format: String? = null
                            try {
                                // A missing meta, missing usermessagedetails or non-string view
                                // throws here. That is only logged, format stays null, and the
                                // reply is stored as a normal history message instead of a popup.
                                format = ((msgMeta as Map<*, *>)["usermessagedetails"] as Map<*, *>)["view"] as String
                            } catch (e: Exception) {
                                Log.e(log, Log.getStackTraceString(e))
                            }
                            if (format != null && format == "popup") {
                                val msgdata = ChatServiceUtil.getMessageMapByValues(responsemsg, message_time, chid, HttpDataWraper.getString(msgMeta), "", cmdsug_msgid, -1, cliqUser)
                                val bintent = Intent("dreconnections")
                                val bun = Bundle()
                                bun.putString("chid", chid)
                                bun.putString("popup", "popup")
                                bun.putSerializable("output", output)
                                bun.putString("message_map", HttpDataWraper.getString(msgdata))
                                bun.putString("title", name)
                                bun.putString("stime", message_time)
                                bun.putString("message_source", HttpDataWraper.getString(hashTable["message_source"] as Hashtable<*, *>?))
                                bintent.putExtras(bun)
                                LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(bintent)
                                // Returning here skips the history insert and the trailing
                                // "commandexecution" broadcast.
                                return
                            }
                            val meta_str = if (msgMeta != null) HttpDataWraper.getString(msgMeta) else null
                            ChatHistoryMessageQueries.insertHistoryChatMessage(cliqUser, null, CliqSdk.getAppContext().contentResolver, 0, cmdsug_msgid, chid, command, null, null, 0, responsemsg, ZohoChatContract.MSGTYPE.MESSAGE, 0, message_time, ZohoChatContract.MSGSTATUS.DELIVERED, meta_str, 0, 1, -1, null)

                            val bintent = Intent("chatmessage")
                            val bun = Bundle()
                            bun.putString("message", "newmessage")
                            bun.putString("chid", chid)
                            // Always true, because this branch is entered only when "msg" is
                            // present.
                            bun.putBoolean("scrolltobottom", output.containsKey("msg"))
                            bintent.putExtras(bun)
                            LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(bintent)

                        } else if (output.containsKey("type")) {
                            val type = ZCUtil.getString(output["type"])
                            // Types are compared case-insensitively. A banner without "text" does
                            // nothing, and unknown types are ignored.
                            if (type != null && type.equals("banner", ignoreCase = true)) {
                                if (output.containsKey("text")) {
                                    CommonUtil.showToast(ZCUtil.getString(output["text"]))
                                }
                            } else if (type != null && type.equals("preview_url", ignoreCase = true)) {
                                if (output.containsKey("url")) {
                                    val preview_url = ZCUtil.getString(output["url"])
                                    // The title stays "" when meta or message_source is absent
                                    // (the exception is caught). It becomes null when the source
                                    // has no "name". The preview broadcast is sent either way.
                                    var message_source: String? = ""

                                    try {
                                        val metaTable = output["meta"] as Hashtable<*, *>?
                                        val sourceTable = metaTable!!["message_source"] as Hashtable<*, *>?

                                        message_source = sourceTable!!["name"] as String?
                                    } catch (e: Exception) {
                                        Log.e(log, Log.getStackTraceString(e))
                                    }

                                    val intent = Intent("dreconnections")
                                    val bundle = Bundle()
                                    bundle.putString("chid", chid)
                                    bundle.putSerializable("preview_url", preview_url)
                                    bundle.putSerializable("title", message_source)
                                    intent.putExtras(bundle)
                                    LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent)

                                }
                            }
                        }
                    } else if (meta != null && !meta.isEmpty()) {
                        //command reminder
                        if (id != -9L) {
                            // An id of -9 marks the reminder-creation flow. The failure branch
                            // checks the same value.
                            meta["action"] = "reminder_list"
                        } else {
                            meta["action"] = "reminder_create_success"
                        }

                        // The whole dreResponse table is stored as the message meta, including the
                        // action just written into its reminders entry. The message text and time
                        // are empty.
                        ChatHistoryMessageQueries.insertHistoryChatMessage(cliqUser, null, CliqSdk.getAppContext().contentResolver, 0, "" + id, chid, "/$name", null, null, 0, "", ZohoChatContract.MSGTYPE.MESSAGE, 0, "", ZohoChatContract.MSGSTATUS.DELIVERED, HttpDataWraper.getString(hashTable), 0, 1, -1, null)
                        val intent = Intent("chatmessage")
                        val bundle = Bundle()
                        bundle.putString("message", "newmessage")
                        bundle.putString("chid", chid)
                        bundle.putBoolean("scrolltobottom", true)
                        intent.putExtras(bundle)
                        LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent)
                    }
                }
                "Consent".equals(status, ignoreCase = true) -> {
                    //Consent Response
                    ChatServiceUtil.handleConsentRequest(hashTable, chid, "/$name", false)
                }
                "failure".equals(status, ignoreCase = true) -> {
                    //Failure Response
                    if (hashTable.containsKey("resumeUrl")) {
                        // resumeUrl is checked before the -9 reminder case, so a failed reminder
                        // creation that needs connection verification goes to the verify flow
                        // instead of a history row.
                        val bintent = Intent("dreconnections")
                        val bun = Bundle()
                        bun.putString("operation", "verify")
                        bun.putString("chid", chid)
                        bun.putString("resumeurl", ZCUtil.getString(hashTable["resumeUrl"]))
                        bun.putString("name", "/$name")
                        bun.putString("connectiondetails", HttpDataWraper.getString(hashTable["connectionDetails"]))
                        bintent.putExtras(bun)
                        LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(bintent)
                    } else if (id == -9L) {
                        // The failure is recorded as meta shaped like the success case,
                        // {"reminders": {"action": "reminder_create_failure"}}, so both outcomes
                        // are read from the same key.
                        CursorUtility.insertHistoryChatMessage(cliqUser, null, CliqSdk.getAppContext().contentResolver, 0, id.toString(), chid, "/" + name, null, null, 0, "", ZohoChatContract.MSGTYPE.MESSAGE, 0, "", ZohoChatContract.MSGSTATUS.DELIVERED, HttpDataWraper.getString(Hashtable<Any, Any>().apply {
                            this["reminders"] = Hashtable<Any, Any>().apply {
                                this["action"] = "reminder_create_failure"
                            }
                        }), 0, 1)
                        val intent = Intent("chatmessage")
                        val bundle = Bundle()
                        bundle.putString("message", "newmessage")
                        bundle.putString("chid", chid)
                        bundle.putBoolean("scrolltobottom", true)
                        intent.putExtras(bundle)
                        LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent)
                    } else {
                        // Without a server errorMsg, a generic failure message is posted for the
                        // command. Otherwise the server's text is stored as the reply.
                        if (!hashTable.containsKey("errorMsg")) {
                            CommandUtil.sendCommandFailureMessage(cliqUser, id.toString(), chid, "/$name")
                        } else {
                            CursorUtility.insertHistoryChatMessage(cliqUser, null, CliqSdk.getAppContext().contentResolver, 0, "" + id, chid, "/$name", null, null, 0, ZCUtil.getString(hashTable["errorMsg"]), ZohoChatContract.MSGTYPE.MESSAGE, 0, "", ZohoChatContract.MSGSTATUS.DELIVERED, null, 0, 1)
                            val intent = Intent("chatmessage")
                            val bundle = Bundle()
                            bundle.putString("message", "newmessage")
                            bundle.putString("chid", chid)
                            bundle.putBoolean("scrolltobottom", true)
                            intent.putExtras(bundle)
                            LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent)
                        }
                    }
                }
                else -> {

                }
            }

            // This is sent for every status, including unrecognised ones. It is not sent after a
            // popup return or when an exception reaches the catch.
            val intent = Intent("chatmessage")
            val bundle = Bundle()
            bundle.putString("message", "commandexecution")
            bundle.putString("chid", chid)
            intent.putExtras(bundle)
            LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent)
        } catch (e: Exception) {
            Log.e(log, Log.getStackTraceString(e))
            // Any exception above ends here, even one thrown after a history row was already
            // inserted, so a failure message can follow a stored reply.
            CommandUtil.sendCommandFailureMessage(cliqUser, "" + id, chid, "/$name")
        }
    }

    private fun updateFirstMessageInPref() {
        val sp = CommonUtil.getMySharedPreference(cliqUser.zuid)
        // The key's presence, not its value, gates the event, so FIRST_MESSAGE is logged at most
        // once per zuid.
        if (!sp.contains("firstmsg")) {
            ChatServiceUtil.logToFireBase(cliqUser, "FIRST_MESSAGE")
            val edit = sp.edit()
            edit.putBoolean("firstmsg", true)
            // commit writes synchronously, so an immediate second call already sees the key and
            // does not log again.
            edit.commit()
        }
    }


}
