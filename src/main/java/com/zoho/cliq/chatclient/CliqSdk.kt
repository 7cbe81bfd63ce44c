package com.zoho.cliq.chatclient

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log

import androidx.core.content.edit

import com.zoho.cliq.chatclient.api.CliqSdkTheme
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.api.callbacks.AVCallBack
import com.zoho.cliq.chatclient.api.callbacks.AVCallIncomingMessagesCallBack
import com.zoho.cliq.chatclient.api.callbacks.AppticsCallBack
import com.zoho.cliq.chatclient.api.callbacks.BotVoiceAlertCallBack
import com.zoho.cliq.chatclient.api.callbacks.ChatWindowToCoreSDKCallBack
import com.zoho.cliq.chatclient.api.callbacks.CliqIAMTokenListener
import com.zoho.cliq.chatclient.api.callbacks.CliqInteralIAMTokenListener
import com.zoho.cliq.chatclient.api.callbacks.CliqRTCPPlayerCallBack
import com.zoho.cliq.chatclient.api.callbacks.CliqSdkCallBack
import com.zoho.cliq.chatclient.api.callbacks.CliqUiSdkCallBack
import com.zoho.cliq.chatclient.api.callbacks.EventColorCallBack
import com.zoho.cliq.chatclient.api.callbacks.IAMTokenCallBack
import com.zoho.cliq.chatclient.api.callbacks.MeetingCallBack
import com.zoho.cliq.chatclient.api.callbacks.MultiAccountHandler
import com.zoho.cliq.chatclient.api.callbacks.PermissionAlertCallBack
import com.zoho.cliq.chatclient.api.callbacks.QuickChatCallBack
import com.zoho.cliq.chatclient.api.callbacks.SdkAppLockListener
import com.zoho.cliq.chatclient.api.callbacks.UnAuthLogOutCallBack
import com.zoho.cliq.chatclient.api.entities.CommonChatHistory
import com.zoho.cliq.chatclient.api.users.CliqGuestUser
import com.zoho.cliq.chatclient.api.users.CliqGuestUserData
import com.zoho.cliq.chatclient.attachments.AttachmentManager
import com.zoho.cliq.chatclient.attachments.DownloadManager
import com.zoho.cliq.chatclient.calendar.data.datasources.local.CalendarEventsCache
import com.zoho.cliq.chatclient.chathistory.domain.usecase.ChatHistoryInterActors
import com.zoho.cliq.chatclient.chats.handlers.ChatRestrictionHandler
import com.zoho.cliq.chatclient.constants.ChatConstants
import com.zoho.cliq.chatclient.constants.PrefHelper
import com.zoho.cliq.chatclient.contacts.domain.ContactsDataHelper
import com.zoho.cliq.chatclient.gcm.GcmHandler
import com.zoho.cliq.chatclient.main.MainActivityRepository
import com.zoho.cliq.chatclient.remote.CliqExecutor
import com.zoho.cliq.chatclient.remote.CliqResponse
import com.zoho.cliq.chatclient.remote.CliqTask
import com.zoho.cliq.chatclient.remote.tasks.GetLinkPreviewSettingsTask
import com.zoho.cliq.chatclient.utils.AcknowledgementUtil
import com.zoho.cliq.chatclient.utils.AppUtil
import com.zoho.cliq.chatclient.utils.CommonUtil
import com.zoho.cliq.chatclient.utils.NetworkStatus
import com.zoho.cliq.chatclient.utils.NetworkUtil
import com.zoho.cliq.chatclient.utils.PackageManagerUtil
import com.zoho.cliq.chatclient.utils.TimeUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.animojiutil.AnimojiGetUtil
import com.zoho.cliq.chatclient.utils.chat.DownloadPeopleDataUtil
import com.zoho.cliq.chatclient.utils.core.ChannelServiceUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import com.zoho.cliq.chatclient.utils.preferences.CommonPrefUtilsKt
import com.zoho.cliq.chatclient.utils.remote.GetCommands
import com.zoho.cliq.chatclient.utils.remote.GetORGGroups
import com.zoho.cliq.chatclient.utils.remote.MessageActionUtil
import com.zoho.cliq.chatclient.wms.WMSInterface
import com.zoho.messenger.api.ZohoMessenger
import com.zoho.wms.common.HttpDataWraper

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent

import java.util.Hashtable
import java.util.Locale
import java.util.TimeZone

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine

/**
 * Process-wide singleton; init must run before any member that reads context,
 * cliqAppLifeCycleListener or wmsImpl, or those reads throw UninitializedPropertyAccessException.
 */
object CliqSdk{
    private lateinit var context: Application
    private lateinit var buildType: BuildType
    lateinit var buildFlavor: String
        private set
    private lateinit var cliqSdkCallBack: CliqSdkCallBack
    private lateinit var cliqAppLifeCycleListener: CliqAppLifeCycleListener
    private var appId: String? = null
    private var chatWindowToCoreSDKCallBack: ChatWindowToCoreSDKCallBack? = null
    private var cliqUiSdkCallBack: CliqUiSdkCallBack? = null
    internal var permissionAlertCallBack: PermissionAlertCallBack? = null
    internal var iamTokenCallBack: IAMTokenCallBack? = null
    internal var meetingCallBack: MeetingCallBack? = null
    internal var quickChatCallBack: QuickChatCallBack? = null
    private var cliqRtcpPlayerCallBack: CliqRTCPPlayerCallBack? = null
    internal var avCallBack: AVCallBack? = null

