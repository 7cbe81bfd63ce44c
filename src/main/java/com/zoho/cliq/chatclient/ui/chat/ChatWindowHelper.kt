/*
 * Helpers for a chat screen that open the attachment and forms bottom panel, read edit and reply
 * bar state from view tags, find the other member of a one-to-one chat, save an edited message to
 * the local database, launch a preview for text sent as a file, and color the multi-selection
 * toolbar title. Both panel methods hide the keyboard, clear the MEDIA_SHARE_ANIMATION preference
 * and show the upload parent before handing off to BottomViewHandler.showView. updateEditedMessage
 * runs on CliqSdk.coroutineScope and writes the message row first, then the chat history row, then
 * broadcasts a "chatmessage" intent. The object keeps no state between calls; state lives in the
 * views, ChatCache and the database passed in.
 */
package com.zoho.cliq.chatclient.ui.chat

import com.zoho.cliq.chatclient.ui.views.AttachmentUploadPager
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.channel.PermissionUtil
import com.zoho.cliq.chatclient.chats.ChatCache
import com.zoho.cliq.chatclient.chats.domain.ChannelChat
import com.zoho.cliq.chatclient.chats.domain.Chat
import com.zoho.cliq.chatclient.local.queries.ChatHistoryMessageQueries
import com.zoho.cliq.chatclient.local.queries.ChatHistoryQueries
import com.zoho.cliq.chatclient.parser.MentionsParser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.chat.handler.BottomViewHandler
import com.zoho.cliq.chatclient.ui.fileupload.FileUploadPreviewActivity
import com.zoho.cliq.chatclient.ui.fileutil.ScheduleTextAsToFile
import com.zoho.cliq.chatclient.ui.fileutil.TextToFile
import com.zoho.cliq.chatclient.ui.interfaces.ChatScreenStateCallBack
import com.zoho.cliq.chatclient.ui.ktx.toastMessage
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.ChatEditText
import com.zoho.cliq.chatclient.utils.AnimationPreferencesUtils
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.messenger.api.BaseChatAPI
import com.zoho.wms.common.HttpDataWraper

import java.util.Hashtable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Stateless singleton, so any method can be called from any screen that supplies its own views and
 * cache.
 */
object ChatWindowHelper {

    fun onBottomViewOptionsSelected(
        chatCache: ChatCache,
        chatData: Chat?,
        activity: Activity,
        context: Context,
        cliqUser: CliqUser,
        bottomViewHandler: BottomViewHandler,
        chatAttachmentUploadParent: LinearLayout,
        msgEditText: ChatEditText?,
        searchtoolbar: Toolbar?,
        attachmentUploadPager: AttachmentUploadPager?,
        fab: FloatingActionButton?,
        bottomViewSelected: TextView?,
        failureParent: RelativeLayout?,
        tabLayout: TabLayout?,
        showOnlyGalleryAndFiles: Boolean = false,
        callBack: ChatScreenStateCallBack? =null
    ){
        // No attachment options while a message is being edited
        if(chatCache.editMsgId != null){
            return
        }
        // Custom chats do not take attachments; the user gets a toast and the panel stays closed.
        if(chatData != null && chatData.type == BaseChatAPI.handlerType.CUSTOMCHAT.numericType){
            activity.toastMessage(context.getString(com.zoho.cliq.chatclient.ui.R.string.chat_customchat_fileattachmet_toast))
            return
        }
        ViewUtil.hideSoftKeyboard(activity)
        // The flag is cleared on the first open, so later opens find it false and skip the write.
        if (AnimationPreferencesUtils.animationPref.getBoolean("MEDIA_SHARE_ANIMATION", false)) {
            AnimationPreferencesUtils.setPrefFalse("MEDIA_SHARE_ANIMATION")
        }
        chatAttachmentUploadParent.visibility = View.VISIBLE
        val meta = Hashtable<Any, Any>()
        // Reply data is only packed when a callBack is given. Otherwise the meta stays empty even
        // if a reply is pending.
        callBack?.let {
            val normalReply = chatCache.normalReply
            val privateReply = chatCache.privateReply
            if(normalReply != null || privateReply != null){
                ChatServiceUtil.constructReplyObject(cliqUser,meta,chatData?.chid,normalReply,privateReply)
            }
        }
        // The meta is set even when it is empty, so an earlier reply's meta held by the adapter is
        // replaced rather than reused.
        bottomViewHandler.bottomPagerAdapter?.setMeta(meta)
        // The -1 passed last is the max selection count the forms path also uses as its default.
        bottomViewHandler.showView(activity, msgEditText, searchtoolbar, attachmentUploadPager, chatAttachmentUploadParent, fab, bottomViewSelected, failureParent, tabLayout, showOnlyGalleryAndFiles, -1)
    }

