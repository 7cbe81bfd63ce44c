/*
 * Process-wide singleton that holds shared string keys and fixed numbers, plus in-memory,
 * per-process caches keyed by chat id, message id or zuid. Message ids pass through two sets:
 * updateSendingMessageId adds an id, and checkAndSendMessageSuccessBroadcast or
 * finishAttachmentProcessing removes it. Because removal decides whether the success broadcast
 * fires, the broadcast goes out at most once per add. Server time is the local clock minus an
 * offset stored per user in shared preferences. Most tables are Hashtables, which lock each call,
 * while several id sets are plain HashSets or a HashMap, which have no locking.
 */
package com.zoho.cliq.chatclient.constants

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.ContactNameEntity
import com.zoho.cliq.chatclient.status.domain.entities.StatusLocation
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import java.util.Hashtable
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic

object ChatConstants {

    const val IS_BOT = "is_bot"
    const val CURRENTUSER = "currentuser"
    const val BOT_TYPE = "bot_type"
    const val META_OBJ = "meta_obj"
    const val BOT_PHOTO_ID = "bot_photo_id"
    const val EVENT_PARTICIPANTS_DNAME = "event_participants_dname"
    const val EVENT_ORGANIZER_DNAME = "event_organizer_dname"
    const val BOT_STORE_APP_ID = "bot_store_app_id"
    const val THREAD_PARENT_MSG = "thread_parent_msg"
    /**
     * Two minutes if read as milliseconds (120,000 / 60,000).
     */
    const val AUTO_SEND_TIME: Long = 120_000
    const val CONVERSATION_SUMMARY_TAG = "conversation_summary_fragment"

    @JvmField
    var channellimit = 50

    var shl: Location? = null
    @JvmField
    var defaultloctype = StatusLocation.CITY_LEVEL.code
    /**
     * 1000 * 60 * 60 * 24 * 2 = 172,800,000, which is two days in milliseconds; the product fits
     * in an Int before it is widened to Long.
     */
    const val MSGCLEARCHECKTIME: Long = 1000 * 60 * 60 * 24 * 2
    const val LOADER_HOLDER: Int = 999
    @JvmField
    var dcbd = "dcbd"
    var geotag = "geotag"
    @JvmField
    var cameraImageUri: Uri? = null
    var entityChatUrls: Hashtable<String, String> = Hashtable()
    /**
     * Created on first access and keyed by zuid.
     */
    private val displayNameCache by lazy { Hashtable<String, String>() }

    @JvmField
    var currchatid: String? = null
    @JvmField
    var currchatUserId: String? = null

    var isOauthMigrationInProgress: Boolean = false
    
    @JvmField
    var ctypeCache: Hashtable<String, Int> = Hashtable()

    /**
     * Null or empty chat ids are ignored; any other id overwrites its earlier type.
     */
    fun saveCtypeInCache(chatId: String?, type: Int) {
        if (chatId.isNullOrEmpty()) return
        ctypeCache[chatId] = type
    }

    /**
     * A plain HashSet with no locking, unlike SENDING_MESSAGE_IDS.
     */
    private val EDITED_CHANNEL_CHAT_IDS = HashSet<String>()

    @JvmStatic
    fun updateEditedChannelChatId(channelChatId: String) {
        EDITED_CHANNEL_CHAT_IDS.add(channelChatId)
    }

    fun isEditedChannelChatIdPresent(channelChatId: String): Boolean {
        return EDITED_CHANNEL_CHAT_IDS.contains(channelChatId)
    }

    fun removeEditedChannelChatId(channelChatId: String) {
        EDITED_CHANNEL_CHAT_IDS.remove(channelChatId)
    }

    fun getDisplayNameFromCache(zuid: String): String? {
        return displayNameCache[zuid]
    }

    fun getAllZuidsFromDisplayNameCache(): Set<String> {
        // Returns the table's live key view, so later cache changes show through it.
        return displayNameCache.keys
    }

    fun updateDisplayNameInCache(zuid: String, dName: String) {
        displayNameCache[zuid] = dName
    }

    fun clearDisplayNameFromCache(zuid: String) {
        displayNameCache.remove(zuid)
    }

    /**
     * Only refreshes zuids already in the cache and never adds new ones; a null display name is
     * stored as "". For example, if only "a" is cached, entities for "a" and "b" update "a" alone.
     */
    fun bulkUpdateDisplayNameInCache(entities: List<ContactNameEntity>) {
        entities.forEach { entity ->
            if (displayNameCache.containsKey(entity.zuid)) displayNameCache[entity.zuid] =
                entity.displayName ?: ""
        }
    }

    fun clearDisplayNameCache() {
        displayNameCache.clear()
    }

    /**
     * A public set, created lazily, that callers fill and read directly.
     */
    val tempCache by lazy { HashSet<String>() }

    @JvmStatic
    fun getServerTime(cliqUser: CliqUser?): String? {
        // Same value as getServerTimeStamp, as a decimal string.
        return getServerTimeStamp(cliqUser).toString()
    }

    /**
     * Concurrent key set; add returns false when the id is already present, so
     * updateSendingMessageId tells the caller whether it was first.
     */
    private val SENDING_MESSAGE_IDS: MutableSet<String> = ConcurrentHashMap.newKeySet()
    private val ATTACHMENT_PROCESSING_MESSAGE_IDS = HashSet<String>()