    private var avCallIncomingMsgsCallBack: AVCallIncomingMessagesCallBack? = null

    internal var eventColorCallBack: EventColorCallBack? = null
    lateinit var wmsImpl: WMSInterface
    var serviceName: String = "ZohoChat"
    @JvmStatic
    @get:JvmName("fileProviderSuffix")
    var fileProviderSuffix: String = "provider"

    @JvmStatic
    fun getFileProviderSuffix(): String = fileProviderSuffix
    var sdkTheme: CliqSdkTheme? = null
    internal var gcmHandler: GcmHandler?=null


    val restrictedOrgs = arrayListOf("kalvi")

    @JvmStatic
    var isKeepAliveConnection = false

    internal var multiAccountHandler: MultiAccountHandler? =null

    var unReadCountJob : Job?=null

    @JvmStatic
    var domainPrefix: String? = null
    @JvmStatic
    var appShortName: String? = null
    @JvmStatic
    var productId: String? = null
    var appThemeColor: String? = null

    // -1 means no custom colour was set; the app theme colour is used instead
    private var notificationSmallIcon = R.drawable.cliq_chat
    private var notificationActionIcon = android.R.drawable.stat_notify_more
    private var notificationColor = -1

    /**
     * Global CoroutineScope on the IO dispatcher (ZohoChat SDK internal functionality)
     */
    val coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    var isLocalZoho : Boolean = false
        private set

    var isChatApiLoading : Boolean = false

    /**
     * Starts as an empty implementation so non-fatal reports made before setAppticsCallBack fall
     * to the interface defaults.
     */
    internal var appticsCallBack: AppticsCallBack? = object : AppticsCallBack {}

    /**
     * Created lazily; the state stays null until updateChatApiState is first called.
     */
    private val _chatApiState : MutableStateFlow<ChatApiState?> by lazy { MutableStateFlow(null) }
    val chatApiState : StateFlow<ChatApiState?> by lazy  { _chatApiState.asStateFlow() }

    /**
     * Seeded from NetworkStatus at first access, then changed only through updateInternetState.
     */
    private val _internetState : MutableStateFlow<Boolean> by lazy   {  MutableStateFlow(NetworkStatus.isInternetAvailable) }
    val internetState : StateFlow<Boolean> by lazy { _internetState.asStateFlow() }

    /**
     * Stays -1 until init supplies the real value.
     */
    internal var serviceScopeId : Int = -1

    /**
     * Read from other threads while logOutUser toggles it, so writes must be visible without
     * locking.
     */
    @Volatile
    @JvmStatic
    var allowNewWMSConnection = true

    private var botVoiceAlertCallBack: BotVoiceAlertCallBack? = null

    private var appLockListenerListener: SdkAppLockListener? = null

    /**
     * Global CoroutineScope on the main dispatcher (ZohoChat SDK internal functionality)
     */
    val globalScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    private val _unReadCountFlow : MutableStateFlow<Int> = MutableStateFlow(0)
    val unReadCountFlow : StateFlow<Int> = _unReadCountFlow.asStateFlow()

    /**
     * Stores every value before registering lifecycle callbacks, because the listener and later
     * calls read them.
     */
    fun init(
        context: Application,
        serviceScopeId: Int,
        buildFlavor: String,
        appShortName: String,
        domainPrefix: String,
        applicationId: String,
        isLocalZoho: Boolean,
        buildType: BuildType,
        appWMSImpl: WMSInterface
    ) {
        this.context = context
        this.buildFlavor = buildFlavor
        this.domainPrefix = domainPrefix
        appId = applicationId
        this.buildType = buildType
        this.serviceScopeId = serviceScopeId
        this.isLocalZoho = isLocalZoho
        cliqAppLifeCycleListener = CliqAppLifeCycleListener()
        wmsImpl = appWMSImpl
        // Falls back to the application name when a blank short name is given
        this.appShortName = if (appShortName.trim().isEmpty()) AppUtil.getAppName() else appShortName
    }

    /**
     * Cancels any earlier collector first, so repeated calls keep one live job. With no signed-in
     * user nothing new starts and the flow keeps its last value.
     */
    fun unreadCountFlow() {
        val signedInUser = getSignedInUser()
        unReadCountJob?.cancel()
        if (signedInUser != null) {
            val repository = MainActivityRepository()
            // combine emits only after both sources have emitted once; for example, 3 unread
            // threads and 5 unread chats publish 8.
            val combined = repository.getUnreadThreadCountFromDB(signedInUser)
                .combine(repository.getUnreadChatCountFromDB(signedInUser)) { threadCount, chatCount ->
                    threadCount + chatCount
                }
            // Collected on the main-dispatcher scope, so observers of unReadCountFlow get updates
            // there.
            unReadCountJob = globalScope.launch {
                combined.collect { count ->
                    _unReadCountFlow.value = count
                }
            }
        }
    }

    fun initConnectionManager() {
        cliqAppLifeCycleListener.initConnectionManager(context)
    }

