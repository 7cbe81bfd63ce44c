/*
 * Routes a user from a snack bar tap or a message link to the right screen. Depending on local
 * data and server checks, that is the chat itself, a channel info screen, a bot detail screen, or
 * a toast. openChatMsg asks the server whether the message's chat can be reached, may store thread
 * data, and may look up a parent channel before falling through to openChat. openChat prefers
 * locally stored history and otherwise runs a remote accessibility check, and both paths end in
 * redirectToChat, which builds the chat intent. checkParentChatAccessible is the fallback when the
 * first server check fails without a message. Each asynchronous step puts up a
 * LoadingProgressDialog that its callbacks dismiss on the UI thread.
 */
package com.zoho.cliq.chatclient.ui.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chathistory.ChatHistoryUtil
import com.zoho.cliq.chatclient.chats.domain.BotChat
import com.zoho.cliq.chatclient.chats.domain.ChannelChat
import com.zoho.cliq.chatclient.chats.domain.Chat
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.remote.CliqExecutor
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.tasks.CheckIsChatAccessibleTask
import com.zoho.cliq.chatclient.remote.tasks.GetChannelByNameTask
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.handlers.UiSdk
import com.zoho.cliq.chatclient.ui.views.LoadingProgressDialog
import com.zoho.cliq.chatclient.utils.FontUtil
import com.zoho.cliq.chatclient.utils.ThreadUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.ChannelServiceUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.wms.common.HttpDataWraper
import java.util.Hashtable
import kotlinx.coroutines.launch


    const val SHOW_SNACK_BAR = "show_summary_snack_bar"

    /**
     * Shows a bar whose visible content comes only from the inflated item_snack_bar layout; the
     * bar's own text is empty and its background is cleared. The navigate label takes the user's
     * app colour and a medium font.
     */
    fun showSnackBar(
        cliqUser: CliqUser,
        activity: Activity,
        view: View,
        onViewClick: () -> Unit
    ) {

        // A duration of 3000 is read as milliseconds, so the bar hides itself after three seconds
        // unless the navigate label is tapped first.
        val snackbar = Snackbar.make(view, "", 3000)
        val customView: View =
            activity.layoutInflater.inflate(R.layout.item_snack_bar, null)
        // The transparent background and zero padding on the default layout let the custom view
        // fill the bar edge to edge with its own styling.
        snackbar.view.setBackgroundColor(Color.TRANSPARENT)
        val snackbarLayout = snackbar.view as Snackbar.SnackbarLayout
        snackbarLayout.setPadding(0, 0, 0, 0)

        val tvNavigate = customView.findViewById<TextView>(R.id.snack_bar_navigate)
        tvNavigate.setTextColor(
            Color.parseColor(getAppColor(cliqUser))
        )
        ViewUtil.setFont(
            cliqUser,
            tvNavigate,
            FontUtil.getTypeface("Roboto-Medium")
        )
        // The caller's callback runs before the dismiss, so it still sees the bar on screen while
        // it starts any navigation.
        tvNavigate.setOnClickListener {
            onViewClick()
            snackbar.dismiss()
        }

        // Index 0 places the custom view ahead of the bar's built-in children inside the layout.
        snackbarLayout.addView(customView, 0)
        snackbar.show()
    }

    /**
     * Opens a chat in one of two ways. If its history is stored locally, it redirects at once on
     * the calling thread. Otherwise it runs a remote accessibility check in a coroutine. A null
     * chid that is not local does nothing at all: no dialog, no toast.
     */
    fun openChat(
        cliqUser: CliqUser,
        activity: Activity,
        context: Context,
        chid: String?,
        msguid: String?,
        isClearTop: Boolean
    ) {
        try {
            if (ChatHistoryUtil.isChatAvailableInLocal(cliqUser, chid)) {
                redirectToChat(cliqUser, activity, chid, msguid, isClearTop)
            } else {
                // The try around this call only catches exceptions thrown while launching.
                // Anything thrown inside the coroutine body goes to the scope, not to the catch
                // below.
                CliqSdk.globalScope.launch {
                    if (chid != null) {
                        val loadingProgressDialog = LoadingProgressDialog(context)
                        loadingProgressDialog.setMessage(activity.getString(R.string.loading_chat))
                        loadingProgressDialog.show()

                        // The first callback receives a pair whose values are passed to
                        // openChannelInfo, with true as the last argument. The second receives a
                        // boolean: true redirects to the chat and false shows chat_not_accessible.
                        ChatHistoryUtil.isChatAccessible(cliqUser, chid, {
                            activity.runOnUiThread {
                                loadingProgressDialog.dismiss()
                            }
                            UiSdk.getDeepLinkCallBack()?.openChannelInfo(
                                activity,
                                cliqUser,
                                it.first,
                                it.second,
                                true
                            )
                        }, {
                            activity.runOnUiThread {
                                loadingProgressDialog.dismiss()
                            }
                            if (it) {
                                redirectToChat(cliqUser, activity, chid, msguid, isClearTop)
                            } else {
                                ViewUtil.showToastMessage(
                                    activity,
                                    activity.getString(R.string.chat_not_accessible)
                                )
                            }
                        })
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Checks run in a fixed order: an unjoined channel, then an unsubscribed bot that isTaz
     * rejects, then the chat activity. Only the last one starts an intent here; the first two hand
     * off to the deep link callback or stop.
     */
    private fun redirectToChat(
        cliqUser: CliqUser,
        activity: Activity,
        chid: String?,
        msguid: String?,
        isClearTop: Boolean
    ) {
        val chatObj: Chat? = ChatServiceUtil.getChatObj(cliqUser, chid)
        // An unjoined channel never opens the chat. With channelopentype above 0 it shows channel
        // info, using the locally looked-up ocid and false as the last argument. With
        // channelopentype 0 or below it returns with no visible result.
        if (chatObj is ChannelChat && !chatObj.isJoined) {
            if (chatObj.channelopentype > 0) {
                UiSdk.getDeepLinkCallBack()?.openChannelInfo(
                    activity,
                    cliqUser,
                    chid,
                    ChannelServiceUtil.getChannelOcid(cliqUser, chid),
                    false
                )
            }
            return
        }

        // Requires a non-null bot id, since getId() is forced with !!. A bot passes straight to
        // the chat when isTaz accepts it or when it is already subscribed.
        if (chatObj is BotChat &&
            !ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration
                .isTaz(chatObj.getId()!!) &&
            !chatObj.isSubscribed
        ) {
            UiSdk.getDeepLinkCallBack()?.openDetailScreen(
                activity, cliqUser,
                chatObj.getId(), chatObj.getTitle(), false
            )
            return
        }

        // The chat activity reads chid, an optional msguid, and currentuser from the extras. The
        // msguid key is absent rather than null when there is no message to jump to.
        val intent = Intent(activity, CliqSdk.getChatActivity())
        val bundle = Bundle()
        bundle.putString("chid", chid)
        if (msguid != null) bundle.putString("msguid", msguid)
        bundle.putString("currentuser", cliqUser.zuid)
        intent.putExtras(bundle)
        // setFlags replaces any earlier flags with CLEAR_TOP, and NO_ANIMATION is then added on
        // top. A running chat activity below in the stack is reused without a transition.
        if (isClearTop) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }
        activity.startActivity(intent)
    }

    /**
     * Opens a specific message. A server check comes first, and its response decides whether to
     * store thread data, look up a parent channel, fall back to openChat, or run
     * checkParentChatAccessible after a failure.
     */
    fun openChatMsg(
        cliqUser: CliqUser?,
        activity: Activity,
        context: Context,
        chid: String?,
        msguid: String?,
        isClearTop: Boolean
    ) {
        // Without a user there is no chat to check, so no loading dialog is put up.
        if (cliqUser == null) return
        try {
            // The dialog cannot be cancelled, so only the listener callbacks below remove it; a
            // request that never calls back leaves it on screen.
            val loadingProgressDialog = LoadingProgressDialog(activity)
            loadingProgressDialog.setMessage(activity.getString(R.string.chat_replytap_loading_message))
            loadingProgressDialog.setCancelable(false)
            loadingProgressDialog.show()

            val task = CheckIsChatAccessibleTask(
                cliqUser, chid, msguid
            )

            CliqExecutor.execute(task, object : CliqTask.Listener() {

                override fun completed(cliqUser: CliqUser, response: CliqResponse) {
                    super.completed(cliqUser, response)

                    try {
                        // The dismiss is posted to the UI thread and does not wait. The parsing
                        // below carries on on the listener's thread, and the activity checks
                        // prevent dismissing on a dead window.
                        activity.runOnUiThread {
                            if(!activity.isFinishing && !activity.isDestroyed) {
                                loadingProgressDialog.dismiss()
                            }
                        }
                        // A response that is not a Hashtable ends the flow silently, after the
                        // dialog has already been scheduled to close.
                        val data = HttpDataWraper.getObject(response.data as String)
                        if (data !is Hashtable<*, *>) return

                        // Stores the thread locally when the message belongs to a thread
                        try {
                            // Thread data is inserted only when none exists yet for chid and both
                            // chat_id and thread_message_id are present. Errors here, including a
                            // null chid hitting !!, are caught separately so navigation still goes
                            // ahead.
                            if (data.containsKey("parent_information")) {
                                val initMessage = activity.getString(R.string.chat_thread_title)
                                val `object` = data["parent_information"] as Hashtable<*, *>?
                                val parentChid = `object`!!["chat_id"] as String?
                                val muid = `object`["thread_message_id"] as String?
                                val threadData = ThreadUtil.fetchThreadDataByTcId(cliqUser, chid!!)
                                if (threadData == null && muid != null && parentChid != null) {
                                    ThreadUtil.insertThreadData(
                                        cliqUser, chid, muid, parentChid, true, initMessage, 2, 1, 1,
                                        0, null, 0, null, null, false,
                                        false, false
                                    )
                                }
                            }
                        } catch (e: Exception) {
                            Log.e("ZohoCliq", Log.getStackTraceString(e))
                        }

                        // A non-empty parent_resource_id leads to a lookup of that channel before
                        // navigating; null or empty goes straight to openChat.
                        val resId = ZCUtil.getString(data["parent_resource_id"])
                        if (resId != null && resId.isNotEmpty()) {
                            val parentTask = GetChannelByNameTask(cliqUser, resId)
                            CliqExecutor.execute(parentTask, object : CliqTask.Listener() {
                                override fun completed(cliqUser: CliqUser, parentResponse: CliqResponse) {
                                    super.completed(cliqUser, parentResponse)
                                    try {
                                        val object2 = HttpDataWraper.getObject(parentResponse.data as String) as Hashtable<*, *>
                                        val nChannel = (object2["data"] as Hashtable<*, *>?)!!
                                        // Local channel state follows joined. 0 stores the channel
                                        // as AVAILABLE; 1 stores it as JOINED and refreshes its
                                        // chat history; any other value stores nothing. A joined
                                        // value that is not an Int throws and is caught below.
                                        val joinedStatus = nChannel["joined"] as Int
                                        val syncTimeStamp = ZCUtil.getInteger(nChannel["st"])
                                        if (joinedStatus != 0) {
                                            if (joinedStatus == 1) {
                                                ChannelServiceUtil.updateChannelData(
                                                    cliqUser, ZohoChatContract.CHANNELSTATUS.JOINED, nChannel,
                                                    false
                                                )

                                                val channels: ArrayList<Any> = ArrayList()
                                                channels.add(nChannel)
                                                ChatHistoryUtil.logChatHistoryCalls(cliqUser, LogPurposes.PART_11)
                                                ChatHistoryUtil.updateChannelChatHistory(cliqUser, channels)
                                            }
                                        } else {
                                            ChannelServiceUtil.updateChannelData(
                                                cliqUser,
                                                ZohoChatContract.CHANNELSTATUS.AVAILABLE,
                                                nChannel,
                                                false
                                            )
                                        }

                                        // Three outcomes. A negative st shows the
                                        // permalink-inaccessible toast. A true open_to_all with
                                        // joined 0 opens channel info with oc_id. Anything else
                                        // goes to openChat. For example, joined 0, open_to_all
                                        // true and st 5 give channel info, while joined 0 with
                                        // open_to_all false calls openChat, which may run its own
                                        // check.
                                        if (syncTimeStamp < 0) {
                                            ViewUtil.showToastMessage(
                                                activity, activity.getString(R.string.chat_message_permalink_inaccessible
                                                )
                                            )
                                        } else if (nChannel.containsKey("open_to_all") && ZCUtil.getBoolean(
                                                nChannel["open_to_all"],
                                                false
                                            ) && joinedStatus == 0
                                        ) {
                                            activity.runOnUiThread {
                                                if(!activity.isFinishing && !activity.isDestroyed){
                                                    loadingProgressDialog.dismiss()
                                                }
                                            }
                                            val oc_id = ZCUtil.getString(nChannel["oc_id"])
                                            UiSdk.getDeepLinkCallBack()?.openChannelInfo(
                                                activity,
                                                cliqUser,
                                                chid,
                                                oc_id,
                                                true
                                            )
                                        } else {
                                            openChat(
                                                cliqUser,
                                                activity,
                                                context,
                                                chid,
                                                msguid,
                                                isClearTop
                                            )
                                        }
                                    } catch (e: Exception) {
                                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                                    }
                                }

                                // When the parent lookup fails, only the superclass handling runs:
                                // no toast and no navigation.
                                override fun failed(cliqUser: CliqUser, parentResponse: CliqResponse) {
                                    super.failed(cliqUser, parentResponse)
                                }
                            })
                        } else {
                            openChat(cliqUser, activity, context, chid, msguid, isClearTop)
                        }
                    } catch (e: Exception) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                    }
                }

                // A failed check shows the server's message when it has one, and otherwise retries
                // through checkParentChatAccessible. A failure response that is not a Hashtable
                // throws on the cast and is caught below.
                override fun failed(cliqUser: CliqUser, response: CliqResponse) {
                    super.failed(cliqUser, response)
                    try {
                        activity.runOnUiThread {
                            if(!activity.isFinishing && !activity.isDestroyed){
                                loadingProgressDialog.dismiss()
                            }
                        }
                        val data = HttpDataWraper.getObject(response.data as String) as Hashtable<*, *>
                        val msg = ZCUtil.getString(data["message"])
                        if (msg != null && msg.isNotEmpty()) {
                            ViewUtil.showToastMessage(activity, msg)
                        } else {
                            checkParentChatAccessible(
                                activity,
                                context,
                                chid,
                                cliqUser,
                                msguid,
                                isClearTop
                            )
                        }
                    } catch (e: Exception) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                    }
                }
            })
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Runs the same remote accessibility check as openChat, but builds and shows its dialog on the
     * UI thread first. It guards each dismissal against a finishing or destroyed activity, and it
     * reports denial with the permalink-inaccessible text instead of chat_not_accessible.
     */
    fun checkParentChatAccessible(
        activity: Activity,
        context: Context,
        chid: String?,
        cliqUser: CliqUser,
        msguid: String?,
        isClearTop: Boolean
    ) {
        activity.runOnUiThread {
            if (chid != null) {
                val loadingProgressDialog = LoadingProgressDialog(context)
                loadingProgressDialog.setMessage(activity.getString(R.string.chat_replytap_loading_message))
                loadingProgressDialog.setCancelable(false)
                loadingProgressDialog.show()
                // The dialog is shown before launching, so it is visible while the coroutine waits
                // on isChatAccessible.
                CliqSdk.globalScope.launch {
                    ChatHistoryUtil.isChatAccessible(cliqUser, chid, {
                        activity.runOnUiThread {
                            if(!activity.isFinishing && !activity.isDestroyed){
                                loadingProgressDialog.dismiss()
                            }
                        }
                        UiSdk.getDeepLinkCallBack()?.openChannelInfo(
                            activity,
                            cliqUser,
                            it.first,
                            it.second,
                            true
                        )
                    }, {
                        activity.runOnUiThread {
                            if(!activity.isFinishing && !activity.isDestroyed){
                                loadingProgressDialog.dismiss()
                            }
                        }
                        if (it) {
                            redirectToChat(cliqUser, activity, chid, msguid, isClearTop)
                        } else {
                            ViewUtil.showToastMessage(
                                activity,
                                activity.getString(R.string.chat_message_permalink_inaccessible)
                            )
                        }
                    })
                }
            } else {
                // A null chid cannot be checked, so the user gets the inaccessible toast at once
                // with no dialog.
                ViewUtil.showToastMessage(
                    activity,
                    activity.getString(R.string.chat_message_permalink_inaccessible)
                )
            }
        }
    }