    fun updateSendingMessageId(msgId: String): Boolean {
        return SENDING_MESSAGE_IDS.add(msgId)
    }

    fun removeSendingMessageId(msgId: String) {
        SENDING_MESSAGE_IDS.remove(msgId)
    }

    @JvmStatic
    fun startAttachmentProcessing(msgId: String) {
        ATTACHMENT_PROCESSING_MESSAGE_IDS.add(msgId)
    }

    @JvmStatic
    fun finishAttachmentProcessing(msgId: String) {
        // Also drops the id from the sending set, so a later checkAndSendMessageSuccessBroadcast
        // for it sends nothing.
        SENDING_MESSAGE_IDS.remove(msgId)
        ATTACHMENT_PROCESSING_MESSAGE_IDS.remove(msgId)
    }

    @JvmStatic
    fun isAttachmentProcessing(msgId: String): Boolean {
        return ATTACHMENT_PROCESSING_MESSAGE_IDS.contains(msgId)
    }

    fun isMessageSending(msgId: String): Boolean {
        return SENDING_MESSAGE_IDS.contains(msgId)
    }

    /**
     * Per chat id: (wall-clock time recorded, error code, error message).
     */
    private val joinChatErrors = Hashtable<String, Triple<Long, Int, String>>()

    fun updateJoinChatError(chatId: String, errorCode: Int, errorMessage: String) {
        val now = System.currentTimeMillis()
        // Replaces any earlier error for the chat and stamps it with the local clock, not server
        // time.
        joinChatErrors[chatId] = Triple(now, errorCode, errorMessage)
    }

    fun getJoinChatError(chatId: String): Triple<Long, Int, String>? {
        return joinChatErrors[chatId]
    }

    fun clearJoinErrors() {
        joinChatErrors.clear()
    }


    @JvmStatic
    fun checkAndSendMessageSuccessBroadcast(cliqUser: CliqUser?, chatId: String?, msgId: String?) {
        // Null or empty message ids do nothing.
        if (msgId.isNullOrEmpty()) return

        // remove returns true only if the id was present. Two calls for the same id therefore
        // broadcast once, and the second call does nothing.
        if (SENDING_MESSAGE_IDS.remove(msgId)) {
            // Local broadcast with action "chatmessage" and extras message, chid and msgid.
            val intent = Intent("chatmessage")
            val bundle = Bundle()
            bundle.putString("message", "message_sent_status_success_update")
            bundle.putString("chid", chatId)
            bundle.putString("msgid", msgId)
            intent.putExtras(bundle)
            LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent)
            // Runs only when a broadcast was sent.
            ChatServiceUtil.removeSendingKey(cliqUser, chatId)
        }
    }

    @JvmStatic
    fun getServerTimeStamp(currentUser: CliqUser?): Long {
        try {
            if (currentUser != null) {
                // "stime" holds the offset as a string, and the default "0" gives plain local
                // time. With now = 1,000,000 and stime "250", the result is 999,750. A value that
                // is not a number throws, which is caught below.
                val timediff = CommonUtil.getMySharedPreference(currentUser.zuid).getString("stime", "0")!!
                return System.currentTimeMillis() - timediff.toLong()
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        // Reached for a null user or after any exception.
        return System.currentTimeMillis()
    }

    @JvmStatic
    fun addEntityChatUrl(chatId: String, url: String) {
        entityChatUrls[chatId] = url
    }

    fun getEntityChatUrl(chatId: String?): String? {
        return entityChatUrls[chatId]
    }

    /**
     * Mode values 100 and 200.
     */
    object ChatMode {
        const val UNREAD = 100
        const val ALL = 200
    }

    /**
     * History filter states numbered 1 to 10.
     */
    object ChatHistoryState {
        const val STATE_ALL = 1
        const val STATE_UNREAD = 2
        const val STATE_MUTED = 3
        const val STATE_NON_MUTED = 4
        const val STATE_ONE_TO_ONE = 5
        const val CHANNELS = 6
        const val THREADS = 7
        const val GROUP_CHATS = 8
        const val PINS = 9
        const val PIN_FOLDER = 10
    }

    /**
     * Stores the list reference that callers pass in.
     */
    private val botSuggestions = HashMap<String, ArrayList<Any>>()

    fun addBotSuggestion(id: String, suggestion: ArrayList<Any>) {
        botSuggestions[id] = suggestion
    }

    @JvmStatic
    fun getBotSuggestion(id: String): ArrayList<Any>? {
        return botSuggestions[id]
    }
    
    private val collaborationRestrictedExternalChannelChatIds by lazy { HashSet<String>() }

    /**
     * include defaults to true and adds the id; false removes it.
     */
    fun updateCollaborationRestrictedExternalChannel(channelChatId: String, include: Boolean = true) {
        if (include) {
            collaborationRestrictedExternalChannelChatIds.add(channelChatId)
        } else {
            collaborationRestrictedExternalChannelChatIds.remove(channelChatId)
        }
    }

    fun isCollaborationRestrictedForChat(channelChatId: String): Boolean {
        return collaborationRestrictedExternalChannelChatIds.contains(channelChatId)
    }

    fun clearCollaborationRestrictions() {
        collaborationRestrictedExternalChannelChatIds.clear()
    }
}