    fun setNotificationRes(smallIconResId: Int, actionIconResId: Int, colorResId: Int) {
        notificationSmallIcon = smallIconResId
        notificationActionIcon = actionIconResId
        // Resolves the resource to an ARGB int. A resolved value of -1 (opaque white, 0xFFFFFFFF)
        // reads as unset in getNotificationColor.
        notificationColor = getAppContext().resources.getColor(colorResId)
    }

    fun setNotificationRes(smallIconResId: Int, actionIconResId: Int) {
        notificationSmallIcon = smallIconResId
        notificationActionIcon = actionIconResId
    }

    @JvmStatic
    fun getNotificationColor(cliqUser: CliqUser): Int {
        val color = notificationColor
        if (color == -1) {
            // Color.parseColor throws IllegalArgumentException if the theme string is not a valid
            // colour.
            return Color.parseColor(getAppThemeColor(cliqUser))
        }
        return color
    }

    @JvmStatic
    fun getAppThemeColor(cliqUser: CliqUser?): String {
        // This default is used when no UI callback is set or it returns null.
        return cliqUiSdkCallBack?.getAppThemeColor(cliqUser) ?: "#4A90E2"
    }

    @JvmStatic
    fun getNotificationSmallIcon(cliqUser: CliqUser): Int = notificationSmallIcon

    @JvmStatic
    fun getNotificationActionIcon(cliqUser: CliqUser): Int = notificationActionIcon

    /**
     * Returns null before init or when no zuid is stored. Otherwise the display name and email are
     * refreshed from ZCUtil on every call.
     */
    @JvmStatic
    fun getSignedInUser(): CliqUser? {
        if (::context.isInitialized) {
            val zuid = PrefHelper.getSdkPrefs().getString("cliq_user", null)
            if (zuid != null) {
                val currentUser = CommonUtil.getCurrentUser(context, zuid)
                if (currentUser != null) {
                    currentUser.updateDName(ZCUtil.getDname(currentUser))
                    currentUser.updateEmail(ZCUtil.getEmailID(currentUser))
                }
                return currentUser
            }
        }
        return null
    }

    fun observeUserChange(): Flow<String?> {
        return CliqSDKPref.readData(getAppContext(), "cliq_user")
    }

    /**
     * Writes to both stores so that observeUserChange, which reads CliqSDKPref, emits the new
     * zuid. Before init this does nothing.
     */
    @JvmStatic
    fun storeSignedInUser(zUId: String) {
        if (::context.isInitialized) {
            PrefHelper.getSdkPrefs().edit {
                putString("cliq_user", zUId)
            }
            CliqSDKPref.saveData(getAppContext(), "cliq_user", zUId)
        }
    }

    fun updateChatApiState(apiState: ChatApiState) {
        _chatApiState.value = apiState
    }

    fun updateInternetState(isConnected: Boolean) {
        _internetState.value = isConnected
    }

    fun setMultiAccountHandler(accountHandler: MultiAccountHandler) {
        multiAccountHandler = accountHandler
    }

    /**
     * Falls back to a single-account handler backed by the signed-in user when none is set
     */
    @JvmStatic
    fun getMultiAccountHandler(): MultiAccountHandler {
        // A new fallback object is built on each call. It reports at most one user and never lists
        // any.
        return multiAccountHandler ?: object : MultiAccountHandler {
            override fun getSignedUserCount(): Int {
                if (getSignedInUser() != null) {
                    return 1
                }
                return 0
            }

            override fun isUserExist(zUid: String?): Boolean {
                if (getSignedInUser() != null) {
                    val signedInUser = getSignedInUser()
                    // Matches only the signed-in user's zuid; any other zuid reports false.
                    if (zUid == signedInUser?.zuid) {
                        return true
                    }
                }
                return false
            }

            override fun getCurrentUserId(): String? {
                return getSignedInUser()?.zuid
            }

            override fun getAllUsers(context: Context): List<HashMap<*, *>> {
                return emptyList()
            }
        }
    }

    fun setCallBack(cliqSdkCallBack: CliqSdkCallBack) {
        this.cliqSdkCallBack = cliqSdkCallBack
    }

    fun setMeetingCallBack(callBack: MeetingCallBack) {
        meetingCallBack = callBack
    }

    @JvmStatic
    fun getMeetingCallBack(): MeetingCallBack? = meetingCallBack

    fun setEventColorCallBack(callBack: EventColorCallBack) {
        eventColorCallBack = callBack
    }

    fun setIAMTokenCallBack(tokenCallBack: IAMTokenCallBack) {
        iamTokenCallBack = tokenCallBack
    }

    fun setRtcpPlayerCallBack(callback: CliqRTCPPlayerCallBack) {
        cliqRtcpPlayerCallBack = callback
    }

    @JvmStatic
    fun getIAMTokenCallBack(): IAMTokenCallBack {
        return iamTokenCallBack ?: throw IllegalStateException("iamCallBack is null. use chatClient.setIAMTokenCallBack")
    }

    fun getRtcpPlayerCallback(): CliqRTCPPlayerCallBack? = cliqRtcpPlayerCallBack

