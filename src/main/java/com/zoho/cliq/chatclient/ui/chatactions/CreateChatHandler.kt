/*
 * Turns the reply to a chat-creation request into a stored chat and an opened chat screen. Each
 * ending callback hands handleSuccess, on the UI thread of callActivity, either the reply's "d"
 * payload as text or an empty string. handleSuccess reads the first item's "objString" map and
 * removes any pending phone-invite history row. It then resolves participant names from contacts,
 * inserts a history row for a new chat id, starts the chat activity and finishes the caller.
 */
package com.zoho.cliq.chatclient.ui.chatactions

import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.constants.ChatConstants
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.local.queries.ChatHistoryMessageQueries
import com.zoho.cliq.chatclient.local.queries.ChatHistoryQueries
import com.zoho.cliq.chatclient.local.queries.ZohoContactQueries
import com.zoho.cliq.chatclient.ui.forward.ForwardActivity
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.wms.common.HttpDataWraper
import com.zoho.wms.common.pex.PEXError
import com.zoho.wms.common.pex.PEXEvent
import com.zoho.wms.common.pex.PEXEventHandler
import com.zoho.wms.common.pex.PEXResponse
import java.util.ArrayList
import java.util.Hashtable

/**
 * The reply handler of a create-chat request (createim.api): on an answer, stores the new chat and
 * opens it from callActivity; no answer (failure, time-out) takes the empty-response path.
 */
class CreateChatHandler(private val cliqUser: CliqUser) : PEXEventHandler {

    /**
     * Must be set before the reply arrives; while it is null, every callback returns and the
     * result is dropped.
     */
    var callActivity: Activity? = null

    override fun onBeforeSend(event: PEXEvent?) {}

    /**
     * Left empty because onComplete receives the success flag and does all reply handling.
     */
    override fun onSuccess(response: PEXResponse?) {}

    override fun onProgress(response: PEXResponse?) {}

    /** The reply's "d" list is what handleSuccess reads. */
    override fun onComplete(response: PEXResponse?, success: Boolean) {
        val act = callActivity ?: return
        // A reply that is not a Hashtable, or has no "d" key, gives null here and leads to the
        // empty-response path.
        val d = (response?.get() as? Hashtable<*, *>)?.get("d")
        // Runs on the UI thread because handleSuccess starts and finishes activities. For example,
        // success=true with d missing passes "", which only notifies a ForwardActivity.
        act.runOnUiThread { handleSuccess(cliqUser, act, if (success && d != null) HttpDataWraper.getString(d) else "") }
    }

    /**
     * A failure carries no data, so it takes the same empty-string path as a time-out.
     */
    override fun onFailure(error: PEXError?) {
        val act = callActivity ?: return
        act.runOnUiThread { handleSuccess(cliqUser, act, "") }
    }

    override fun onTimeOut(event: PEXEvent?) {
        val act = callActivity ?: return
        act.runOnUiThread { handleSuccess(cliqUser, act, "") }
    }

