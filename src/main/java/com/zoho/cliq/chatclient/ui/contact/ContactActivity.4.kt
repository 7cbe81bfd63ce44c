package com.zoho.cliq.chatclient.ui.contact

import android.content.ContentValues
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.util.Patterns
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.chathistory.ChatHistoryUtil
import com.zoho.cliq.chatclient.chats.domain.ChannelChat
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.FontEditTextLight
import com.zoho.cliq.chatclient.ui.views.LoadingProgressDialog
import com.zoho.cliq.chatclient.utils.CreateChatUtil
import com.zoho.cliq.chatclient.utils.core.ChannelServiceUtilKt
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import com.zoho.cliq.chatclient.utils.remote.GetChannelMemberUtil
import dagger.hilt.android.AndroidEntryPoint
import java.util.Hashtable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ContactActivity : BaseActivity() {

    var contactsAdapter: ContactsAdapter? = null
    lateinit var addUserLayout: ImageButton
    lateinit var forkProgressBar: ProgressBar
    private var isAddClickable = false
    var isSendClicked = false
    private lateinit var loadingProgressDialog: LoadingProgressDialog
    private lateinit var titleEditText: FontEditTextLight

    var isLevel4LogEnabled = false

    private fun addChannelMember(ht: Hashtable<*, *>) {

        var members: String? = null
        val keys = ht.keys()

        // Joins the selected chat ids into one comma-separated string. The order follows Hashtable
        // enumeration, not selection order, so keys "a" and "b" may give "a,b" or "b,a". An empty
        // table leaves members null.
        while (keys.hasMoreElements()) {
            val userChatId = keys.nextElement() as String
            members = if (members == null) {
                userChatId
            } else {
                members + "," + userChatId
            }
        }

        // The chat type picks the path. Channel chats add members by channel id through
        // ChannelServiceUtilKt; every other chat goes through the view model by chat id.
        val chatObj = ChatServiceUtil.getChatObj(cliqUser, contactsViewModel.chatId)

        if (chatObj is ChannelChat) {
            if(isLevel4LogEnabled) {
                PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.CONTACT_ACTIVITY, LogPurposes.PART_1))
            }
            val activity = this
            val chatChannelId = chatObj.channelid
            loadingProgressDialog.setMessage(resources.getString(R.string.chat_action_channel_addparticipants_loadingmsg))
            loadingProgressDialog.show()
            // members!! requires ht to hold at least one key on this path; the non-channel path
            // checks for null instead.
            ChannelServiceUtilKt.addChannelMember(cliqUser, chatChannelId!!, members!!, { count, cid ->
                if (!cid.isNullOrEmpty()) {
                    val invitedintent = Intent("invitedrefresh")
                    val invitebra = Bundle()
                    invitebra.putString("message", "newinvite")
                    invitebra.putString("chid", cid)
                    invitedintent.putExtras(invitebra)
                    LocalBroadcastManager.getInstance(CliqSdk.appContext).sendBroadcast(invitedintent)
                    // PCOUNT is written only for a positive count, so a missing or zero count
                    // never overwrites the stored participant count.
                    if (count != null && count > 0) {
                        val cv = ContentValues()
                        cv.put("PCOUNT", count)
                        CursorUtility.update(activity.cliqUser, CliqSdk.appContext.contentResolver, ZohoChatContract.Channel.CONTENT_URI, cv, "CHATID=?", arrayOf(cid))
                    }
                    ChatHistoryUtil.joinWmsChat(activity.cliqUser, contactsViewModel.chatId!!)
                    // The chat object is read again after joining, so the member fetch uses the
                    // current chid and channelid.
                    val chatObj = ChatServiceUtil.getChatObj(activity.cliqUser, contactsViewModel.chatId)
                    if (chatObj is ChannelChat) {
                        GetChannelMemberUtil(activity.cliqUser, chatObj.chid, chatObj.channelid).start()
                    }
                }
            }, {
                // Clearing isSendClicked lets the user send again after a failure.
                isSendClicked = false
                loadingProgressDialog.dismiss()
                ViewUtil.showToastMessage(activity, getString(com.zoho.cliq.chatclient.R.string.chat_error_message))
            })
        } else {
            if (isLevel4LogEnabled && cliqUser != null) {
                PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.CONTACT_ACTIVITY, LogPurposes.PART_2))
            }
            if (members != null) {
                loadingProgressDialog.setMessage(resources.getString(R.string.chat_action_channel_addparticipants_loadingmsg))
                loadingProgressDialog.show()
                CliqSdk.globalScope.launch {
                    try {
                        val result = contactsViewModel.addMember(cliqUser, members, contactsViewModel.chatId!!)
                        if (result.isSuccessFul()) {
                            ChatHistoryUtil.joinWmsChat(cliqUser, contactsViewModel.chatId!!)
                            ChatServiceUtil.fetchChatMembers(cliqUser, contactsViewModel.chatId)
                            // The result is set before finish() so the caller receives RESULT_OK.
                            setResult(RESULT_OK)
                        } else {
                            if(isLevel4LogEnabled && cliqUser!=null) {
                                PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.CONTACT_ACTIVITY, LogPurposes.FAILED, LogPurposes.PART_3)) { builder ->
                                    builder.addCustomId("${result.error}")
                                }
                            }
                            isSendClicked = false
                            loadingProgressDialog.dismiss()
                            // The error is expected as a list whose first entry is a map with an
                            // "objString" map. ERRCODE is read as a Double and truncated to Int,
                            // and only 2053 selects the participant-limit message. Any other shape
                            // throws a ClassCastException and lands in the catch below.
                            val errMsg = (result.error as ArrayList<*>).let { errList ->
                                if (errList.isNotEmpty()) {
                                    (errList[0] as Map<*, *>).let { errMap ->
                                        (errMap["objString"] as Map<*, *>).let { objStr ->
                                            if (objStr.containsKey("ERRCODE") && (objStr["ERRCODE"] as Double).toInt() == 2053) {
                                                resources.getString(R.string.max_participant_limit_reached)
                                            } else
                                                resources.getString(R.string.contact_invite_failure_common)
                                        }
                                    }
                                } else
                                    resources.getString(R.string.contact_invite_failure_common)
                            }
                            // The application context is used because this activity finishes about
                            // 500 ms later, while the toast is still showing.
                            ViewUtil.showToastMessage(CliqSdk.appContext, errMsg)
                        }
                        // The short delay lets the toast appear before finishing. Both success and
                        // handled failure finish the activity; the exception path does not.
                        delay(500)
                        finish()
                    } catch (exception: Exception) {
                        // Exceptions dismiss the dialog and re-enable sending but leave the
                        // activity open.
                        if (cliqUser != null)
                            PNSEvent.log(
                                cliqUser,
                                LogType.CONNECT,
                                LogPurposes.buildExceptionLog(
                                    exception,
                                    LogPurposes.CONTACT_ACTIVITY,
                                    LogPurposes.PART_2
                                )
                            )
                        loadingProgressDialog.dismiss()
                        isSendClicked = false
                        Log.e(
                            "ZohoCliq",
                            android.util.Log.getStackTraceString(exception)
                        )
                    }
                }
            }
        }

    }

    /**
     * A null target is invalid; otherwise the whole text must match Android's email pattern.
     */
    private fun isValidEmail(target: CharSequence?): Boolean {
        return if (target == null) {
            false
        } else {
            Patterns.EMAIL_ADDRESS.matcher(target).matches()
        }
    }

    private fun createChat(ht: Hashtable<*, *>, externaluserslist: Hashtable<*, *>?) {
        try {
            var title: String? = null
            var members: String? = null
            var keys = ht.keys()

            while (keys.hasMoreElements()) {
                val userChatId = keys.nextElement() as String
                members = if (members == null) {
                    userChatId
                } else {
                    members + "," + userChatId
                }
            }
            if (externaluserslist != null) {
                val keys1 = externaluserslist.keys()

                while (keys1.hasMoreElements()) {
                    val emailId = keys1.nextElement() as String
                    members = if (members == null) {
                        emailId
                    } else {
                        members + "," + emailId
                    }
                }
            }

            // A title is sent only when the header is shown and members were added; otherwise null
            // is passed for both title arguments.
            if (contactsAdapter?.canShowHeader() == true && contactsAdapter?.addedMembersList?.isNotEmpty() == true) {
                title = titleEditText.text.toString()
            }

            val createChatUtil = CreateChatUtil(cliqUser, title, title, members, object : CreateChatUtil.NavigateListener {
                override fun onNavigate(bundle: Bundle) {
                    val activityClass = CliqSdk.chatActivity
                    val intent = Intent(this@ContactActivity, activityClass)
                    intent.putExtras(bundle)
                    // CLEAR_TOP removes activities above an existing chat screen, and NEW_TASK is
                    // set alongside it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                    this@ContactActivity.startActivity(intent)
                }
            })
            createChatUtil.setCreateChatListener(object : CreateChatUtil.CreateChatListener {
                override fun onChatCreationFailed(errorMsg: String?) {
                    val activity = this@ContactActivity
                    // View changes are posted to the UI thread. They restore the add button and
                    // hide the progress bar so another attempt can be made.
                    runOnUiThread {
                        ViewUtil.showToastMessage(activity, activity.resources.getString(R.string.cliq_connection_failed))
                        activity.isAddClickable = true
                        activity.isSendClicked = false
                        activity.forkProgressBar.visibility = View.GONE
                        activity.addUserLayout.visibility = View.VISIBLE
                    }
                }

                override fun onChatCreated(chatID: String?) {

                }
            }, true, true)
            createChatUtil.setCallActivity(this)
            createChatUtil.start()
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

}