    /**
     * The response body is parsed only to pull its "code" value. A parse failure is logged,
     * errorCode stays null, and the callback is still invoked.
     */
    @JvmStatic
    @JvmOverloads
    fun checkAndLogOut(cliqUser: CliqUser?, responseCode: Int, responseMessage: String? = null) {
        var errorCode: String? = null
        try {
            if (!responseMessage.isNullOrEmpty()) {
                val response = HttpDataWraper.getObject(responseMessage) as Hashtable<*, *>?
                if (response != null && response.containsKey("code")) {
                    errorCode = ZCUtil.getString(response["code"])
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        // Does nothing when no IAM callback has been set.
        iamTokenCallBack?.checkAndLogOut(cliqUser, responseCode, errorCode, getAuthLogOutCallBack(cliqUser))
    }

    /**
     * Both outcomes send an "oauth_token_error" acknowledgement without a token. A null user sends
     * nothing.
     */
    @JvmStatic
    fun getAuthLogOutCallBack(cliqUser: CliqUser?): UnAuthLogOutCallBack {
        return object : UnAuthLogOutCallBack {
            override fun logoutUser() {
                if (cliqUser != null) {
                    val data = Hashtable<String, String>()
                    data["type"] = "oauth_token_error"
                    data["time"] = "" + System.currentTimeMillis()
                    data["timezone"] = "" + TimeZone.getDefault().id
                    data["zuid"] = "" + ZCUtil.getWmsID(cliqUser)
                    data["logoutUser"] = "true"
                    val ackData = CommonUtil.parseToString(data)
                    val util = AcknowledgementUtil(cliqUser, ackData)
                    util.isNullToken = true
                    util.start()
                }
            }

            override fun retainUser(statusDesc: String) {
                if (cliqUser != null) {
                    val data = Hashtable<String, String>()
                    data["type"] = "oauth_token_error"
                    data["time"] = "" + System.currentTimeMillis()
                    data["timezone"] = "" + TimeZone.getDefault().id
                    data["iamerrordesc"] = statusDesc
                    data["zuid"] = "" + ZCUtil.getWmsID(cliqUser)
                    data["retainUser"] = "true"
                    val ackData = CommonUtil.parseToString(data)
                    val util = AcknowledgementUtil(cliqUser, ackData)
                    util.isNullToken = true
                    util.start()
                }
            }
        }
    }

    /**
     * Guest chats finish at once with an empty token and never reach the IAM callback. Otherwise a
     * missing callback throws. When no network parent zuid is found, neither listener method is
     * called.
     */
    @JvmStatic
    fun getToken(cliqUser: CliqUser?, cliqInteralIamTokenListener: CliqInteralIAMTokenListener?) {
        // Guest chats don't use an IAM token
        if (CliqGuestUserData.isGuestChat) {
            cliqInteralIamTokenListener?.onComplete("")
        } else {
            if (iamTokenCallBack == null) {
                throw IllegalStateException("iamCallBack is null. use chatClient.setIAMTokenCallBack")
            }
            // The token is requested for the network parent account, not directly for cliqUser.
            val networkParentZuid = NetworkUtil.getNetworkParentZuid(cliqUser?.zuid)
            if (networkParentZuid != null) {
                iamTokenCallBack?.getToken(cliqUser, networkParentZuid, object : CliqIAMTokenListener {
                    override fun onComplete(
                        iamOauthToken: String?,
                        isSSOAccount: Boolean,
                        status: String?,
                        statusName: String?,
                        statusDesc: String?,
                        trace: String?,
                        traceCause: String?,
                        expiresIn: Long?
                    ) {
                        logTokenError(cliqUser, isSSOAccount, iamOauthToken, status, statusName, statusDesc, trace, traceCause, expiresIn)
                        cliqInteralIamTokenListener?.onComplete(iamOauthToken)
                    }

                    override fun onError(errorCodes: String?) {
                        onGetTokenFailed(cliqUser, errorCodes ?: "no error")
                        cliqInteralIamTokenListener?.onError()
                    }
                })
            }
        }
    }

    /**
     * Same flow as the two-argument overload, with ignorePassCode passed through to the IAM
     * callback.
     */
    @JvmStatic
    fun getToken(cliqUser: CliqUser?, cliqInteralIamTokenListener: CliqInteralIAMTokenListener?, ignorePassCode: Boolean) {
        if (iamTokenCallBack == null) {
            throw IllegalStateException("iamCallBack is null. use chatClient.setIAMTokenCallBack")
        }
        if (CliqGuestUserData.isGuestChat && cliqInteralIamTokenListener != null) {
            cliqInteralIamTokenListener.onComplete("")
        }
        val networkParentZuid = NetworkUtil.getNetworkParentZuid(cliqUser?.zuid)
        if (networkParentZuid != null) {
            iamTokenCallBack?.getToken(cliqUser, networkParentZuid, object : CliqIAMTokenListener {
                override fun onComplete(
                    iamOauthToken: String?,
                    isSSOAccount: Boolean,
                    status: String?,
                    statusName: String?,
                    statusDesc: String?,
                    trace: String?,
                    traceCause: String?,
                    expiresIn: Long?
                ) {
                    logTokenError(cliqUser, isSSOAccount, iamOauthToken, status, statusName, statusDesc, trace, traceCause, expiresIn)
                    cliqInteralIamTokenListener?.onComplete(iamOauthToken)
                }

                override fun onError(errorCodes: String?) {
                    onGetTokenFailed(cliqUser, errorCodes ?: "no error")
                    cliqInteralIamTokenListener?.onError()
                }
            }, ignorePassCode)
        }
    }

    /**
     * Reports a token fetch failure, at most once every 30 minutes per user
     */
    private fun onGetTokenFailed(cliqUser: CliqUser?, errorCodes: String) {
        // 1800000 ms = 30 × 60 × 1000, so a second failure within 30 minutes of the stored time
        // sends nothing. A null user never reports.
        if (cliqUser != null && !TimeUtil.isTimerLimitRunning(cliqUser, "fetchTokenFailedKey", 1800000L)) {
            // The timestamp is committed synchronously before sending, so a failure right after
            // this one already sees the window running.
            val editor = CommonUtil.getMySharedPreference(cliqUser.zuid)?.edit()
            editor?.putLong("fetchTokenFailedKey", System.currentTimeMillis())
            editor?.commit()
            val data = Hashtable<String, Any?>()
            data["type"] = "oauth_token_error"
            data["time"] = "" + System.currentTimeMillis()
            data["timezone"] = "" + TimeZone.getDefault().id
            data["iamerrorcode"] = "" + errorCodes
            if (ZCUtil.getWmsID(cliqUser) != null) {
                data["zuid"] = "" + ZCUtil.getWmsID(cliqUser)
            }
            val ackData = HttpDataWraper.getString(data)
            val util = AcknowledgementUtil(cliqUser, ackData)
            util.isNullToken = true
            util.start()
        }
    }

    private fun logTokenError(
        currentuser: CliqUser?,
        isSSOAccount: Boolean,
        token: String?,
        status: String?,
        statusName: String?,
        statusDesc: String?,
        trace: String?,
        traceCause: String?,
        expiresIn: Long?
    ) {
        // Only a null token from a known user is reported; successful fetches send nothing.
        if (token == null && currentuser != null) {
            try {
                val data = Hashtable<String, String>()
                data["type"] = "oauth_token_string_null"
                data["time"] = "" + System.currentTimeMillis()
                data["iamerrorcode"] = "" + status
                // Name, description and trace are attached only when an IAM status is present.
                if (status != null) {
                    data["iamerrorname"] = "" + statusName
                    data["iamerrordesc"] = "" + statusDesc
                    if (trace != null) {
                        // The trace is capped at 100 characters, so a 250-character trace is sent
                        // as its first 100.
                        if (trace.length < 100) {
                            data["iamtracemessage"] = "" + trace
                        } else {
                            data["iamtracemessage"] = "" + trace.substring(0, 100)
                        }
                        if (traceCause != null) {
                            data["iamtracecausemessage"] = "" + traceCause
                        } else {
                            data["iamtracecausemessage"] = "Trace cause message is null"
                        }
                    } else {
                        data["iamtracemessage"] = "Trace is null"
                    }
                }
                // String concatenation turns a null expiresIn into the text "null".
                data["iamexpiresin"] = "" + expiresIn
                data["timezone"] = "" + TimeZone.getDefault().id
                data["zuid"] = "" + ZCUtil.getWmsID(currentuser)
                try {
                    data["isSSOAccount"] = "" + isSSOAccount
                } catch (e: Exception) {
                    if (e.message != null) {
                        data["isSSOAccount"] = "" + e.message!!.substring(0, 120)
                    }
                    e.printStackTrace()
                }
                val ackData = CommonUtil.parseToString(data)
                val util = AcknowledgementUtil(currentuser, ackData)
                util.isNullToken = true
                util.start()
                // The non-fatal report carries the full trace as its message, not the
                // 100-character cut.
                setNonFatalException(Exception(trace))
            } catch (e: Exception) {
                try {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                } catch (e1: Exception) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e1))
                }
            }
        }
    }