    fun handleSuccess(cliqUser: CliqUser,act: Activity, response: String) {
        var cursor: Cursor? = null
        var historyCursor: Cursor? = null

        try {
            // With an empty response, only a ForwardActivity is told of the failure; any other
            // activity stays as it is.
            if (response.isEmpty()) {
                if (act is ForwardActivity) {
                    act.onForwardFailed(null)
                }
                return
            }

            val jsonArray = HttpDataWraper.getObject(response) as? List<*>
            val firstItem = jsonArray?.firstOrNull() as? Map<*, *>
            // If the reply lacks this shape, the !! throws, the outer catch logs it, and nothing
            // opens.
            val objString = (firstItem?.get("objString") as? Map<*, *>)!!

            val chid = objString["chid"] as String?
            val participantsJson = objString["recipants"] as String?
            var pendMemPhoneInv: String? = null
            val addinfo = objString["addinfo"] as String?

            try {
                // The text is split on ":" after trailing empty fields are dropped, and the fourth
                // field is taken. "PEND_INV:a:b:c" yields "c", which deletes TYPE=5 history rows
                // with that ADDINFO. With fewer fields, the inner catch logs the error and
                // pendMemPhoneInv stays null.
                if (addinfo?.contains("PEND_INV:") == true) {
                    val split = addinfo.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    pendMemPhoneInv = split[3]
                    CursorUtility.delete(cliqUser,
                        CliqSdk.getAppContext().contentResolver,
                        ZohoChatContract.History.CONTENT_URI, "TYPE=5 and ADDINFO=?",
                        arrayOf(pendMemPhoneInv)
                    )
                }
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }

            val topic = objString["title"] as String?
            val historyFlag = objString["history"] as String?
            val isPrivate = historyFlag?.equals("0", ignoreCase = true) == true
            var participants = arrayListOf<Any>()

            // Parse participant ids
            if (participantsJson != null && participantsJson.trim { it <= ' ' }.isNotEmpty()) {
                // The comma-separated ids are wrapped in brackets so they parse as one array, so
                // "11,22" becomes [11, 22].
                participants = HttpDataWraper.getObject("[$participantsJson]") as ArrayList<Any>
            }

            // Remove current user's ID
            val currentUserId = CommonUtil.getMySharedPreference(cliqUser.zuid).getString("wmsid", null)
            (participants as MutableCollection<Any?>).remove(currentUserId)

            // Map participant ids to display names
            val participantList = Hashtable<String, String>()
            for (id in participants) {
                // This cast sits outside the inner try, so a non-Long id aborts the whole handler
                // through the outer catch.
                val userId = id as Long
                try {
                    cursor = ZohoContactQueries.getContactByZuId(cliqUser,userId)
                    // A known contact contributes its DNAME. Otherwise the id string serves as its
                    // own name.
                    if (cursor!!.moveToNext()) {
                        val name = cursor.getString(cursor.getColumnIndexOrThrow("DNAME"))
                        participantList[userId.toString()] = name
                    } else if (!userId.toString().equals(currentUserId, ignoreCase = true)) {
                        participantList[userId.toString()] = userId.toString()
                    }
                } catch (e: Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                } finally {
                    try {
                        // Each lookup cursor is closed per id; the outer finally also closes the
                        // last one assigned.
                        cursor!!.close()
                    } catch (e: Exception) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                    }
                }
            }

            // Insert into local history DB if not already present
            historyCursor = ChatHistoryQueries.getChatHistoryByChId(cliqUser, chid!!)

            // A history row is inserted only when none exists for this chid, so existing chats
            // keep their stored data.
            if (!historyCursor.moveToNext()) {
                // participantList is stored as one serialized id-to-name map.
                ChatHistoryMessageQueries.insertHistory(
                    cliqUser,
                    CliqSdk.getAppContext().contentResolver,
                    chid,
                    topic,
                    HttpDataWraper.getString(participantList),
                    null,
                    0, 0,
                    null,
                    -10,
                    if (isPrivate) 1 else 0,
                    "1",
                    pendMemPhoneInv
                )
            }

            // Navigate to chat
            val intentExtras = Bundle()
            // The global current-chat id is set before the chat screen launches.
            ChatConstants.currchatid = chid
            val intent = Intent(act, CliqSdk.getChatActivity())
            intentExtras.putString("chid", chid)
            if (topic != null && topic.trim { it <= ' ' }.isNotEmpty()) {
                intentExtras.putString("title", topic)
            }
            if (isPrivate) {
                intentExtras.putBoolean("isprivate", true)
            }
            intent.putExtras(intentExtras)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            act.startActivity(intent)
            // The calling activity is closed once the chat screen starts.
            act.finish()

        } catch (e: Exception) {
            // Any parsing or database error ends here, so no chat opens and no forward failure is
            // reported.
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        } finally {
            try {
                cursor?.close()
            } catch (e: java.lang.Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
            try {
                historyCursor?.close()
            } catch (e: java.lang.Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }
    }
}
