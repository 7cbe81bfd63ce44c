/*
 * Ties app foreground and background transitions to the chat connection, the network callback and
 * local cleanup for the current user. The constructor registers a process-wide lifecycle observer
 * and per-activity callbacks on the application context. Process start triggers a message resend
 * and refreshes connection status and department priorities. Process stop pauses network status,
 * unregisters the network callback and then, on an IO coroutine, stops people downloads, sweeps
 * old records and holds the connection. Activity start and resume mark the app foreground and
 * connect to PEX, except on listed call and encryption screens. `initConnectionManager` must run
 * before any network callback can be registered, because registration is skipped while
 * `connectivityManager` is null.
 */
package com.zoho.cliq.chatclient

import android.app.Activity
import android.app.Application
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.PowerManager
import android.util.Log

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner

import com.zoho.cliq.chatclient.CliqSdk.appContext
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.constants.ConnectionConstants
import com.zoho.cliq.chatclient.constants.ConnectionConstants.getStatus
import com.zoho.cliq.chatclient.constants.ConnectionConstants.setStatus
import com.zoho.cliq.chatclient.local.queries.CommonQueries
import com.zoho.cliq.chatclient.local.queries.ContactQueries
import com.zoho.cliq.chatclient.services.MessageResendService
import com.zoho.cliq.chatclient.utils.CommonUtil.getCurrentUser
import com.zoho.cliq.chatclient.utils.CommonUtil.getMySharedPreference
import com.zoho.cliq.chatclient.utils.ImageUtils
import com.zoho.cliq.chatclient.utils.NetworkCallback
import com.zoho.cliq.chatclient.utils.NetworkStatus
import com.zoho.cliq.chatclient.utils.animojiutil.AnimojiHandler
import com.zoho.cliq.chatclient.utils.chat.DownloadPeopleDataUtil
import com.zoho.cliq.chatclient.utils.core.ChannelServiceUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Allows the empty `if` branches below, which stand for "do nothing in this case" so that the real
 * work sits in the `else`.
 */
@Suppress("ControlFlowWithEmptyBody")
class CliqAppLifeCycleListener {

    companion object {
        /**
         * Held weakly so a finished activity can still be garbage collected, in which case the
         * getter returns null.
         */
        private var foregroundActivityRef:WeakReference<Activity>? = null

        /**
         * Replaced on every activity resume; a read can return null even after a non-null set,
         * once that activity has been collected.
         */
        var foregroundActivity:Activity?
            get() = foregroundActivityRef?.get()
            set(value) {
                foregroundActivityRef = if (value!=null){
                    WeakReference(value)
                }else{
                    null
                }
            }
    }

    /**
     * Set true by activity start and resume, and false only in the process `onStop`, so it stays
     * true between pauses of individual activities.
     */
    var isAppForeGround = false

    /**
     * This class only clears this value, on process stop when a user exists; it never assigns a
     * non-null value.
     */
    var activityType: AppActivityType? = null

    private var connectivityManager: ConnectivityManager? = null
    /**
     * Guards against registering the same callback twice. `initConnectionListener` sets it and
     * `unRegisterNetworkListener` clears it.
     */
    private var isNwCallbackRegistered = false
    private var networkCallback: NetworkCallback? = null

    /**
     * Every coroutine launched here uses this handler, so an uncaught throwable is logged instead
     * of crashing the process.
     */
    val errHandler : CoroutineExceptionHandler = CoroutineExceptionHandler { coroutineContext, throwable ->
        Log.e("ZohoCliq", Log.getStackTraceString(throwable))
    }

