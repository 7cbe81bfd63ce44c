package com.zoho.cliq.chatclient.utils.core

import android.app.Activity
import com.zoho.cliq.chatclient.models.search.TempBotData
import com.zoho.cliq.chatclient.models.search.TempChannelData
import android.content.ContentValues
import android.graphics.Bitmap
import android.net.Uri
import android.provider.ContactsContract
import java.io.ByteArrayOutputStream
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.domain.ReplyDetails
import com.zoho.cliq.chatclient.ktx.mimeType
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.local.queries.ChatHistoryMessageQueries
import androidx.core.content.pm.ShortcutManagerCompat
import com.zoho.cliq.chatclient.constants.MessageActionConstants
import com.zoho.cliq.chatclient.utils.preferences.CommonPrefUtils
import android.widget.EditText
import android.view.inputmethod.InputMethodManager
import android.util.Patterns
import com.zoho.cliq.chatclient.repository.ChatRepository
import com.zoho.cliq.chatclient.chats.ChatMsgAdapterUtils
import com.zoho.cliq.chatclient.chats.PrefUtilCallBack
import com.zoho.cliq.chatclient.utils.AttachmentUtil
import com.zoho.cliq.chatclient.utils.RestrictionsUtils
import com.zoho.cliq.chatclient.utils.preferences.CommonPrefUtilsKt
import com.zoho.cliq.chatclient.clientmanager.domain.entities.isGifsEnabled
import com.zoho.cliq.chatclient.pinnedmessages.util.PinnedMessageDataHelper
import com.zoho.cliq.chatclient.constants.PrefHelper
import com.zoho.cliq.chatclient.constants.AttachmentMessageKeys
import com.zoho.cliq.chatclient.ktx.blurThumb
import java.net.URLDecoder
import kotlinx.coroutines.Dispatchers
import com.zoho.cliq.chatclient.local.queries.BotQueries
import com.zoho.cliq.chatclient.chats.domain.Chat
import com.zoho.cliq.chatclient.remote.CliqExecutor
import com.zoho.cliq.chatclient.remote.tasks.PropagateSeenTask
import com.zoho.cliq.chatclient.local.queries.MessageActionQueries
import com.zoho.cliq.chatclient.local.entities.MessageActions
import com.zoho.cliq.chatclient.mobilesettings.processMobilePreferences
import android.text.Spannable
import android.text.SpannableStringBuilder
import java.util.regex.Pattern
import kotlinx.coroutines.launch
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.NotificationUtil
import com.zoho.messenger.api.BaseChatAPI
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.api.users.NetworkUser
import com.zoho.cliq.chatclient.constants.ChatConstants
import com.zoho.cliq.chatclient.constants.MediaTypes
import com.zoho.cliq.chatclient.constants.UserFieldConstants
import com.zoho.cliq.chatclient.constants.ProductCode
import com.zoho.cliq.chatclient.core.EncryptionHelper
import com.zoho.cliq.chatclient.database.SqlToRoomDatabase
import com.zoho.cliq.chatclient.local.CliqDataBase
import com.zoho.cliq.chatclient.utils.ImageUtils
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.local.queries.MessageVersionQueries
import com.zoho.cliq.chatclient.status.StatusUtil
import com.zoho.cliq.chatclient.remote.tasks.ConsentTask
import com.zoho.cliq.chatclient.api.callbacks.APIListener
import com.zoho.cliq.chatclient.R
import com.zoho.cliq.chatclient.utils.PNSLogUtil
import com.zoho.cliq.chatclient.utils.SyncMessages
import com.zoho.cliq.chatclient.utils.chat.SyncMessagesUtil
import com.zoho.cliq.chatclient.local.queries.PushNotificationQueries
import com.zoho.cliq.chatclient.utils.UserPermissionUtils
import com.zoho.cliq.chatclient.status.domain.entities.isPendingSCode
import com.zoho.cliq.chatclient.local.queries.ChatHistoryQueries
import com.zoho.cliq.chatclient.local.queries.ChatMembersQueries
import com.zoho.cliq.chatclient.local.queries.GuestChatMemberQueries
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.tasks.GetChatMembersTask
import com.zoho.cliq.chatclient.encryption.ChatFileDetails
import com.zoho.cliq.chatclient.chats.domain.ChannelChat
import android.util.Base64
import java.io.InputStream
import com.zoho.wms.common.HttpDataWraper
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Hashtable
import java.util.Locale
import java.util.TimeZone

/**
 * Chat helpers shared by the SDK's handlers: connectivity, what the chat list stores about a chat,
 * message failure handling.
 */
object ChatServiceUtil {

    @JvmStatic
    fun isNetworkAvailable(): Boolean {
        return try {
            val manager = CliqSdk.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            false
        }
    }

    /** The chat's type (CTYPE) as the chat list stores it, or -1 when the chat is not stored. */
    @JvmStatic
    fun getType(cliqUser: CliqUser?, chatId: String?): Int {
        if (chatId == null) return -1
        CursorUtility.executeQuery(cliqUser, "zohochathistory", arrayOf("CTYPE"), "CHATID=?", arrayOf(chatId), null, null, null, null)
            ?.use { cursor -> if (cursor.moveToFirst() && !cursor.isNull(0)) return cursor.getInt(0) }
        return -1
    }

    /**
     * The ids of the system commands (negative ids in the command table) that a chat of type [cType] does not offer in
     * its "/" list: no data the SDK keeps names any, so none is left out.
     */
    @JvmStatic
    fun getExcludeSystemCommands(cliqUser: CliqUser?, chatId: String?, cType: Int): Array<String?> = emptyArray()

    @JvmStatic
    fun isChatChannel(cliqUser: CliqUser?, chatId: String?): Boolean =
        getType(cliqUser, chatId) == BaseChatAPI.handlerType.CHANNEL.numericType

    /** The one-to-one chat with the user [zuid], or null when there is none. */
    @JvmStatic
    fun getChatIdForUser(cliqUser: CliqUser?, zuid: String?): String? {
        if (zuid == null) return null
        CursorUtility.executeQuery(
            cliqUser, "zohochathistory", arrayOf("CHATID"), "ACTPARTSENDERID=? AND CTYPE=? AND IFNULL(IS_CUSTOM_GROUP,0)=0",
            arrayOf(zuid, BaseChatAPI.handlerType.CHAT.numericType.toString()), null, null, "LMTIME DESC", "1"
        )?.use { cursor -> if (cursor.moveToFirst()) return cursor.getString(0) }
        return null
    }

    /** The other user of a one-to-one chat, or null. */
    @JvmStatic
    fun getZuidForChat(cliqUser: CliqUser?, chatId: String?): String? {
        if (chatId == null) return null
        CursorUtility.executeQuery(cliqUser, "zohochathistory", arrayOf("ACTPARTSENDERID"), "CHATID=?", arrayOf(chatId), null, null, null, null)
            ?.use { cursor -> if (cursor.moveToFirst()) return cursor.getString(0)?.takeIf { it.isNotEmpty() } }
        return null
    }

    /** The attachment message type a file is sent as, from its mime type. */
    @JvmStatic
    fun getAttachmentType(file: File): ZohoChatContract.MSGTYPE {
        val mime = file.mimeType
        return when {
            mime.startsWith("image/") -> ZohoChatContract.MSGTYPE.ATTIMAGE
            mime.startsWith("video/") -> ZohoChatContract.MSGTYPE.ATTVIDEO
            mime.startsWith("audio/") -> ZohoChatContract.MSGTYPE.ATTAUDIO
            else -> ZohoChatContract.MSGTYPE.ATTOTHER
        }
    }

    /** Reports a usage event through the app's analytics callback. */
    @JvmStatic
    fun logToFireBase(cliqUser: CliqUser?, event: String) {
        CliqSdk.apptisCallBack?.addEvent(event)
    }

    @JvmStatic
    fun makeMsgAsFailure(cliqUser: CliqUser?, chatId: String?, msgId: String?) =
        makeMsgAsFailure(cliqUser, chatId, msgId, true, true, null)

