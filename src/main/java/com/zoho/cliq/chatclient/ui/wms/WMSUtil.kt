/*
 * Work starts in run: it marks the user CONNECTING, asks the SDK's IAM callback for a token for
 * the network parent zuid, and only with a non-empty token registers its handler objects on the
 * adapter and calls connect. From then on the adapter's callbacks drive state. Connection events
 * set ConnectionConstants' status and notify the call callback, presence events go to
 * ContactsDataHelper, and chat or channel messages start fetches. Two volatile flags set from
 * outside stop the flow: noRetry blocks connect and tells the adapter not to reconnect, and
 * handlersCleared makes the status, presence and fetch callbacks return early.
 */
package com.zoho.cliq.chatclient.ui.wms

import android.util.Log

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.api.callbacks.CliqWMSTokenListener
import com.zoho.cliq.chatclient.api.users.CliqGuestUserData
import com.zoho.cliq.chatclient.chathistory.ChatHistoryUtil
import com.zoho.cliq.chatclient.constants.ConnectionConstants
import com.zoho.cliq.chatclient.contacts.domain.ContactsDataHelper
import com.zoho.cliq.chatclient.expressions.ExpressionsDataHelper
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.NetworkUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import com.zoho.messenger.api.PEXLibrary
import com.zoho.messenger.api.config.WmsConfig
import com.zoho.messenger.api.constants.MType
import com.zoho.messenger.api.BaseChatAPI
import com.zoho.messenger.api.constants.UserStatus
import com.zoho.messenger.api.handler.ChannelHandler
import com.zoho.messenger.api.handler.ChatHandler
import com.zoho.messenger.api.handler.ConnectionHandler
import com.zoho.messenger.api.handler.ContactsHandler
import com.zoho.messenger.api.handler.MessageHandler
import com.zoho.messenger.comm.WMSPEXAdapter
import com.zoho.wms.common.WmsService
import com.zoho.wms.common.pex.credentials.OauthToken

import dagger.hilt.EntryPoint
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import java.util.Hashtable

/**
 * The WMS connection of one user, run on its own thread: it fetches the user's WMS token, connects
 * the user's transport adapter (PEXLibrary) and keeps ConnectionConstants' status in step with the
 * adapter's callbacks. WMSConnectionHandler keeps one per zuid.
 */
class WMSUtil(private val cliqUser: CliqUser) : Thread() {

    /**
     * Hilt entry point used in onConnect to reach the singleton-scoped ExpressionsDataHelper
     * through the application context.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface DataHelperEntryPoint {
        fun getExpressionsDataHelper(): ExpressionsDataHelper
    }

    /**
     * Volatile so that a write from setNoRetry on another thread is seen by connect, whichever
     * thread runs it.
     */
    @Volatile
    private var noRetry = false

    /**
     * Volatile for the same reason: clearHandlers is called from outside, while the adapter's
     * callbacks read the flag on whatever thread the adapter calls them.
     */
    @Volatile
    private var handlersCleared = false

    /** True once the server has sent the contacts' presence after a connect; refreshPresenceSync clears it. */
    @Volatile
    var isContactSynced = false
        private set

    /**
     * The user's adapter when this thread was made. WMSConnectionHandler clears the registry's
     * adapter before replacing a thread, so the old thread still reaches (and shuts) its own.
     */
    private val adapter: WMSPEXAdapter = PEXLibrary.getPexAdapter(cliqUser.zuid)

    /**
     * Reads the adapter live, so it reflects the transport rather than ConnectionConstants'
     * status.
     */
    val isConnected: Boolean
        get() = adapter.isConnected

    fun isHold(): Boolean = adapter.isHold