    fun getEventColorCallBack() : EventColorCallBack?{
        return eventColorCallBack
    }

    // Property forms of getters below, the form the Kotlin callers read them in.
    @get:JvmName("appContextProperty") val appContext: Application get() = getAppContext()
    @get:JvmName("chatSDKCallbackProperty") val chatSDKCallback: CliqSdkCallBack get() = getChatSDKCallback()
    @get:JvmName("aVCallBackProperty") val aVCallBack: AVCallBack? get() = getAVCallBack()
    @get:JvmName("apptisCallBackProperty") val apptisCallBack: AppticsCallBack? get() = getApptisCallBack()
    @get:JvmName("cliqUISdkCallBackProperty") val cliqUISdkCallBack: CliqUiSdkCallBack? get() = getCliqUISdkCallBack()
    @get:JvmName("chatActivityProperty") val chatActivity: Class<*>? get() = getChatActivity()
    @get:JvmName("chatListingActivityProperty") val chatListingActivity: Class<*>? get() = getChatListingActivity()
    @get:JvmName("isNicWhiteLabelledProperty") val isNicWhiteLabelled: Boolean get() = isNicWhiteLabelled()
    @get:JvmName("appLockListenerProperty") val appLockListener: SdkAppLockListener? get() = getAppLockListener()
    @get:JvmName("avCallIncomingCallBackProperty") val avCallIncomingCallBack: AVCallIncomingMessagesCallBack? get() = getAvCallIncomingCallBack()
    @get:JvmName("rtcpPlayerCallbackProperty") val rtcpPlayerCallback: CliqRTCPPlayerCallBack? get() = getRtcpPlayerCallback()
    @get:JvmName("userAgentProperty") val userAgent: String get() = getUserAgent()

