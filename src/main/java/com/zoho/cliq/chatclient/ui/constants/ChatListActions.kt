/*
 * Represents one action offered for a chat in a chat list or in global search, identified by an
 * integer type from ChatListActionTypes. Callers construct it, optionally set shortcut or mute
 * details, and then call onClick. onClick forwards the action by name to the LDOperationCallback,
 * along with the chat ID or user details.
 */
package com.zoho.cliq.chatclient.ui.constants

import android.graphics.drawable.Drawable

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.local.provider.LDOperationCallback
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil

/**
 * launchActivityType is compared with CHATLISTVIEW and GLOBALSEARCH, and only GLOBALSEARCH changes
 * what audio and video actions pass.
 */
class ChatListActions(private val cliqUser: CliqUser?, private val chid: String?, val title: String?, val icon: Drawable?, val type: Int, private val userid: String?, private val dname: String?, private val callback: LDOperationCallback?, private val launchActivityType: Int) {
    private var chatTitle: String? = null
    private var photoId: String? = null
    private var isOneToOneChat = false
    private var muteInterval: Long? = null
    private var entityId = ""

    fun setShortCutDetails(chatTitle: String?, photoId: String?, isOneToOneChat: Boolean) {
        this.chatTitle = chatTitle
        // Once this is called, a null photo ID is stored as an empty string, so the shortcut
        // callback gets "" instead of null.
        this.photoId = photoId ?: ""
        this.isOneToOneChat = isOneToOneChat
    }

    fun setEntityChatShortCutDetails(chatTitle: String?, isOneToOneChat: Boolean, entityId: String?) {
        this.chatTitle = chatTitle
        photoId = ""
        this.isOneToOneChat = isOneToOneChat
        // entityId stays empty unless this method is used, because setShortCutDetails does not
        // touch it.
        this.entityId = entityId ?: ""
    }

    fun setMuteInterval(muteInterval: Long?) {
        this.muteInterval = muteInterval
    }

    fun onClick() {
        // With no callback nothing runs, not even the local delete of unsent messages.
        callback?.let {
            when (type) {
                ChatListActionTypes.PIN -> callback.doCallbackOnData("onPinChange", chid)
                // From global search the callback gets the user ID and display name, and from the
                // chat list it gets the chat ID.
                ChatListActionTypes.AUDIO -> if (launchActivityType == GLOBALSEARCH) callback.doCallbackOnData("onAudio", userid, dname) else callback.doCallbackOnData("onAudio", chid)
                ChatListActionTypes.VIDEO -> if (launchActivityType == GLOBALSEARCH) callback.doCallbackOnData("onVideo", userid, dname) else callback.doCallbackOnData("onVideo", chid)
                // muteInterval is passed as it was set, or null if setMuteInterval was never
                // called.
                ChatListActionTypes.MUTE -> callback.doCallbackOnData("onMute", chid, muteInterval)
                ChatListActionTypes.ACTIONS -> callback.doCallbackOnData("onActions", chid)
                ChatListActionTypes.DELETE -> callback.doCallbackOnData("onDelete", chid)
                ChatListActionTypes.SEND_DRAFT -> callback.doCallbackOnData("onSendDraft", chid)
                ChatListActionTypes.SUBSCRIBE -> callback.doCallbackOnData("onSubscribe", chid)
                ChatListActionTypes.CLEAR_DRAFT -> callback.doCallbackOnData("onClearDraft", chid, "true")
                ChatListActionTypes.MARK_AS_READ -> callback.doCallbackOnData("onMarkAsRead", chid)
                ChatListActionTypes.INFO -> callback.doCallbackOnData("onInfo", userid)
                ChatListActionTypes.RESEND -> callback.doCallbackOnData("onResend", chid)
                ChatListActionTypes.ADDSHORTCUT -> callback.doCallbackOnData("onAddShortcut", chid, chatTitle, photoId, isOneToOneChat.toString(), entityId)
                // Both unsent types go straight to ChatServiceUtil for this chat instead of
                // through the callback.
                ChatListActionTypes.DELETEUNSENT, ChatListActionTypes.DELETEALLUNSENT -> ChatServiceUtil.deleteAllLocalMessages(cliqUser, chid)
                ChatListActionTypes.UNREAD_SUMMARY -> callback.doCallbackOnData("onUnreadSummary", chid)
                else -> {}
            }
        }
    }

    companion object {
        const val CHATLISTVIEW = 0
        const val GLOBALSEARCH = 1
    }

}