    /**
     * Marks the message failed (a delivered message stays as it is). With [updateUi] the chat
     * screen is told to redraw the message; with [notify] the failure is shown as a notification.
     * A non-empty [error] from the server is shown to a user who has the app open.
     */
    @JvmStatic
    fun makeMsgAsFailure(
        cliqUser: CliqUser?, chatId: String?, msgId: String?, updateUi: Boolean, notify: Boolean, error: String?
    ) {
        if (msgId.isNullOrEmpty()) return
        val values = ContentValues()
        values.put("STATUS", ZohoChatContract.MSGSTATUS.FAILURE.value())
        ChatHistoryMessageQueries.makeMsgAsFailure(cliqUser, values, msgId)
        if (updateUi && chatId != null) {
            val intent = Intent("chatmessage")
            val bundle = Bundle()
            bundle.putString("message", "update")
            bundle.putString("chid", chatId)
            bundle.putString("msgid", msgId)
            intent.putExtras(bundle)
            LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent)
        }
        if (notify && cliqUser != null && chatId != null) {
            CursorUtility.executeQuery(
                cliqUser, "zohochathistorymessage", arrayOf("ZUID", "MESSAGE", "TYPE"), "MSGID=?", arrayOf(msgId),
                null, null, null, null
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    NotificationUtil.showFailureNotification(
                        cliqUser, CliqSdk.getAppContext(), chatId, cursor.getString(0), cursor.getString(1), msgId, cursor.getInt(2)
                    )
                }
            }
        }
        if (!error.isNullOrEmpty() && CliqSdk.isAppForeGround()) {
            CommonUtil.showToast(error)
        }
    }

    /** Message syncs in flight, keyed "<chat id>_<from time>". */
    @JvmField
    val URLLIST = Hashtable<String, Any>()

    /** A form-encoded body, key=value pairs joined by "&", keys and values URL-encoded. */
    @JvmStatic
    fun createQueryStringForParameters(params: Map<*, *>?): String =
        params.orEmpty().entries.joinToString("&") {
            URLEncoder.encode(it.key.toString(), "UTF-8") + "=" + URLEncoder.encode(it.value?.toString() ?: "", "UTF-8")
        }

    @JvmStatic
    fun getPostDataString(params: Map<*, *>?): String = createQueryStringForParameters(params)

    /** The map's keys (the ids) as the API takes them in one field: comma-separated. */
    @JvmStatic
    fun frameStringForAPIWithKeys(ids: Map<*, *>): String = ids.keys.joinToString(",")

    private fun utcFormat(pattern: String) = SimpleDateFormat(pattern, Locale.ROOT).apply { timeZone = TimeZone.getTimeZone("UTC") }

    /** The UTC day of [millis], as log lines print it. */
    @JvmStatic
    fun getConnectedDay(millis: Long): String = utcFormat("yyyy-MM-dd").format(Date(millis))

    /** The UTC time of day of [millis], as log lines print it. */
    @JvmStatic
    fun getConnectedDate(millis: Long): String = utcFormat("HH:mm:ss.SSS").format(Date(millis))

    /** The character a name's placeholder photo shows: its first letter or digit. */
    @JvmStatic
    fun getCharForPhoto(name: String?): String {
        val text = name?.trim().orEmpty()
        val c = text.firstOrNull { it.isLetterOrDigit() } ?: text.firstOrNull() ?: return "#"
        return c.toString()
    }

    @JvmStatic
    fun isImgOrVideo(msgType: Int): Boolean =
        msgType == ZohoChatContract.MSGTYPE.ATTIMAGE.ordinal || msgType == ZohoChatContract.MSGTYPE.ATTVIDEO.ordinal

    @JvmStatic
    fun isImgOrVideo(msgType: ZohoChatContract.MSGTYPE): Boolean = isImgOrVideo(msgType.ordinal)

    /** The media type name the media API takes for a [MediaTypes] ordinal. */
    @JvmStatic
    fun getMediaForType(mediaType: Int): String =
        (MediaTypes.entries.getOrNull(mediaType) ?: MediaTypes.ALL).name.lowercase(Locale.ROOT)

    @JvmStatic
    fun isMessageDelivered(cliqUser: CliqUser?, msgId: String?): Boolean {
        if (msgId == null) return false
        CursorUtility.executeQuery(cliqUser, "zohochathistorymessage", arrayOf("STATUS"), "MSGID=?", arrayOf(msgId), null, null, null, null)
            ?.use { cursor -> if (cursor.moveToFirst()) return cursor.getInt(0) == ZohoChatContract.MSGSTATUS.DELIVERED.value() }
        return false
    }

    /** Whether the stored message has reached the server (sent or delivered). */
    @JvmStatic
    fun isMessageSent(cliqUser: CliqUser?, msgId: String?): Boolean {
        if (msgId == null) return false
        CursorUtility.executeQuery(cliqUser, "zohochathistorymessage", arrayOf("STATUS"), "MSGID=?", arrayOf(msgId), null, null, null, null)
            ?.use { cursor ->
                if (cursor.moveToFirst()) return cursor.getInt(0) == ZohoChatContract.MSGSTATUS.SENT.value() ||
                    cursor.getInt(0) == ZohoChatContract.MSGSTATUS.DELIVERED.value()
            }
        return false
    }

    /** The chat's last message time, or 0 when the chat is not stored. */
    @JvmStatic
    fun getLMTimeForID(cliqUser: CliqUser?, chatId: String?): Long {
        if (chatId == null) return 0L
        CursorUtility.executeQuery(cliqUser, "zohochathistory", arrayOf("LMTIME"), "CHATID=?", arrayOf(chatId), null, null, null, null)
            ?.use { cursor -> if (cursor.moveToFirst()) return cursor.getLong(0) }
        return 0L
    }

    /** Stores until when the chat is muted. */
    @JvmStatic
    fun setMuteInterval(cliqUser: CliqUser?, chatId: String?, muteInterval: String?) {
        val values = ContentValues()
        values.put("MUTEINTERVAL", muteInterval?.toLongOrNull() ?: 0L)
        CursorUtility.update(
            cliqUser, CliqSdk.getAppContext().contentResolver, ZohoChatContract.History.CONTENT_URI, values,
            "CHATID=?", arrayOf(chatId)
        )
    }

    /** How many chats have unread messages. */
    @JvmStatic
    fun getUnreadChatsCount(cliqUser: CliqUser?): Int {
        CursorUtility.executeQuery(cliqUser, "zohochathistory", arrayOf("COUNT(*)"), "UNREAD>0", null, null, null, null, null)
            ?.use { cursor -> if (cursor.moveToFirst()) return cursor.getInt(0) }
        return 0
    }

    /** Whether a failed text message (the kind sendUnsentMessages resends) exists whose failure the user was not yet shown. */
    @JvmStatic
    fun isFailureExistToIndicate(cliqUser: CliqUser?): Boolean {
        ChatHistoryMessageQueries.getFailureMessageCount(cliqUser)?.use { cursor -> if (cursor.moveToFirst()) return cursor.getInt(0) > 0 }
        return false
    }

    /**
     * The message type a message's data map stands for: by its "__module" ("contact", "event",
     * "location", "att"), an attachment by its "content" mime type; a map without a module is a
     * location when it has coordinates ("lat"), a contact when it has numbers ("extras"), else a
     * plain message; a cleaned-up file's data is a data clean-up.
     */
    @JvmStatic
    fun getMsgTypeforData(data: Map<*, *>?): ZohoChatContract.MSGTYPE {
        if (data == null) return ZohoChatContract.MSGTYPE.MESSAGE
        // A file whose copy was cleaned up names the app accounts it was cleaned up for ("data_cleanup", as
        // RecyclerItemTouchHelper reads it).
        if (data.containsKey(AttachmentMessageKeys.DATA_CLEANUP)) return ZohoChatContract.MSGTYPE.DATACLEANUP
        return when (data["__module"]?.toString()?.lowercase(Locale.ROOT)) {
            "contact" -> ZohoChatContract.MSGTYPE.ATTCONTACT
            "event" -> ZohoChatContract.MSGTYPE.EVENTS
            "location" -> ZohoChatContract.MSGTYPE.LOCATION
            "att" -> {
                val content = data["content"]?.toString().orEmpty()
                when {
                    content.startsWith("image/") -> ZohoChatContract.MSGTYPE.ATTIMAGE
                    content.startsWith("video/") -> ZohoChatContract.MSGTYPE.ATTVIDEO
                    content.startsWith("audio/") -> ZohoChatContract.MSGTYPE.ATTAUDIO
                    else -> ZohoChatContract.MSGTYPE.ATTOTHER
                }
            }
            // Data naming no module is told by its fields, as a pinned message's is: a location's coordinates, a contact's numbers.
            else -> when {
                data.containsKey("lat") -> ZohoChatContract.MSGTYPE.LOCATION
                data.containsKey("extras") -> ZohoChatContract.MSGTYPE.ATTCONTACT
                else -> ZohoChatContract.MSGTYPE.MESSAGE
            }
        }
    }

    /** Drops what is kept in memory between syncs (the message syncs in flight). */
    @JvmStatic
    fun clearMemoryCache() {
        URLLIST.clear()
    }

    /**
     * Removes everything stored for the user on this device: both databases, the user's
     * preferences and files, and the cached sync configuration.
     */
    @JvmStatic
    fun clearUserData(cliqUser: CliqUser) {
        val encrypted = EncryptionHelper.isDataEncrypted(cliqUser.zuid)
        try {
            SqlToRoomDatabase.deleteDb(cliqUser, encrypted)
            SqlToRoomDatabase.clearDBInstance(cliqUser.zuid)
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        try {
            CliqDataBase.deleteDb(cliqUser, encrypted)
            CliqDataBase.clearDBInstance(cliqUser.zuid)
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        CursorUtility.resetDbInstance()
        CommonUtil.getMySharedPreference(cliqUser.zuid).edit().clear().commit()
        try {
            ImageUtils.fileCache.clear(cliqUser)
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        ClientSyncManager.clear(cliqUser)
        clearMemoryCache()
    }

    /** Whether the SDK runs inside the health-records product (the host app's product id says so). */
    @JvmStatic
    fun isCharmUser(): Boolean = CliqSdk.productId == ProductCode.CHARM_HEALTH

    /**
     * A connection to [url] carrying the user's token and the SDK's own request headers; the caller
     * sets the method and body.
     */
    @JvmStatic
    fun getURLConnection(cliqUser: CliqUser?, url: String, token: String?): HttpURLConnection {
        val connection = URL(url).openConnection() as HttpURLConnection
        if (!token.isNullOrEmpty()) {
            connection.setRequestProperty("Authorization", ZCUtil.getOAuthTokenForHeader(token))
        }
        connection.setRequestProperty("User-Agent", CliqSdk.userAgent)
        ZCUtil.setCustomRequestHeaders(connection)
        return connection
    }

    /**
     * The user_info_data_v2 column that holds the user field [field] (its id, as the user field
     * mapping stores it), or null when the field has no column.
     */
    @JvmStatic
    fun getUserFieldMatches(cliqUser: CliqUser, field: String?): String? {
        if (field == null) return null
        val index = UserFieldConstants.getColumnEndIndexforUserField(cliqUser, field)
        return if (index == -1) null else "COLUMN" + (index + 1)
    }

    /** The user_info_data_v2 column that holds the name of the user field [field], or null. */
    @JvmStatic
    fun getUserFieldMatchesName(cliqUser: CliqUser, field: String?): String? {
        if (field == null) return null
        val index = UserFieldConstants.getColumnEndIndexforUserFieldName(cliqUser, field)
        return if (index == -1) null else "COLUMN" + (index + 1)
    }

    /**
     * Keeps what is known of the user in the user's preferences, under the keys the SDK reads the
     * user back from (CommonUtil.getCurrentUser): type, org, name, email, base domain, network.
     */
    @JvmStatic
    fun storePersonalInfo(cliqUser: CliqUser) {
        val editor = CommonUtil.getMySharedPreference(cliqUser.zuid).edit()
        cliqUser.userType?.let { editor.putString("user_type", it) }
        cliqUser.orgid?.let { editor.putString("orgid", it) }
        cliqUser.dName?.let { editor.putString("dname", it) }
        cliqUser.userMail?.let { editor.putString("email", it) }
        cliqUser.baseDomainName?.let { editor.putString(ChatConstants.dcbd, it) }
        cliqUser.zaid?.let { editor.putString("zaid", it) }
        if (cliqUser is NetworkUser) editor.putString("network_id", cliqUser.networkId)
        editor.commit()
    }

    /** Refreshes the user's name, email and base domain from the sign-in SDK. */
    @JvmStatic
    fun updateIAMData(zuid: String) {
        CliqSdk.storePersonalInfoFromIamData(CliqUser(zuid))
    }

    /** Drops the temporary info of the chat's messages (all but the [exceptItemIds]). */
    @JvmStatic
    fun clearTempInfo(cliqUser: CliqUser?, chatId: String, exceptItemIds: String?) {
        ChatHistoryMessageQueries.deleteTempInfoFromChatHistory(cliqUser, chatId, exceptItemIds)
    }

    /** Removes the chat's message [msgId] (or, without one, the one sent at [msgTime]) from the device and tells the chat screen to redraw it. */
    @JvmStatic
    fun deleteLocalMessage(cliqUser: CliqUser?, context: Context?, chatId: String?, msgTime: String?, msgId: String?) {
        if (chatId == null) return
        if (msgId != null) ChatHistoryMessageQueries.deleteMessageByChIdAndMsgId(cliqUser, chatId, msgId)
        else if (msgTime != null) ChatHistoryMessageQueries.deleteMessageByChIdAndSTime(cliqUser, chatId, msgTime)
        val intent = Intent("chatmessage")
        val bundle = Bundle()
        bundle.putString("message", "update")
        bundle.putString("chid", chatId)
        bundle.putString("msgid", msgId)
        intent.putExtras(bundle)
        LocalBroadcastManager.getInstance(context ?: CliqSdk.getAppContext()).sendBroadcast(intent)
    }

    /**
     * Asks the open screens for the consents a command, bot or function response is waiting on:
     * broadcasts "dreconnections" with the response's consent_key, consents, message_source and
     * granted_consents, the chat id, the name shown in the request and, for bots, the bot id.
     */
    @JvmStatic
    fun handleConsentRequest(data: Hashtable<*, *>?, chatId: String?, name: String?, isBot: Boolean) {
        if (data == null) return
        try {
            val source = (data["dreResponse"] as? Hashtable<*, *>)?.takeIf { it.containsKey("consents") } ?: data
            val bundle = Bundle()
            bundle.putString("consent_key", ZCUtil.getString(source["consent_key"], null))
            (source["consents"] as? Hashtable<*, *>)?.let { bundle.putSerializable("consents", it) }
            (source["message_source"] as? Hashtable<*, *>)?.let { bundle.putSerializable("message_source", it) }
            (source["granted_consents"] as? Hashtable<*, *>)?.let { bundle.putSerializable("granted_consents", it) }
            bundle.putString("chid", chatId)
            bundle.putString("name", name)
            if (isBot) bundle.putString("botid", ZCUtil.getString(source["bot_id"] ?: source["botid"], null))
            val intent = Intent("dreconnections")
            intent.putExtras(bundle)
            LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent)
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Loads what is stored for the user into memory after sign-in or a client sync: the user
     * record and its sync configuration. The user becomes the SDK's signed-in user.
     */
    @JvmStatic
    fun loadData(cliqUser: CliqUser?) {
        if (cliqUser == null) return
        try {
            CliqSdk.storeSignedInUser(cliqUser.zuid)
            CommonUtil.getCurrentUser(CliqSdk.getAppContext(), cliqUser.zuid)
            ClientSyncManager.getInstance(cliqUser)
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Rebuilds the chat's last-message info (LMSGINFO) from its newest stored message. The
     * last-modified time moves forward only, unless force is set.
     */
    @JvmStatic
    @JvmOverloads
    fun changeLastMessageInfo(cliqUser: CliqUser?, chatId: String?, force: Boolean = false) {
        if (cliqUser == null || chatId.isNullOrEmpty()) return
        try {
            val cursor = CursorUtility.executeQuery(
                cliqUser, "zohochathistorymessage", arrayOf("ZUID", "DNAME", "MESSAGE", "TYPE", "STIME", "MSGUID"),
                "CHATID=?", arrayOf(chatId), null, null, "STIME DESC", "1"
            ) ?: return
            cursor.use { c ->
                if (!c.moveToFirst()) return
                val info = Hashtable<String, Any>()
                c.getString(0)?.let { info["sender"] = it }
                c.getString(1)?.let { info["dname"] = it }
                val message = c.getString(2)
                if (message != null) {
                    val parsed = if (message.trimStart().startsWith("{")) HttpDataWraper.getObject(message) else null
                    info["msg"] = parsed ?: message
                }
                c.getString(3)?.let { info["mtype"] = it }
                val time = c.getString(4)
                time?.let { info["time"] = it }
                c.getString(5)?.let { info["msguid"] = it }
                val values = ContentValues()
                values.put("LMSGINFO", HttpDataWraper.getString(info))
                val lmTime = ZCUtil.getLong(time)
                val where = if (force) "CHATID=?" else "CHATID=? AND IFNULL(LMTIME,0)<=?"
                val args = if (force) arrayOf(chatId) else arrayOf(chatId, lmTime.toString())
                if (lmTime > 0) values.put("LMTIME", lmTime)
                CursorUtility.update(
                    cliqUser, CliqSdk.getAppContext().contentResolver, ZohoChatContract.History.CONTENT_URI,
                    values, where, args
                )
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Puts the reply a new message answers into [metaObj] as "opr_replydetails": the replied
     * message's msguid and msgtime, its sender and sender name when that message is stored here,
     * and for a private reply the chat it came from (chid, chat_title). No reply leaves metaObj as
     * it is; a private reply wins over a normal one.
     */
    @JvmStatic
    fun constructReplyObject(
        cliqUser: CliqUser?,
        metaObj: MutableMap<in String, in Hashtable<String, Any>>,
        chatId: String?,
        normalReply: ReplyDetails.NormalReply?,
        privateReply: ReplyDetails.PrivateReply?
    ) {
        val reply: ReplyDetails = privateReply ?: normalReply ?: return
        val replyDetails = Hashtable<String, Any>()
        replyDetails["msguid"] = reply.msgUId
        when (reply) {
            is ReplyDetails.PrivateReply -> {
                replyDetails["msgtime"] = reply.sTime
                replyDetails["chid"] = reply.chatId
                replyDetails["chat_title"] = reply.chatTitle
            }
            is ReplyDetails.NormalReply -> replyDetails["msgtime"] = reply.sTime
        }
        try {
            val fromChatId = (reply as? ReplyDetails.PrivateReply)?.chatId ?: chatId
            if (fromChatId != null) {
                CursorUtility.executeQuery(
                    cliqUser, "zohochathistorymessage", arrayOf("ZUID", "DNAME"),
                    "MSGUID=? AND CHATID=?", arrayOf(reply.msgUId, fromChatId), null, null, null, "1"
                )?.use { c ->
                    if (c.moveToFirst()) {
                        c.getString(0)?.let { replyDetails["sender"] = it }
                        c.getString(1)?.let { replyDetails["sendername"] = it }
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        metaObj.put("opr_replydetails", replyDetails)
    }

    /** Text as stored or received, with its HTML entities decoded; null gives "". */
    @JvmStatic
    fun getDecodedText(text: String?): String = ZCUtil.unescapeHtml(text) ?: ""

    /**
     * The MIME type of an attachment message: its JSON's "content", as written when the file is
     * sent (for example "video/mp4"). Null when the message is no such JSON object.
     */
    @JvmStatic
    fun getMimeType(message: String?): String? {
        if (message.isNullOrEmpty()) return null
        return try {
            (HttpDataWraper.getObject(message) as? Map<*, *>)?.let { ZCUtil.getString(it["content"]) }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            null
        }
    }

    /** The media gallery type ([MediaTypes] ordinal) an attachment message of [type] is listed under. */
    @JvmStatic
    fun getMediaTypeForMsgType(type: ZohoChatContract.MSGTYPE): Int = when (type) {
        ZohoChatContract.MSGTYPE.ATTIMAGE -> MediaTypes.IMAGES
        ZohoChatContract.MSGTYPE.ATTVIDEO -> MediaTypes.VIDEO
        ZohoChatContract.MSGTYPE.ATTAUDIO -> MediaTypes.AUDIO
        ZohoChatContract.MSGTYPE.ATTOTHER -> MediaTypes.FILES
        else -> MediaTypes.LINKS
    }.ordinal

    /** The byte size of an attachment message: its JSON's "dim" size (the raw count), else null. */
    @JvmStatic
    fun getFileSize(message: String?): Long? {
        if (message.isNullOrEmpty()) return null
        val dim = ((HttpDataWraper.getObject(message) as? Map<*, *>)?.get("dim") as? Map<*, *>) ?: return null
        return dim["size"]?.let { ZCUtil.getLong(it) }
    }

    /** Each quick button of a message reduced to its plain label (notification text). */
    @JvmStatic
    fun parseQuickButton(isRevision: Boolean, text: CharSequence?): Spannable {
        val builder = SpannableStringBuilder(text ?: "")
        val pattern = if (isRevision) Pattern.compile("\\[(?:(?!\\]\\(.+?\\)))(\\+|\\-)?(.+?)\\]\\(\\$(\\d+)\\)")
            else Pattern.compile(":quickbutton:btnindex=\"(.*?)\":btntext=\"(.*?)\":quickbutton:")
        var m = pattern.matcher(builder)
        while (m.find()) {
            builder.replace(m.start(), m.end(), m.group(2))
            m = pattern.matcher(builder)
        }
        return builder
    }

    /** Clears the mark that a message of the chat is being sent. */
    @JvmStatic
    fun removeSendingKey(cliqUser: CliqUser?, chatId: String?) {
        if (cliqUser == null || chatId == null) return
        CommonUtil.getMySharedPreference(cliqUser.zuid).edit().remove("sending_$chatId").apply()
    }

    /** Stores how far the contacts sync is: 0 once the chat history has loaded, 1 once contacts are applied. */
    @JvmStatic
    fun updateContactApiStatus(cliqUser: CliqUser?, status: Int) {
        if (cliqUser == null) return
        CommonUtil.getMySharedPreference(cliqUser.zuid).edit().putInt("contactapistatus", status).apply()
    }

    /** Resends the text messages that failed to go out (ChatHistoryMessageQueries.getUnSendMessages), oldest first, in the background. */
    @JvmStatic
    fun sendUnsentMessages(cliqUser: CliqUser?) {
        if (cliqUser == null) return
        val unsent = ChatHistoryMessageQueries.getUnSendMessages(cliqUser).use { c ->
            generateSequence { if (c.moveToNext()) c.getString(c.getColumnIndexOrThrow("CHATID")) to c.getString(c.getColumnIndexOrThrow("MSGID")) else null }.toList()
        }
        CliqSdk.globalScope.launch(Dispatchers.IO) { unsent.forEach { ChatRepository.getInstance(cliqUser).resendFailedMessage(it.first, it.second) } }
    }

    /** Fetches the user's mobile preferences and applies them, in the background. */
    @JvmStatic
    fun getMobilePreferences(cliqUser: CliqUser?, doFirstUserHandling: Boolean) {
        if (cliqUser == null) return
        CliqSdk.globalScope.launch { processMobilePreferences(cliqUser, null, doFirstUserHandling) }
    }

    /** Stores the message actions of a sync page, keyed by their id. */
    @JvmStatic
    fun insertOrUpdateMsgActions(cliqUser: CliqUser?, actions: List<Map<String, Any?>>?) {
        actions?.forEach {
            val allowed = it["allowed_message_types"]
            MessageActionQueries.insertOrUpdateMessageAction(
                cliqUser, CliqSdk.getAppContext().contentResolver,
                MessageActions(
                    ZCUtil.getString(it["id"]), ZCUtil.getString(it["name"]), null, null, null,
                    ZCUtil.getString(it["execution_type"]), ZCUtil.getString(it["hint"]),
                    if (allowed is List<*>) allowed.joinToString(",") else ZCUtil.getString(allowed),
                    null, ZCUtil.getString(it["level"]), ZCUtil.getInteger(it["permission"]), null,
                    ZCUtil.getInteger(it["max_selections"])
                )
            )
        }
    }

    /** Whether a bot chat's last message came from Taz: its meta names "TAZ" as custom sender. */
    @JvmStatic
    fun isTazLastSenderFromMeta(meta: String?): Boolean {
        if (meta.isNullOrEmpty()) return false
        val details = (HttpDataWraper.getObject(meta) as? Map<*, *>)?.get("usermessagedetails") as? Map<*, *>
        return ZCUtil.getString(details?.get("custom_sender_id")).equals("TAZ", ignoreCase = true)
    }

    /** A server time as this device's clock reads it: the server time plus the stored clock offset ("stime"). */
    @JvmStatic
    fun getClientTime(cliqUser: CliqUser?, chatId: String?, serverTime: String?): Long {
        val offset = if (cliqUser == null) 0L else ZCUtil.getLong(CommonUtil.getMySharedPreference(cliqUser.zuid).getString("stime", "0"))
        return ZCUtil.getLong(serverTime) + offset
    }

    /** The text with each run of white space made one space, and trimmed. */
    @JvmStatic
    fun removeExtraSpace(text: String?): String = text.orEmpty().trim().replace(Regex("\\s+"), " ")

    /** Removes the chat's private messages (those only this user was shown). */
    @JvmStatic
    fun deletePrivateChatWithChid(cliqUser: CliqUser?, chatId: String?) {
        if (chatId == null) return
        CursorUtility.delete(
            cliqUser, CliqSdk.getAppContext().contentResolver, ZohoChatContract.ChatHistoryMessage.CONTENT_URI,
            "CHATID=? AND ISPRIVATE=1", arrayOf(chatId)
        )
    }

    /**
     * Marks the chat as seen: its unread count is cleared here and, with [propagate], the server is
     * told through propagatemsgseen.api. [wmsId] is the user's WMS id in one-to-one chats.
     */
    @JvmStatic
    fun markSeen(cliqUser: CliqUser?, chatId: String?, propagate: Boolean, wmsId: String?) {
        if (cliqUser == null || chatId.isNullOrEmpty()) return
        val values = ContentValues()
        values.put("UNREAD", 0)
        CursorUtility.update(cliqUser, CliqSdk.getAppContext().contentResolver, ZohoChatContract.History.CONTENT_URI, values, "CHATID=?", arrayOf(chatId))
        if (propagate) CliqExecutor.execute(PropagateSeenTask(cliqUser, chatId), null)
    }

    /** The star type of the stored message sent at [sTime], or 0 when it is not starred or not stored. */
    @JvmStatic
    fun getMentionedStarType(cliqUser: CliqUser?, sTime: String?): Int {
        if (sTime.isNullOrEmpty()) return 0
        CursorUtility.executeQuery(cliqUser, "zohochathistorymessage", arrayOf("STAR"), "STIME=?", arrayOf(sTime), null, null, null, "1")
            ?.use { cursor -> if (cursor.moveToFirst()) return cursor.getInt(0) }
        return 0
    }

    /** The chat list's last-message info (LMSGINFO) for a message, in the form changeLastMessageInfo writes. */
    @JvmStatic
    fun getLastMessageInfo(
        sender: String?, dname: String?, message: String?, time: String?, type: Int, meta: Any?,
        status: String?, msgUid: String?, isModerated: Int, msgId: String?
    ): String {
        val info = Hashtable<String, Any>()
        sender?.let { info["sender"] = it }
        dname?.let { info["dname"] = it }
        message?.let { info["msg"] = (if (it.trimStart().startsWith("{")) HttpDataWraper.getObject(it) else null) ?: it }
        time?.let { info["time"] = it }
        info["mtype"] = type.toString()
        meta?.let { info["meta"] = it }
        status?.let { info["status"] = it }
        msgUid?.let { info["msguid"] = it }
        if (isModerated == 1) info["is_moderated"] = true
        msgId?.let { info["msgid"] = it }
        return HttpDataWraper.getString(info)
    }

    /** The uid of the message stored at [msgTime] in the database of the user [zuid]. */
    @JvmStatic
    fun getMsgUID(zuid: String?, msgTime: String?): String? {
        if (zuid == null || msgTime.isNullOrEmpty()) return null
        val cliqUser = CommonUtil.getCurrentUser(CliqSdk.getAppContext(), zuid)
        CursorUtility.executeQuery(cliqUser, "zohochathistorymessage", arrayOf("MSGUID"), "STIME=?", arrayOf(msgTime), null, null, null, "1")
            ?.use { cursor -> if (cursor.moveToFirst()) return cursor.getString(0) }
        return null
    }

    /** Puts the reply a message answers (its meta's "opr_replydetails") into a send payload: reply_to, and reply_from for a private reply. */
    @JvmStatic
    fun decodeReplyObject(message: MutableMap<String, String?>, meta: String?) {
        if (meta.isNullOrEmpty()) return
        val reply = (HttpDataWraper.getObject(meta) as? Map<*, *>)?.get("opr_replydetails") as? Map<*, *> ?: return
        reply["msguid"]?.let { message["reply_to"] = ZCUtil.getString(it) }
        reply["chid"]?.let { message["reply_from"] = ZCUtil.getString(it) }
    }

    /** A message as a chat-history row map (column names to values), for a message shown outside the chat. */
    @JvmStatic
    fun getMessageMapByValues(
        message: String?, sTime: String?, chatId: String?, meta: String?, zuid: String?, msgId: String?, type: Int, cliqUser: CliqUser?
    ): HashMap<String, Any?> = hashMapOf(
        "MESSAGE" to message, "STIME" to sTime, "CHATID" to chatId, "META" to meta, "ZUID" to zuid,
        "MSGID" to msgId, "TYPE" to type, "DNAME" to if (zuid.isNullOrEmpty() || cliqUser == null) null else ZCUtil.getDname(cliqUser, zuid)
    )

    /**
     * The chat as an object: a channel or bot chat for those types, otherwise the chat list's row
     * (title, participants, draft, mute, flags). Null when the chat is not stored.
     */
    @JvmStatic
    fun getChatObj(cliqUser: CliqUser?, chatId: String?): Chat? {
        if (cliqUser == null || chatId == null) return null
        when (getType(cliqUser, chatId)) {
            BaseChatAPI.handlerType.CHANNEL.numericType -> return ChannelServiceUtil.getChannelChatFromUnameOrId(cliqUser, chatId)
            BaseChatAPI.handlerType.BOT.numericType -> return BotQueries.getBotIdByChatId(cliqUser, chatId)?.let { BotServiceUtil.getBotObj(cliqUser, it) }
        }
        CursorUtility.executeQuery(cliqUser, "zohochathistory", null, "CHATID=?", arrayOf(chatId), null, null, null, "1")?.use { c ->
            if (!c.moveToFirst()) return null
            fun text(column: String) = c.getString(c.getColumnIndexOrThrow(column))
            fun number(column: String) = ZCUtil.getLong(text(column))
            val chat = Chat(
                chatId, number("CTYPE").toInt(), text("TITLE"), number("PARTICIPANTSCOUNT").toInt(), text("DRAFT"), null,
                number("DRAFTTIME"), null, number("MUTEINTERVAL"), number("DELETED").toInt(), number("IS_CUSTOM_GROUP") == 1L,
                number("ISPRIVATE").toInt()
            )
            text("ACTIVEPARTICIPANTS")?.let { chat.setParticipants(HttpDataWraper.getObject(it) as? Hashtable<*, *>) }
            return chat
        }
        return null
    }

    /** Stores the star of the chat's message sent at [sTime] on the message itself. */
    @JvmStatic
    fun updateStarInMessage(cliqUser: CliqUser?, chatId: String?, sTime: String?, star: Int?) {
        if (chatId == null || sTime == null) return
        val values = ContentValues()
        values.put("STAR", star ?: 0)
        CursorUtility.update(cliqUser, CliqSdk.getAppContext().contentResolver, ZohoChatContract.ChatHistoryMessage.CONTENT_URI, values, "CHATID=? AND STIME=?", arrayOf(chatId, sTime))
    }

    /** The chat's stored message last-modified mark (sent back on the next message sync), or null. */
    @JvmStatic
    fun getMSGLastModified(cliqUser: CliqUser?, chatId: String?, upgrade: Boolean, cType: Int): String? {
        if (chatId == null) return null
        CursorUtility.executeQuery(cliqUser, "zohochathistory", arrayOf("MSGMODIFIED"), "CHATID=?", arrayOf(chatId), null, null, null, "1")
            ?.use { cursor -> if (cursor.moveToFirst()) return cursor.getString(0) }
        return null
    }

    @JvmStatic
    fun updateMSGLastModified(cliqUser: CliqUser?, chatId: String?, lastModified: String?, cType: Int) {
        if (chatId == null) return
        val values = ContentValues()
        values.put("MSGMODIFIED", lastModified)
        CursorUtility.update(cliqUser, CliqSdk.getAppContext().contentResolver, ZohoChatContract.History.CONTENT_URI, values, "CHATID=?", arrayOf(chatId))
    }

    /** The message uid with its URL encoding undone; the uid itself when it does not decode. */
    @JvmStatic
    fun getDecodedMSGUID(msgUid: String): String = try {
        URLDecoder.decode(msgUid, "UTF-8")
    } catch (e: Exception) {
        msgUid
    }

    /** The send time of the chat's newest stored message, or 0. */
    @JvmStatic
    fun getLastMessageServerTime(cliqUser: CliqUser?, chatId: String?): Long {
        if (chatId == null) return 0L
        CursorUtility.executeQuery(cliqUser, "zohochathistorymessage", arrayOf("MAX(STIME)"), "CHATID=?", arrayOf(chatId), null, null, null, null)
            ?.use { cursor -> if (cursor.moveToFirst()) return cursor.getLong(0) }
        return 0L
    }

    /** Marks the chat's messages up to [lastReadTime] as read and keeps [lastReadMsgUid] as the chat's last read message. */
    @JvmStatic
    fun updateReadMessages(cliqUser: CliqUser?, chatId: String?, lastReadTime: String?, lastReadMsgUid: String?, notify: Boolean, force: Boolean) {
        if (chatId == null || lastReadTime == null) return
        val resolver = CliqSdk.getAppContext().contentResolver
        val read = ContentValues()
        read.put("IS_READ", 1)
        CursorUtility.update(cliqUser, resolver, ZohoChatContract.ChatHistoryMessage.CONTENT_URI, read, "CHATID=? AND STIME<=?", arrayOf(chatId, lastReadTime))
        val last = ContentValues()
        last.put("LRMSGUID", lastReadMsgUid)
        CursorUtility.update(cliqUser, resolver, ZohoChatContract.History.CONTENT_URI, last, "CHATID=?", arrayOf(chatId))
    }

    /** Sets (or, with null, clears) the time from which the chat counts its messages as unread offline. */
    @JvmStatic
    fun updateOfflineTime(cliqUser: CliqUser?, chatId: String?, offlineTime: Long?) {
        if (chatId == null) return
        val values = ContentValues()
        values.put("OFFLINETIME", offlineTime ?: 0L)
        CursorUtility.update(cliqUser, CliqSdk.getAppContext().contentResolver, ZohoChatContract.History.CONTENT_URI, values, "CHATID=?", arrayOf(chatId))
    }

    /** Removes every pinned message of the chat. */
    @JvmStatic
    fun unPinMessage(cliqUser: CliqUser?, chatId: String?) {
        if (cliqUser == null || chatId == null) return
        CliqSdk.globalScope.launch(Dispatchers.IO) {
            try {
                PinnedMessageDataHelper.getDao(cliqUser).deleteAllPinnedMessage(chatId)
            } catch (e: Exception) {
                CliqSdk.setNonFatalException(e)
            }
        }
    }

    /** When the channel list was last synced ("channelsynctime"), or 0 before the first sync. */
    @JvmStatic
    fun getLatestChannelSyncTime(cliqUser: CliqUser?): Long =
        if (cliqUser == null) 0L else CommonUtil.getMySharedPreference(cliqUser.zuid).getLong(PrefHelper.UserPrefs.Key.CHANNEL_SYNC_TIME, 0L)

    /** An image or video message with its thumbnail ("img-data") blurred, marked "blur-applied"; others as they are. */
    @JvmStatic
    fun applyThumnailBlurEffect(message: String?): String? {
        val obj = (if (message.isNullOrEmpty()) null else HttpDataWraper.getObject(message)) as? Hashtable<Any?, Any?> ?: return message
        val thumb = obj[AttachmentMessageKeys.IMG_DATA] as? String
        if (thumb.isNullOrEmpty() || ZCUtil.getBoolean(obj[AttachmentMessageKeys.BLUR_APPLIED], false)) return message
        obj[AttachmentMessageKeys.IMG_DATA] = blurThumb(thumb)
        obj[AttachmentMessageKeys.BLUR_APPLIED] = true
        return HttpDataWraper.getString(obj)
    }

    /** Deletes the downloaded files of the chat's attachments, keeping those sent at [keepTimes]. */
    @JvmStatic
    fun deleteRemainingAttachments(cliqUser: CliqUser?, chatId: String?, keepTimes: List<String>?, context: Context?) {
        if (chatId == null) return
        val keep = keepTimes.orEmpty()
        val selection = if (keep.isEmpty()) "CHATID=?" else "CHATID=? AND STIME NOT IN (${keep.joinToString(",") { "?" }})"
        deleteAttachmentFiles(cliqUser, chatId, selection, arrayOf(chatId) + keep)
    }

    /** Deletes the downloaded files of the chat's attachments with these message uids. */
    @JvmStatic
    fun deleteAttachmentforMSGUID(cliqUser: CliqUser?, chatId: String?, msgUids: List<String>?) {
        if (chatId == null || msgUids.isNullOrEmpty()) return
        deleteAttachmentFiles(cliqUser, chatId, "CHATID=? AND MSGUID IN (${msgUids.joinToString(",") { "?" }})", arrayOf(chatId) + msgUids)
    }

    /** Deletes the downloaded files of the chat's attachments sent up to [clearTime] (a chat cleared to that time). */
    @JvmStatic
    fun deletePreviousAttachments(cliqUser: CliqUser?, chatId: String?, clearTime: Long) {
        if (chatId == null) return
        deleteAttachmentFiles(cliqUser, chatId, "CHATID=? AND STIME<=?", arrayOf(chatId, clearTime.toString()))
    }

    private fun deleteAttachmentFiles(cliqUser: CliqUser?, chatId: String, selection: String, args: Array<String>) {
        try {
            CursorUtility.executeQuery(cliqUser, "zohochathistorymessage", arrayOf("MESSAGE", "TYPE"), selection, args, null, null, null, null)?.use { c ->
                while (c.moveToNext()) {
                    if (c.getInt(1) !in ZohoChatContract.MSGTYPE.ATTIMAGE.ordinal..ZohoChatContract.MSGTYPE.ATTOTHER.ordinal) continue
                    val attachment = c.getString(0)?.let { HttpDataWraper.getObject(it) } as? Map<*, *> ?: continue
                    val url = ZCUtil.getString(attachment[AttachmentMessageKeys.FILE_URL])
                    val name = ZCUtil.getString(attachment[AttachmentMessageKeys.FILE_NAME])
                    if (url.isEmpty() || name.isEmpty()) continue
                    ImageUtils.fileCache.getChatFile(cliqUser, chatId, url, name).takeIf { it.isFile }?.delete()
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /** The SDK's own preference checks for message rendering: link previews, external attachments, restricted actions. */
    @JvmField
    val PREF_UTIL_CALL_BACK: PrefUtilCallBack = object : PrefUtilCallBack {
        override fun isExternalAttachmentEnabled(cliqUser: CliqUser, orgPolicy: Int, fScope: String?): Boolean =
            AttachmentUtil.isExternalAttachmentRestricted(cliqUser, orgPolicy, fScope)

        override fun isLinkPreviewEnabled(cliqUser: CliqUser, url: String?): Boolean = CommonPrefUtilsKt.isLinkPreviewEnabled(cliqUser, url)

        override fun isActionRestricted(cliqUser: CliqUser, infinite: String): Boolean = RestrictionsUtils.isActionRestricted(cliqUser, infinite)
    }

    /** Whether GIF links show as GIF previews: the org's messaging config allows GIFs. */
    @JvmStatic
    fun isGifLinkPreviewEnabled(cliqUser: CliqUser?): Boolean =
        cliqUser != null && ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.moduleConfig.isGifsEnabled()

    /**
     * Whether a reminder can be set on a message: a text, attachment, contact or location message
     * that does not render as a reminder card, a disabled attachment or cleaned-up data.
     */
    @JvmStatic
    fun isSetReminderAllowed(cliqUser: CliqUser?, msgType: Int, meta: String?, isGifLinkPreviewEnabled: Boolean, prefUtil: PrefUtilCallBack?): Boolean {
        val type = ZohoChatContract.MSGTYPE.values().getOrNull(msgType) ?: return false
        if (type !in listOf(
                ZohoChatContract.MSGTYPE.MESSAGE, ZohoChatContract.MSGTYPE.ATTIMAGE, ZohoChatContract.MSGTYPE.ATTVIDEO,
                ZohoChatContract.MSGTYPE.ATTAUDIO, ZohoChatContract.MSGTYPE.ATTOTHER, ZohoChatContract.MSGTYPE.ATTCONTACT,
                ZohoChatContract.MSGTYPE.LOCATION
            )
        ) return false
        val metaMap = if (meta.isNullOrEmpty()) null else HttpDataWraper.getMap(meta)
        val viewType = ChatMsgAdapterUtils.getMetaMsgType(cliqUser, metaMap, msgType, false, false, false, isGifLinkPreviewEnabled, prefUtil ?: PREF_UTIL_CALL_BACK)
        return viewType != ChatMsgAdapterUtils.ChatMetaViewTypes.CUSTOM_REMINDER &&
            viewType != ChatMsgAdapterUtils.ChatMetaViewTypes.DISABLED_ATTACHMENT &&
            viewType != ChatMsgAdapterUtils.ChatMetaViewTypes.DATA_CLEAN_UP
    }

    /** Whether the stored message with row id [pkId] is private (shown to this user only). */
    @JvmStatic
    fun isPrivateChat(cliqUser: CliqUser?, pkId: String?): Boolean {
        if (pkId.isNullOrEmpty()) return false
        CursorUtility.executeQuery(cliqUser, "zohochathistorymessage", arrayOf("ISPRIVATE"), "_id=?", arrayOf(pkId), null, null, null, "1")
            ?.use { cursor -> if (cursor.moveToFirst()) return cursor.getInt(0) == 1 }
        return false
    }

    /** The chat's participant count as the chat list stores it, or 0 when the chat is not stored. */
    @JvmStatic
    fun getChatParticipantsCount(cliqUser: CliqUser?, chatId: String?): Int {
        if (chatId == null) return 0
        CursorUtility.executeQuery(cliqUser, "zohochathistory", arrayOf("PARTICIPANTSCOUNT"), "CHATID=?", arrayOf(chatId), null, null, null, "1")
            ?.use { cursor -> if (cursor.moveToFirst()) return ZCUtil.getInteger(cursor.getString(0)) }
        return 0
    }

    @JvmStatic
    fun isChatBot(cliqUser: CliqUser?, chatId: String?): Boolean = getType(cliqUser, chatId) == BaseChatAPI.handlerType.BOT.numericType

    /** The stored contact's status code (SCODE), or -1 when the contact is not stored. */
    @JvmStatic
    fun getSCodeForSender(cliqUser: CliqUser?, zuid: String?): Int =
        readContactColumn(cliqUser, zuid, "SCODE", -1) { it.getInt(0) }

    /** The stored contact's org id (ZOID), or null when the contact is not stored. */
    @JvmStatic
    fun getOrgIdForSender(cliqUser: CliqUser?, zuid: String?): String? =
        readContactColumn(cliqUser, zuid, "ZOID", null) { it.getString(0) }

    /** One column of the stored contact's row, read by [read], or [default] when the contact is not stored. */
    private inline fun <T> readContactColumn(cliqUser: CliqUser?, zuid: String?, column: String, default: T, read: (android.database.Cursor) -> T): T {
        if (zuid == null) return default
        CursorUtility.executeQuery(cliqUser, "zohocontacts_v2", arrayOf(column), "ZUID=?", arrayOf(zuid), null, null, null, "1")
            ?.use { cursor -> if (cursor.moveToFirst()) return read(cursor) }
        return default
    }

    /** Puts the caret in the message field, at its end, and opens the keyboard for it. */
    @JvmStatic
    fun requestEditTextFocus(editText: EditText?) {
        if (editText == null) return
        editText.requestFocus()
        editText.setSelection(editText.text?.length ?: 0)
        (editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Whether the text holds a web link (one the chat would unfurl). */
    @JvmStatic
    fun isValidMSGURL(cliqUser: CliqUser?, message: String?): Boolean =
        !message.isNullOrEmpty() && Patterns.WEB_URL.matcher(message).find()

    /** Resends every failed message of the chat, in the background. */
    @JvmStatic
    fun resendAllMessages(cliqUser: CliqUser?, chatId: String?) {
        if (cliqUser == null || chatId == null) return
        CliqSdk.globalScope.launch(Dispatchers.IO) { ChatRepository.getInstance(cliqUser).resendAllFailedMessages(chatId) }
    }

    /** Deletes the chat's messages that never reached the server (failed or not sent) from this device. */
    @JvmStatic
    fun deleteAllLocalMessages(cliqUser: CliqUser?, chatId: String?) {
        if (chatId == null) return
        CursorUtility.delete(
            cliqUser, CliqSdk.getAppContext().contentResolver, ZohoChatContract.ChatHistoryMessage.CONTENT_URI, "CHATID=? AND STATUS IN (?,?)",
            arrayOf(chatId, ZohoChatContract.MSGSTATUS.FAILURE.value().toString(), ZohoChatContract.MSGSTATUS.NOTSENT.value().toString())
        )
        changeLastMessageInfo(cliqUser, chatId, true)
    }

    /** Whether the user shares read receipts: the stored user setting ("1" unless turned off). */
    @JvmStatic
    fun isCustomReadReceiptEnabled(cliqUser: CliqUser?): Boolean =
        cliqUser != null && CommonPrefUtils.getCustomRRValue(cliqUser) == "1"

    /**
     * The stored message actions (by name) that apply to a message of [msgType]: those whose
     * allowed message types are unset or name the message's kind ("text" or "attachment").
     */
    @JvmStatic
    fun getMessageActionObj(cliqUser: CliqUser?, msgType: Int, meta: String?): List<MessageActionConstants> {
        val kind = when {
            msgType == ZohoChatContract.MSGTYPE.MESSAGE.ordinal -> "text"
            ZohoChatContract.isAttachment(msgType) -> "attachment"
            else -> return emptyList()
        }
        val actions = ArrayList<MessageActionConstants>()
        MessageActionQueries.getMsgActionASCByName(cliqUser)?.use { c ->
            while (c.moveToNext()) {
                fun text(column: String) = c.getColumnIndex(column).takeIf { it >= 0 }?.let { c.getString(it) }
                val allowed = text("ALLOWEDTYPES")
                if (!allowed.isNullOrEmpty() && allowed.split(",").none { it.trim().equals(kind, ignoreCase = true) }) continue
                val id = text("ID") ?: continue
                actions.add(MessageActionConstants(id, text("NAME").orEmpty(), text("HINT").orEmpty(), null, text("STORE_APP_ID")))
            }
        }
        return actions
    }

    @JvmStatic
    fun canShowMessageAction(cliqUser: CliqUser?, msgType: Int, meta: String?): Boolean =
        getMessageActionObj(cliqUser, msgType, meta).isNotEmpty()

    /** What a warning dialog reports back: which of its two buttons was tapped. */
    interface WarningActionListener {
        fun onPositiveActionClick()
        fun onNegativeActionClick()
    }

    /** The star type of the stored message with row id [pkId], or 0 when it is not starred or not stored. */
    @JvmStatic
    fun getStarType(cliqUser: CliqUser?, pkId: String?): Int {
        if (pkId.isNullOrEmpty()) return 0
        ChatHistoryMessageQueries.getStarTypeByPkId(cliqUser, pkId).use { cursor -> if (cursor.moveToFirst()) return cursor.getInt(0) }
        return 0
    }

    /** The stored contact's status type (STYPE), or -1 when the contact is not stored. */
    @JvmStatic
    fun getSTypeForSender(cliqUser: CliqUser?, zuid: String?): Int =
        readContactColumn(cliqUser, zuid, "STYPE", -1) { it.getInt(0) }

    /** The table's keys as an SQL list of quoted strings, e.g. "('id1','id2')" (quotes inside doubled). */
    @JvmStatic
    fun frameStringForQueryWithKeys(ids: Map<*, *>?): String =
        (ids?.keys ?: emptySet<Any?>()).joinToString(",", "(", ")") { "'" + it.toString().replace("'", "''") + "'" }

    /** Whether the launcher lets the app pin a shortcut. */
    @JvmStatic
    fun isRequestPinShortcutSupported(): Boolean = ShortcutManagerCompat.isRequestPinShortcutSupported(CliqSdk.getAppContext())

    /** The star colours, indexed by star type - 1 (the cliq_chat_star_* colours; type 1 has none stored, so its own blue). */
    @JvmField
    val STAR_COLORS = intArrayOf(0xFF3D8BE2.toInt(), 0xFF38C690.toInt(), 0xFFBA4454.toInt(), 0xFFDBC523.toInt(), 0xFFA6CD31.toInt())

    /** "department - designation" (or the one that is set) from each user's stored profile fields, by zuid; users with neither are left out. */
    @JvmStatic
    fun getDepartmentAndDesignationCollection(cliqUser: CliqUser?, zuids: String?): Hashtable<String, String> {
        val result = Hashtable<String, String>()
        val ids = zuids?.split(",")?.map { it.trim().trim('\'') }?.filter { it.isNotEmpty() }
        if (cliqUser == null || ids.isNullOrEmpty()) return result
        val department = getUserFieldMatchesName(cliqUser, "department")
        val designation = getUserFieldMatchesName(cliqUser, "designation")
        if (department == null && designation == null) return result
        val columns = listOfNotNull("zuid", department, designation).toTypedArray()
        CursorUtility.executeQuery(cliqUser, "user_info_data_v2", columns, "zuid IN (" + ids.joinToString(",") { "?" } + ")", ids.toTypedArray(), null, null, null, null)
            ?.use { c ->
                while (c.moveToNext()) {
                    val dept = department?.let { c.getString(c.getColumnIndexOrThrow(it)) }
                    val desg = designation?.let { c.getString(c.getColumnIndexOrThrow(it)) }
                    val text = listOf(dept, desg).filter { !it.isNullOrEmpty() }.joinToString(" - ")
                    if (text.isNotEmpty()) result[c.getString(0)] = text
                }
            }
        return result
    }

    /** The user's "department - designation" (or the one that is set), or null when neither is stored. */
    @JvmStatic
    fun getDepartmentAndDesignation(cliqUser: CliqUser?, zuid: String?): String? =
        if (zuid == null) null else getDepartmentAndDesignationCollection(cliqUser, zuid)[zuid]

    /** The contact's stored check-in state for the current user: 1 checked in, 0 checked out, -1 unknown. */
    @JvmStatic
    fun getContatCheckInStatus(zuid: String?): Int {
        val cliqUser = CommonUtil.getCurrentUser() ?: return -1
        val column = getUserFieldMatchesName(cliqUser, "checkin_status")
        if (zuid == null || column == null) return -1
        CursorUtility.executeQuery(cliqUser, "user_info_data_v2", arrayOf(column), "zuid=?", arrayOf(zuid), null, null, null, "1")
            ?.use { c ->
                val value = if (c.moveToFirst()) c.getString(0) else null
                if (!value.isNullOrEmpty()) return if (value.equals("true", ignoreCase = true)) 1 else 0
            }
        return -1
    }

    /** Opens the phone book's new-contact screen filled with the name, phone, email and photo. */
    @JvmStatic
    fun addContact(activity: Activity?, name: String?, phone: String?, email: String?, bmp: Bitmap?) {
        val intent = Intent(ContactsContract.Intents.Insert.ACTION).setType(ContactsContract.RawContacts.CONTENT_TYPE)
            .putExtra(ContactsContract.Intents.Insert.NAME, name)
            .putExtra(ContactsContract.Intents.Insert.PHONE, phone)
            .putExtra(ContactsContract.Intents.Insert.EMAIL, email)
        if (bmp != null) {
            val photo = ContentValues()
            photo.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
            photo.put(ContactsContract.CommonDataKinds.Photo.PHOTO, ByteArrayOutputStream().also { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray())
            intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, arrayListOf(photo))
        }
        activity?.startActivity(intent)
    }

    /** Whether the user created the (guest) chat: the chat list's CREATOR is the user's zuid. */
    @JvmStatic
    fun isGuestChatCreator(cliqUser: CliqUser?, chatId: String?): Boolean {
        if (cliqUser == null || chatId == null) return false
        CursorUtility.executeQuery(cliqUser, "zohochathistory", arrayOf("CREATOR"), "CHATID=?", arrayOf(chatId), null, null, null, "1")
            ?.use { c -> if (c.moveToFirst()) return c.getString(0) == cliqUser.zuid }
        return false
    }

    /** Each stored bot's type, photo url and photo id, by its chat id (for the search results). */
    @JvmStatic
    fun getBotExtras(cliqUser: CliqUser?): HashMap<String, TempBotData> {
        val bots = HashMap<String, TempBotData>()
        CursorUtility.executeQuery(cliqUser, "bot", arrayOf("CHID", "PHOTOID"), "CHID IS NOT NULL", null, null, null, null, null)
            ?.use { c ->
                while (c.moveToNext()) {
                    val chId = c.getString(0)
                    val type = BotServiceUtil.getBotType(cliqUser, chId)
                    bots[chId] = TempBotData(type, getBotUrl(cliqUser, chId, c.getString(1), type), c.getString(1))
                }
            }
        return bots
    }

    /** Each stored channel's photo id and type, by its chat id (for the search results). */
    @JvmStatic
    fun getChannelExtras(cliqUser: CliqUser?): HashMap<String, TempChannelData> {
        val channels = HashMap<String, TempChannelData>()
        CursorUtility.executeQuery(cliqUser, "zohochannel", arrayOf("CHATID", "PHOTOID", "TYPE"), "CHATID IS NOT NULL", null, null, null, null, null)
            ?.use { c -> while (c.moveToNext()) channels[c.getString(0)] = TempChannelData(c.getString(1), c.getInt(2)) }
        return channels
    }

    /** Lets the user pick a mail app to write to [email]. */
    @JvmStatic
    fun openMailAppChooser(activity: Activity?, email: String?) {
        if (activity == null || email.isNullOrEmpty()) return
        activity.startActivity(Intent.createChooser(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$email")), null))
    }

    /**
     * The revision new messages are written and sent with. This client reads revised (edited)
     * message versions, so it is always 1.
     */
    @get:JvmName("revisionEnabledValue")
    @JvmStatic
    val isRevisionEnabled: Int
        get() = 1

    @JvmStatic
    fun isRevisionEnabled(): Int = isRevisionEnabled

    /** The chat as an object, as [getChatObj] gives it, taking [cType] as its type (-1: look the type up). */
    @JvmStatic
    fun getChatObj(cliqUser: CliqUser?, chatId: String?, cType: Int): Chat? {
        if (cType == -1 || cliqUser == null || chatId == null) return getChatObj(cliqUser, chatId)
        return when (cType) {
            BaseChatAPI.handlerType.CHANNEL.numericType -> ChannelServiceUtil.getChannelChatFromUnameOrId(cliqUser, chatId)
            BaseChatAPI.handlerType.BOT.numericType -> BotQueries.getBotIdByChatId(cliqUser, chatId)?.let { BotServiceUtil.getBotObj(cliqUser, it) }
            else -> getChatObj(cliqUser, chatId)
        }
    }

    /** Whether the user may start a chat with [zuid]: new chats are allowed and no contact request with them is pending. */
    @JvmStatic
    fun canChatWithUser(cliqUser: CliqUser?, zuid: String?): Boolean =
        !zuid.isNullOrEmpty() && UserPermissionUtils.isAllowNewChat(cliqUser) && !isPendingSCode(getSCodeForSender(cliqUser, zuid))

    /** The stored contact's email address, or null when the contact is not stored. */
    @JvmStatic
    fun getEmailIDFromZuid(cliqUser: CliqUser?, zuid: String?): String? {
        if (zuid == null) return null
        ChatHistoryMessageQueries.getEmailIDFromZuid(cliqUser, zuid)?.use { c -> if (c.moveToFirst()) return c.getString(0)?.takeIf { it.isNotEmpty() } }
        return null
    }

    /** What is left of [stream], Base64-encoded (the form a shared contact's photo is sent in), or null when there is no stream. */
    @JvmStatic
    fun getBytesFromInputStream(stream: InputStream?): String? =
        stream?.use { Base64.encodeToString(it.readBytes(), Base64.DEFAULT) }

    /** The chat's stored participants (a JSON map of zuid to name), or null when the chat is not stored. */
    @JvmStatic
    fun getParticipants(cliqUser: CliqUser?, chatId: String?): String? {
        if (cliqUser == null || chatId == null) return null
        ChatHistoryQueries.getActiveParticipantsAndDeleted(cliqUser, chatId).use { c -> if (c.moveToFirst()) return c.getString(0) }
        return null
    }

    /** Whether the chat is muted now: its mute interval ends after the server time. */
    @JvmStatic
    fun isChatMuted(cliqUser: CliqUser?, chatId: String?): Boolean {
        if (chatId == null) return false
        CursorUtility.executeQuery(cliqUser, "zohochathistory", arrayOf("MUTEINTERVAL"), "CHATID=?", arrayOf(chatId), null, null, null, "1")
            ?.use { c -> if (c.moveToFirst()) return c.getLong(0).let { it > 0 && it >= ChatConstants.getServerTimeStamp(cliqUser) } }
        return false
    }

    /** The first web link in [text] (the one the chat would unfurl), or null when it holds none. */
    @JvmStatic
    fun getValidURL(text: String?): String? {
        if (text.isNullOrEmpty()) return null
        val matcher = Patterns.WEB_URL.matcher(text)
        return if (matcher.find()) matcher.group() else null
    }

    /**
     * Fetches the chat's participants into the chat members table (members no longer in the chat are
     * dropped; guests into the guest members table), announces the change, then calls [onFetched] with the chat id. Nothing is stored when the
     * fetch fails.
     */
    @JvmStatic
    @JvmOverloads
    fun fetchChatMembers(cliqUser: CliqUser?, chatId: String?, onFetched: ((String) -> Unit)? = null) {
        if (cliqUser == null || chatId.isNullOrEmpty()) return
        CliqExecutor.execute(GetChatMembersTask(cliqUser, chatId), object : CliqTask.Listener() {
            override fun completed(user: CliqUser?, response: CliqResponse?) {
                if (response == null || response.code != CliqResponse.Code.OK) return
                try {
                    val data = (HttpDataWraper.getObject(response.data as? String ?: return) as? Map<*, *>)?.get("data")
                    val members = data as? List<*> ?: ((data as? Map<*, *>)?.get("participants") ?: (data as? Map<*, *>)?.get("users")) as? List<*> ?: return
                    ChatMembersQueries.updateMemberByChId(cliqUser, ContentValues().apply { put("FLAG", 1) }, chatId)
                    for (member in members) {
                        val m = member as? Map<*, *> ?: continue
                        val zuid = (m["zuid"] ?: m["id"] ?: m["user_id"])?.toString() ?: continue
                        val name = (m["dname"] ?: m["name"])?.toString()
                        val email = (m["email"] ?: m["email_id"])?.toString()
                        if (zuid.startsWith("$")) {
                            // Guests ("$" ids) stand in the guest members table, as the members list reads them.
                            GuestChatMemberQueries.insertOrUpdateGuestChatMembers(
                                cliqUser, CliqSdk.getAppContext().contentResolver, chatId, zuid, name, email,
                                m["photo_id"]?.toString(), ZCUtil.getInteger(m["status"])
                            )
                            continue
                        }
                        ChatMembersQueries.insertOrUpdateChatMembers(
                            cliqUser, CliqSdk.getAppContext().contentResolver, chatId, zuid,
                            name, email, m["zoid"]?.toString(),
                            (m["status"] ?: m["presence"])?.toString()
                        )
                    }
                    ChatMembersQueries.deleteMemberByChIdAndFlag(cliqUser, chatId)
                    val intent = Intent("chatmessage")
                    intent.putExtras(Bundle().apply { putString("message", "memberlistchange"); putString("chid", chatId) })
                    LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(intent)
                    onFetched?.invoke(chatId)
                } catch (e: Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                }
            }
        })
    }

    /** Refreshes a guest chat's members, its guests included (see [fetchChatMembers]). */
    @JvmStatic
    fun syncGuestChatMembers(cliqUser: CliqUser?, chatId: String?) = fetchChatMembers(cliqUser, chatId)

    /**
     * The stored attachment of the chat's message [msgUid] as (file details, whether the file is encrypted
     * and must be decrypted before use), or null when no local copy exists. With file encryption on, an
     * already decrypted copy comes first, then the encrypted one.
     */
    @JvmStatic
    fun getFile(cliqUser: CliqUser?, chatId: String?, msgUid: String?): Pair<ChatFileDetails, Boolean>? {
        if (cliqUser == null || chatId == null || msgUid == null) return null
        val attachment = CursorUtility.executeQuery(cliqUser, "zohochathistorymessage", arrayOf("MESSAGE"), "CHATID=? AND MSGUID=?", arrayOf(chatId, msgUid), null, null, null, "1")
            ?.use { c -> if (c.moveToFirst()) c.getString(0) else null }
            ?.let { HttpDataWraper.getObject(it) } as? Map<*, *> ?: return null
        val url = ZCUtil.getString(attachment[AttachmentMessageKeys.FILE_URL])
        val name = ZCUtil.getString(attachment[AttachmentMessageKeys.FILE_NAME])
        if (url.isEmpty() || name.isEmpty()) return null
        if (EncryptionHelper.isFileEncryptionSupported(cliqUser)) {
            val decrypted = ImageUtils.fileCache.getTempDecryptedChatFile(cliqUser, chatId, url, name)
            if (decrypted.exists()) return Pair(ChatFileDetails(decrypted, name, url), false)
            val encrypted = ImageUtils.fileCache.getEncryptedAttachmentsFile(cliqUser, chatId, url, name)
            return if (encrypted.exists()) Pair(ChatFileDetails(encrypted, name, url), true) else null
        }
        val file = ImageUtils.fileCache.getChatFile(cliqUser, chatId, url, name)
        return if (file.exists()) Pair(ChatFileDetails(file, name, url), false) else null
    }

    /** Whether the stored message with row id [pkId] is the user's own and within the org's time frame for [timeFrame] (0 or less: no limit). */
    private fun isOwnMessageWithin(cliqUser: CliqUser?, pkId: String?, timeFrame: Long): Boolean {
        if (cliqUser == null || pkId.isNullOrEmpty()) return false
        CursorUtility.executeQuery(cliqUser, "zohochathistorymessage", arrayOf("ZUID", "STIME"), "_id=?", arrayOf(pkId), null, null, null, "1")?.use { c ->
            if (!c.moveToFirst() || c.getString(0) != cliqUser.zuid) return false
            return timeFrame <= 0 || ChatConstants.getServerTimeStamp(cliqUser) - ZCUtil.getLong(c.getString(1)) <= timeFrame
        }
        return false
    }

    /** Whether the user may edit the stored message with row id [pkId]: their own, within the org's edit time frame. */
    @JvmStatic
    fun canAllowEdit(cliqUser: CliqUser?, pkId: String?): Boolean =
        cliqUser != null && isOwnMessageWithin(cliqUser, pkId, ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.messageEditTimeFrame)

    /** Whether the user may delete the stored message with row id [pkId] as their own: theirs, within the org's delete time frame. */
    @JvmStatic
    fun canAllowDelete(cliqUser: CliqUser?, pkId: String?): Boolean =
        cliqUser != null && isOwnMessageWithin(cliqUser, pkId, ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.messageDeleteTimeFrame)

    /**
     * Whether the message was last changed by an admin: its meta (the stored META text, or its map)
     * carries the admin's operation ("admin_operation", as a deleted message's reason does).
     */
    @JvmStatic
    fun isAdminEdited(meta: Any?): Boolean {
        val map = (if (meta is String) meta.takeIf { it.isNotEmpty() }?.let { HttpDataWraper.getObject(it) } else meta) as? Map<*, *>
        return map?.get("admin_operation") != null
    }

    /**
     * A stored message text of the first revision (HTML) back in the typed form: each <br>, <br/> or
     * <br /> becomes a new line and the HTML entities are decoded (the reverse of the "\n" to "<br />"
     * and escaping steps those texts went through). Null gives "".
     */
    @JvmStatic
    fun getReverseParsedString(text: String?): String =
        ZCUtil.unescapeHtml(text.orEmpty().replace(Regex("<br\\s*/?>", RegexOption.IGNORE_CASE), "\n")) ?: ""

    // ---- the chat window's message actions (ui/util/DialogActionUtil and the message handlers) ----

    /** Whether a link to the message can be copied: a stored message (one with a uid) of a known chat. */
    @JvmStatic
    fun canAddMessagePermalink(chat: Chat?, msgUid: String?): Boolean = chat != null && !msgUid.isNullOrEmpty()

    /** Whether the message may be translated: the user's translation setting allows it. */
    @JvmStatic
    fun canAllowTranslate(cliqUser: CliqUser?, translation: String?): Boolean = UserPermissionUtils.isTranslationEnabled(cliqUser)

    /** The chat's messages that failed to send (what "resend" offers). */
    @JvmStatic
    fun checkResendMessageCount(cliqUser: CliqUser?, chatId: String?): Int {
        if (chatId == null) return 0
        ChatHistoryMessageQueries.getResendMessageCount(cliqUser, chatId)?.use { c -> if (c.moveToFirst()) return c.getInt(0) }
        return 0
    }

    /** Whether copying message text is allowed (no device or org restriction on copy). */
    @JvmStatic
    fun isCopyAllowed(cliqUser: CliqUser?): Boolean =
        !RestrictionsUtils.isActionRestricted(cliqUser, CliqSdk.getAppContext().getString(R.string.restrict_copy_key))

    /** Whether the chat has unread messages. */
    @JvmStatic
    fun isChatUnread(cliqUser: CliqUser?, chatId: String?): Boolean {
        if (chatId == null) return false
        CursorUtility.executeQuery(cliqUser, "zohochathistory", arrayOf("UNREAD"), "CHATID=?", arrayOf(chatId), null, null, null, "1")
            ?.use { c -> if (c.moveToFirst()) return c.getInt(0) > 0 }
        return false
    }

    /** Whether the chat is stored on the device. */
    @JvmStatic
    fun isChatDataExist(cliqUser: CliqUser?, chatId: String?): Boolean {
        if (chatId == null) return false
        return CursorUtility.executeQuery(cliqUser, "zohochathistory", arrayOf("CHATID"), "CHATID=?", arrayOf(chatId), null, null, null, "1")
            ?.use { it.moveToFirst() } == true
    }

    /** The stored row id of the chat's message [msgUid], or null when it is not stored. */
    @JvmStatic
    fun getPkIdForMessage(cliqUser: CliqUser?, chatId: String?, msgUid: String?): String? {
        if (chatId == null || msgUid == null) return null
        CursorUtility.executeQuery(cliqUser, "zohochathistorymessage", arrayOf("_id"), "CHATID=? AND MSGUID=?", arrayOf(chatId, msgUid), null, null, null, "1")
            ?.use { c -> if (c.moveToFirst()) return c.getString(0) }
        return null
    }

    /** Whether the stored message with row id [pkId] is starred. */
    @JvmStatic
    fun isMessageStared(cliqUser: CliqUser?, pkId: String?): Boolean = getStarType(cliqUser, pkId) > 0

    /** Whether earlier versions of the stored message with row id [pkId] are kept (it was edited). */
    @JvmStatic
    fun isEditVersionExist(cliqUser: CliqUser?, pkId: String?): Boolean {
        if (cliqUser == null || pkId.isNullOrEmpty()) return false
        val (chatId, msgUid) = CursorUtility.executeQuery(cliqUser, "zohochathistorymessage", arrayOf("CHATID", "MSGUID"), "_id=?", arrayOf(pkId), null, null, null, "1")
            ?.use { c -> if (c.moveToFirst()) Pair(c.getString(0), c.getString(1)) else null } ?: return false
        if (chatId == null || msgUid == null) return false
        return MessageVersionQueries.getMessageVersionByChIdAndMsgUIdOrderByTime(cliqUser, chatId, msgUid).use { it.moveToFirst() }
    }

    /** The downloaded file of an attachment message (its stored MESSAGE text), or null when it is not on the device. */
    @JvmStatic
    fun isFileExists(cliqUser: CliqUser?, chatId: String?, message: String?, msgType: Int): File? {
        if (cliqUser == null || chatId == null || message.isNullOrEmpty() || !ZohoChatContract.isAttachment(msgType)) return null
        val attachment = HttpDataWraper.getObject(message) as? Map<*, *> ?: return null
        val url = ZCUtil.getString(attachment[AttachmentMessageKeys.FILE_URL])
        val name = ZCUtil.getString(attachment[AttachmentMessageKeys.FILE_NAME])
        if (url.isEmpty() || name.isEmpty()) return null
        val file = if (EncryptionHelper.isFileEncryptionSupported(cliqUser)) ImageUtils.fileCache.getEncryptedAttachmentsFile(cliqUser, chatId, url, name)
        else ImageUtils.fileCache.getChatFile(cliqUser, chatId, url, name)
        return file.takeIf { it.isFile && it.length() > 0 }
    }

    /** The chat's other participants as stored (a JSON map of zuid to name; see [getParticipants]). */
    @JvmStatic
    fun getChatRecipants(cliqUser: CliqUser?, chatId: String?): String? = getParticipants(cliqUser, chatId)

    /** The status code the user [zuid] has set (available, busy…; see StatusUtil); available for an unknown user, as StatusUtil defaults. */
    @JvmStatic
    fun getStatusCode(zuid: String?): Int =
        CommonUtil.getCurrentUser(CliqSdk.getAppContext(), zuid)?.let { StatusUtil.getStatusCode(it) }
            ?: com.zoho.cliq.chatclient.status.domain.entities.Status.AVAILABLE.statusCode

    /**
     * Confirms the consent [key] a command, bot or extension asked for ([isExtension]: an extension's,
     * [allow]: the user's choice for it) and reports the server's answer to [listener].
     */
    @JvmStatic
    fun confirmConsent(cliqUser: CliqUser?, isExtension: Boolean, allow: Boolean, key: String?, listener: APIListener?) {
        if (cliqUser == null) return
        listener?.onInitialize()
        CliqExecutor.execute(ConsentTask(cliqUser, key, isExtension, allow), object : CliqTask.Listener() {
            override fun completed(user: CliqUser?, response: CliqResponse?) {
                if (response != null && response.code == CliqResponse.Code.OK) listener?.onSuccess(response.httpStatus, response.data)
                else listener?.onFailure(response?.httpStatus ?: 0)
            }

            override fun failed(user: CliqUser?, response: CliqResponse?) {
                listener?.onFailure(response?.httpStatus ?: 0)
            }
        })
    }

    // ---- the push path (ui/notification/NotificationHandler, AVLogUtil) ----

    /** Writes a line to the push log (see [PNSLogUtil.insertPushLog]). */
    @JvmStatic
    fun insertPushLog(cliqUser: CliqUser?, msg: String, isNewLine: Boolean) {
        if (cliqUser != null) PNSLogUtil.insertPushLog(cliqUser, msg, isNewLine)
    }

    /** Whether the app has no screen in the foreground. */
    @JvmStatic
    fun isApplicationBroughtToBackground(): Boolean = !CliqSdk.isAppForeGround()

    /** Whether the org restricts one-to-one chats and [cType] is one. */
    @JvmStatic
    fun isDMRestricted(cliqUser: CliqUser?, cType: Int): Boolean =
        cliqUser != null && cType == BaseChatAPI.handlerType.CHAT.numericType &&
            ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isRestrict1To1ChatEnabled

    /** The chat's stored messages sent at or after [unreadTime]; 0 without a time. */
    @JvmStatic
    fun getUnreadCount(cliqUser: CliqUser?, chatId: String?, unreadTime: String?): Int {
        if (chatId == null || unreadTime.isNullOrEmpty()) return 0
        ChatHistoryMessageQueries.getUnreadCount(cliqUser, chatId, unreadTime)?.use { c -> if (c.moveToFirst()) return c.getInt(0) }
        return 0
    }

    /** As [getUnreadCount], leaving out the message sent at [sTime] (the one being added). */
    @JvmStatic
    fun getUnreadCount(cliqUser: CliqUser?, chatId: String?, unreadTime: String?, sTime: String?): Int {
        if (chatId == null || unreadTime.isNullOrEmpty() || sTime.isNullOrEmpty()) return getUnreadCount(cliqUser, chatId, unreadTime)
        ChatHistoryMessageQueries.getUnreadCountExcludeServerTime(cliqUser, chatId, unreadTime, sTime)?.use { c -> if (c.moveToFirst()) return c.getInt(0) }
        return 0
    }

    /** Fetches the chat's latest messages from the server in the background (a sync of the chat). */
    @JvmStatic
    fun fetchTranscripts(cliqUser: CliqUser?, chatId: String?, cType: Int) {
        if (cliqUser == null || chatId == null) return
        SyncMessages(cliqUser, chatId, null, 0, 0, 0, cType).apply { setSync(true) }.start()
    }

    /** Keeps the pinned copy of an edited message in step with its new text. */
    @JvmStatic
    fun handlePinnedMessageEdit(cliqUser: CliqUser?, chatId: String?, msgUid: String?, message: String?, meta: Any?) {
        if (cliqUser == null || chatId == null || msgUid == null || message == null) return
        PinnedMessageDataHelper.updatePinnedMessage(cliqUser, chatId, msgUid, message)
    }

    /** Moves the chat's synced-messages end to [time] (the message just stored continues it). */
    @JvmStatic
    fun updateMessageSync(cliqUser: CliqUser?, chatId: String?, lastSyncTime: String?, time: String?) {
        if (cliqUser == null || chatId == null || time == null) return
        SyncMessagesUtil.updateSyncTime(cliqUser, chatId, time)
    }

    /**
     * Stores a message that came by push: updates the chat's row of that message (by uid, else by send
     * time) or adds it as delivered. Returns whether a row was written. [inSync] and [history] tell
     * whether it continues the synced messages; the caller moves the sync mark.
     */
    @JvmStatic
    fun updateMessage(
        cliqUser: CliqUser?, mType: String?, revision: Int, chatId: String?, sender: String?, dName: String?, message: Any?,
        msgId: String?, msgUid: String?, time: String?, meta: String?, inSync: Boolean, translation: String?, history: Int, cType: Int
    ): Boolean {
        if (cliqUser == null || chatId == null || time == null || message == null) return false
        return try {
            val text = message as? String ?: HttpDataWraper.getString(message)
            val type = ZohoChatContract.MSGTYPE.values().getOrNull(ZCUtil.getInteger(mType)) ?: ZohoChatContract.MSGTYPE.MESSAGE
            val selection = if (msgUid != null) "CHATID=? AND MSGUID=?" else "CHATID=? AND STIME=?"
            val args = arrayOf(chatId, msgUid ?: time)
            val exists = CursorUtility.executeQuery(cliqUser, "zohochathistorymessage", arrayOf("_id"), selection, args, null, null, null, "1")
                ?.use { it.moveToFirst() } == true
            if (exists) {
                val values = ContentValues()
                values.put("MESSAGE", text)
                values.put("TYPE", type.ordinal)
                values.put("STATUS", ZohoChatContract.MSGSTATUS.DELIVERED.value())
                if (meta != null) values.put("META", meta)
                if (revision != -1) values.put("REVISION", revision)
                if (!translation.isNullOrEmpty()) values.put("TRANSLATE", translation)
                CursorUtility.update(cliqUser, CliqSdk.getAppContext().contentResolver, ZohoChatContract.ChatHistoryMessage.CONTENT_URI, values, selection, args) > 0
            } else {
                CursorUtility.insertHistoryChatMessage(
                    cliqUser, CliqSdk.getAppContext().contentResolver, revision, sender, chatId, dName, msgId, msgUid, 0, text, type, 0, time,
                    ZohoChatContract.MSGSTATUS.DELIVERED, meta, 0, 0, 1, translation, false, false
                ) != null
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            false
        }
    }

    /** The messages of the chat's stored push notification (one map each), or null when none is stored. */
    private fun readPushMessages(cliqUser: CliqUser, chatId: String): Pair<String, ArrayList<Hashtable<Any?, Any?>>>? =
        PushNotificationQueries.getNotificationMsgAndTitleByChId(cliqUser, chatId)?.use { c ->
            if (!c.moveToFirst()) return@use null
            val list = ArrayList<Hashtable<Any?, Any?>>()
            (c.getString(c.getColumnIndexOrThrow("MSG"))?.let { HttpDataWraper.getObject(it) } as? List<*>)
                ?.forEach { (it as? Hashtable<*, *>)?.let { m -> list.add(Hashtable<Any?, Any?>(m)) } }
            Pair(c.getString(0), list)
        }

    /** Writes the chat's push notification messages back (a new row when [rowId] is null; the row goes when none are left). */
    private fun writePushMessages(cliqUser: CliqUser, chatId: String, rowId: String?, messages: List<Hashtable<Any?, Any?>>, sender: String?, dName: String?, title: String?) {
        if (rowId == null) {
            PushNotificationQueries.insertPushNotification(cliqUser, CliqSdk.getAppContext().contentResolver, chatId, sender, dName, title, HttpDataWraper.getString(messages), 0)
        } else if (messages.isEmpty()) {
            PushNotificationQueries.deletePushNotificationById(cliqUser, rowId)
        } else {
            val values = ContentValues()
            values.put("MSG", HttpDataWraper.getString(messages))
            if (!sender.isNullOrBlank()) values.put("SENDER", sender)
            if (dName != null) values.put("DNAME", dName)
            if (title != null) values.put("TITLE", title)
            PushNotificationQueries.updatePushNotification(cliqUser, values, rowId)
        }
    }

    /**
     * Adds a pushed message to the chat's stored notification (the messages the chat's notification shows:
     * sender, dname, msg, time, msguid and the custom sender's name and photo), replacing the one of the
     * same uid; the notification's sender, name and title follow the latest message.
     */
    @JvmStatic
    fun insertOrUpdatePushNotification(
        cliqUser: CliqUser?, chatId: String?, sender: String?, dName: String?, title: String?, msg: String?, time: String?,
        msgUid: String?, meta: Hashtable<*, *>?, customSenderUrl: String?, customSenderName: String?
    ) {
        if (cliqUser == null || chatId == null || sender == null) return
        try {
            val entry = Hashtable<Any?, Any?>()
            entry["sender"] = sender
            dName?.let { entry["dname"] = it }
            entry["msg"] = msg.orEmpty()
            time?.let { entry["time"] = it }
            msgUid?.let { entry["msguid"] = it }
            customSenderUrl?.let { entry["custom_sender_url"] = it }
            customSenderName?.let { entry["custom_sender_name"] = it }
            val stored = readPushMessages(cliqUser, chatId)
            val messages = stored?.second ?: ArrayList()
            val index = if (msgUid == null) -1 else messages.indexOfFirst { it["msguid"] == msgUid }
            if (index >= 0) messages[index] = entry else messages.add(entry)
            writePushMessages(cliqUser, chatId, stored?.first, messages, sender, dName, title)
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /** Whether the chat's stored notification still holds the message [msgUid] (or, without a uid, the one sent at [time]). */
    @JvmStatic
    fun isPushNotificationExist(cliqUser: CliqUser?, chatId: String?, time: String?, msgUid: String?): Boolean {
        if (cliqUser == null || chatId == null) return false
        val messages = readPushMessages(cliqUser, chatId)?.second ?: return false
        return messages.any { if (msgUid != null) it["msguid"] == msgUid else it["time"] == time }
    }

    /**
     * A one-to-one chat's reaction in its stored notification: adds "reacted to message" with the emoji
     * from [fromZuid] for the message [msgUid], or, for a removed reaction, drops that entry.
     */
    @JvmStatic
    fun insertOrUpdateReactionNotification(
        cliqUser: CliqUser?, chatId: String?, fromZuid: String?, dName: String?, title: String?, time: String?, msgUid: String?,
        emojiName: String?, isDelete: Boolean
    ) {
        if (cliqUser == null || chatId == null || fromZuid == null) return
        try {
            val key = "$msgUid:$emojiName:$fromZuid"
            val stored = readPushMessages(cliqUser, chatId)
            val messages = stored?.second ?: ArrayList()
            messages.removeAll { it["reaction"] == key }
            if (!isDelete) {
                val entry = Hashtable<Any?, Any?>()
                entry["sender"] = fromZuid
                dName?.let { entry["dname"] = it }
                entry["msg"] = CliqSdk.getAppContext().getString(R.string.reacted_to_message, emojiName.orEmpty())
                time?.let { entry["time"] = it }
                entry["reaction"] = key
                messages.add(entry)
            }
            if (stored != null || messages.isNotEmpty()) writePushMessages(cliqUser, chatId, stored?.first, messages, fromZuid, dName, title)
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /** Whether the user may delete others' messages in [chatData]: a channel where they are super admin, admin or moderator. */
    @JvmStatic
    fun canAllowDeleteOtherMessages(cliqUser: CliqUser?, pkId: String?, chatData: Chat?): Boolean {
        val role = (chatData as? ChannelChat)?.channel?.currole ?: return false
        return role == ZohoChatContract.CHANNELMEMBERROLE.SUPERADMIN.value() ||
            role == ZohoChatContract.CHANNELMEMBERROLE.ADMIN.value() ||
            role == ZohoChatContract.CHANNELMEMBERROLE.MODERATOR.value()
    }
}