    /** The pin callback the host app hands ChatClient. */
    var pinCallBack: com.zoho.cliq.chatclient.pin.PinCallBack? = null

    @JvmStatic
    fun getAppContext(): Application {
        // Fails fast with a clear message instead of the generic lateinit error.
        if (!::context.isInitialized) {
            throw RuntimeException("ChatClient is not initialized yet. Make sure to call ChatClient.Builder(this).build() in the application class first")
        }
        return context
    }

    @JvmStatic
    fun isAppForeGround(): Boolean {
        return cliqAppLifeCycleListener.isAppForeGround
    }

    fun setAVCallBack(avCallBack: AVCallBack) {
        this.avCallBack = avCallBack
    }

    fun setBotVoiceAlertCallBack(botVoiceAlertCallBack: BotVoiceAlertCallBack) {
        this.botVoiceAlertCallBack = botVoiceAlertCallBack
    }

    @JvmStatic
    fun getAVCallBack(): AVCallBack? = avCallBack

    fun getBotVoiceAlertCallBack(): BotVoiceAlertCallBack? = botVoiceAlertCallBack

    var activityType: AppActivityType?
        get() = cliqAppLifeCycleListener.activityType
        set(value) {
            cliqAppLifeCycleListener.activityType = value
        }

    /**
     * Throws UninitializedPropertyAccessException if setCallBack was never called. The same
     * applies to the other cliqSdkCallBack members below.
     */
    fun canMakeApiCall(cliqUser: CliqUser?): Boolean {
        return cliqSdkCallBack.canMakeAPICall(cliqUser)
    }

    fun showToast(message: String) {
        chatWindowToCoreSDKCallBack?.showToast(message)
    }

    fun setChatWindowToCoreCallBack(coreCallBack: ChatWindowToCoreSDKCallBack) {
        chatWindowToCoreSDKCallBack = coreCallBack
    }

    fun onHandleBlockAccess(cliqUser: CliqUser) {
        cliqSdkCallBack.onHandleBlockAccess(cliqUser)
    }

    fun onHandleInvalidClientAccess(cliqUser: CliqUser, errorCode: String) {
        cliqSdkCallBack.handleInvalidClientAccess(cliqUser, errorCode)
    }

    fun isPasscodeEnabled(cliqUser: CliqUser?): Boolean {
        return cliqSdkCallBack.isPassCodeEnabled(cliqUser)
    }

    fun getChatIdFromCallBack(): String? {
        return cliqSdkCallBack.getChatId()
    }

    fun setAppLockListener(listener: SdkAppLockListener) {
        appLockListenerListener = listener
    }

    fun getAppLockListener(): SdkAppLockListener? = appLockListenerListener

    fun setAvCallIncomingCallBack(callBack: AVCallIncomingMessagesCallBack) {
        avCallIncomingMsgsCallBack = callBack
    }

    fun getAvCallIncomingCallBack(): AVCallIncomingMessagesCallBack? = avCallIncomingMsgsCallBack

    @JvmStatic
    fun applicationId(): String {
        return applicationId(context)
    }

    /**
     * Lookup order is the id passed to init, then the application context's package name, then the
     * package manager.
     */
    @JvmStatic
    fun applicationId(context: Context): String {
        var id = appId
        if (id == null) {
            id = context.applicationContext?.packageName
            if (id == null) {
                return context.packageManager.getPackageInfo(getAppContext().packageName, 0).packageName
            }
        }
        return id
    }

    fun getChatSDKCallback(): CliqSdkCallBack = cliqSdkCallBack

    @JvmStatic
    fun getNotificationActivity(): Intent? {
        return cliqUiSdkCallBack?.getNotificationIntent(getAppContext())
    }

    @JvmStatic
    fun getNotificationIntent(): Intent {
        return cliqUiSdkCallBack?.getNotificationIntent(getAppContext()) ?: Intent()
    }

    @JvmStatic
    fun getChatActivity(): Class<*>? {
        return cliqUiSdkCallBack?.getChatActivity()
    }

    @JvmStatic
    fun getChatListingActivity(): Class<*>? {
        return cliqUiSdkCallBack?.getChatListingActivity()
    }

    fun setGcmHandler(handler: GcmHandler) {
        gcmHandler = handler
    }

    fun getGcmHandler(): GcmHandler? = gcmHandler

    fun isGroupCallOngoing(cliqUser: CliqUser?): Boolean {
        return avCallBack?.isGroupCallOngoing(cliqUser) == true
    }

    fun getOngoingGroupCallUser(cliqUser: CliqUser?): CliqUser? {
        return avCallBack?.getOngoingGroupCallUser(cliqUser)
    }

    fun setAppticsCallBack(callBack: AppticsCallBack) {
        appticsCallBack = callBack
    }

    fun getApptisCallBack(): AppticsCallBack? = appticsCallBack

    @JvmStatic
    fun setNonFatalException(exception: Throwable) {
        appticsCallBack?.setNonFatalException(exception)
    }

    internal fun getChatHistoryInterActors(): ChatHistoryInterActors {
        return EntryPointAccessors.fromApplication(getAppContext(), ChatHistoryInterActorsEntryPoint::class.java)
            .getChatHistoryInterActors()
    }