    init {
        // `ProcessLifecycleOwner` reports `onStart` when the first activity starts and `onStop`
        // shortly after the last one stops, so this observer sees whole-app transitions, not
        // individual screens.
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                val currentUser = getCurrentUser(appContext)
                // Called before the null check, since `triggerResendService` itself does nothing
                // for a null user.
                triggerResendService(appContext, currentUser)
                currentUser?.let {
                    CoroutineScope(Dispatchers.IO).launch(errHandler) {
                        try {
                            // The user is looked up again by zuid inside the coroutine and used
                            // only for the log entry.
                            val cUser = getCurrentUser(appContext, it.zuid)
                            PNSEvent.log(
                                cUser,
                                LogType.CONNECT,
                                LogPurposes.buildLogMessage(LogPurposes.MOVE_TO_FOREGROUND)
                            )
                            // These steps run in order inside one try, so an exception while
                            // updating status skips the priority update but is still logged.
                            updateWmsConnectionStatus(it)
                            updateDeptMembersPriority(it)
                        }
                        catch (exc : Exception){
                            Log.e("ZohoCliq",Log.getStackTraceString(exc))
                        }
                    }
                }
                super.onStart(owner)
            }
            override fun onStop(owner: LifecycleOwner) {
                // Cleared before the user check, so the flag drops even when no one is signed in.
                isAppForeGround = false
                NetworkStatus.setToPause()
                // The callback is registered again on the next `onActivityStarted` through
                // `initConnectionListener`.
                unRegisterNetworkListener()
                getCurrentUser()?.let{
                    activityType = null
                    try {
                        val mySharedPreference = getMySharedPreference(it.zuid)
                        val edit = mySharedPreference.edit()
                        // Saved in the per-user preferences with `apply`, so the write completes
                        // asynchronously.
                        edit.putBoolean("movedtobackground", true)
                        edit.apply()
                        // The three steps run one after another in a single coroutine: downloads
                        // stop before the record sweep, and the connection is held last.
                        CoroutineScope(Dispatchers.IO).launch(errHandler) {
                            DownloadPeopleDataUtil.instance.stopDownload()
                            clearPastRecords(appContext, it)
                            holdConnectionAndClearFileCache(appContext, it)
                        }
                    }
                    catch (exc : Exception){
                        Log.e("ZohoCliq",Log.getStackTraceString(exc))
                    }
                }
                super.onStop(owner)
            }
        })

        appContext.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                try {
                    val currentUser = getCurrentUser(activity)
                    currentUser?.let{
                        CoroutineScope(Dispatchers.IO).launch(errHandler) {
                            // Refreshes the stored connection status on every activity creation,
                            // off the main thread.
                            updateWmsConnectionStatus(it)
                        }
                    }
                }
                catch (exc : Exception){
                    Log.e("ZohoCliq",Log.getStackTraceString(exc))
                }
            }

            override fun onActivityStarted(activity: Activity) {
                try {
                    isAppForeGround = true
                    val currentUser = getCurrentUser(activity)
                    currentUser?.let {
                        // Re-registers the network callback that process `onStop` removed, before
                        // any PEX connection attempt.
                        initConnectionListener(it, activity)
                        val avCallBack = CliqSdk.getAVCallBack()
                        CoroutineScope(Dispatchers.IO).launch(errHandler) {
                            // PEX connect is skipped only for these three activity names; every
                            // other started activity triggers it.
                            if (!(activity.localClassName == "com.zoho.chat.encryption.ui.activities.EncryptionSwitchActivity"
                                || activity.localClassName == "com.zoho.cliq.avlibrary.ui.VideocallActivityV2"
                                || activity.localClassName == "com.zoho.zohocalls.library.groupcall.ui.GroupCallActivity")) {
                                avCallBack?.callLogD(
                                    it.zuid,
                                    "onActivityStarted activity is not equal videoCallActivity"
                                )
                                CliqSdk.wmsImpl.connectToPEX(it)
                            }
                        }
                    }
                }
                catch (exc : Exception){
                    Log.e("ZohoCliq",Log.getStackTraceString(exc))
                }
            }

            override fun onActivityResumed(activity: Activity) {
                try {
                    // Each resume overwrites the reference, so it tracks the activity most
                    // recently resumed.
                    foregroundActivity = activity
                    isAppForeGround = true
                    getCurrentUser(activity)?.let {
                        val avCallBack = CliqSdk.getAVCallBack()
                        CoroutineScope(Dispatchers.IO).launch(errHandler) {
                            if (!(activity.localClassName == "com.zoho.chat.encryption.ui.activities.EncryptionSwitchActivity"
                                    || activity.localClassName == "com.zoho.cliq.avlibrary.ui.VideocallActivityV2"
                                    || activity.localClassName == "com.zoho.zohocalls.library.groupcall.ui.GroupCallActivity")) {
                                avCallBack?.callLogD(
                                    it.zuid,
                                    "onActivityResumed activity is not equal videoCallActivity"
                                )
                                CliqSdk.wmsImpl.connectToPEX(it)
                            }
                            // Runs for every resumed activity, including the excluded call and
                            // encryption screens.
                            AnimojiHandler.getInstance()?.handleResume()
                        }
                    }
                }
                catch (exc : Exception){
                    Log.e("ZohoCliq",Log.getStackTraceString(exc))
                }
            }

            override fun onActivityPaused(activity: Activity) {
                getCurrentUser(activity)?.let {
                    AnimojiHandler.getInstance()?.handlePause()
                }
                try {
                    getCurrentUser(activity)?.let {
                        val pm = activity.getSystemService(Context.POWER_SERVICE) as PowerManager
                        // `isInteractive` is false when the screen is off or the device is going
                        // to sleep. Only then is the connection held at pause, so a pause from
                        // switching screens keeps it open.
                        val isScreenOn = pm.isInteractive
                        if (!isScreenOn) {
                            getCurrentUser()?.let { cUser->
                                PNSEvent.log(
                                    cUser, LogType.CONNECT,
                                    LogPurposes.buildLogMessage(LogPurposes.APP_LIFE_CYCLE_LISTENER, LogPurposes.PEX, LogPurposes.HOLD, LogPurposes.PAUSE, LogPurposes.SCREEN_ON)
                                ) {
                                    it.addStatus(false)
                                }
                            }
                            CliqSdk.wmsImpl.holdConnection()
                        }
                    }
                } catch (exc : Exception){
                    Log.e("ZohoCliq",Log.getStackTraceString(exc))
                }
            }

            // Required by the callback interface. Stop, save-state and destroy need no handling
            // here.
            override fun onActivityStopped(activity: Activity) {

            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

            }

            override fun onActivityDestroyed(activity: Activity) {

            }

        })
    }

    /**
     * Decides the stored status. It is CONNECTED when WMS reports a connection, and an existing
     * CONNECTING status is left alone. Otherwise it is DISCONNECTED if the user's preferences hold
     * "hsynctime", or NOT_CONNECTED if they do not. For example, a user who was never synced and
     * is not connected gets NOT_CONNECTED.
     */
    fun updateWmsConnectionStatus(cliqUser: CliqUser) {
        if (CliqSdk.wmsImpl.isConnected(cliqUser)) {
            setStatus(cliqUser, ConnectionConstants.Status.CONNECTED)
        }
        else {
            val mySharedPreference = getMySharedPreference(cliqUser.zuid)
            // Leaves an in-progress connection status untouched so it is not downgraded
            // mid-connect.
            if (getStatus(cliqUser) == ConnectionConstants.Status.CONNECTING) {

            }
            else {
                // Only the presence of the key matters; its stored value is never read.
                if (mySharedPreference.contains("hsynctime")) {
                    setStatus(cliqUser, ConnectionConstants.Status.DISCONNECTED)
                    // The log entry is written only when level 4 logging is enabled for this
                    // user's sync configuration; the status is set either way.
                    if (ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isLevel4LogsEnabled) {
                        PNSEvent.log(
                            cliqUser,
                            LogType.CONNECT,
                            LogPurposes.buildLogMessage(LogPurposes.APP_LIFE_CYCLE_LISTENER, LogPurposes.WMS_CONNECTION_STATUS, LogPurposes.DISCONNECTED)
                        )
                    }
                }
                else {
                    if (ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.isLevel4LogsEnabled) {
                        PNSEvent.log(
                            cliqUser,
                            LogType.CONNECT,
                            LogPurposes.buildLogMessage(LogPurposes.APP_LIFE_CYCLE_LISTENER, LogPurposes.WMS_CONNECTION_STATUS, LogPurposes.DISCONNECTED, LogPurposes.PART_1)
                        )
                    }
                    setStatus(cliqUser, ConnectionConstants.Status.NOT_CONNECTED)
                }
            }
        }
    }

    /**
     * Does nothing unless a manager exists, a callback is registered and it is non-null. Clearing
     * the callback makes the next registration build a new one for whichever user is current then.
     */
    private fun unRegisterNetworkListener() {
        try {
            if (connectivityManager != null) {
                if (isNwCallbackRegistered && networkCallback != null) {
                    // If unregistering throws, the exception is logged and both the flag and the
                    // callback keep their values.
                    connectivityManager!!.unregisterNetworkCallback(networkCallback!!)
                    isNwCallbackRegistered = false
                    networkCallback = null
                }
            }
        } catch (e: java.lang.Exception) {
            Log.e("ZohoCliq",Log.getStackTraceString(e))
        }
    }

    /**
     * Only the first call stores a manager; later calls, even with another context, keep it.
     */
    fun initConnectionManager(context: Context) {
        if (connectivityManager == null)
            connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    }

    private fun initConnectionListener(cliqUser: CliqUser, activity: Activity) {
        try {
            // Registration is skipped when there is no manager, a callback is already registered,
            // or the activity is one of the two call screens. The encryption screen is not
            // excluded here, unlike in the PEX checks.
            if (connectivityManager == null || isNwCallbackRegistered || activity.localClassName == "com.zoho.cliq.avlibrary.ui.VideocallActivityV2"
                || activity.localClassName == "com.zoho.zohocalls.library.groupcall.ui.GroupCallActivity"
            ) {
            }
            else {
                if (networkCallback == null)
                    // An existing callback is reused with the user it was built for; a new one is
                    // made only after an unregister has nulled it.
                    networkCallback = NetworkCallback(cliqUser)

                // Tracks the system default network rather than a filtered request.
                connectivityManager?.registerDefaultNetworkCallback(networkCallback!!)

                // Set only after registration returns, so if registration throws the flag stays
                // false and the next activity start retries.
                isNwCallbackRegistered = true
            }
        } catch (e: Exception) {
            LogMessage.e(e.message.toString())
        }
    }

    /**
     * Marks every contact row of the user's department members with priority 1. A null member list
     * leaves the contacts table untouched.
     */
    fun updateDeptMembersPriority(cliqUser: CliqUser) {
        val memberArr = ChannelServiceUtil.getMyDepartmentMembers(cliqUser)
        memberArr?.let {
            val values = ContentValues()
            values.put("priority", 1)
            ContactQueries.updateContactsByzUids(
                cliqUser,
                values,
                it
            )
        }
    }

    fun clearPastRecords(context: Context, cUser: CliqUser?) {
        try {
            val preference = getMySharedPreference(context, cUser?.zuid)
            // Clear past records when the last sweep is older than two days
            val timeDiff = System.currentTimeMillis() - 172800000
            // A missing key reads as 0, so a user with no recorded sweep is always past the
            // cutoff: 0 < now − 172800000.
            val lastChatMsgDBSweep = preference.getLong("clearchatmsgdb", 0)
            if (lastChatMsgDBSweep < timeDiff) {
                // This method only reads "clearchatmsgdb" and never writes it. With a null user
                // the `!!` throws, and the catch below logs it.
                CommonQueries.clearPastRecordsInDB(cUser!!)
            }
        } catch (exc : Exception) {
            Log.e("ZohoCliq",Log.getStackTraceString(exc))
        }
    }

    /**
     * Logs the move to background, holds the WMS connection, prunes the image file cache, then
     * retries sending if failed messages exist, all inside one try.
     */
    fun holdConnectionAndClearFileCache(context: Context, cUser: CliqUser?) {
        try {
            cUser?.let {
                PNSEvent.log(
                    getCurrentUser(appContext, it.zuid),
                    LogType.CONNECT,
                    LogPurposes.buildLogMessage(LogPurposes.MOVE_TO_BACKGROUND)
                )
            }
            cUser?.let {
                CliqSdk.wmsImpl.holdConnection()
            }
            // Runs even when `cUser` is null; only the log and the connection hold are guarded.
            ImageUtils.fileCache.clearPastCache(cUser)
            if (ChatServiceUtil.isFailureExistToIndicate(cUser)) {
                triggerResendService(context, cUser)
            }
        }
        catch (exc : Exception){
            Log.e("ZohoCliq",Log.getStackTraceString(exc))
        }
    }

    /**
     * Starts `MessageResendService` with the user's zuid under the "currentuser" extra, but only
     * while the new message-sending flow is disabled.
     */
    fun triggerResendService(context: Context, cliqUser: CliqUser?) {
        try {
            cliqUser?.let {
                // Applies only while the new sending flow is disabled. The intent is addressed by
                // user id.
                if (!ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.newMessageSendingFlowEnabled) {
                    val sendingMsgIntent = Intent(context, MessageResendService::class.java)
                    val bundle = Bundle()
                    bundle.putString("currentuser", it.zuid)
                    sendingMsgIntent.putExtras(bundle)
                    // Failures such as the platform refusing a service start land in the catch
                    // below.
                    context.startService(sendingMsgIntent)
                }
            }
        }
        catch (exc : Exception){
            // Errors are reported as non-fatal exceptions instead of being written to logcat like
            // the other handlers here.
            CliqSdk.setNonFatalException(exc)
        }
    }
}
