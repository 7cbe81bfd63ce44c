/*
 * Builds and holds the SDK entry point. The Builder collects configuration, and the private
 * constructor pushes it into CliqSdk's global state and warms up the emoji, animoji and
 * client-sync singletons on an IO coroutine. Most instance methods forward callbacks and settings
 * to CliqSdk. User setup runs through initCurrentUser, which starts a networks sync and a client
 * sync side by side and reports through InitUserCallBack or NetworkInitCallBack on the main
 * thread; the per-kind init methods wrap it, and switchCliqUser tears down the old user's session
 * before picking how to initialise the new one. The companion keeps the Application so appContext
 * can fail loudly before build().
 */
package com.zoho.cliq.chatclient.api

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.bumptech.glide.Glide
import com.zoho.cliq.chatclient.AppActivityType
import com.zoho.cliq.chatclient.BuildType
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.callbacks.AVCallBack
import com.zoho.cliq.chatclient.api.callbacks.AVCallIncomingMessagesCallBack
import com.zoho.cliq.chatclient.api.callbacks.AppticsCallBack
import com.zoho.cliq.chatclient.api.callbacks.BotVoiceAlertCallBack
import com.zoho.cliq.chatclient.api.callbacks.CliqRTCPPlayerCallBack
import com.zoho.cliq.chatclient.api.callbacks.CliqSdkCallBack
import com.zoho.cliq.chatclient.api.callbacks.EventColorCallBack
import com.zoho.cliq.chatclient.api.callbacks.IAMTokenCallBack
import com.zoho.cliq.chatclient.api.callbacks.InitUserCallBack
import com.zoho.cliq.chatclient.api.callbacks.MeetingCallBack
import com.zoho.cliq.chatclient.api.callbacks.MultiAccountHandler
import com.zoho.cliq.chatclient.api.callbacks.NetworkInitCallBack
import com.zoho.cliq.chatclient.api.callbacks.QuickChatCallBack
import com.zoho.cliq.chatclient.api.callbacks.SdkAppLockListener
import com.zoho.cliq.chatclient.api.entities.CommonChatHistory
import com.zoho.cliq.chatclient.api.users.ClientPortalUser
import com.zoho.cliq.chatclient.api.users.CliqGuestUser
import com.zoho.cliq.chatclient.api.users.CliqGuestUserData
import com.zoho.cliq.chatclient.api.users.GuestUser
import com.zoho.cliq.chatclient.api.users.NetworkUser
import com.zoho.cliq.chatclient.api.users.OrgUser
import com.zoho.cliq.chatclient.attachments.AttachmentManager
import com.zoho.cliq.chatclient.attachments.DownloadManager
import com.zoho.cliq.chatclient.calendar.CalendarEventsDataHelper
import com.zoho.cliq.chatclient.calendar.data.datasources.local.CalendarEventsCache
import com.zoho.cliq.chatclient.calls.data.local.CallsLocalDataSource
import com.zoho.cliq.chatclient.calls.data.repository.CallsRepository
import com.zoho.cliq.chatclient.calls.domain.usecase.ClearOngoingCallsUseCase
import com.zoho.cliq.chatclient.chathistory.ChatHistoryFetcherKt.getHistorySyncFromTimeByType
import com.zoho.cliq.chatclient.chathistory.domain.usecase.ChatHistoryInterActors
import com.zoho.cliq.chatclient.chats.ChatFilter
import com.zoho.cliq.chatclient.chats.config.DeviceConfig
import com.zoho.cliq.chatclient.chats.handlers.ChatRestrictionHandler
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.constants.ConnectionConstants
import com.zoho.cliq.chatclient.contacts.domain.ContactsDataHelper
import com.zoho.cliq.chatclient.gcm.GcmHandler
import com.zoho.cliq.chatclient.utils.AcknowledgementUtil
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.ImageUtils
import com.zoho.cliq.chatclient.utils.NetworkStatus
import com.zoho.cliq.chatclient.utils.NetworkUtil
import com.zoho.cliq.chatclient.utils.SharedPreferenceHandler
import com.zoho.cliq.chatclient.utils.animojiutil.AnimojiGetUtil
import com.zoho.cliq.chatclient.utils.animojiutil.AnimojiHandler
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.cliq.chatclient.utils.core.CliqAnalytics
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import com.zoho.cliq.chatclient.wms.DefaultWMSImpl
import com.zoho.cliq.chatclient.wms.WMSInterface
import com.zoho.emoji.EmojiManager
import com.zoho.messenger.api.ZohoMessenger
import com.zoho.wms.common.HttpDataWraper
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Each instance holds the Application and the WMS handler it was built with; everything else it
 * configures lives in CliqSdk and in the companion object, which all instances share.
 */