    /***
     * Show Forms Bottom View
     */
    fun showFormsBottomSheet(
        context: Context,
        cliqUser: CliqUser,
        bottomViewHandler: BottomViewHandler,
        chatAttachmentUploadParent: LinearLayout,
        msgEditText: ChatEditText?,
        searchtoolbar: Toolbar?,
        attachmentUploadPager: AttachmentUploadPager?,
        fab: FloatingActionButton?,
        bottomViewSelected: TextView?,
        failureParent: RelativeLayout?,
        tabLayout: TabLayout?,
        showOnlyGalleryAndFiles: Boolean = false,
        maxSelectionCount: Int = -1,
        formFieldPosition: Int = -1
    ){
        // The context must be an Activity here; any other Context makes this cast throw.
        ViewUtil.hideSoftKeyboard(context as Activity)
        if (AnimationPreferencesUtils.animationPref.getBoolean("MEDIA_SHARE_ANIMATION", false)) {
            AnimationPreferencesUtils.setPrefFalse("MEDIA_SHARE_ANIMATION")
        }
        chatAttachmentUploadParent.visibility = View.VISIBLE
        // Unlike the attachment path, no edit or custom-chat check and no reply meta is applied;
        // the selection limit and form field position go straight to the handler.
        bottomViewHandler.showView(context, msgEditText, searchtoolbar, attachmentUploadPager, chatAttachmentUploadParent, fab, bottomViewSelected, failureParent, tabLayout, showOnlyGalleryAndFiles, maxSelectionCount, formFieldPosition)
    }

    /**
     * Channel chats defer to PermissionUtil with permission code 9 on the channel. Every other
     * chat type allows mentions.
     */
    fun isMentionAllowed(chatData:Chat):Boolean{
        if(chatData is ChannelChat){
            return PermissionUtil.isUserHasPermission(chatData.channel, 9)
        }
        return true
    }

    /**
     * True only for a "message" unfurl in any case, e.g. "Message" gives true; null or "link" give
     * false.
     */
    fun doAdjustTop(unfurl_type: String?): Boolean {
        return unfurl_type != null && unfurl_type.equals("message", ignoreCase = true)
    }

    /**
     * Only one-to-one chats with at most two participants are searched. Each non-empty participant
     * key that differs from the current user's zuid is taken, so if several differ the last one
     * enumerated wins. Example: keys {own zuid, "42"} give "42". Group chats, or a chat holding
     * only the current user, give null.
     */
    fun getZuid(cliqUser: CliqUser, chatData:Chat):String?{
        var zuid: String? = null
        if (chatData.isOneToOneChat && chatData.pcount <= 2) {
            val ele = chatData.participants.keys()
            while (ele.hasMoreElements()) {
                val id: String? = ZCUtil.getString(ele.nextElement())
                if (id.isNullOrEmpty()) continue
                if(cliqUser.zuid != id){
                    zuid = id
                }
            }
        }
        return zuid
    }

    /**
     * A hidden bottom parent gives false at once. Otherwise children are scanned in order: the
     * first child whose tag is null stops the scan with false, even if an "editparent" follows. If
     * no "editparent" is found, vis stays GONE and the result is false. Tags must be String or
     * null, or the cast throws.
     */
    fun isEditVisible(bottomParent: RelativeLayout): Boolean {
        return if (bottomParent.visibility == View.VISIBLE) {
            var vis = View.GONE
            for (i in 0 until bottomParent.childCount) {
                val tag = bottomParent.getChildAt(i).tag as String?
                if(tag == null){
                    return false
                }
                if (tag == "editparent") {
                    vis = bottomParent.getChildAt(i).visibility
                    break
                }
            }
            vis == View.VISIBLE
        } else false
    }