    override fun run() {
        // CONNECTING is set before any token work. The paths below replace it with DISCONNECTED on
        // a missing callback, an empty token, a failed fetch or a thrown connect, and otherwise
        // leave it to the connection handler.
        ConnectionConstants.setStatus(cliqUser, ConnectionConstants.Status.CONNECTING)
        // Guest chats connect without an IAM token, as CliqSdk.getToken treats them.
        if (CliqGuestUserData.isGuestChat) {
            connect("")
            return
        }
        val tokenCallBack = CliqSdk.iamTokenCallBack
        // Without an IAM token callback registered in the SDK, no token can be requested, so the
        // attempt ends as DISCONNECTED straight away.
        if (tokenCallBack == null) {
            ConnectionConstants.setStatus(cliqUser, ConnectionConstants.Status.DISCONNECTED)
            return
        }
        // The token is requested for the network parent's zuid when one is mapped, falling back to
        // the user's own zuid.
        val parentZuid = NetworkUtil.getNetworkParentZuid(cliqUser.zuid) ?: cliqUser.zuid
        // connect runs inside this listener, on whichever thread the callback invokes it.
        tokenCallBack.getTokenForWMS(cliqUser, parentZuid, object : CliqWMSTokenListener {
            override fun onTokenFetchInitiated() {}

            override fun onTokenFetchComplete(
                token: String?,
                iamTokenStatus: String?,
                isStatusNoUser: Boolean,
                expiresIn: Long,
                errorInfo: String?
            ) {
                // A null or empty token is treated as a failure and ends the attempt as
                // DISCONNECTED without a log event, unlike onTokenFetchFailed.
                if (token.isNullOrEmpty()) {
                    ConnectionConstants.setStatus(cliqUser, ConnectionConstants.Status.DISCONNECTED)
                } else {
                    connect(token)
                }
            }

            override fun onTokenFetchFailed(exception: Exception?, logErrorInfo: String?) {
                PNSEvent.log(
                    cliqUser,
                    LogType.CONNECT,
                    LogPurposes.buildLogMessage(LogPurposes.WMS_UTIL, LogPurposes.DISCONNECTED)
                )
                ConnectionConstants.setStatus(cliqUser, ConnectionConstants.Status.DISCONNECTED)
            }
        })
    }

    private fun connect(token: String) {
        // Checked before any handler is registered, so a thread stopped with setNoRetry while its
        // token was being fetched never connects.
        if (noRetry) return
        val pexAdapter = adapter
        // Handlers go on the adapter before connect is called, so the first callbacks already find
        // them.
        pexAdapter.registerHandler(connectionHandler)
        pexAdapter.registerContactsHandler(contactsHandler)
        pexAdapter.registerMessageHandler(messageHandler)
        // One object serves both chat and channel traffic; the casts pick which interface each
        // registration uses.
        pexAdapter.registerHandler(BaseChatAPI.handlerType.CHAT, chatHandler as ChatHandler)
        pexAdapter.registerHandler(BaseChatAPI.handlerType.CHANNEL, chatHandler as ChannelHandler)
        // Any exception from connect is logged and ends the attempt as DISCONNECTED.
        try {
            // The transport knows the session's user by its key: the user's zuid.
            pexAdapter.connect(
                CliqSdk.appContext, OauthToken(token), cliqUser.zuid, WmsService.CHAT,
                WmsConfig(), false, Hashtable<String, String>()
            )
        } catch (e: Exception) {
            Log.e("ZohoChat", Log.getStackTraceString(e))
            ConnectionConstants.setStatus(cliqUser, ConnectionConstants.Status.DISCONNECTED)
        }
    }

    /** Puts the connection on hold while the app is in the background. */
    fun holdConnection() {
        adapter.hold()
    }

    fun resumeConnection() {
        adapter.resume()
    }

    fun disconnect() {
        adapter.disconnect()
    }

    /** Stops the adapter's callbacks from reaching this thread's handlers. */
    fun clearHandlers() {
        handlersCleared = true
    }

    /** No connection is started or retried by this thread after this call. */
    fun setNoRetry() {
        noRetry = true
        adapter.setNoReconnect()
    }

    /** Marks the contacts' presence as not synced and clears the stored presence, so the next sync fills it again. */
    fun refreshPresenceSync() {
        isContactSynced = false
        ContactsDataHelper.resetWMSPresenceAndUsersSync(cliqUser)
    }

    private fun updatePresence(contacts: Hashtable<*, *>?, mType: Int) {
        // Skipped once handlers are cleared or when the callback carries no table. mType tells
        // ContactsDataHelper which kind of presence message it is, and exceptions are logged so
        // that a failure does not propagate back into the adapter's callback.
        if (handlersCleared || contacts == null) return
        try {
            ContactsDataHelper.updatePresenceContacts(cliqUser, contacts, mType, null)
        } catch (e: Exception) {
            Log.e("ZohoChat", Log.getStackTraceString(e))
        }
    }

