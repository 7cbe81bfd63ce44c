/*
 * Handles the server's reply to a chat-creation request sent from ContactActivity. On success,
 * completed reads the chat ID from the response's data table, then, in the activity's lifecycle
 * scope, checks the Room chat history for that ID. If no row exists, it inserts one first; either
 * way it opens the chat through the SDK quick-chat callback or through the chat activity. Both
 * callbacks reset the activity's isSendClicked flag. Failures and parse errors hide the progress
 * bar and show the add-user layout again.
 */
package com.zoho.cliq.chatclient.ui.contact

import android.content.Intent
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.constants.ChatConstants
import com.zoho.cliq.chatclient.database.SqlToRoomDatabase
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import com.zoho.wms.common.HttpDataWraper
import java.util.Hashtable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Response listener for the chat creation task started from ContactActivity.
 * Opens the resulting chat on success and restores the action views on failure.
 */
class ContactActivityCliqListener(
    private val activity: ContactActivity
) : CliqTask.Listener() {

    override fun completed(cliqUser: CliqUser, response: CliqResponse) {
        try {
            if (activity.isLevel4LogEnabled) {
                PNSEvent.log(
                    cliqUser, LogType.CONNECT,
                    LogPurposes.buildLogMessage(
                        LogPurposes.CONTACT_ACTIVITY, LogPurposes.PART_9
                    )
                )
            }
            // Cleared before any parsing, so the flag is reset even when parsing below throws.
            activity.isSendClicked = false

            // Unchecked casts: a non-String payload or non-Hashtable result throws
            // ClassCastException, which the catch turns into restoring the action views.
            val result = HttpDataWraper.getObject(response.data as String) as Hashtable<String, Any?>
            // A missing data key, a missing chatid key, or a null chatid all end the method
            // silently, leaving the views as they were.
            val dataHashTable = result["data"] as Hashtable<String, Any?>?

            if (dataHashTable != null && dataHashTable.containsKey("chatid")) {
                val chId = dataHashTable["chatid"] as String?

                if (chId != null) {
                    // launch returns at once, so the surrounding try covers only the code before
                    // it; exceptions in this block are not handled by the catch below.
                    activity.lifecycleScope.launch {
                        val dao = SqlToRoomDatabase.getDatabase(activity, cliqUser).roomChatHistoryDao()
                        val chatHistory = dao.getChatHistoryByChId(chId)

                        // An existing history row means the chat is already stored locally, so the
                        // chat opens without inserting anything.
                        if (chatHistory != null) {
                            CliqSdk.quickChatCallBack?.let {
                                // openNewChat returning false means the callback did not open the
                                // chat, so the default chat activity is started with the ID as the
                                // chid extra.
                                if (!it.openNewChat(chId)) {
                                    activity.finish()
                                    val intent = Intent(activity, CliqSdk.getChatActivity())
                                    intent.putExtra("chid", chId)
                                    activity.startActivity(intent)
                                }
                            } ?: run {
                                activity.finish()
                                val intent = Intent(activity, CliqSdk.getChatActivity())
                                intent.putExtra("chid", chId)
                                activity.startActivity(intent)
                            }
                        } else {
                            // The insert goes through the content resolver, so it runs on the IO
                            // dispatcher; the title falls back to an empty string, and a null
                            // server time throws from the non-null assertion.
                            withContext(Dispatchers.IO) {
                                CursorUtility.insertHistory(
                                    cliqUser, activity.contentResolver, chId,
                                    activity.contactsViewModel.title ?: "",
                                    null, null, 0,
                                    ChatConstants.getServerTime(cliqUser)!!.toLong(),
                                    null, -10, 0, "0", null
                                )
                            }
                            // Here the chat activity is started before finishing, whereas the
                            // existing-chat branch finishes first.
                            CliqSdk.quickChatCallBack?.let {
                                if (!it.openNewChat(chId)) {
                                    val intent = Intent(activity, CliqSdk.getChatActivity())
                                    intent.putExtra("chid", chId)
                                    activity.startActivity(intent)
                                    activity.finish()
                                }
                            } ?: run {
                                val intent = Intent(activity, CliqSdk.getChatActivity())
                                intent.putExtra("chid", chId)
                                activity.startActivity(intent)
                                activity.finish()
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("ChatClient", Log.getStackTraceString(e))
            // Posting via runOnUiThread keeps these view changes on the main thread whichever
            // thread reached the catch.
            activity.runOnUiThread {
                activity.forkProgressBar.visibility = View.GONE
                activity.addUserLayout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Restores the same views as the catch in completed, so the user can retry.
     */
    override fun failed(cliqUser: CliqUser, response: CliqResponse) {
        activity.isSendClicked = false
        if (activity.isLevel4LogEnabled) {
            PNSEvent.log(
                cliqUser, LogType.CONNECT,
                LogPurposes.buildLogMessage(LogPurposes.CONTACT_ACTIVITY, LogPurposes.PART_10)
            )
        }
        activity.runOnUiThread {
            activity.forkProgressBar.visibility = View.GONE
            activity.addUserLayout.visibility = View.VISIBLE
        }
    }

    override fun initiated() {}
}