    /**
     * Same scan without checking the parent's own visibility. The first child tagged "replyparent"
     * or "editparent" decides the result; an untagged child before it gives false.
     */
    fun isEditVisibleOrReplyVisible(bottomParent: RelativeLayout): Boolean {
        var vis = View.GONE
        for (i in 0 until bottomParent.childCount) {
            val tag = bottomParent.getChildAt(i).tag as String?
            if(tag == null){
                return false
            }
            if (tag == "replyparent" || tag == "editparent") {
                vis = bottomParent.getChildAt(i).visibility
                break
            }
        }
        return vis == View.VISIBLE
    }

    /**
     * Runs on CliqSdk.coroutineScope, so the caller returns before the database is updated;
     * listeners learn of the change through the broadcast at the end.
     */
    fun updateEditedMessage(
        chatID: String,
        messageID: String,
        cliqUser: CliqUser,
        editedMessage: Editable,
        context:Context,
        isAttachmentCaptionEdited: Boolean
    ) {
        CliqSdk.coroutineScope.launch {
            val values = ContentValues()
            // One timestamp is used for the message's LMTIME here and for the history LMTIME below, so
            // both rows show the same edit time; the message keeps its STIME (its place in the chat).
            val sTime = System.currentTimeMillis()
            val s = SpannableStringBuilder(editedMessage)
            val metaTable = Hashtable<Any, Any>()
            // Mentions in the text are turned into their stored form and their data is collected
            // into metaTable, which is then serialized as the META value.
            val msgprocessed: String = MentionsParser.processStringtoInsert(cliqUser, s, metaTable)
            val meta: String? = HttpDataWraper.getString(metaTable)

            // A caption edit changes only the "comment" key inside the serialized attachment
            // MESSAGE. If no row matches messageID, MESSAGE is left out of values and only META
            // and LMTIME are written.
            if (isAttachmentCaptionEdited) {
                // edit attachment caption
                val cursor_msg = ChatHistoryMessageQueries.getMessageByMsgId(cliqUser, messageID)
                if (cursor_msg.moveToNext()) {
                    val msghashtable = HttpDataWraper.getObject(cursor_msg.getString(cursor_msg.getColumnIndexOrThrow("MESSAGE"))) as Hashtable<Any, Any>
                    // An empty caption removes the comment key instead of storing an empty string.
                    if (editedMessage.length == 0) {
                        // comment removed from the attachment
                        if (msghashtable.containsKey("comment")) {
                            msghashtable.remove("comment")
                        }
                    } else {
                        msghashtable.put("comment", msgprocessed)
                    }
                    values.put("MESSAGE", HttpDataWraper.getString(msghashtable))
                }
                cursor_msg.close()
            } else {
                values.put("MESSAGE", msgprocessed)
            }

            values.put("META", meta)
            values.put("LMTIME", sTime)
            ChatHistoryMessageQueries.updateMessageByMsgId(cliqUser, values, messageID)
            // values is reused for the history update, so it is cleared to keep message columns
            // out of that write.
            values.clear()

            // The chat's last-message info (LMSGINFO) is patched the same way so the chat list
            // shows the edited text. Nothing is written if the chat has no history row.
            val cursor = ChatHistoryQueries.getChatHistoryByChId(cliqUser, chatID)
            if (cursor.moveToNext()) {
                val hashtable = HttpDataWraper.getObject(cursor.getString(cursor.getColumnIndexOrThrow("LMSGINFO"))) as Hashtable<Any, Any>
                if (isAttachmentCaptionEdited) {
                    // When the stored "msg" is not a table for a caption edit, the whole "msg" is
                    // replaced with the processed text.
                    if (hashtable["msg"] is Hashtable<*, *>) {
                        val hashtbl: Hashtable<Any, Any> = hashtable["msg"] as Hashtable<Any, Any>
                        if (editedMessage.length == 0) {
                            // comment removed from the attachment
                            if (hashtbl.containsKey("comment")) {
                                hashtbl.remove("comment")
                            }
                        } else {
                            hashtbl.put("comment", msgprocessed)
                        }
                        hashtable["msg"]= hashtbl
                    } else {
                        hashtable.put("msg", msgprocessed)
                    }
                } else {
                    hashtable.put("msg", msgprocessed)
                }

                // With no mention data the "meta" key is removed, so meta from the old text does
                // not stay attached to the new text.
                if (meta!!.isEmpty()) {
                    if (hashtable.containsKey("meta")) {
                        hashtable.remove("meta")
                    }
                } else {
                    hashtable.put("meta", meta)
                }
                val hashTableString: String = HttpDataWraper.getString(hashtable)
                values.put("LMSGINFO", hashTableString)
                values.put("LMTIME", sTime)
                ChatHistoryQueries.updateHistoryByChId(cliqUser, values, chatID)
            }
            cursor.close()

            // Sent whether or not the rows were found. Receivers get message "update" plus the
            // chat and message ids.
            val new_intent = Intent("chatmessage")
            val bundle = Bundle()
            bundle.putString("message", "update")
            bundle.putString("chid", chatID)
            bundle.putString("msgid", messageID)
            new_intent.putExtras(bundle)
            LocalBroadcastManager.getInstance(context).sendBroadcast(new_intent)
        }

    }


