/*
 * Serves as the SDK's public entry point for setup, user initialisation, user switching and a few
 * UI and data helpers. Builder collects configuration, and build() runs the constructor, which
 * records the application context and client id in the companion, initialises CliqSdk and image
 * helpers, and prepares animoji and client sync for any already signed-in user. The setters store
 * callbacks and flags on CliqSdk. The init*User methods build a CliqUser with getUserForSdk and
 * pass it to initCurrentUser, which loads data, starts network and client sync, and posts the
 * outcome to the main thread. switchCliqUser tears down the old user's state before it initialises
 * the new one.
 */
package com.zoho.cliq.chatclient

import com.zoho.cliq.chatclient.api.users.CliqGuestUserData
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.bumptech.glide.Glide
import com.zoho.cliq.chatclient.attachments.AttachmentManager
import com.zoho.cliq.chatclient.attachments.DownloadManager
import com.zoho.cliq.chatclient.calendar.CalendarEventsDataHelper
import com.zoho.cliq.chatclient.calendar.data.datasources.local.CalendarEventsCache
import com.zoho.cliq.chatclient.callbacks.AVCallBack
import com.zoho.cliq.chatclient.callbacks.AVCallIncomingMessagesCallBack
import com.zoho.cliq.chatclient.callbacks.AppLockListener
import com.zoho.cliq.chatclient.callbacks.AppticsCallBack
import com.zoho.cliq.chatclient.callbacks.CliqSdkCallBack
import com.zoho.cliq.chatclient.callbacks.EventColorCallBack
import com.zoho.cliq.chatclient.callbacks.IAMTokenCallBack
import com.zoho.cliq.chatclient.callbacks.InitUserCallBack
import com.zoho.cliq.chatclient.callbacks.MeetingCallBack
import com.zoho.cliq.chatclient.callbacks.MultiAccountHandler
import com.zoho.cliq.chatclient.callbacks.PermissionAlertCallBack
import com.zoho.cliq.chatclient.callbacks.QuickChatCallBack
import com.zoho.cliq.chatclient.calls.data.local.CallsLocalDataSource
import com.zoho.cliq.chatclient.calls.data.repository.CallsRepository
import com.zoho.cliq.chatclient.calls.domain.usecase.ClearOngoingCallsUseCase
import com.zoho.cliq.chatclient.chathistory.domain.usecase.ChatHistoryInterActors
import com.zoho.cliq.chatclient.chats.config.DeviceConfig
import com.zoho.cliq.chatclient.chats.handlers.ChatRestrictionHandler
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.constants.ConnectionConstants
import com.zoho.cliq.chatclient.contacts.domain.ContactsDataHelper
import com.zoho.cliq.chatclient.database.SqlToRoomDatabase
import com.zoho.cliq.chatclient.api.entities.CommonChatHistory
import com.zoho.cliq.chatclient.database.entities.RoomChatHistoryMessageEntity
import com.zoho.cliq.chatclient.gcm.GcmHandler
import com.zoho.cliq.chatclient.pin.PinCallBack
import com.zoho.cliq.chatclient.users.CliqGuestUser
import com.zoho.cliq.chatclient.users.UserType
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.ImageUtils
import com.zoho.cliq.chatclient.utils.NetworkStatus
import com.zoho.cliq.chatclient.utils.NetworkUtil
import com.zoho.cliq.chatclient.utils.WMSConnectionHandler
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.animojiutil.AnimojiGetUtil
import com.zoho.cliq.chatclient.utils.animojiutil.AnimojiHandler
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.cliq.chatclient.utils.remote.SignOutUtils
import com.zoho.emoji.EmojiManager
import com.zoho.messenger.api.ZohoMessenger

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow

class ChatClient private constructor(
    private val context: Application,
    serviceScopeType: Int,
    buildFlavour: String,
    appShortName: String,
    domainPrefix: String,
    cId: String,
    applicationId: String,
    isLocalZoho: Boolean,
    serviceName: String,
    productId: String,
    buildType: BuildType
) {

    /**
     * Runs on every build(). The companion fields are assigned first, so appContext stops throwing
     * as soon as construction begins.
     */
    init {
        storedAppContext = context
        cIdString = cId
        // Emoji setup is launched on IO and runs alongside the rest of this block, so nothing
        // below waits for it.
        CliqSdk.coroutineScope.launch(Dispatchers.IO) {

            EmojiManager.getInstance(context).initialize()
        }
        // productId and serviceName are not passed to init. They are assigned on CliqSdk right
        // after it returns.
        CliqSdk.init(
            context,
            serviceScopeType,
            buildFlavour,
            appShortName,
            domainPrefix,
            applicationId,
            isLocalZoho,
            buildType
        )
        CliqSdk.productId = productId
        CliqSdk.serviceName = serviceName
        DeviceConfig.setContext(context)
        ImageUtils.Initialize(context)
        Glide.with(context)
        // Read after CliqSdk.init. When it is null, the animoji and client sync setup below is
        // skipped entirely.
        val cliqUser = signedInUser

        if (cliqUser != null) {

            CliqSdk.coroutineScope.launch(Dispatchers.IO) {

                // The first build creates the handler for this user. A later build finds the
                // existing handler and only updates its user.
                if (AnimojiHandler.getInstance() == null) AnimojiHandler.init(
                    context,
                    cliqUser
                ) else AnimojiHandler.getInstance()?.updateHandler(
                    cliqUser
                )
            }

            // The returned manager is not kept here.
            ClientSyncManager.getInstance(cliqUser)
        }

    }

    /**
     * Like the other setters in this class, this stores the handler on CliqSdk rather than on this
     * instance, so a later call replaces the earlier one.
     */
    fun setCallBack(cliqSdkCallBack: CliqSdkCallBack) {
        CliqSdk.setCallBack(cliqSdkCallBack)
    }

    fun setPinCallBack(pinCallBack: PinCallBack) {
        CliqSdk.pinCallBack = pinCallBack
    }

    fun setMeetingCallBack(callBack: MeetingCallBack) {
        CliqSdk.meetingCallBack = callBack
    }

    fun setEventColorCallBack(callBack: EventColorCallBack) {
        CliqSdk.eventColorCallBack = callBack
    }

    /**
     * A one-way switch; nothing in this class sets it back to false.
     */
    fun keepAliveConnection() {
        CliqSdk.isKeepAliveConnection = true
    }

    fun setAVCallBack(avCallBack: AVCallBack) {
        CliqSdk.avCallBack = avCallBack
    }

    fun setPermissionAlertCallBack(callBack: PermissionAlertCallBack) {
        CliqSdk.permissionAlertCallBack = callBack
    }

    fun setActivityType(activityType: AppActivityType) {
        CliqSdk.activityType = activityType
    }

    fun setQuickChatCallBack(quickChatCallBack: QuickChatCallBack) {
        CliqSdk.quickChatCallBack = quickChatCallBack
    }

    /**
     * The name, chat id and AGT id may be null and are passed on as given.
     */
    fun initGuestChat(guestId: String, stateLessAuth: String, guestName: String?, guestChatId: String?, guestAGTId: String?) {
        CliqGuestUser.init(guestId, stateLessAuth, guestName, guestChatId, guestAGTId)
    }

    /**
     * Stored on CliqGuestUserData, separately from the values given to initGuestChat.
     */
    fun setEntityChatId(entityChatId: String) {
        CliqGuestUserData.entityId = entityChatId
    }

    fun setIAMTokenCallBack(tokenCallBack: IAMTokenCallBack) {
        CliqSdk.iamTokenCallBack = tokenCallBack
    }

    fun setAppLockListener(listener: AppLockListener) {
        CliqSdk.appLockListener = listener
    }

    fun setGcmHandler(handler: GcmHandler) {
        CliqSdk.gcmHandler = handler
    }

    fun setMultiAccountCallBack(callBack: MultiAccountHandler) {
        CliqSdk.multiAccountHandler = callBack
    }

    /**
     * Overload that also passes a colour resource to CliqSdk.
     */
    fun setNotificationIcon(smallIconId : Int, launcherIconId : Int, colorId: Int) {
        CliqSdk.setNotificationRes(smallIconId, launcherIconId, colorId)
    }

    /**
     * Overload without a colour; both forward to CliqSdk.setNotificationRes.
     */
    fun setNotificationIcon(smallIconId : Int, launcherIconId : Int) {
        CliqSdk.setNotificationRes(smallIconId, launcherIconId)
    }

    fun setAppticsCallBack(callBack: AppticsCallBack) {
        CliqSdk.appticsCallBack = callBack
    }

    fun setAvCallIncomingCallBack(callBack: AVCallIncomingMessagesCallBack){
        CliqSdk.avCallIncomingCallBack = callBack
    }

    /**
     * Picks the extras by chat type. Types 0 and 2 get "chid" and "title". Type 5 puts
     * activeParticipants under "email", and types 6 and 7 put it under "zuid", both with "title".
     * Any other type starts no activity, and any exception is logged and swallowed.
     */
    fun openMessageScreen(context: Context, chatHistory: CommonChatHistory, messageActivity: Class<*>) {
        try {
            val chatHistoryData = chatHistory.chatHistoryEntity
            val chid = chatHistoryData.chatId
            val chatHistoryTitle = ZCUtil.getString(chatHistoryData.title,null)
            val chatHistoryType= ZCUtil.getInteger(chatHistoryData.type)

            when (chatHistoryType) {
                0, 2 -> {
                    val intent = Intent(context, messageActivity)
                    val bundle = Bundle()
                    bundle.putString("chid", chid)
                    bundle.putString("title", chatHistoryTitle)
                    intent.putExtras(bundle)
                    context.startActivity(intent)
                }
                5 -> {
                    // For type 5, the activeParticipants string is passed through unchanged as the
                    // email extra.
                    val email = ZCUtil.getString(chatHistoryData.activeParticipants,null)
                    val intent = Intent(context, messageActivity)
                    val bundle = Bundle()
                    bundle.putString("title", chatHistoryTitle)
                    bundle.putString("email", email)
                    intent.putExtras(bundle)
                    context.startActivity(intent)
                }
                6, 7 -> {
                    val activeParticipants = ZCUtil.getString(chatHistoryData.activeParticipants,null)
                    val intent = Intent(context, messageActivity)
                    val bundle = Bundle()
                    bundle.putString("title", chatHistoryTitle)
                    bundle.putString("zuid", activeParticipants)
                    intent.putExtras(bundle)
                    context.startActivity(intent)
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Runs on IO. The old user's ongoing calls, WMS connection, token cache, messenger sid, temp
     * presence, calendar cache, attachment and download state, and chat restrictions are all
     * cleared before the new user is touched. A non-network user is initialised directly. A
     * network user is initialised directly only if its client has synced at least once; otherwise
     * it is synced first.
     */
    suspend fun switchCliqUser(
        oldUser: CliqUser,
        newUser: CliqUser,
        callBack: InitUserCallBack? = null
    ): CliqUser = withContext(Dispatchers.IO) {
        // Ongoing calls are cleared only when the old user's sync configuration enables both call
        // history and new meetings.
        clearOnGoingTable(oldUser)
        // The connection is held for the old zuid before it is disconnected.
        WMSConnectionHandler.instance.holdConnection(oldUser.zuid)
        WMSConnectionHandler.instance.disconnectConnection(oldUser)
        CliqSdk.iamTokenCallBack?.invalidateTokenCache()
        ZohoMessenger.clearSid(oldUser.zuid)
        ContactsDataHelper.clearUserTempUserPresence(oldUser)
        CalendarEventsCache.clearData()
        AttachmentManager.clear()
        DownloadManager.clearRequestDetails()
        ChatRestrictionHandler.clearChatRestrictionsMap()
        // initNetworkUser builds such ids as "o-CT-" + networkId + "-" + zUId.
        if (!NetworkUtil.isNetworkUserId(newUser.zuid)) {
            return@withContext initCurrentUser(context, newUser, true, callBack)
        } else {
            // The synced-once flag is read from the new user's ClientSyncManager.
            val clientSyncManager = ClientSyncManager.getInstance(newUser)
            val preference = clientSyncManager.isClientSyncedAtLeastOnce
            if (preference) {
                // Marks the network as recent before initialisation, matching what initCurrentUser
                // also does after its own sync succeeds.
                NetworkUtil.updateRecentNetwork(newUser.zuid)
                return@withContext initCurrentUser(context, newUser, true, callBack)
            }
            return@withContext initiateClientSyncForSwitching(oldUser, newUser, callBack)
        }
    }

    /**
     * Syncs the new user's client first and runs initCurrentUser only from the success callback.
     * initCurrentUser then starts its own syncClient for the same user. The result reaches the
     * suspended caller through the channel.
     */
    private suspend fun initiateClientSyncForSwitching(
        oldUser: CliqUser,
        newUser: CliqUser,
        callBack: InitUserCallBack?
    ): CliqUser {
        Log.e("TAG", "initiateClientSyncForSwitching: ")
        // A single-slot channel, so onSuccess can hand over the initialised user whether or not
        // receive() below is already suspended.
        val waiter = Channel<CliqUser>(1)
        val clientSyncManager = ClientSyncManager.getInstance(newUser)
        clientSyncManager.syncClient(
            onSuccess = { isSynced ->
                if (isSynced) {
                    // Presence is refreshed only when the sync reports that data was synced. The
                    // network update and initialisation below run either way.
                    WMSConnectionHandler.instance.refreshPresenceSync(newUser)
                }
                NetworkUtil.updateRecentNetwork(newUser.zuid)
                val u = initCurrentUser(context, newUser, true, callBack)
                waiter.trySend(u)
            }, onFailure = {
                Log.e("TAG", "initiateClientSyncForSwitching: Failed!")
                waiter.close()
                Handler(Looper.getMainLooper()).post {
                    callBack?.onFailure(newUser.zuid)
                }
            })
        // A failed sync closes the channel: the failure goes to callBack, and the user is returned
        // as initCurrentUser returns it on its own failure, rather than receive() throwing.
        return waiter.receiveCatching().getOrNull() ?: newUser
    }

    /**
     * Builds the calls data chain from the app context and runs the clear use case only when both
     * flags are true; otherwise nothing is cleared.
     */
    private fun clearOnGoingTable(cliqUser: CliqUser) {

        // Despite the name, this holds the whole client sync configuration, from which both flags
        // are read.
        val isMeetingsAccessEnable =
            ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration
        val isCallHistoryEnabled = isMeetingsAccessEnable.isCallHistoryEnabled
        val isMeetingEnabled = isMeetingsAccessEnable.isNewMeetingEnabled

        if (isCallHistoryEnabled && isMeetingEnabled) {

            val appContext = CliqSdk.getAppContext()

            val localDataSource = CallsLocalDataSource(appContext)
            val repository = CallsRepository(localDataSource)
            // The use case is invoked through its invoke operator, right after construction.
            ClearOngoingCallsUseCase(repository)()
        }
    }

    /**
     * Delegates to NetworkStatus; the returned flow carries WMS connection status as strings.
     */
    fun getWmsConnectionFlow(context: Context): Flow<String> {
        return NetworkStatus.getWmsConnectionStatusFlow(context)
    }

    /**
     * Synchronous path, handed to CliqSdk. logOutUserAsync below goes through SignOutUtils
     * instead.
     */
    fun logOutUser(cliqUser: CliqUser?) {
        CliqSdk.logOutUser(cliqUser)
    }

    /**
     * With a null user nothing runs, and callBack is never called.
     */
    fun logOutUserAsync(context: Context, cliqUser: CliqUser?, callBack: SignOutUtils.CallBack) {
        if (cliqUser != null) {
            val signOutUtils = SignOutUtils()
            signOutUtils.execute(cliqUser, context, callBack)
        }
    }

    /**
     * The user type follows the zuid: a network id gives Network, anything else gives Normal, with
     * an empty zaid. The wrapper applies the SDK theme before forwarding success; failure is
     * forwarded unchanged.
     */
    fun initBOUser(
        context: Context,
        zUId: String,
        baseDomain: String,
        displayName: String,
        email: String,
        callBack: InitUserCallBack
    ) {
        val existingUser = getUserForSdk(
            zUId,
            if (NetworkUtil.isNetworkUserId(zUId)) UserType.Network else UserType.Normal,
            baseDomain,
            displayName,
            email,
            ""
        )

        initCurrentUser(context, existingUser, true, object : InitUserCallBack {
            override fun onSuccess(cliqUser: CliqUser) {
                CliqSdk.updateThemePref(cliqUser, CliqSdk.sdkTheme)
                callBack.onSuccess(cliqUser)
            }

            override fun onFailure(zUid: String) {
                callBack.onFailure(zUid)
            }
        })
    }

    /**
     * Same flow as initBOUser, but always as a ClientPortal user carrying the given zaid.
     */
    fun initPortalUser(
        context: Context,
        zUId: String,
        zaid: String,
        baseDomain: String,
        displayName: String,
        email: String,
        callBack: InitUserCallBack
    ) {
        val user = getUserForSdk(zUId, UserType.ClientPortal, baseDomain, displayName, email, zaid)
        initCurrentUser(context, user, true, object : InitUserCallBack {
            override fun onSuccess(cliqUser: CliqUser) {
                CliqSdk.updateThemePref(cliqUser, CliqSdk.sdkTheme)
                callBack.onSuccess(cliqUser)
            }

            override fun onFailure(zUid: String) {
                callBack.onFailure(zUid)
            }
        })
    }

    /**
     * Initialises without the WMS step in initCurrentUser, then connects to PEX and starts the
     * animoji fetch right away instead of waiting for sync. Domain, email and zaid are empty, and
     * no theme is applied.
     */
    fun initGuestUser(
        context: Context,
        zUId: String,
        displayName: String,
        callBack: InitUserCallBack
    ) {
        val user = getUserForSdk(zUId, UserType.Guest, "", displayName, "", "")
        initCurrentUser(context, user, false, callBack)
        val animojiGetUtil = AnimojiGetUtil(user)
        animojiGetUtil.start()
        WMSConnectionHandler.instance.connectToPEX(user)
    }

    /**
     * With an empty networkId, a Normal user is initialised with WMS and nothing else happens.
     * Otherwise the base Normal user is initialised first without WMS; only on its success is the
     * network user initialised with WMS. For example, networkId "42" and zUId "100" give the id
     * "o-CT-42-100".
     */
    fun initNetworkUser(
        context: Context,
        zUId: String,
        networkId: String,
        baseDomain: String,
        displayName: String,
        email: String,
        callBack: InitUserCallBack
    ) {

        val user = getUserForSdk(zUId, UserType.Normal, baseDomain, displayName, email, "")

        if (networkId.isEmpty()) {
            initCurrentUser(context, user, true, callBack)
        } else {
            val networkUser = getUserForSdk(
                "o-CT-" + networkId + "-" + zUId,
                UserType.Network,
                baseDomain,
                displayName,
                email,
                ""
            )

            // Cleared only for the base user's initialisation. Every outcome path below sets it
            // back to true.
            CliqSdk.allowNewWMSConnection = false
            initCurrentUser(context, user, false, object : InitUserCallBack {
                override fun onSuccess(cliqUser: CliqUser) {
                    CliqSdk.allowNewWMSConnection = true
                    // Success of the network user applies the theme, starts fetching latest chats
                    // and the unread count flow, and only then reports success.
                    initCurrentUser(context, networkUser, true, object : InitUserCallBack {
                        override fun onSuccess(cliqUser: CliqUser) {
                            CliqSdk.updateThemePref(cliqUser, CliqSdk.sdkTheme)
                            fetchLatestChats(cliqUser)
                            CliqSdk.unreadCountFlow()
                            callBack.onSuccess(cliqUser)
                        }

                        override fun onFailure(zUid: String) {
                            CliqSdk.allowNewWMSConnection = true
                            callBack.onFailure(zUid)
                        }
                    })

                }

                // When the base user fails, the flag is restored and callBack is told of the
                // failure.
                override fun onFailure(zUid: String) {
                    CliqSdk.allowNewWMSConnection = true
                    callBack.onFailure(zUid)
                }

            })

        }

    }

    /**
     * Assembles a CliqUser from the given values without any checks, so empty strings are stored
     * as they are.
     */
    fun getUserForSdk(
        zUId: String, userType: UserType,
        baseDomain: String,
        displayName: String,
        email: String,
        zaid: String
    ): CliqUser {
        val user = CliqUser(zUId, userType, zaid)
        user.updateDName(displayName)
        user.updateEmail(email)
        user.updateBaseDomainName(baseDomain)
        return user
    }

    /**
     * Returns synchronously the user that CommonUtil.getCurrentUser gives back for the zuid, after
     * ChatServiceUtil.loadData. The sync outcome arrives later through callBack, always posted to
     * the main thread. The calendar helper is updated before either sync finishes.
     */
    internal fun initCurrentUser(
        context: Context,
        newUser: CliqUser,
        connectWMS: Boolean = false,
        callBack: InitUserCallBack?
    ): CliqUser {

        val zuid = newUser.zuid

        // Data for newUser is loaded before the current user is looked up by zuid, and before the
        // memory cache is cleared.
        ChatServiceUtil.loadData(newUser)
        val cliqUser = CommonUtil.getCurrentUser(context, zuid)

        ChatServiceUtil.clearMemoryCache()
        Log.e("WMSSTAUS", "initCurrentUser: syncNetworks")

        // The network sync is started with callbacks that ignore every result, so its outcome
        // never affects this method or callBack.
        NetworkUtil.syncNetworks(
            newUser,
            true,
            object : NetworkUtil.NetworkSyncCallback {
                override fun logoUrlFetched(logoUrl: String?) {
                }

                override fun onSyncSuccess(isDataChanged: Boolean) {
                }

                override fun onSyncFailed() {
                }

                override fun unreadListFetched(unreadList: ArrayList<String>) {
                }
            }
        )

        Log.e("WMSSTAUS", "initCurrentUser: syncClient")
        ClientSyncManager.getInstance(cliqUser!!).syncClient(
            {

                Log.e("WMSSTAUS", "ClientSyncManager onSuccess")
                // Only network-style zuids are marked as the recent network.
                if (NetworkUtil.isNetworkUserId(newUser.zuid)) {
                    NetworkUtil.updateRecentNetwork(newUser.zuid)
                }
                val animojiGetUtil = AnimojiGetUtil(cliqUser)
                animojiGetUtil.start()

                // An attempt already in CONNECTING is left alone. Otherwise the status is reset to
                // NOT_CONNECTED and connectToPEX is called. When connectWMS is false, this step is
                // skipped.
                if (connectWMS && ConnectionConstants.getStatus(cliqUser) != ConnectionConstants.Status.CONNECTING) {
                    ConnectionConstants.setStatus(
                        cliqUser,
                        ConnectionConstants.Status.NOT_CONNECTED
                    )
                    WMSConnectionHandler.instance.connectToPEX(cliqUser)
                }

                // Posted to the main looper, so callers can touch UI in onSuccess whatever thread
                // syncClient calls back on.
                Handler(Looper.getMainLooper()).post {
                    callBack?.onSuccess(cliqUser)
                }
            }, {
                Log.e("WMSSTAUS", "ClientSyncManager onFailure")
                Handler(Looper.getMainLooper()).post {
                    // The failure reports the zuid taken from newUser at the start of this method.
                    callBack?.onFailure(zuid!!)
                }

            })

        // Runs right after both syncs are started, whatever their outcome.
        CalendarEventsDataHelper.updateCurrentUser(cliqUser)
        return cliqUser
    }

    /**
     * Read from CliqSdk on each access, not cached here.
     */
    val signedInUser: CliqUser?
        get() = CliqSdk.getSignedInUser()


    /**
     * Reads the "hsyncftime" value from the user's preferences, which is 0 when it was never
     * stored, and passes it as the sync time to the latest-chats use case on globalScope IO.
     */
    internal fun fetchLatestChats(cliqUser: CliqUser) {

        CliqSdk.globalScope.launch(Dispatchers.IO) {
            val mySharedPreference = CommonUtil.getMySharedPreference(cliqUser.zuid)
            val syncTime: Long =
                mySharedPreference.getLong("hsyncftime", 0L)

            chatHistoryInterActors.getLatestChatsUseCase(cliqUser, syncTime)
        }
    }

    private fun observeMessage(chId: String?): Flow<List<RoomChatHistoryMessageEntity>> {
        val cliqUser = CommonUtil.getCurrentUser()
        ChatServiceUtil.fetchTranscripts(cliqUser, chId, -1)

        return SqlToRoomDatabase.getDatabase(CliqSdk.getAppContext(), cliqUser)
            .roomChatHistoryMessageDao().observeMessages(chId)
    }

    /**
     * Exposes CliqSdk's shared unread count flow as it is.
     */
    fun observeUnReadCount(): Flow<Int> {
        return CliqSdk.unReadCountFlow
    }

    /**
     * Stored on CliqSdk for later use with file provider authorities.
     */
    fun setFileProviderSuffix(value : String) {
        CliqSdk.fileProviderSuffix = value
    }

    fun refreshPresenceSync(cliqUser: CliqUser){
        WMSConnectionHandler.instance.refreshPresenceSync(cliqUser)
    }

    /**
     * Only the application and applicationId are required. Each setter returns the same builder
     * for chaining, and unset values keep the defaults shown.
     */
    class Builder(
        private val appContext: Application,
        private val applicationId: String,
        private val serviceName: String = "ZohoChat",
        private val serviceScopeType: Int = -1,
        private val isLocalZoho: Boolean = false,
        private var productId: String = ""
    ) {
        private var buildFlavor: String = ""
        private var appShortName: String = ""
        private var domainPrefix: String = "cliq"
        private var cId: String = "YOUR_CLIENT_ID"
        private var buildType: BuildType = BuildType.GENERAL

        /**
         * Values set here are read only when build() runs.
         */
        fun setBuildFlavor(value: String) = apply { buildFlavor = value }
        fun setAppShortName(value: String) = apply { appShortName = value }
        fun setDomainPrefix(value: String) = apply { domainPrefix = value }
        fun setCid(value: String) = apply { cId = value }

        fun setBuildType(buildType: BuildType) = apply { this.buildType = buildType }

        /**
         * Every call creates a new ChatClient and reruns all of its init side effects, overwriting
         * the companion's context and client id.
         */
        fun build(): ChatClient {
            return ChatClient(
                appContext,
                serviceScopeType,
                buildFlavor,
                appShortName,
                domainPrefix,
                cId,
                applicationId,
                isLocalZoho,
                serviceName,
                productId,
                buildType
            )
        }
    }


    /**
     * initBOUser, initPortalUser and initNetworkUser apply CliqSdk.sdkTheme on success.
     */
    fun setSDKTheme(sdkTheme: CliqSdkTheme) {
        CliqSdk.setSDKTheme(sdkTheme)
    }

    /**
     * Lets this class, which Hilt does not construct, pull ChatHistoryInterActors out of the
     * singleton component.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface ChatHistoryInterActorsEntryPoint {
        fun getChatHistoryInterActors(): ChatHistoryInterActors
    }

    /**
     * Resolved through the entry point on each access, using the application context from CliqSdk.
     */
    internal val chatHistoryInterActors: ChatHistoryInterActors
        get() {
            val entryPoint = EntryPointAccessors.fromApplication(
                CliqSdk.getAppContext(),
                ChatHistoryInterActorsEntryPoint::class.java
            )
            return entryPoint.getChatHistoryInterActors()
        }

    /**
     * State shared by all instances and set by the constructor.
     */
    companion object {
        private var storedAppContext: Context? = null

        /**
         * Throws until a ChatClient has been built, and afterwards returns the application from
         * the most recent build.
         */
        val appContext: Context
            get() {
                return storedAppContext
                    ?: throw RuntimeException("ChatClient is not initialized yet. Make sure to call ChatClient.Builder(this).build() in the application class first")
            }

        /**
         * Null until the first build; afterwards it holds the cId from the most recent build.
         */
        var cIdString: String? = null

    }

}
