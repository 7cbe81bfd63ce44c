/*
 * Shows a bottom sheet of actions for a failed message, which is either an ordinary chat message
 * or a scheduled one: edit, resend, resend all, copy, delete and delete all. onCreateView reads
 * every input from the arguments bundle into fields, decides which options are visible, and wires
 * each option to a handler that acts and then dismisses the sheet. Ordinary resends run on
 * CliqSdk.globalScope with the IO dispatcher, and a client sync flag chooses between
 * ChatRepository and sendMessageOld. sendMessageOld rereads the stored message row and either
 * resends it as a GIF or rebuilds the send parameters for ChatDataHelper.sendMessage.
 * onCreateDialog expands the sheet as soon as it is shown.
 */
package com.zoho.cliq.chatclient.ui.chat

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.attachments.domain.entities.UploadConfig
import com.zoho.cliq.chatclient.chats.data.ChatDataHelper
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.database.SqlToRoomDatabase
import com.zoho.cliq.chatclient.expressions.GifUtil
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.parser.MentionsParser
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder
import com.zoho.cliq.chatclient.repository.ChatRepository
import com.zoho.cliq.chatclient.scheduledMessage.domain.ScheduleMessageDataHelper
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.chatactivity.ChatMessageFragment
import com.zoho.cliq.chatclient.ui.interfaces.ChatScreenStateCallBack
import com.zoho.cliq.chatclient.ui.interfaces.ScheduleMessageDelegate
import com.zoho.cliq.chatclient.ui.ktx.toastMessage
import com.zoho.cliq.chatclient.ui.scheduledMessage.ScheduledMessageViewModel
import com.zoho.cliq.chatclient.ui.util.KeyBoardUtil
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.NotificationUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.wms.common.HttpDataWraper
import dagger.hilt.android.AndroidEntryPoint
import java.util.Hashtable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ResendFragment : Hilt_ResendFragment() {

    /**
     * Key used to delete an ordinary failed message locally; it stays null for scheduled messages
     * because it is only read when isScheduledMessage is false.
     */
    private var msgtime: String? = null
    private var msgtext: String? = null
    /**
     * Holds the deserialized "meta_table" argument only when it is a Hashtable; otherwise it stays
     * null. It is passed along when copying.
     */
    private var metaTable: Hashtable<*, *>? = null
    var chid: String? = null
    /**
     * When "selectedmsgid" is absent this becomes an empty string, not null, so the later non-null
     * assertions do not catch a missing id.
     */
    var selectedMsgId: String? = null
    /**
     * Stays -1 unless "msgType" is supplied; it is passed to the scheduled resend.
     */
    private var messageType = -1
    private var edit: ConstraintLayout? = null
    private var resendView: ConstraintLayout? = null
    private var resendAllView: ConstraintLayout? = null
    private var copyView: ConstraintLayout? = null
    private var deleteView: ConstraintLayout? = null
    private var deleteAllView: ConstraintLayout? = null
    private var resendViewIcon: ImageView? = null
    private var resendAllViewIcon: ImageView? = null
    private var copyViewIcon: ImageView? = null
    private var deleteViewIcon: ImageView? = null
    private var deleteAllViewIcon: ImageView? = null
    var cliqUser: CliqUser? = null
    /**
     * Read with getInt, so a missing "revision" argument gives 0; it is only used by copy.
     */
    private var revision: Int = 0
    private var isScheduledMessage = false
    /**
     * When true, the resend-all and delete-all options are shown; otherwise both are hidden.
     */
    private var isMoreFailure = false
    /**
     * Scoped to the activity, so the instance is shared with anything else that asks the
     * activity's provider for it. Lazy creation means requireActivity is only called when a
     * scheduled delete first uses it.
     */
    private val scheduleMessageViewModel: ScheduledMessageViewModel by lazy {
        ViewModelProvider(requireActivity())[ScheduledMessageViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_resend, container, false)
        val argBundle = arguments!!
        if (argBundle.containsKey("currentuser")) {
            cliqUser = CommonUtil.getCurrentUser(
                activity as Context?, argBundle.getString("currentuser")
            )
        }
        if (argBundle.containsKey(IS_SCHEDULED_MESSAGE)) {
            isScheduledMessage = argBundle.getBoolean(IS_SCHEDULED_MESSAGE)
        }
        selectedMsgId = argBundle.getString("selectedmsgid", "");
        if (!isScheduledMessage) {
            msgtime = argBundle.getString("msgtime")
        }
        msgtext = argBundle.getString("msgtext")
        if (argBundle.containsKey("meta_table")) {
            // The meta string is deserialized by HttpDataWraper; any result that is not a
            // Hashtable is ignored.
            val o = HttpDataWraper.getObject(argBundle.getString("meta_table"))
            if (o != null && o is Hashtable<*, *>) {
                metaTable = o
            }
        }
        if (argBundle.containsKey("msgType")) {
            messageType = argBundle.getInt("msgType")
        }
        revision = argBundle.getInt("revision")
        // getBoolean returns false when the key is absent, so the "all" options stay hidden by
        // default.
        isMoreFailure = argBundle.getBoolean("ismorefailure")
        chid = argBundle.getString("chid")
        resendView = view.findViewById(R.id.resendview_resend)
        resendAllView = view.findViewById(R.id.resendview_resendall)
        copyView = view.findViewById(R.id.resendview_copy)
        // Copy is offered only for non-empty text. For example, msgtext "" hides it, the same as
        // null.
        if (msgtext != null && msgtext!!.isNotEmpty()) {
            copyView?.visibility = View.VISIBLE
        } else {
            copyView?.visibility = View.GONE
        }
        edit = view.findViewById(R.id.resendview_edit)
        deleteView = view.findViewById(R.id.resendview_delete)
        deleteAllView = view.findViewById<ConstraintLayout>(R.id.resendview_delete_all)
        resendViewIcon = view.findViewById<ImageView>(R.id.resendview_resend_icon)
        resendAllViewIcon = view.findViewById<ImageView>(R.id.resendview_resendall_icon)
        copyViewIcon = view.findViewById<ImageView>(R.id.resendview_copy_icon)
        deleteViewIcon = view.findViewById<ImageView>(R.id.resendview_delete_icon)
        deleteAllViewIcon = view.findViewById<ImageView>(R.id.resendview_delete_all_icon)
        // Both resend icons are tinted with the theme's cliq_text_Tertiary color before they are
        // shown.
        val resendViewDrawable = ViewUtil.changeDrawableColor(
            R.drawable.cliq_vector_resend, ViewUtil.getAttributeColor(
                requireContext(),
                R.attr.cliq_text_Tertiary
            )
        )
        resendViewIcon?.setImageDrawable(resendViewDrawable)
        val resendViewAllDrawable = ViewUtil.changeDrawableColor(
            R.drawable.cliq_vector_resend_all, ViewUtil.getAttributeColor(
                requireContext(),
                R.attr.cliq_text_Tertiary
            )
        )
        resendAllViewIcon?.setImageDrawable(resendViewAllDrawable)

        if (isMoreFailure) {
            deleteAllView?.visibility = View.VISIBLE
            resendAllView?.visibility = View.VISIBLE
        } else {
            deleteAllView?.visibility = View.GONE
            resendAllView?.visibility = View.GONE
        }
        // Finds the chat message fragment by its tag in the parent fragment manager. The sheet is
        // dismissed and onEditFailedMessage is called only if that fragment exists and implements
        // ChatScreenStateCallBack; otherwise the tap does nothing.
        edit?.setOnClickListener {
            val chatHisFrag: Fragment? =
                parentFragmentManager.findFragmentByTag(ChatMessageFragment.chat_message_fragment_tag)
            if (chatHisFrag != null && chatHisFrag is ChatScreenStateCallBack) {
                dialog?.dismiss()
                (chatHisFrag as ChatScreenStateCallBack).onEditFailedMessage()
            }
        }
        resendView?.setOnClickListener {
            if (isScheduledMessage) {
                // The host activity must implement ScheduleMessageDelegate or this cast throws.
                // With 24 messages already scheduled the resend goes ahead; at 25 or more a toast
                // is shown and the sheet closes without resending.
                if ((activity!! as ScheduleMessageDelegate).numberOfMessagesScheduled >= 25){
                    requireContext().toastMessage(getString(R.string.schedule_message_limit))
                    dismiss()
                    return@setOnClickListener
                }
                ScheduleMessageDataHelper.reSendScheduledMessage(selectedMsgId!!,messageType,cliqUser!!)
                dismiss()
            } else {
                // The work runs in the SDK's global scope, so it continues after the dismiss
                // below, which runs at once without waiting. The flag is read inside the
                // coroutine, off the main thread.
                CliqSdk.globalScope.launch(Dispatchers.IO) {
                    if (ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration.newMessageSendingFlowEnabled) {
                        ChatRepository.getInstance(cliqUser!!).resendFailedMessage(chid!!, selectedMsgId!!)
                    } else {
                        sendMessageOld(selectedMsgId)
                    }
                }
                dismiss()
            }
        }
        // Follows the same scheduled-limit rule as a single resend, but resends every failed
        // scheduled message in the chat.
        resendAllView?.setOnClickListener {
            if (isScheduledMessage) {
                if ((activity!! as ScheduleMessageDelegate).numberOfMessagesScheduled >= 25){
                    requireContext().toastMessage(getString(R.string.schedule_message_limit))
                    dismiss()
                    return@setOnClickListener
                }
                ScheduleMessageDataHelper.reSendAllScheduledMessagesInChat(chid!!,cliqUser!!)
                dismiss()
            } else if (ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration.newMessageSendingFlowEnabled){
                CliqSdk.globalScope.launch(Dispatchers.IO) {
                    ChatRepository.getInstance(cliqUser!!).resendAllFailedMessages(chid!!)
                    // After the new-flow bulk resend finishes, a local "popup" broadcast carrying
                    // "refreshchat" and the chat id is sent so listeners can reload the chat.
                    val intent = Intent("popup")
                    val extras = Bundle()
                    extras.putString("message", "refreshchat")
                    extras.putString("chid", chid)
                    intent.putExtras(extras)
                    LocalBroadcastManager.getInstance(CliqSdk.appContext).sendBroadcast(intent)
                }
                dismiss()
            } else {
                // Older path: the bulk resend is handed to ChatServiceUtil, which runs it on the
                // calling thread.
                ChatServiceUtil.resendAllMessages(cliqUser, chid)
                dismiss()
            }
        }
        copyView?.setOnClickListener {
            if (msgtext != null) {
                // The metadata, chat id and revision are passed along with the text so the copy
                // can take the message's formatting into account.
                KeyBoardUtil.copyMessage(cliqUser,requireActivity() as Activity, msgtext!!, metaTable, chid, revision)
            }
            dismiss()
        }
        deleteView?.setOnClickListener {
            if (isScheduledMessage) {
                scheduleMessageViewModel.deleteFailedScheduledMessage(selectedMsgId!!)
                dismiss()
            } else {
                // The sheet is dismissed first. The local row is then deleted by msgtime, the
                // chat's last-message info is recalculated, and the notification with id 1000 for
                // this message id is cancelled along with its summary.
                dismiss()
                ChatServiceUtil.deleteLocalMessage(cliqUser, activity as Context?, chid, msgtime, null)
                ChatServiceUtil.changeLastMessageInfo(cliqUser, chid, true)
                NotificationUtil.cancelNotification(
                    cliqUser, 1000, selectedMsgId
                )
                NotificationUtil.clearSummary(cliqUser, selectedMsgId)
            }
        }
        deleteAllView?.setOnClickListener {

            if (isScheduledMessage) {
                // Removes every failed scheduled message in this chat through the shared view
                // model.
                scheduleMessageViewModel.deleteAllFailedScheduledMessages(chid!!)
            } else {
                // Runs only for normal failed messages.
                ChatServiceUtil.deleteAllLocalMessages(cliqUser, chid)
            }
            dismiss()
        }
        return view
    }

    override  fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The result of the superclass must be a BottomSheetDialog, or this cast throws.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Once shown, the sheet is forced to STATE_EXPANDED so every option is visible without
        // dragging. If the design_bottom_sheet view is missing, the non-null assertion throws and
        // the catch only logs it.
        dialog.setOnShowListener { dialogInterface ->
            try {
                val dialog = dialogInterface as BottomSheetDialog
                val bottomSheet = dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)!!
                BottomSheetBehavior.from<View>(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED)
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }

        return dialog
    }
    /**
     * Resends one ordinary failed message by reloading its stored row by CHATID and MSGID and must
     * be called off the main thread. If no row matches, the reads after moveToFirst throw, and the
     * outer catch logs the error, so nothing is sent.
     */
    private suspend fun sendMessageOld(msgid: String?) {

        try {
            CursorUtility.executeQuery(
                cliqUser,
                "zohochathistorymessage",
                null,
                "CHATID =? AND MSGID =? ",
                arrayOf(chid, msgid),
                null,
                null,
                null,
                null
            ).use { cursor ->
                cursor.moveToFirst()
                val msgTxt =
                    cursor.getString(cursor.getColumnIndexOrThrow("MESSAGE"))
                val zuid =
                    cursor.getString(cursor.getColumnIndexOrThrow("ZUID"))
                val metaString =
                    cursor.getString(cursor.getColumnIndexOrThrow("META"))
                val messageType =
                    cursor.getInt(cursor.getColumnIndexOrThrow("TYPE"))
                val revisionIndex =
                    cursor.getInt(cursor.getColumnIndexOrThrow("REVISION"))
                var msgmetatable: Hashtable<*, *>?
                var messageText = msgTxt
                // Metadata that is blank or fails to parse, including when the result is not a
                // Hashtable, leaves msgmetatable null.
                if (metaString != null && !TextUtils.isEmpty(metaString)) {

                    try {
                        msgmetatable = HttpDataWraper.getObject(metaString) as Hashtable<*, *>
                    } catch (e: Exception) {
                        msgmetatable = null
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                    }

                } else {
                    msgmetatable = null
                }
                // With no metadata an empty table is used, so the giphy check below is false.
                // Metadata without "linkdetails" gives null, which is also treated as not a GIF.
                val linkdetails =
                    if (msgmetatable != null) msgmetatable["linkdetails"] as Hashtable<*, *>? else Hashtable<Any?, Any?>()
                if (linkdetails != null && linkdetails.containsKey("giphyLink")) {

                    // Failed GIF messages are resent through GifUtil
                    var msgUID: String? = null
                    // A reply UID is built from the sender's ZUID and the replied message's
                    // msgtime only when reply details, "chid" and "msguid" are all present.
                    if ((msgmetatable != null && msgmetatable.containsKey("opr_replydetails") &&
                                msgmetatable.containsKey("chid") && msgmetatable.containsKey("msguid"))) {
                        val replyDetails = msgmetatable["opr_replydetails"] as Hashtable<*, *>?

                        if (replyDetails != null && replyDetails.containsKey("msgtime")) {
                            msgUID = ChatServiceUtil.getMsgUID(
                                zuid,
                                ZCUtil.getString(replyDetails["msgtime"])
                            )
                        }
                    }

                    val width = ZCUtil.getInteger(linkdetails["width"])
                    val height = ZCUtil.getInteger(linkdetails["height"])
                    // msgmetatable is non-null here because a "giphyLink" entry can only come from
                    // its linkdetails; the empty fallback table never contains that key.
                    GifUtil.resendGif(
                        cliqUser!!, chid!!,
                        messageText!!, msgmetatable!!["thumburl"] as String?, width, height,
                        msgid!!, false, -1.toLong(), null, null, msgUID
                    )
                } else {
                    // Only plain MESSAGE types are preprocessed. Unedited rows (revision 0 or
                    // less) are reverse-parsed first, and then mentions are processed for every
                    // plain message.
                    if (messageType == ZohoChatContract.MSGTYPE.MESSAGE.ordinal) {
                        if (revisionIndex <= 0) {
                            messageText = ChatServiceUtil.getReverseParsedString(messageText)
                        }
                        messageText = MentionsParser.processStringtoResend(messageText)
                    }
                    // Collects the request parameters for the resend.
                    val data = Hashtable<String, String>()
                    if (msgmetatable != null && msgmetatable.containsKey("opr_replydetails") &&
                        msgmetatable.containsKey("chid") && msgmetatable.containsKey("msguid")
                    ) {

                        val replyFrom = ZCUtil.getString(msgmetatable["chid"])
                        val replyTo = ZCUtil.getString(msgmetatable["msguid"])
                        // Both reply keys are set when the source chat id and the message UID are
                        // non-empty. If only the UID is present, just "reply_to" is sent.
                        if (replyFrom != null && replyFrom.isNotEmpty() && replyTo != null && replyTo.isNotEmpty()) {
                            data.put("reply_from",replyFrom)
                            data.put("reply_to",replyTo)
                        }
                        else if (replyTo != null && replyTo.isNotEmpty()) {
                            data.put("reply_to",replyTo)
                        }
                    }
                    if (msgid != null) {
                        data.put("msgid", msgid)
                    }
                    // "makeread" is always sent as "true", while "sid" is added only when the user
                    // has a non-empty session id.
                    data.put("makeread","true")
                    val user = cliqUser
                    if (user != null) {
                        val sid = ZCUtil.getSID(user)
                        if (!sid.isNullOrEmpty()){
                            data.put("sid",sid)
                        }
                    }
                    // Returns without sending if the chat id or user is missing, even though the
                    // parameters above were already built.
                    if (chid == null || cliqUser == null) {
                        return
                    }
                    data.put("chid",chid!!)
                    data.put("msg",messageText!!)
                    // The message's stored upload config is parsed from JSON with Moshi. A missing
                    // config, or a null compress value, means compress stays false, and that value
                    // is passed as preProcessingEnabled.
                    SqlToRoomDatabase.getDatabase(CliqSdk.appContext, cliqUser).roomChatHistoryMessageDao().apply {
                        val uploadConfig = getUploadConfig(chid!!,msgid!!)
                        var compress = false
                        if (!uploadConfig.isNullOrEmpty()){
                            val uploadConfigObj = RetrofitBuilder.moshi.adapter(UploadConfig::class.java).fromJson(uploadConfig)
                            compress = uploadConfigObj?.compress?:false
                        }
                        // Sent with isUserResend and updateSending set to true and a zero time
                        // value.
                        ChatDataHelper.sendMessage(cliqUser!!,messageType,chid!!,msgid,data,0L,null,
                            updateSending = true, locationInfo = null, isUserResend = true,
                            preProcessingEnabled = compress
                        )
                    }
                }

            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    companion object {
        /**
         * Argument key that marks the message as scheduled; it changes how resend and delete
         * behave and skips reading msgtime.
         */
        const val IS_SCHEDULED_MESSAGE = "isScheduledMessage"
    }

}