    /**
     * Work runs on Dispatchers.IO. Nothing happens if the uri or its path is null. The preview is
     * started with request code 1001, so its result returns to this activity's onActivityResult.
     * Any exception is only logged.
     */
    fun openFilePreview(activity: Activity, cliqUser: CliqUser, textToFile: TextToFile){
        CliqSdk.coroutineScope.launch(Dispatchers.IO) {
            try {
                val title = textToFile.title
                val file_size = textToFile.fileSize
                val uri = textToFile.uri
                if (uri?.path != null) {
                    val uriList = ArrayList<String>()
                    uriList.add(uri.path!!)
                    val previewintent = Intent(activity, FileUploadPreviewActivity::class.java)
                    val bundle = Bundle()
                    bundle.putStringArrayList("urilist", uriList)
                    bundle.putString("chid", textToFile.chatID)
                    bundle.putString("currentuser", cliqUser.zuid)
                    bundle.putString("file_size", file_size)
                    bundle.putString("title", title)
                    bundle.putString("preview_text", textToFile.textMessage)
                    // send_text_as_file and preview_text tell the preview screen that the file
                    // came from message text.
                    bundle.putBoolean("send_text_as_file", true)
                    // Schedule time, status and time zone are added only for scheduled text; plain
                    // TextToFile sends none of them.
                    if(textToFile is ScheduleTextAsToFile){
                        bundle.putBoolean("isScheduledMessage", true)
                        bundle.putLong("scheduled_time", textToFile.scheduleTime)
                        bundle.putString("scheduled_status", textToFile.scheduleStatus)
                        bundle.putString("scheduled_timezone", textToFile.scheduleTimeZone)
                    }
                    previewintent.putExtras(bundle)
                    activity.startActivityForResult(previewintent, 1001)
                }
            } catch (e: Exception){
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }
    }

    /**
     * Colors the leading count with the primary text color and the rest with the secondary color.
     * The string resource is assumed to start with the number. Example: 7 gives a span of one
     * character; 12 gives two. 150 also gives two, so only "15" is primary, and a negative count
     * also gives two.
     */
    fun getToolbarTitleText(
        context: Context,
        numberOfMessagesSelected: Int
    ): SpannableStringBuilder {
        val messageCountTextLength = if(numberOfMessagesSelected.isSingleDigit()) 1 else 2
        val title = context.getString(R.string.multiselection_count_text, numberOfMessagesSelected)
        val textBuilder = SpannableStringBuilder(title)
        textBuilder.setSpan(
            ForegroundColorSpan(com.zoho.cliq.chatclient.utils.ViewUtil.getAttributeColor(context, R.attr.cliq_text_Primary1)),
            0,
            messageCountTextLength,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        textBuilder.setSpan(
            ForegroundColorSpan(com.zoho.cliq.chatclient.utils.ViewUtil.getAttributeColor(context, R.attr.cliq_text_Secondary)),
            messageCountTextLength,
            title.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return textBuilder
    }

    /**
     * True only for 0 to 9; negative numbers are not single digits here.
     */
    private fun Int.isSingleDigit(): Boolean {
        return this >= 0 && this < 10
    }
}