    private val connectionHandler = object : ConnectionHandler {
        // Domain and sub-domain are read from URLConstants for this user at each call.
        override fun getDomain(): String? = URLConstants.getWMSDomain(cliqUser)

        override fun getSubDomain(): String = URLConstants.getWMSSubDomain(cliqUser)

        override fun isSSL(): Boolean = true

        // Read live at each call, so the adapter sees the app's current foreground state.
        override fun isAppinBackground(): Boolean = !CliqSdk.isAppForeGround()

        override fun getRequestConnectionHeaders(): HashMap<String, String> = HashMap()

        override fun onBeforeconnect() {}

        override fun onOpen() {
            // Each status callback returns early once clearHandlers has run, so a thread whose
            // handlers were cleared no longer writes this user's status.
            if (handlersCleared) return
            ConnectionConstants.setStatus(cliqUser, ConnectionConstants.Status.OPEN)
        }

        override fun onConnect(uname: String?, orgid: String?, resourceid: String?, sid: String?, xa: String?, meta: Hashtable<*, *>?) {
            if (handlersCleared) return
            // ZCUtil.getWmsID and the chat history read the user's own WMS id under "wmsid".
            if (!uname.isNullOrEmpty()) {
                // Only a non-empty uname is stored; otherwise the earlier value is kept.
                CommonUtil.getMySharedPreference(cliqUser.zuid).edit().putString("wmsid", uname).apply()
            }
            ConnectionConstants.setStatus(cliqUser, ConnectionConstants.Status.CONNECTED)
            PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.WMS_UTIL, LogPurposes.CONNECTED))
            // The call callback is optional and is notified only when the SDK has one.
            CliqSdk.getAvCallIncomingCallBack()?.onConnect(cliqUser)
            // The user's most used smileys (the message menu's quick reactions), fetched when a sync is due.
            EntryPointAccessors.fromApplication(CliqSdk.getAppContext(), DataHelperEntryPoint::class.java).getExpressionsDataHelper().syncFrequentStickers()
        }

        override fun onNetworkUp(meta: Hashtable<*, *>?) {
            if (handlersCleared) return
            // A network-up is treated as connected, with no log event, unlike onConnect and
            // onReconnect.
            ConnectionConstants.setStatus(cliqUser, ConnectionConstants.Status.CONNECTED)
            CliqSdk.getAvCallIncomingCallBack()?.onWMSNetworkUp(cliqUser)
        }

        // A reconnect sets CONNECTED and logs ON_RECONNECT but, unlike onConnect, neither stores
        // the wmsid nor syncs stickers.
        override fun onReconnect(meta: Hashtable<*, *>?) {
            if (handlersCleared) return
            ConnectionConstants.setStatus(cliqUser, ConnectionConstants.Status.CONNECTED)
            PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.WMS_UTIL, LogPurposes.ON_RECONNECT))
            CliqSdk.getAvCallIncomingCallBack()?.onWMSReconnect(cliqUser)
        }

        override fun onDisconnect(forced: Boolean) {
            if (handlersCleared) return
            // Any disconnect, forced or not, drops the synced flag, so presence counts as stale
            // until the next onReinit.
            isContactSynced = false
            ConnectionConstants.setStatus(cliqUser, ConnectionConstants.Status.DISCONNECTED)
            PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.WMS_UTIL, LogPurposes.DISCONNECTED))
            CliqSdk.getAvCallIncomingCallBack()?.onWMSDisconnect(cliqUser)
        }

        override fun onLog(log: String?) {
            Log.d("ZohoChat", "WMS: $log")
        }

        override fun onPerfLog(mtype: String?, millis: Long) {}
    }

    /**
     * Invitation and roster callbacks are ignored. Only the three presence callbacks reach
     * updatePresence, each with its own MType so ContactsDataHelper can tell them apart.
     */
    private val contactsHandler = object : ContactsHandler {
        override fun onInvite(zuid: String?, uname: String?, dname: String?, email: String?, st: String?, scode: String?, smsg: String?) {}
        override fun onAccept(zuid: String?, uname: String?, dname: String?, email: String?, st: String?, scode: String?, smsg: String?) {}
        override fun onDelete(zuid: String?, uname: String?, dname: String?, email: String?, st: String?, scode: String?, smsg: String?) {}
        override fun onAdd(zuid: String?, uname: String?, dname: String?, email: String?, st: String?, scode: String?, smsg: String?) {}
        override fun onRemove(zuid: String?, uname: String?, dname: String?, email: String?, st: String?, scode: String?, smsg: String?) {}

        override fun onStatusChange(status: Hashtable<*, *>?) {
            updatePresence(status, MType.WM_STATUS_CHANGE.numericType)
        }

        /** The contacts' presence as the server holds it at connect time. */
        override fun onReinit(contacts: Hashtable<*, *>?, offset: String?) {
            updatePresence(contacts, MType.WM_CONTACTS_MSG.numericType)
            // The flag is raised after the update even when the contacts table was null, but not
            // once handlers are cleared.
            if (!handlersCleared) isContactSynced = true
        }

        override fun onUpdate(contacts: Hashtable<*, *>?) {
            updatePresence(contacts, MType.WM_CONTACTS_UPDATE.numericType)
        }
    }

    /**
     * A message or attachment in one of the user's chats or channels, as the transport hands it over:
     * the chat's latest messages are fetched from the server, as for a chat push (NotificationHandler).
     * A chat not stored yet (its first message) is fetched too, which gives it its chat-history row.
     */
    private val chatHandler = object : ChatHandler, ChannelHandler {
        private fun fetch(chid: String?) {
            // The chat is fetched by id only when no local copy exists. The fetch runs on the
            // SDK's global scope on the IO dispatcher, so the callback returns without waiting.
            if (!handlersCleared && chid != null && !ChatHistoryUtil.isChatAvailableInLocal(cliqUser, chid)) {
                CliqSdk.globalScope.launch(Dispatchers.IO) { ChatHistoryUtil.fetchChatsByChatIds(cliqUser, chid) }
            }
            // Transcripts are fetched for every message with a chid, whether or not the chat was
            // stored, directly on the callback's thread rather than in the coroutine above.
            if (!handlersCleared && chid != null) ChatServiceUtil.fetchTranscripts(cliqUser, chid, ChatServiceUtil.getType(cliqUser, chid))
        }

        // Messages and attachments are handled alike: only the chid is used, and the payload is
        // dropped.
        override fun onMessage(
            chid: String?, sender: String?, dname: String?, history: String?, msg: Any?, msgid: String?, msguid: String?,
            time: String?, nc: Boolean, addinfo: String?, metaobj: Any?, m: String?, meta: Hashtable<*, *>?
        ) = fetch(chid)

        override fun onAttachment(
            chid: String?, sender: String?, dname: String?, msg: Any?, msgid: String?, msguid: String?, history: String?,
            mod: String?, nc: Boolean, time: String?, addinfo: String?, metaobj: Any?, m: String?, meta: Hashtable<*, *>?
        ) = fetch(chid)

        // Membership, typing and info events are received but not acted on.
        override fun onJoin(chid: String?, title: String?, history: String?, users: ArrayList<*>?, blockpnsinterval: String?, addinfo: String?, pcount: String?, meta: Hashtable<*, *>?) {}
        override fun onMemberIn(chid: String?, uname: String?, dname: String?, status: UserStatus?) {}
        override fun onMemberOut(chid: String?, uname: String?, dname: String?, status: UserStatus?) {}
        override fun onMembersAdded(chid: String?, opuname: String?, opnname: String?, users: ArrayList<*>?, pcount: String?, time: String?, otherDetails: Hashtable<*, *>?) {}
        override fun onMembersDeleted(chid: String?, opuname: String?, opnname: String?, users: ArrayList<*>?, pcount: String?, time: String?, otherDetails: Hashtable<*, *>?) {}
        override fun onInvite(chid: String?, zuid: String?, nname: String?) {}
        override fun onRemove(chid: String?, zuid: String?, nname: String?) {}
        override fun onInfoMessage(
            chid: String?, status: String?, metaaction: String?, action: String?, opuname: String?, opnname: String?, userslist: Any?,
            time: String?, msguid: String?, addinfo: String?, ctype: String?, customgroup: String?, meta: Hashtable<*, *>?
        ) {}
        override fun onTyping(chid: String?, zuid: String?, msg: Hashtable<*, *>?) {}
        override fun onIdle(chid: String?, zuid: String?) {}
        override fun onTextEntered(chid: String?, zuid: String?) {}
        override fun onTitleChange(chid: String?, zuid: String?, title: String?, time: String?, msg: Hashtable<*, *>?) {}
    }

    /**
     * Every message-handler callback except onPresenceChange is empty; that one joins the presence
     * path with the user-status type.
     */
    private val messageHandler = object : MessageHandler {
        override fun onMessage(mtype: Int, msg: Any?) {}
        override fun onCustomMessage(msg: Any?) {}
        override fun onCrossProductMessage(service: WmsService?, msg: Any?) {}
        override fun onZohoMessage(
            service: WmsService?, msg: Any?, url: String?, urlstring: String?, category: String?, sender: String?,
            attachments: Any?, params: String?, id: String?, dname: String?, orgs: String?, groups: String?
        ) {}
        override fun onACSMessage(type: String?, data: Any?) {}

        override fun onPresenceChange(message: Hashtable<*, *>?) {
            updatePresence(message, MType.WM_NFY_USERSTATUS.numericType)
        }
    }
}