class CliqClient private constructor(
    private val context: Application,
    serviceScopeType: Int,
    private val appWMSImpl: WMSInterface,
    buildFlavor: String,
    appShortName: String,
    domainPrefix: String,
    cId: String,
    applicationId: String,
    isLocalZoho: Boolean,
    serviceName: String,
    productId: String,
    bundleId: String,
    buildType: BuildType
) {

    /**
     * State codes stored in the two AtomicIntegers of initCurrentUser; each sync moves from
     * API_LOADING to API_SUCCESS or API_FAILURE, and the sync that succeeds second sees the
     * other's API_SUCCESS and finishes the initialisation.
     */
    private val API_LOADING = 1
    private val API_SUCCESS = 2
    private val API_FAILURE = 3

    init {
        // The context is stored before CliqSdk.init runs, so appContext can be read from the start
        // of setup onward.
        appContextOrNull = context
        cIdString = cId
        CliqSdk.init(
            context, serviceScopeType, buildFlavor, appShortName,
            domainPrefix, applicationId, isLocalZoho, buildType, appWMSImpl
        )
        CliqSdk.productId = productId
        CliqSdk.serviceName = serviceName
        // Removes the bundleId from CliqSdk.restrictedOrgs; with the Builder default this is
        // "cliq".
        CliqSdk.restrictedOrgs.remove(bundleId)
        DeviceConfig.setContext(context)
        ImageUtils.Initialize(context)
        // Called only for its side effect of creating Glide's singleton for the application; the
        // returned RequestManager is discarded.
        Glide.with(context)
        // The rest of the setup runs on CliqSdk.coroutineScope, so build() returns before it
        // completes; code that needs the emoji manager, AnimojiHandler or ClientSyncManager right
        // after build() can run before them.
        CliqSdk.coroutineScope.launch(Dispatchers.IO) {
            SharedPreferenceHandler.warmUpMasterKey()

            EmojiManager.getInstance(context).apply {
                initialize()
                setLogger(object : EmojiManager.Logger {
                    override fun logError(message: String, throwable: Throwable?) {
                        // The report always has type and message, has zuid only when a current
                        // user with a non-empty zuid exists, and has the exception's simple class
                        // name only when a throwable is passed; neither the stack trace nor the
                        // throwable's message is sent.
                        val errorInfo = buildMap<String, String?> {
                            put("type", "emoji_manager_error")
                            val currentUser = CommonUtil.getCurrentUser()
                            if (!currentUser?.zuid.isNullOrEmpty()) {
                                put("zuid", currentUser?.zuid!!)
                            }
                            put("message", message)
                            throwable?.let {
                                put("exception", it::class.simpleName)
                            }
                        }
                        AcknowledgementUtil(
                            null,
                            HttpDataWraper.getString(errorInfo)
                        ).start()
                    }
                })
            }
            // Runs only when a user is already signed in at startup: AnimojiHandler is created on
            // first use or else switched to this user, and this user's ClientSyncManager is
            // obtained early.
            val currentUser = getSignedInUser()
            if(currentUser != null){
                if (AnimojiHandler.getInstance() == null) {
                    AnimojiHandler.init(context, currentUser)
                } else {
                    AnimojiHandler.getInstance()?.updateHandler(currentUser)
                }
                ClientSyncManager.getInstance(currentUser)
            }
        }
    }

    /**
     * The setters from here on pass their argument to CliqSdk without checks of their own and can
     * be called before or after a user is initialised.
     */
    fun setCallBack(cliqSdkCallBack: CliqSdkCallBack) {
        CliqSdk.setCallBack(cliqSdkCallBack)
    }

    fun setMeetingCallBack(callBack: MeetingCallBack) {
        CliqSdk.setMeetingCallBack(callBack)
    }

    fun setEventColorCallBack(callBack: EventColorCallBack) {
        CliqSdk.setEventColorCallBack(callBack)
    }

    /**
     * Only ever sets the flag to true; nothing in this class turns it off again.
     */
    fun keepAliveConnection() {
        CliqSdk.isKeepAliveConnection = true
    }

    fun setAVCallBack(avCallBack: AVCallBack) {
        CliqSdk.setAVCallBack(avCallBack)
    }

    fun setBotVoiceAlertCallBack(botVoiceAlertCallBack: BotVoiceAlertCallBack) {
        CliqSdk.setBotVoiceAlertCallBack(botVoiceAlertCallBack)
    }

    /**
     * Null is accepted and passed through to CliqSdk.activityType unchanged.
     */
    fun setActivityType(activityType: AppActivityType?) {
        CliqSdk.activityType = activityType
    }

    fun setQuickChatCallBack(quickChatCallBack: QuickChatCallBack) {
        CliqSdk.setQuickChatCallBack(quickChatCallBack)
    }

    fun initGuestChat(
        guestId: String,
        stateLessAuth: String,
        guestName: String?,
        guestChatId: String,
        guestAGTId: String?
    ) {
        // Guest chat identity is held in CliqGuestUser, not in this instance; guestName and
        // guestAGTId may be null.
        CliqGuestUser.init(guestId, stateLessAuth, guestName, guestChatId, guestAGTId)
    }

    fun updateGuestBaseDomain(baseDomain: String, sessionKey: String) {
        CliqGuestUser.updateBaseDomain(baseDomain, sessionKey)
    }

    fun updateWMSDomain(baseDomain: String, domain: String) {
        // Updates the same CliqGuestUser holder as updateGuestBaseDomain, taking a base domain
        // plus a WMS domain.
        CliqGuestUser.updateWMSDomain(baseDomain, domain)
    }

    fun setIAMTokenCallBack(tokenCallBack: IAMTokenCallBack) {
        CliqSdk.setIAMTokenCallBack(tokenCallBack)
    }

    fun setRtcpPlayerCallBack(callback: CliqRTCPPlayerCallBack) {
        CliqSdk.setRtcpPlayerCallBack(callback)
    }

    fun setAppLockListener(listener: SdkAppLockListener) {
        CliqSdk.setAppLockListener(listener)
    }

    fun setGcmHandler(handler: GcmHandler) {
        CliqSdk.setGcmHandler(handler)
    }

    fun setMultiAccountCallBack(
        callBack: MultiAccountHandler
    ){
        CliqSdk.setMultiAccountHandler(callBack)
    }

    /**
     * Sets the notification icons.
     *
     * @param smallIconId Small Icon Drawable ID
     * @param launcherIconId Launcher Icon Drawable ID
     * @param colorId Icon Color ID
     */
    fun setNotificationIcon(smallIconId: Int, launcherIconId: Int, colorId: Int) {
        CliqSdk.setNotificationRes(smallIconId,launcherIconId,colorId)
    }

    fun setNotificationIcon(smallIconId: Int, launcherIconId: Int) {
        // This overload passes no color id to CliqSdk.setNotificationRes.
        CliqSdk.setNotificationRes(smallIconId, launcherIconId)
    }

    fun setAppticsCallBack(callBack: AppticsCallBack) {
        CliqSdk.setAppticsCallBack(callBack)
    }

    fun setAvCallIncomingCallBack(callBack: AVCallIncomingMessagesCallBack) {
        CliqSdk.setAvCallIncomingCallBack(callBack)
    }

    /**
     * Runs entirely on Dispatchers.IO. The old user is torn down first, in this order:
     * ongoing-call rows, WMS hold and disconnect, cached IAM token, messenger session ids,
     * temporary presence, and shared caches. Only then is newUser initialised. Every branch
     * returns newUser, because initCurrentUser and initiateClientSyncForSwitching both hand it
     * back. A returned user therefore does not mean that its sync has finished.
     */
    suspend fun switchCliqUser(
        oldUser: CliqUser,
        newUser: CliqUser,
        callBack: InitUserCallBack? = null
    ): CliqUser {
        return withContext(Dispatchers.IO) {
            clearOnGoingTable(oldUser)
            CliqSdk.wmsImpl.holdConnection(oldUser.zuid)
            CliqSdk.wmsImpl.disconnectConnection(oldUser)
            CliqSdk.getIAMTokenCallBack()?.invalidateTokenCache()
            ZohoMessenger.clearSid(oldUser.zuid)
            // The new user's session id is cleared as well as the old one, so the new user starts
            // without a leftover id.
            ZohoMessenger.clearSid(newUser.zuid)
            // Presence cleanup is the only teardown step guarded here; if it throws, the error is
            // logged and the switch goes on, while a throw from any other step ends the whole
            // call.
            try {
                ContactsDataHelper.clearUserTempUserPresence(oldUser)
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
            // These four clears take no user argument, so they drop shared state rather than only
            // the old user's data.
            CalendarEventsCache.clearData()
            AttachmentManager.clear()
            DownloadManager.clearRequestDetails()
            ChatRestrictionHandler.clearChatRestrictionsMap()
            // A user who is not a network user is initialised directly. A network user is
            // initialised directly only if the new user has completed client sync at least once.
            // Otherwise a client sync is run first under the new user.
            val user =  if (!NetworkUtil.isNetworkUserId(newUser.zuid)) {
                // proceed with clientsync as the user is not a network user
                initCurrentUser(
                    context,
                    newUser,
                    connectWMS = true,
                    callBack = callBack
                )
            } else if (ClientSyncManager.getInstance(newUser).isClientSyncedAtLeastOnce()) {
                // proceed with clientsync as the user is network user
                // and clientsync is already done at least once
                NetworkUtil.updateRecentNetwork(newUser.zuid)
                // initCurrentUser returns newUser at once while both syncs keep running; success
                // or failure reaches the caller later through callBack.
                initCurrentUser(context, newUser, connectWMS = true, callBack = callBack)
            } else {
                //clientsync as the user is network user and clientsync is not done
                initiateClientSyncForSwitching(oldUser, newUser, callBack)
            }
            // In the first two branches the syncs may still be running here, while the third
            // branch has already waited for client sync to report.
            CalendarEventsDataHelper.updateCurrentUser(user)
            return@withContext user
        }
    }



    fun openMessageScreen(
        context: Context,
        chatHistory: CommonChatHistory,
        messageActivity: Class<*>
    ) {
        CliqSdk.openMessageScreen(context,chatHistory,messageActivity)
    }

    /**
     * Suspends until ClientSyncManager reports for newUser. On success it initialises newUser with
     * WMS, which starts a second client sync inside initCurrentUser, and returns the result. On
     * failure it still returns newUser, and callBack.onFailure is posted to the main thread.
     */
    private suspend fun initiateClientSyncForSwitching(
        oldUser: CliqUser,
        newUser: CliqUser,
        callBack: InitUserCallBack?
    ): CliqUser {
        Log.e(
            "TAG",
            "initiateClientSyncForSwitching | oldUser: ${oldUser.zuid} newUser: ${newUser.zuid}"
        )
        // Single-slot channel, so trySend from the success callback succeeds whether or not
        // receive() is already suspended waiting.
        val channel = Channel<CliqUser>(1)
        // On success, presence is refreshed only if the sync changed data, the network is marked
        // as the most recent one, and initCurrentUser's result is offered to the channel; since
        // initCurrentUser returns newUser immediately, the value sent is newUser.
        ClientSyncManager.getInstance(newUser).syncClient(false, { isDataChanged ->
            if (isDataChanged) {
                CliqSdk.wmsImpl.refreshPresenceSync(newUser)
            }
            NetworkUtil.updateRecentNetwork(newUser.zuid)
            channel.trySend(initCurrentUser(context, newUser, connectWMS = true, callBack = callBack))
        },
            {
                Log.e("TAG", "initiateClientSyncForSwitching: Failed!")
                // Closing the channel ends the pending receive() below with newUser, as
                // initCurrentUser returns it on its own failure; the failure reaches the caller
                // through the posted onFailure.
                channel.close()
                Handler(Looper.getMainLooper()).post {
                    if (callBack != null) {
                        callBack.onFailure(newUser.zuid)
                    }
                }
            })
        return channel.receiveCatching().getOrNull() ?: newUser
    }

    /**
     * Clears ongoing-call records only when the user's client sync configuration has both call
     * history and new meetings enabled, and does nothing otherwise; switchCliqUser calls it for
     * the outgoing user before closing its connection.
     */
    fun clearOnGoingTable(cliqUser: CliqUser) {
        val configuration = ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration
        if (configuration.isCallHistoryEnabled && configuration.isNewMeetingEnabled) {
            val dataSource: CallsLocalDataSource = CallsLocalDataSource()
            val repository = CallsRepository(dataSource)
            ClearOngoingCallsUseCase(repository).invoke()
        }
    }

    /**
     * Returns NetworkStatus's flow directly; this instance adds no state or filtering.
     */
    fun getWmsConnectionFlow(context: Context): Flow<String> = NetworkStatus.getWmsConnectionStatusFlow(context)

    fun logOutUser(cliqUser: CliqUser?) {
        CliqSdk.logOutUser(cliqUser)
    }

    fun logOutUserAsync(context: Context, cliqUser: CliqUser?, callBack: SignOutUtils.CallBack) {
        // A null user is ignored: SignOutUtils is not run and callBack is never called, so callers
        // waiting on it must handle null themselves.
        cliqUser?.let {
            SignOutUtils().execute(it, context, callBack)
        }
    }

    fun initBOUser(
        context: Context,
        boUser: OrgUser,
        callBack: InitUserCallBack
    ) {
        // If the same zuid is already signed in, initialisation is skipped, syncUser starts a
        // background resync, and callBack.onSuccess runs at once on the caller's thread, before
        // any sync ends. Otherwise the user is initialised with WMS, and the SDK theme preference
        // is applied before success is forwarded on the main thread.
        val currentUser = CliqSdk.getSignedInUser()
        if(currentUser != null && currentUser.zuid == boUser.zuid){
            Log.i("CliqUserInit","user already signed in: "+currentUser.zuid)
            PNSEvent.log(
                currentUser,
                LogType.CONNECT,
                LogPurposes.buildLogMessage(
                    LogPurposes.CLIQ_USER_INIT,
                    LogPurposes.USER_SIGNED_IN_ALREADY
                )
            )
            syncUser(currentUser)
            callBack.onSuccess(currentUser)
            return
        }
        initCurrentUser(context, boUser, connectWMS = true, callBack =  object : InitUserCallBack {
            override fun onSuccess(cliqUser: CliqUser) {
                CliqSdk.updateThemePref(cliqUser,CliqSdk.sdkTheme)
                callBack.onSuccess(cliqUser)
            }
            override fun onFailure(zUid: String) {
                callBack.onFailure(zUid)
            }
        })
    }

    fun initClientPortalUser(
        context: Context,
        portalUser: ClientPortalUser,
        callBack: InitUserCallBack
    ) {
        // Same flow as the fresh path of initBOUser but with no already-signed-in check, so
        // calling it for the current user runs a full initialisation again.
        initCurrentUser(
            context,
            portalUser,
            connectWMS = true,
            callBack = object : InitUserCallBack {
                override fun onSuccess(cliqUser: CliqUser) {
                    CliqSdk.updateThemePref(cliqUser, CliqSdk.sdkTheme)
                    callBack.onSuccess(cliqUser)
                }

                override fun onFailure(zUid: String) {
                    callBack.onFailure(zUid)
                }
            }
        )
    }

    fun initGuestUser(
        context: Context,
        guestUser: GuestUser,
        callBack: InitUserCallBack
    ) {
        // Guest users take the short path in initCurrentUser, with no syncs and connectWMS false.
        // The PEX connection is therefore opened here through appWMSImpl, the handler given to the
        // Builder, rather than through CliqSdk.wmsImpl as elsewhere. When called on the main
        // thread, both following calls run before the posted onSuccess.
        initCurrentUser(context, guestUser, connectWMS = false, callBack =  callBack)
        AnimojiGetUtil(guestUser).start()
        appWMSImpl.connectToPEX(guestUser)
    }

    /**
     * Initializes a user from a network and then proceeds with the client sync and WMS
     * to fetch chats and contacts.
     *
     * Note:
     * The API call to fetch networks requires OrgUser credentials.
     *
     * @param context The application context.
     * @param networkUser The user from a network, containing OrgUser details.
     * @param callBack Callback to handle success or failure during initialization.
     */

    fun initNetworkUser(
        context: Context,
        networkUser: NetworkUser,
        callBack: InitUserCallBack
    ) {
        // An empty networkId fails at once and synchronously on the caller's thread, unlike later
        // failures, which are posted to the main thread; a blank but non-empty id passes this
        // check.
        if(networkUser.networkId.isEmpty()){
            Log.e("CliqUserInit","networkId is empty")
            CliqAnalytics.logEvent(CliqUser(networkUser.zuid), "CliqUserInit") {
                param("subevent","networkId is empty")
            }
            callBack.onFailure(networkUser.zuid)
            return
        }
        // The network user's zuid is built as "o-CT-" + networkId + "-" + zuid, so networkId "42"
        // and zuid "100" give "o-CT-42-100"; this is the id compared with the signed-in user below
        // and initialised last.
        val tempUserNetworkUser = NetworkUser(
            "o-CT-" + networkUser.networkId + "-" + networkUser.zuid,
            networkUser.networkId,
            networkUser.baseDomain,
            networkUser.displayName,
            networkUser.email
        )
        val currentUser = CliqSdk.getSignedInUser()
        // A signed-in user for whom getNetworksList returns null is logged out first; a signed-in
        // user that has a list stays signed in, even if it is a different user.
        if(currentUser?.zuid!= null && NetworkUtil.getNetworksList(currentUser.zuid) == null){
            CliqAnalytics.logEvent(currentUser, "UserSignOutForNetwork") {  }
            Log.e("CliqUserInit","networks not available logging out the user: "+currentUser.zuid)
            logOutUser(currentUser)
        }
        // Read again after the possible logout, so a user just logged out cannot match. A match
        // means this network user is already active, so it is resynced in the background and
        // success is reported synchronously.
        val signedInUser = CliqSdk.getSignedInUser()
        if(signedInUser != null && signedInUser.zuid == tempUserNetworkUser.zuid){
            Log.i("CliqUserInit","user already signed in: "+signedInUser.zuid)
            PNSEvent.log(
                signedInUser,
                LogType.CONNECT,
                LogPurposes.buildLogMessage(
                    LogPurposes.CLIQ_USER_INIT,
                    LogPurposes.USER_SIGNED_IN_ALREADY
                )
            )
            syncUser(signedInUser)
            callBack.onSuccess(signedInUser)
            return
        }

        //Use dummy user (temp user with only OrgUser details) to get networks list and execute client sync for network users.
        // It is used internally for calling clientsync for network user and for fetching networks data from server.

        val orgDetails: OrgUser = OrgUser(networkUser.zUid, networkUser.baseDomain,networkUser.displayName,networkUser.email)
        // Init runs in two stages. First the org user is initialised with allowNewWMSConnection
        // off and connectWMS false, so it syncs without opening a connection. The flag is turned
        // back on in both outcomes before the network user is initialised with WMS. A first-stage
        // failure reports the org user's zuid; a second-stage failure reports the composed network
        // zuid.
        CliqSdk.allowNewWMSConnection = false
        initCurrentUser(context, orgDetails, connectWMS = false, callBack = object : InitUserCallBack {
            override fun onSuccess(cliqUser: CliqUser) {
                CliqSdk.allowNewWMSConnection = true
                // The second stage passes networkInitCallBack and a null callBack, so
                // initCurrentUser waits for both the networks sync and the client sync before
                // reporting.
                initCurrentUser(context,tempUserNetworkUser, connectWMS = true, networkInitCallBack = object : NetworkInitCallBack{
                    override fun onSuccess(cliqUser: CliqUser) {
                        CliqSdk.updateThemePref(cliqUser, CliqSdk.sdkTheme)
                        // Latest chats are fetched on CliqSdk.globalScope without being awaited,
                        // so callBack.onSuccess fires before they arrive.
                        CliqSdk.globalScope.launch(Dispatchers.IO) {
                            fetchLatestChats(cliqUser)
                        }
                        // Called for its effect; the return value is not used here.
                        CliqSdk.unreadCountFlow()
                        callBack.onSuccess(cliqUser)
                    }

                    override fun onFailure(zUid: String) {
                        callBack.onFailure(zUid)
                    }
                }, callBack = null)
            }

            override fun onFailure(zUid: String) {
                CliqSdk.allowNewWMSConnection = true
                callBack.onFailure(zUid)
            }

        })
    }

    /**
     * Returns newUser at once in every case, and reports completion only through callbacks posted
     * to the main looper. Guest users load their data and succeed with no sync. Other users start
     * syncNetworks and syncClient together. Without networkInitCallBack, client sync alone decides
     * the outcome and network results are only recorded. With networkInitCallBack, both syncs must
     * succeed, and whichever finishes second runs onClientSyncSuccess and posts
     * networkInitCallBack.onSuccess.
     */
    fun initCurrentUser(
        context: Context,
        newUser: CliqUser,
        connectWMS: Boolean = false,
        networkInitCallBack: NetworkInitCallBack? = null,
        callBack: InitUserCallBack?
    ): CliqUser {
        val zuid = newUser.zuid
        ChatServiceUtil.storePersonalInfo(newUser)
        ChatServiceUtil.updateIAMData(newUser.zuid)
        NetworkStatus.setInternetAvailability(
            newUser,
            ChatServiceUtil.isNetworkAvailable()
        )
        // On the guest path, onSuccess receives the user read back through
        // CommonUtil.getCurrentUser after loadData, not newUser itself, and the !! requires that
        // read to find the user; the method still returns newUser.
        if (newUser is GuestUser) {
            ChatServiceUtil.loadData(newUser)
            val newCurrentUser = CommonUtil.getCurrentUser(context,zuid)
            ChatServiceUtil.clearMemoryCache()
            Handler(Looper.getMainLooper()).post {
                if (callBack != null) {
                    callBack.onSuccess(newCurrentUser!!)
                }
            }
            return newUser
        }
        val userZId = zuid
        val finalCurrentUser = newUser
        // Start time for timing a network sync failure; client sync keeps its own start time
        // below.
        val timeTaken = System.currentTimeMillis()
        // AtomicInteger lets each sync callback read the other's latest state when deciding
        // whether it is the one that completes initialisation.
        val networkApiState = AtomicInteger(API_LOADING)
        val clientSyncApiState = AtomicInteger(API_LOADING)

        Log.i("CliqUserInit", "initCurrentUser: syncNetworks")
        NetworkUtil.syncNetworks(finalCurrentUser,isUserIniting = true, object : NetworkUtil.NetworkSyncCallback {
                // Network success completes init only on the networkInitCallBack path and only if
                // client sync has already succeeded; otherwise the client sync callback completes
                // it later when it sees API_SUCCESS here. isDataChanged is not used.
                override fun onSyncSuccess(isDataChanged: Boolean) {
                    networkApiState.set(API_SUCCESS)
                    if (networkInitCallBack != null) {
                        if(clientSyncApiState.get() == API_SUCCESS){
                            onClientSyncSuccess(
                                connectWMS,
                                newUser
                            )
                            Handler(Looper.getMainLooper()).post(Runnable { networkInitCallBack.onSuccess(newUser) })
                        }
                    }
                    Log.i("CliqUserInit", "initCurrentUser: "+newUser.zuid+" syncNetworks success")
                }

                // Network failure counts only on the networkInitCallBack path, where it logs the
                // timing, clears the signed user and reports the composed zuid; without
                // networkInitCallBack the failure is ignored and client sync alone decides.
                override fun onSyncFailed() {
                    if (networkInitCallBack != null) {
                        CliqAnalytics.logEvent(newUser, "CliqUserInit") {
                            param("subevent", "syncNetworks")
                            param("result", "onFailure")
                            param(
                                "timetaken",
                                "${(System.currentTimeMillis() - timeTaken)} ms"
                            )
                        }
                        networkApiState.set(API_FAILURE)
                        CliqSdk.clearSignedUser()
                        Handler(Looper.getMainLooper()).post(Runnable {
                            networkInitCallBack.onFailure(
                                userZId
                            )
                        })
                        Log.e("CliqUserInit", "initCurrentUser: "+newUser.zuid+" syncNetworks onSyncFailed")
                    }
                }

                // The logo URL and unread list are ignored during initialisation.
                override fun logoUrlFetched(logoUrl: String?) {
                }

                override fun unreadListFetched(unreadList: ArrayList<String>) {
                }
            })

        Log.i("CliqUserInit", "initCurrentUser: syncClient")
        val clientSyncStartTime = System.currentTimeMillis()
        // syncClient is called with true here, while syncUser and initiateClientSyncForSwitching
        // pass false.
        ClientSyncManager.getInstance(newUser).syncClient(true,  {

            Log.i("CliqUserInit", "initCurrentUser: syncClient onSuccess")

            clientSyncApiState.set(API_SUCCESS)
            if (networkInitCallBack == null) {
                onClientSyncSuccess(connectWMS, newUser)
                Handler(Looper.getMainLooper()).post {
                    if (callBack != null) {
                        callBack.onSuccess(newUser)
                    }
                }
            }else{
                if (networkApiState.get() == API_SUCCESS){
                    onClientSyncSuccess(connectWMS, newUser)
                    Handler(Looper.getMainLooper()).post(Runnable {
                        networkInitCallBack.onSuccess(newUser)
                    })
                }
            }
        },{
            // Client sync failure ends initialisation on both paths without checking the network
            // state: the signed user is cleared and onFailure is posted to whichever of callBack
            // and networkInitCallBack is non-null, or to both.
            Log.e("CliqUserInit", "initCurrentUser: syncClient onFailure")

            CliqAnalytics.logEvent(newUser, "CliqUserInit") {
                param("subevent", "syncClient")
                param("result", "onFailure")
                param(
                    "timetaken",
                    "${(System.currentTimeMillis() - clientSyncStartTime)} ms"
                )
            }
            clientSyncApiState.set(API_FAILURE)
            CliqSdk.clearSignedUser()
            Handler(Looper.getMainLooper()).post {
                if (callBack != null) {
                    callBack.onFailure(userZId)
                }
            }
            Handler(Looper.getMainLooper()).post {
                if (networkInitCallBack != null) {
                    networkInitCallBack.onFailure(userZId)
                }
            }
        })
        return newUser
    }

    /**
     * Runs once the required syncs are done. It loads the user's data, reads the stored user back
     * and requires it to exist, and marks the network as recent for network ids. It then starts
     * the animoji fetch and, when connectWMS is true, resets the status to NOT_CONNECTED and
     * connects, unless the status is already CONNECTING, which is left as is.
     */
    fun onClientSyncSuccess(
        connectWMS: Boolean,
        cliqUser: CliqUser
    ) {
        ChatServiceUtil.loadData(cliqUser)
        val updatedUser = CommonUtil.getCurrentUser(context,cliqUser.zuid)
        ChatServiceUtil.clearMemoryCache()

        if (NetworkUtil.isNetworkUserId(updatedUser!!.zuid)) {
            NetworkUtil.updateRecentNetwork(updatedUser.zuid)
        }
        AnimojiGetUtil(updatedUser).start()
        if (connectWMS && ConnectionConstants.getStatus(updatedUser) != ConnectionConstants.Status.CONNECTING) {
            ConnectionConstants.setStatus(
                updatedUser,
                ConnectionConstants.Status.NOT_CONNECTED
            )
            CliqSdk.wmsImpl.connectToPEX(updatedUser)
        }
    }

    /**
     * Background resync for a user who is already signed in. Client sync, the networks sync and
     * the link preview settings fetch start one after another without waiting. Outcomes are only
     * logged through Log and PNSEvent, and nothing is reported to the caller.
     */
    fun syncUser(cliqUser: CliqUser){
        Log.i("CliqUserInit","syncingClient..")
        PNSEvent.log(
            cliqUser,
            LogType.CONNECT,
            LogPurposes.buildLogMessage(
                LogPurposes.CLIQ_USER_INIT,
                LogPurposes.CLIENT_SYNC,
                LogPurposes.START
            )
        )
        ClientSyncManager.getInstance(cliqUser).syncClient(false, {
            Log.i("CliqUserInit","syncClient onSuccess")
        }, {
            Log.e("CliqUserInit","syncClient onFailure")
            PNSEvent.log(
                cliqUser,
                LogType.CONNECT,
                LogPurposes.buildLogMessage(
                    LogPurposes.CLIQ_USER_INIT,
                    LogPurposes.CLIENT_SYNC,
                    LogPurposes.FAILED
                )
            )
        })

        Log.i("CliqUserInit","syncingNetworks..")
        PNSEvent.log(
            cliqUser,
            LogType.CONNECT,
            LogPurposes.buildLogMessage(
                LogPurposes.CLIQ_USER_INIT,
                LogPurposes.NETWORK_API,
                LogPurposes.START
            )
        )
        NetworkUtil.syncNetworks(cliqUser,isUserIniting = true, networksSyncCallback = object :NetworkUtil.NetworkSyncCallback{
            override fun logoUrlFetched(logoUrl: String?) {
            }

            override fun unreadListFetched(unreadList: ArrayList<String>) {
            }

            override fun onSyncSuccess(isDataChanged: Boolean) {
                Log.i("CliqUserInit","syncNetworks onSyncSuccess")
            }

            override fun onSyncFailed() {
                Log.e("CliqUserInit","syncNetworks failure")
                PNSEvent.log(
                    cliqUser,
                    LogType.CONNECT,
                    LogPurposes.buildLogMessage(
                        LogPurposes.CLIQ_USER_INIT,
                        LogPurposes.NETWORK_API,
                        LogPurposes.FAILED
                    )
                )
            }
        })

        CliqSdk.fetchLinkPreviewSettings(cliqUser)
    }

    fun getSignedInUser(): CliqUser?{
        return CliqSdk.getSignedInUser()
    }

    private suspend fun fetchLatestChats(newUser: CliqUser) {
        // The history sync time for the AllChats filter is passed as timeTo, and the use case then
        // fetches all chats for the user's zuid; initNetworkUser runs this on IO.
        val timeTo = getHistorySyncFromTimeByType(newUser, ChatFilter.AllChats)
        chatHistoryInterActors.getLatestChatsByTypeUseCase.invoke(
            newUser.zuid,
            ChatFilter.AllChats,
            timeTo
        )
    }

    fun setEntityChat(entityId: String?) {
        // Stores the id in CliqGuestUserData; null is accepted.
        CliqGuestUserData.entityId = entityId
    }

    /**
     * Exposes the CliqSdk.unReadCountFlow property, which is separate from the unreadCountFlow()
     * function called in initNetworkUser.
     */
    fun observeUnReadCount(): Flow<Int> = CliqSdk.unReadCountFlow

    fun connectToPEX(cliqUser: CliqUser) {
        CliqSdk.wmsImpl.connectToPEX(cliqUser)
    }

    fun setFileProviderSuffix(value: String){
        CliqSdk.fileProviderSuffix = value
    }

    fun setDomainPrefix(value: String){
        CliqSdk.domainPrefix = value
    }

    fun refreshPresenceSync(cliqUser: CliqUser){
        CliqSdk.wmsImpl.refreshPresenceSync(cliqUser)
    }

    /**
     * Resolved through the Hilt entry point on every read using CliqSdk.appContext, so nothing is
     * cached on this instance; Hilt must be set up on that application before fetchLatestChats
     * runs.
     */
    private val chatHistoryInterActors: ChatHistoryInterActors
        get() {
            return EntryPointAccessors.fromApplication(
                CliqSdk.appContext,
                ChatHistoryInterActorsEntryPoint::class.java
            ).getChatHistoryInterActors()
        }

    fun setSDKTheme(sdkTheme:CliqSdkTheme){
        CliqSdk.setSDKTheme(sdkTheme)
    }

    /**
     * Only the Application and applicationId are required. Everything else has a default:
     * serviceName "ZohoChat", serviceScopeType -1, isLocalZoho false, empty productId, bundleId
     * "cliq", empty buildFlavor and appShortName, domainPrefix "cliq", DefaultWMSImpl and
     * BuildType.GENERAL.
     */
    class Builder(
        private val appContext: Application,
        private val applicationId: String,
        private val serviceName: String = "ZohoChat",
        private val serviceScopeType: Int = -1,
        private val isLocalZoho: Boolean = false,
        private var productId: String = "",
        private var bundleId: String = "cliq"
    ) {

        private var buildFlavor: String = ""
        private var appShortName: String = ""
        private var domainPrefix: String = "cliq"
        /**
         * A new DefaultWMSImpl is created for each Builder; setWMSHandler replaces it.
         */
        private var wmsImpl: WMSInterface = DefaultWMSImpl()
        private var buildType: BuildType = BuildType.GENERAL
        private var cId = "YOUR_CLIENT_ID"

        fun setBuildFlavor(value: String): Builder {
            this.buildFlavor = value
            return this
        }

        fun setAppShortName(value: String): Builder {
            this.appShortName = value
            return this
        }

        fun setBuildType(buildType: BuildType): Builder {
            this.buildType = buildType
            return this
        }

        fun setWMSHandler(wmsImpl: WMSInterface): Builder {
            this.wmsImpl = wmsImpl
            return this
        }

        fun setDomainPrefix(value: String): Builder {
            this.domainPrefix = value
            return this
        }

        fun setCid(value: String): Builder {
            this.cId = value
            return this
        }

        /**
         * Each call makes a new CliqClient and reruns all of the constructor's SDK setup,
         * overwriting the companion's context and client id.
         */
        fun build(): CliqClient {
            return CliqClient(
                appContext,
                serviceScopeType,
                wmsImpl,
                buildFlavor,
                appShortName,
                domainPrefix,
                cId,
                applicationId,
                isLocalZoho,
                serviceName,
                productId,
                bundleId,
                buildType
            )
        }
    }

    companion object {

        /**
         * Set by the constructor and never cleared in this class; appContext below is its checked
         * accessor.
         */
        private var appContextOrNull: Context? = null

        /**
         * Public and settable from outside; the constructor writes the Builder's cId here.
         */
        var cIdString: String? = null

        /**
         * Throws RuntimeException until a CliqClient has been built, and after that returns the
         * Application from the most recent build.
         */
        val appContext: Context
            get() {
                if (appContextOrNull == null) {
                    throw RuntimeException("ChatClient is not initialized yet. Make sure to call ChatClient.Builder(this).build() in the application class first")
                }
                return appContextOrNull!!
            }
    }

    /**
     * Hilt entry point that chatHistoryInterActors uses to get ChatHistoryInterActors from the
     * singleton component without injecting this class.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface ChatHistoryInterActorsEntryPoint {
        fun getChatHistoryInterActors(): ChatHistoryInterActors
    }
}