    /**
     * The count collector runs on IO, so onChatListLoaded is called off the main thread. This try
     * catches only errors thrown while starting the work, not those inside the coroutine.
     */
    fun observeChatList(cliqUser: CliqUser?, onChatListLoaded: (Int) -> Unit) {
        if (cliqUser != null) {
            try {
                globalScope.launch(Dispatchers.IO) {
                    getChatHistoryInterActors().getChatHistoryCount(cliqUser).collect { count ->
                        onChatListLoaded(count)
                    }
                }
                DownloadPeopleDataUtil.instance
                    .startDownload(cliqUser, CommonPrefUtilsKt.getOrgUsersLastModifiedTime(cliqUser))
                ChannelServiceUtil.fetchChannels(cliqUser, false)
                AnimojiGetUtil(cliqUser).start()
                MessageActionUtil(cliqUser).start()
                GetORGGroups().execute(cliqUser, false)
                GetCommands(cliqUser).start()
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }
    }

    /**
     * Writes with commit = true, so the values are on disk before returning. Missing IAM data is
     * logged as an event. Nothing is logged when there is no network parent zuid.
     */
    fun storePersonalInfoFromIamData(cliqUser: CliqUser) {
        try {
            val networkParentZuid = NetworkUtil.getNetworkParentZuid(cliqUser.zuid)
            if (networkParentZuid != null) {
                val userInfoFromIAM = iamTokenCallBack?.getUserInfoFromIAM(networkParentZuid)
                if (userInfoFromIAM != null) {
                    val mySharedPreference = CommonUtil.getMySharedPreference(cliqUser.zuid)
                    mySharedPreference.edit(commit = true) {
                        putString(ChatConstants.dcbd, userInfoFromIAM.baseDomainName)
                        putString("wms_name", userInfoFromIAM.dName)
                        putString("email", userInfoFromIAM.userMail)
                    }
                    return
                }
                PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.IAM_DATA_NOT_FOUND)) {
                    it.addZuids(networkParentZuid)
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    fun isNicWhiteLabelled(): Boolean {
        return buildType == BuildType.NIC
    }

    /**
     * Blocks new WMS connections, runs the logout steps, and always restores the flag in finally,
     * even when a step throws. With a null user only CliqTask.onLogout runs between the two flag
     * writes.
     */
    fun logOutUser(cliqUser: CliqUser?) {
        Log.e("WMSSTAUS", "hardLogOutUser start")
        try {
            // Blocks new WMS connections while the user data is being cleared
            allowNewWMSConnection = false
            CliqTask.onLogout()
            if (cliqUser != null) {
                // Failures here are only logged, so per-account data clearing below still runs if,
                // for example, no IAM callback is set.
                try {
                    CliqGuestUser.cleanUp()
                    wmsImpl.holdConnection(cliqUser.zuid)
                    wmsImpl.disconnectConnection(cliqUser)
                    getIAMTokenCallBack().invalidateTokenCache()
                    ZohoMessenger.clearSid(cliqUser.zuid)
                    ContactsDataHelper.clearUserTempUserPresence(cliqUser)
                    CalendarEventsCache.clearData()
                    AttachmentManager.clear()
                    DownloadManager.clearRequestDetails()
                    ChatRestrictionHandler.clearChatRestrictionsMap()
                } catch (e1: Exception) {
                    Log.e("TAG", "logOutUser: ", e1)
                }
                // Clears data for every account in the user's network, not only the one passed in.
                for (zuid in NetworkUtil.getNetworkZUIds(cliqUser)) {
                    Log.e("WMSSTAUS", "hardLogOutUser one: $zuid")
                    ChatServiceUtil.clearUserData(CliqUser(zuid))
                }
                // A signed-in user that differs from the one logging out is cleared as well.
                val signedInUser = getSignedInUser()
                if (signedInUser != null && signedInUser.zuid != cliqUser.zuid) {
                    Log.e("WMSSTAUS", "hardLogOutUser: " + cliqUser.zuid)
                    ChatServiceUtil.clearUserData(signedInUser)
                }
                clearUnReadCount()
                CliqSDKPref.clear(getAppContext())
                clearSignedUser()
            }
            Log.e("WMSSTAUS", "hardLogOutUser: end: " + CommonUtil.getCurrentUser())
            Log.e("WMSSTAUS", "hardLogOutUser: thread end: " + Thread.currentThread().name)
        } catch (e1: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e1))
        } finally {
            allowNewWMSConnection = true
        }
    }

    private fun clearUnReadCount() {
        _unReadCountFlow.value = 0
    }

    fun setCliqUISdkCallBack(callBack: CliqUiSdkCallBack) {
        cliqUiSdkCallBack = callBack
    }

    @JvmStatic
    fun getCliqUISdkCallBack(): CliqUiSdkCallBack? = cliqUiSdkCallBack

    /**
     * Clears every key in the SDK prefs, not only "cliq_user", and leaves CliqSDKPref untouched,
     * so observeUserChange does not emit.
     */
    @JvmStatic
    fun clearSignedUser() {
        PrefHelper.getSdkPrefs().edit {
            clear()
        }
    }

    /**
     * The preference is written only when a user is signed in; otherwise only the in-memory theme
     * changes.
     */
    fun setSDKTheme(value: CliqSdkTheme) {
        sdkTheme = value
        val signedInUser = getSignedInUser()
        if (signedInUser != null) {
            updateThemePref(signedInUser, value)
        }
    }

    fun setThemeColor(value: String?) {
        appThemeColor = value
    }

    /**
     * SYSTEM stores nmtype 3. DARK and every other theme store nmtype 0 with isdark set
     * accordingly. Writes use apply, so they are asynchronous.
     */
    fun updateThemePref(cliqUser: CliqUser?, theme: CliqSdkTheme?) {
        if (cliqUser != null && theme != null) {
            val mySharedPreference = CommonUtil.getMySharedPreference(cliqUser.zuid)
            when (theme) {
                CliqSdkTheme.SYSTEM -> {
                    mySharedPreference.edit().putInt("nmtype", 3).apply()
                }
                CliqSdkTheme.DARK -> {
                    val editor = mySharedPreference.edit()
                    editor.putInt("nmtype", 0)
                    editor.putBoolean("isdark", true)
                    editor.apply()
                }
                else -> {
                    val editor = mySharedPreference.edit()
                    editor.putInt("nmtype", 0)
                    editor.putBoolean("isdark", false)
                    editor.apply()
                }
            }
            return
        }
        // Reached only when the user or theme is null; nothing is stored.
        Log.e("ThemeIssue", "setTheme: return")
    }

    fun setQuickChatCallBack(callBack: QuickChatCallBack) {
        quickChatCallBack = callBack
    }

    fun getQuickChatCallBack(): QuickChatCallBack? = quickChatCallBack

    /**
     * Builds "<serviceName>/<version> (Android <release>; <device><foldable type>; <isTablet>)".
     * On any exception the partial string built so far is returned.
     */
    fun getUserAgent(): String {
        var userAgent = ""
        try {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            userAgent = serviceName + "/" + PackageManagerUtil.getVersionName() + " (Android " + Build.VERSION.RELEASE + "; "
            // Avoids repeating the manufacturer when the model name already starts with it
            userAgent = if (model!!.lowercase(Locale.getDefault()).startsWith(manufacturer!!.lowercase(Locale.getDefault()))) {
                userAgent + model
            } else {
                "$userAgent$manufacturer $model"
            }
            val isTablet = context.resources.getBoolean(R.bool.isTablet)
            return userAgent + CommonPrefUtilsKt.getFoldableType(context) + "; " + isTablet + ")"
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            return userAgent
        }
    }

    /**
     * Only the completed callback is handled, so a failed request leaves the stored value as it
     * was.
     */
    fun fetchLinkPreviewSettings(cliqUser: CliqUser) {
        val mySharedPreference = CommonUtil.getMySharedPreference(cliqUser.zuid)
        CliqExecutor.execute(GetLinkPreviewSettingsTask(cliqUser), object : CliqTask.Listener() {
            override fun completed(user: CliqUser, response: CliqResponse) {
                mySharedPreference.edit {
                    // Non-string response data is stored as null through the safe cast. Stored as "linkpreview", the
                    // name the link-preview checks (CommonPrefUtils.isLinkPreviewEnabled) read it by.
                    putString("linkpreview", response.data as? String)
                }
            }
        })
    }

    /**
     * Types 0 and 2 open by chat id, 5 by participant email, and 6 and 7 by participant zuid. Any
     * other type opens nothing.
     */
    fun openMessageScreen(context: Context, chatHistory: CommonChatHistory, messageActivity: Class<*>) {
        try {
            val chatHistoryEntity = chatHistory.chatHistoryEntity
            val chatId = chatHistoryEntity.chatId
            val title = ZCUtil.getString(chatHistoryEntity.title, null)
            val type = ZCUtil.getInteger(chatHistoryEntity.type)
            val cType = chatHistory.chatHistoryEntity.cType
            if (type == 0 || type == 2) {
                val intent = Intent(context, messageActivity)
                val bundle = Bundle()
                bundle.putString("chid", chatId)
                bundle.putString("title", title)
                // A null cType or -1 is left out of the extras.
                if (cType != null && cType != -1) {
                    bundle.putInt("cType", cType)
                }
                intent.putExtras(bundle)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                context.startActivity(intent)
                return
            }
            if (type == 5) {
                val participants = ZCUtil.getString(chatHistoryEntity.activeParticipants, null)
                val intent = Intent(context, messageActivity)
                val bundle = Bundle()
                bundle.putString("title", title)
                bundle.putString("email", participants)
                if (cType != null && cType != -1) {
                    bundle.putInt("cType", cType)
                }
                intent.putExtras(bundle)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                context.startActivity(intent)
                return
            }
            // Unlike the other branches, this one does not set FLAG_ACTIVITY_CLEAR_TOP.
            if (type == 6 || type == 7) {
                val participants = ZCUtil.getString(chatHistoryEntity.activeParticipants, null)
                val intent = Intent(context, messageActivity)
                val bundle = Bundle()
                bundle.putString("title", title)
                bundle.putString("zuid", participants)
                if (cType != null && cType != -1) {
                    bundle.putInt("cType", cType)
                }
                intent.putExtras(bundle)
                context.startActivity(intent)
                return
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Lets this non-injected object pull ChatHistoryInterActors from the Hilt singleton graph. The
     * application must be a Hilt application.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface ChatHistoryInterActorsEntryPoint {
        fun getChatHistoryInterActors(): ChatHistoryInterActors
    }
}
