/*
 * Handles taps on chat notification actions: it resolves the target user, then marks a chat seen,
 * mutes it for an hour, queues a typed reply, sends a message to a user ID, or opens the chat
 * screen. Control runs through one try block whose branches each return early, so only one action
 * runs per broadcast. The extras read there are kept in local variables so the second block can
 * use them to build the chat-opening intent. Replies go to MessageSendWorker through WorkManager,
 * with input built by getCommonInputData and the text read by getMessageText.
 */
package com.zoho.cliq.chatclient.chats.receivers

import android.app.RemoteInput
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.R
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.MessageSendWorker
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isMessagingEnabled
import com.zoho.cliq.chatclient.remote.CliqExecutor
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.tasks.MuteUnMuteTask
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.NotificationUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.chat.ChatQueryUtils
import com.zoho.cliq.chatclient.utils.chat.SendMessageWithUserID
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent

class MessageSender : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        var sender: String? = null
        var dname: String? = null
        var isVoice: Boolean = false
        var video: String? = null
        var audio: String? = null
        var preview: Boolean = true
        var currentUser: CliqUser? = null
        try {
            val currentZUID = intent.getStringExtra("currentuser")
            // A supplied "currentuser" ID that does not resolve gives null rather than falling
            // back to the default user, so the broadcast is then ignored; the lookup runs twice
            // when it succeeds.
            currentUser = if (currentZUID != null) {
                if (CommonUtil.getCurrentUser(context, currentZUID) != null) {
                    CommonUtil.getCurrentUser(context, currentZUID)
                } else {
                    null
                }
            } else {
                CommonUtil.getCurrentUser()
            }
            // Nothing below runs without a user whose sync configuration has messaging enabled,
            // including the open-chat fallback.
            if (currentUser == null || !ClientSyncManager.getInstance(currentUser).clientSyncConfiguration.moduleConfig.isMessagingEnabled()) return

            val chatId = intent.getStringExtra("chid")
            val action = intent.getAction()
            if (action != null && action.equals("com.zoho.chat.ACTION_MESSAGE_READ", ignoreCase = true)) {
                PNSEvent.log(currentUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.MARK_AS_SEEN, LogPurposes.PART_1)) {
                    // A missing chat ID is logged as an empty string here but is still passed as
                    // null to the calls below.
                    it.addChatIds(chatId ?: "")
                }
                // The delete and mark-seen calls run on a new thread, so the notification is
                // cancelled right away without waiting for them.
                Thread {
                    ChatServiceUtil.deletePrivateChatWithChid(currentUser, chatId)
                    ChatServiceUtil.markSeen(
                        currentUser,
                        chatId,
                        true,
                        if (chatId != null && ChatQueryUtils.checkIsOneToOneWithChatId(currentUser, chatId)) ZCUtil.getWmsID(
                            currentUser
                        ) else null
                    )
                }.start()
                val id = NotificationUtil.getNotificationId(currentUser)
                NotificationUtil.cancelChatNotification(currentUser, id.toInt(), chatId)
                return
            } else if (!action.isNullOrEmpty() && action.equals(
                    "com.zoho.chat.ACTION_MUTE_1_HR",
                    ignoreCase = true
                )
            ) {
                // With no chat ID the mute action does nothing here and falls through to the reply
                // and open-chat handling below.
                if (!chatId.isNullOrEmpty()) {
                    val id = NotificationUtil.getNotificationId(currentUser)
                    NotificationUtil.cancelChatNotification(currentUser, id.toInt(), chatId)
                    val task = MuteUnMuteTask(currentUser, true, chatId, "3600")
                    CliqExecutor.execute(task, object : CliqTask.Listener() {
                        // Runs only after the mute request completes; the notification has already
                        // been cancelled by then.
                        override fun completed(cliqUser: CliqUser, response: CliqResponse) {
                            super.completed(cliqUser, response)
                            var mute = task.interval
                            // An interval of "-1" is stored as Long.MAX_VALUE, so "-1" becomes
                            // "9223372036854775807"; the "3600" sent above is stored unchanged.
                            if (task.interval == "-1") mute = Long.MAX_VALUE.toString()
                            ChatServiceUtil.setMuteInterval(cliqUser, task.chatId, mute)

                            var cm = Intent("mute")
                            val bundle = Bundle()
                            bundle.putString("chid", chatId)
                            // task.mute is true for this action, so this branch shows the mute
                            // toast and broadcasts the interval; the else branch broadcasts "0".
                            if (task.mute) {
                                CliqSdk.showToast(CliqSdk.appContext.resources.getString(R.string.chat_action_mute_success))
                                bundle.putString("mute", mute);
                            } else {
                                CliqSdk.showToast(CliqSdk.appContext.resources.getString(R.string.chat_action_unmute_success))
                                bundle.putString("mute", "0");
                            }
                            bundle.putString("chid", chatId)
                            cm.putExtras(bundle)
                            LocalBroadcastManager.getInstance(CliqSdk.appContext)
                                .sendBroadcast(cm)
                            // A second local broadcast, "popup" with index "0", follows the "mute"
                            // one.
                            cm = Intent("popup")
                            val b = Bundle()
                            b.putString("message", "popup")
                            b.putString("index", "0")
                            cm.putExtras(b)
                            LocalBroadcastManager.getInstance(CliqSdk.appContext)
                                .sendBroadcast(cm)
                        }
                    })
                    return
                }
            }

            // Assigned to the outer variables so the open-chat block after this try can read them.
            sender = intent.getStringExtra("sender")
            dname = intent.getStringExtra("dname")
            isVoice = intent.getBooleanExtra("is_voice", false)
            video = intent.getStringExtra("video")
            audio = intent.getStringExtra("audio")
            preview = intent.getBooleanExtra("preview", true)

            var msg = intent.getStringExtra("msg")
            // When no "msg" extra exists, the text typed into the notification's RemoteInput field
            // is used instead.
            if (msg == null && getMessageText(intent) != null) {
                msg = getMessageText(intent).toString()
            }
            PNSEvent.log(currentUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.SEND_MESSAGE_FROM_INTENT, LogPurposes.PART_1)) {
                it.addChatIds(chatId)
            }
            // Text that is empty after trimming is not sent; trim with <= ' ' also strips control
            // characters, so "\n\t" counts as empty.
            if (chatId != null && msg != null && msg.trim { it <= ' ' }.isNotEmpty()) {
                val workRequest =
                    OneTimeWorkRequest.Builder(MessageSendWorker::class.java)
                    .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                    .setInputData(getCommonInputData(chatId,msg,intent.getIntExtra("msgtype",0),intent.getStringExtra("msgid"),currentUser))
                    .build()
                // The work name includes the chat ID and current time, so two replies to one chat
                // get different names and KEEP does not drop the second.
                WorkManager.getInstance(CliqSdk.appContext)
                    .enqueueUniqueWork(
                        "MessageSender_" + chatId+"_"+System.currentTimeMillis(),
                        ExistingWorkPolicy.KEEP,
                        workRequest)

                val id = NotificationUtil.getNotificationId(currentUser)
                NotificationUtil.cancelChatNotification(currentUser, id.toInt(), chatId)
                return
            }
            // Without a chat reply and without a sender there is nothing to send or open.
            if (sender == null) {
                return
            }
            PNSEvent.log(currentUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.SEND_MESSAGE_FROM_INTENT, LogPurposes.PART_2)) {
                it.addZuids(sender)
            }
            // Sends straight to the sender's user ID on its own thread; the current time, as a
            // string, is the last argument.
            if (msg != null && msg.trim { it <= ' ' }.isNotEmpty()) {
                SendMessageWithUserID(
                    currentUser,
                    null,
                    sender,
                    msg,
                    "" + System.currentTimeMillis()
                ).start()
                return
            }
        } catch (e: java.lang.Exception) {
            // Any failure above is logged and ends handling, so the chat is not opened.
            Log.e("ZohoCliq",Log.getStackTraceString(e))
            return
        }
        // No message to send: open the chat with the sender instead
        try {
            // The SDK supplies the activity intent; without it a notification tap is only logged.
            val activity = CliqSdk.getNotificationIntent()
            if(activity == null) {
                Log.e("ZohoCliq","Notification click ignored. Activity not provided.")
                return
            }
            // Default flags are applied only when the supplied intent has none, so caller-set
            // flags are kept.
            if (activity.flags === 0) activity.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            )

            var extras = activity.extras
            if (extras == null) extras = Bundle()
            // An existing chat is opened by "chid"; otherwise the sender's "zuid" is passed so a
            // chat can be found or started.
            val chatId = ChatServiceUtil.getChatIdForUser(currentUser, sender)
            if (chatId != null) {
                extras.putString("chid", chatId)
            } else {
                extras.putString("zuid", sender)
            }
            if (dname != null) {
                extras.putString("title", dname)
            }
            extras.putString("currentuser", currentUser?.zuid)
            if (video != null) extras.putString("url", video)
            // Both media extras share the "url" key, so when video and audio are both present the
            // audio URL wins.
            if (audio != null) extras.putString("url", audio)
            extras.putBoolean("is_voice", isVoice)
            extras.putBoolean("preview", preview)
            activity.putExtras(extras)
            context.startActivity(activity)
        } catch (e: Exception) {
            try {
                Log.e("ZohoCliq",Log.getStackTraceString(e))
            } catch (ex: Exception) {
                Log.e("ZohoCliq",Log.getStackTraceString(ex))
            }
        }

    }
    /**
     * Packs the reply into the worker's input Data; "msgtype" is always set by the caller because
     * getIntExtra defaults to 0, while "msgid" is left out when null or empty.
     */
    private fun getCommonInputData(
        chatId: String,
        msg: String,
        msgType: Int?,
        msgId: String?,
        cliqUser: CliqUser
    ): Data {
        var inputData = Data.Builder()
            .putString("currentuser",cliqUser.zuid)
            .putString("chatId",chatId)
            .putString("msg",msg)
        if(msgType != null){
            inputData = inputData.putInt("msgtype",msgType)
        }
        if(!msgId.isNullOrEmpty()){
            inputData.putString("msgid",msgId)
        }
        return inputData.build()
    }
    /**
     * Returns the RemoteInput result stored under "extra_voice_reply", or null when the intent
     * carries no RemoteInput results.
     */
    private fun getMessageText(intent: Intent): CharSequence? {
        val remoteInput: Bundle? = RemoteInput.getResultsFromIntent(intent)

        remoteInput?.let {
            return it.getCharSequence("extra_voice_reply")
        }

        return null
    }
}
