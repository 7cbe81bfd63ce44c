/*
 * Backs the home screen with Compose state that the UI reads and this class writes. Construction
 * applies the user's language, launches a token check, and sets up the Cliq network user when chat
 * is enabled. Feature and permission checks decide which tiles and pending rows appear. fetchData
 * hands its work to FetchDataAction, and the break calls post to the timeclock endpoints and then
 * refetch. Notification setup runs in this order: the permission check, then device token and
 * installation id, then device or Cliq push registration; the analytics consent popup is shown
 * only once.
 */
package com.zoho.shifts.screen.home

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.squareup.moshi.Types
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.cliq.chatclient.api.users.NetworkUser
import com.zoho.shifts.PushNotificationUtil
import com.zoho.shifts.R
import com.zoho.shifts.component.ToastManager
import com.zoho.shifts.manager.AppDataManager
import com.zoho.shifts.manager.ContextManager
import com.zoho.shifts.manager.ErrorManager
import com.zoho.shifts.manager.HttpMethod
import com.zoho.shifts.manager.NetworkManager
import com.zoho.shifts.manager.RequestData
import com.zoho.shifts.manager.setLanguage
import com.zoho.shifts.model.CliqRegisterResponse
import com.zoho.shifts.model.ClockedInTimesheet
import com.zoho.shifts.model.InstallationId
import com.zoho.shifts.model.Message
import com.zoho.shifts.model.PendingActions
import com.zoho.shifts.model.PendingApprovals
import com.zoho.shifts.model.ScheduleBreak
import com.zoho.shifts.model.Shift
import com.zoho.shifts.screen.messages.ChatManager
import com.zoho.shifts.util.DataStoreUtil
import com.zoho.shifts.util.PermissionUtil
import com.zoho.shifts.util.SupportedFeaturesUtil
import com.zoho.shifts.util.appticsConsentKey
import java.lang.reflect.ParameterizedType
import java.time.ZonedDateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import okhttp3.RequestBody.Companion.toRequestBody

class HomeViewModel : ViewModel() {


    val nextShift: MutableState<Shift?> = mutableStateOf(null)
    val timesheet: MutableState<ClockedInTimesheet?> = mutableStateOf(null)
    val pendingApproval: MutableState<PendingApprovals?> = mutableStateOf(null)
    val pendingActions: MutableState<PendingActions?> = mutableStateOf(null)
    val isLoading: MutableState<Boolean> = mutableStateOf(false)
    val showBreakOptionsAlert: MutableState<Boolean> = mutableStateOf(false)
    val isRecompose: MutableState<Boolean> = mutableStateOf(false)
    val showAppticsConsentPopup: MutableState<Boolean> = mutableStateOf(false)
    val canShowNotes: MutableState<Boolean> = mutableStateOf(false)
    val showSwitchOrganizationSheet: MutableState<Boolean> = mutableStateOf(false)
    val isRefreshing: MutableState<Boolean> = mutableStateOf(false)
    val errorMessage: MutableState<String?> = mutableStateOf(null)
    val showPending: MutableState<Boolean> = mutableStateOf(false)

    /**
     * These run in order while the view model is being built. checkAndEnhanceToken only launches a
     * coroutine, so its work finishes after init returns. initiateCliqCurrentUser runs in full
     * before construction ends.
     */
    init {
        setLanguage(AppDataManager.userData?.currentUser?.language_code)
        checkAndEnhanceToken()
        initiateCliqCurrentUser()
    }

    private fun checkAndEnhanceToken() {
        viewModelScope.launch(Dispatchers.Main) {
            // This builds the action and calls its invoke operator. There is no try/catch here,
            // unlike fetchData.
            CheckAndEnhanceTokenAction()()
        }
    }

    /**
     * Like most checks below, this uses userData!!, so it throws if user data has not been loaded
     * yet. The two conditions are combined with short-circuit AND, so the org setting is read only
     * when timesheets are supported.
     */
    fun isEnableClockIn(): Boolean {
        return SupportedFeaturesUtil.supportsTimesheet() && AppDataManager.userData!!.currentOrg.timeclock_settings.allow_mobile_clock_in
    }

    fun showWhosWorking(): Boolean {
        return SupportedFeaturesUtil.supportsTimesheet() && PermissionUtil.addeditOthersTimesheet()
    }

    fun showTimeSheets(): Boolean {
        return SupportedFeaturesUtil.supportsTimesheet() && PermissionUtil.addeditOthersTimesheet()
    }

    /**
     * This is true only when showTimeSheets is false, so at most one of the two timesheet entries
     * is shown. A user who can edit others' timesheets gets the wider view and never this one.
     */
    fun showMyTimesheets(): Boolean {
        return !showTimeSheets() && SupportedFeaturesUtil.supportsTimesheet() && PermissionUtil.viewOwnTimesheet()
    }

    fun showApprovals(): Boolean {
        // run uses PermissionUtil as the receiver, so either approval permission alone is enough.
        return PermissionUtil.run { approveTimeoff() || approveSwapOffer() }
    }

    /**
     * This has no SupportedFeaturesUtil check, unlike the other approval gates; it depends only on
     * the org's time-off setting.
     */
    fun isTimeoffEnabled(): Boolean {
        return AppDataManager.userData!!.user.current_org.timeoff_settings.is_enabled
    }

    fun approveOffer(): Boolean {
        return SupportedFeaturesUtil.supportsShiftOffer() && AppDataManager.userData!!.user.current_org.schedule_settings.approve_offer
    }

    fun approveOpenShift(): Boolean {
        return SupportedFeaturesUtil.supportsOpenShift() && AppDataManager.userData!!.user.current_org.schedule_settings.approve_openshift_pickup
    }

    fun approveSwap(): Boolean {
        return SupportedFeaturesUtil.supportsShiftSwap() && AppDataManager.userData!!.user.current_org.schedule_settings.approve_swap
    }

    fun canOffer(): Boolean {
        return SupportedFeaturesUtil.supportsShiftOffer() && AppDataManager.userData!!.user.current_org.schedule_settings.can_offer
    }

    fun canSwap(): Boolean {
        return SupportedFeaturesUtil.supportsShiftSwap() && AppDataManager.userData!!.user.current_org.schedule_settings.can_swap
    }

    fun approveDrop(): Boolean {
        return SupportedFeaturesUtil.supportsShiftDrop() && AppDataManager.userData!!.user.current_org.schedule_settings.approve_drop
    }

    fun isAnyApprovalsEnabled(): Boolean {
        // This is true if any one gate below is true. These are the same gates pendingApprovalsTab
        // applies row by row.
        return run { isTimeoffEnabled() || approveOffer() || approveOpenShift() || approveSwap() || approveDrop() }
    }

    fun isAnyActionsEnabled(): Boolean {
        return run { canOffer() || canSwap() }
    }

    /**
     * coroutineScope waits for every child that FetchDataAction starts in the scope it is passed.
     * An exception from any child therefore reaches the catch below. That catch is the only place
     * in this class that sets isRefreshing back to false.
     */
    fun fetchData() {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                coroutineScope {
                    FetchDataAction(this@HomeViewModel)(this)
                }
            } catch (e: Exception) {
                isRefreshing.value = false
                errorMessage.value = ErrorManager.exceptionMessage(e)
                isLoading.value = false
            }
        }
    }

    /**
     * Any break with a null end_time counts, even one with no start_time. That differs from
     * getRunningBreakStartTime.
     */
    fun onGoingBreak(): Boolean {
        val activeBreak = timesheet.value?.breaks?.find { it.end_time == null }
        return activeBreak != null
    }

    /**
     * This also needs start_time to be non-null. A break with both times null makes onGoingBreak
     * true, but this returns null.
     */
    fun getRunningBreakStartTime(): ZonedDateTime? {

        val activeBreak =
            timesheet.value?.breaks?.find { it.start_time != null && it.end_time == null }
        return activeBreak?.start_time
    }

    /**
     * The index is taken before filtering, so it is the break's position in the full
     * schedule_breaks list. For example, [taken, untaken] gives one option with index 1. The test
     * taken == false also drops breaks whose taken is null.
     */
    fun getCurrentBreaks(): List<TakeBreakOptions>? {
        val breaks = timesheet.value?.schedule_breaks?.mapIndexed { index: Int, it: ScheduleBreak ->
            TakeBreakOptions(
                it.duration_mins,
                it.break_name,
                it.break_id,
                it.start_time,
                it.taken,
                index,
                it.is_paid
            )
        }?.filter { it.taken == false }
        // This covers three cases: no timesheet, no scheduled breaks, or every scheduled break
        // already taken.
        if (breaks.isNullOrEmpty()) {
            // No untaken scheduled breaks left, offer the configured breaks instead
            val userBreaks =
                AppDataManager.userData?.user?.breaks?.map {
                    // Configured breaks have no scheduled start time and no index, and are marked
                    // not taken. The result is null if the user has no configured breaks either.
                    TakeBreakOptions(
                        it.duration_mins,
                        it.name,
                        it.id,
                        null,
                        false,
                        null,
                        it.is_paid
                    )
                }
            return userBreaks
        }
        return breaks
    }

    /**
     * The payload string is sent as-is as the request body, with no media type. The break options
     * alert is hidden before the request is made, so it stays closed even if the request fails.
     */
    fun takeBreak(payload: String) {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                isLoading.value = true
                showBreakOptionsAlert.value = false
                val requestBody = payload.toRequestBody()
                val data = RequestData(
                    HttpMethod.POST,
                    "timeclock/startbreak",
                    body = requestBody,
                )
                val response = NetworkManager.make(
                    requestData = data,
                    responseType = Message::class.java,
                )
                ToastManager.show(response.message)
                // fetchData launches its own coroutine and does not wait. isLoading therefore
                // turns false before the refreshed data arrives.
                fetchData()
                isLoading.value = false

            } catch (e: Exception) {
                isLoading.value = false
                ErrorManager.handleException(e)
            }
        }
    }

    /**
     * This follows the same steps as takeBreak, but the POST carries no body.
     */
    fun endBreak() {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                isLoading.value = true
                showBreakOptionsAlert.value = false
                val data = RequestData(
                    HttpMethod.POST,
                    "timeclock/endbreak",
                )
                val response = NetworkManager.make(
                    requestData = data,
                    responseType = Message::class.java,
                )
                ToastManager.show(response.message)
                fetchData()
                isLoading.value = false
            } catch (e: Exception) {
                isLoading.value = false
                ErrorManager.handleException(e)
            }
        }
    }

    /**
     * A row is added only when its feature gate allows it and its count is above zero. A null
     * pendingApproval gives an empty list. Rows always come in this order: time off, swap, offer,
     * open shift, drop. For example, time_offs = 2 and swaps = 0, with both gates on, gives one
     * TimeOff row with count 2.
     */
    fun pendingApprovalsTab(): List<HomeRowItemModel> {
        val items = mutableListOf<HomeRowItemModel>()

        if (isTimeoffEnabled() && (pendingApproval.value?.time_offs ?: 0) > 0) {
            items.add(
                HomeRowItemModel(
                    title = ContextManager.getString(R.string.timeoff),
                    count = pendingApproval.value?.time_offs ?: 0,
                    route = "TimeOff",
                    icon = R.drawable.timeoff
                )
            )
        }

        if (approveSwap() && (pendingApproval.value?.swaps ?: 0) > 0) {
            items.add(
                HomeRowItemModel(
                    title = ContextManager.getString(R.string.swap),
                    count = pendingApproval.value?.swaps ?: 0,
                    route = "Swap",
                    icon = R.drawable.swap
                )
            )
        }

        if (approveOffer() && (pendingApproval.value?.offers ?: 0) > 0) {
            items.add(
                HomeRowItemModel(
                    title = ContextManager.getString(R.string.offer),
                    count = pendingApproval.value?.offers ?: 0,
                    route = "Offer",
                    icon = R.drawable.offer
                )
            )
        }

        // pick_ups feeds the open-shift row, which is gated by approveOpenShift.
        if (approveOpenShift() && (pendingApproval.value?.pick_ups
                ?: 0) > 0
        ) {
            items.add(
                HomeRowItemModel(
                    title = ContextManager.getString(R.string.open_shift),
                    count = pendingApproval.value?.pick_ups ?: 0,
                    route = "OpenShift",
                    icon = R.drawable.open_shift
                )
            )
        }

        if (approveDrop() && (pendingApproval.value?.drops ?: 0) > 0) {
            items.add(
                HomeRowItemModel(
                    title = ContextManager.getString(R.string.drop),
                    count = pendingApproval.value?.drops ?: 0,
                    route = "Drop",
                    icon = R.drawable.drop
                )
            )
        }

        return items
    }

    /**
     * This works the same way as pendingApprovalsTab, but for the user's own actions: swap first,
     * then offer.
     */
    fun pendingActionsTab(): List<HomeRowItemModel> {
        val items = mutableListOf<HomeRowItemModel>()

        if (canSwap() && (pendingActions.value?.swaps ?: 0) > 0) {
            items.add(
                HomeRowItemModel(
                    title = ContextManager.getString(R.string.swap),
                    count = pendingActions.value?.swaps ?: 0,
                    route = "Swap",
                    icon = R.drawable.swap
                )
            )
        }

        if (canOffer() && (pendingActions.value?.offers ?: 0) > 0) {
            items.add(
                HomeRowItemModel(
                    title = ContextManager.getString(R.string.offer),
                    count = pendingActions.value?.offers ?: 0,
                    route = "Offer",
                    icon = R.drawable.offer
                )
            )
        }
        return items
    }

    fun askNotificationPermission(notificationPermissionRequest: ManagedActivityResultLauncher<String, Boolean>) {
        // POST_NOTIFICATIONS is a runtime permission only on API 33 (TIRAMISU) and above. On older
        // versions the code goes straight to registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(
                ContextManager.context,
                Manifest.permission.POST_NOTIFICATIONS
            ) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            // The early return means this call skips token registration and consent while the
            // permission request is showing.
            notificationPermissionRequest.launch(Manifest.permission.POST_NOTIFICATIONS)
            return
        }
        // Permission is granted or not required on this version
        getDeviceTokenAndInstallationId()
        initAppticsConsent()

    }

    /**
     * A missing stored value counts as "not shown yet". The flag is set to true as soon as the
     * popup is asked for, before the user answers, so later calls return early whatever they
     * chose.
     */
    fun initAppticsConsent() {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                val isValueShown = DataStoreUtil.getValueForKey(appticsConsentKey)
                if (isValueShown != null && isValueShown) return@launch
                this@HomeViewModel.showAppticsConsentPopup.value = true
                DataStoreUtil.setValueForKey(appticsConsentKey, true)
            } catch (e: Exception) {
                Log.d("Error in getting isappticsConsentShown", e.toString())
            }
        }
    }

    /**
     * There are three cases. With no stored token, it fetches an installation id and registers. If
     * the stored token equals the current one, it only tries Cliq registration with the stored
     * ids. If the tokens differ, it unregisters, clears both stored ids, and then registers again
     * from the start.
     */
    fun getDeviceTokenAndInstallationId() {
        viewModelScope.launch(Dispatchers.Main) {
            try {

                val token = PushNotificationUtil.getToken()
                if (AppDataManager.userData?.user?.pushDeviceToken != null) {
                    // Same token already registered, only the Cliq registration may be pending
                    if (AppDataManager.userData?.user?.pushDeviceToken == token) {
                        // This assumes that pushInstallationId was stored whenever pushDeviceToken
                        // was; the !! throws otherwise. Because the catch takes Throwable, the
                        // failure is logged and not raised.
                        registerForCliqPushNotification(
                            deviceToken = AppDataManager.userData!!.user.pushDeviceToken!!,
                            installationId = AppDataManager.userData!!.user.pushInstallationId!!
                        )
                        return@launch
                    }
                    PushNotificationUtil.unregisterPush()
                    val updatedUser = AppDataManager.userData!!.user.copy(
                        pushDeviceToken = null,
                        pushInstallationId = null
                    )
                    // The stored ids are cleared before the new installation id is requested. If
                    // that request fails, no token is stored, and the next call goes through the
                    // fresh-registration path.
                    AppDataManager.update(updatedUser)
                }
                val data = RequestData(
                    path = "mobile/notifications/installationid",
                )
                val response = NetworkManager.make(
                    requestData = data,
                    responseType = InstallationId::class.java,
                )
                registerDevice(
                    deviceToken = token,
                    installationId = response.installation_id,
                )


            } catch (e: Throwable) {

                e.printStackTrace()
                Log.d("Error in getDeviceTokenAndInstallationId", Unit.toString())
            }
        }
    }

    /**
     * This returns at once; registerDeviceWork runs in a separate coroutine on Main.
     */
    private fun registerDevice(deviceToken: String, installationId: String) {
        viewModelScope.launch(Dispatchers.Main) {
            registerDeviceWork(deviceToken, installationId)
        }

    }

    /**
     * This does nothing unless chat is enabled and the user is not yet marked as Cliq push
     * registered. That stops repeated registration when the token has not changed.
     */
    internal fun registerForCliqPushNotification(deviceToken: String, installationId: String) {
        if (AppDataManager.userData!!.currentOrg.cliq_settings.is_chat_enabled && !AppDataManager.userData!!.user.isCliqPushRegistered) {
            // A null cliqZsoid is passed through unchanged, because the parameter type allows it.
            val cliqZsoid = AppDataManager.userData?.currentOrg?.cliq_settings?.cliq_zsoid
            // Moshi needs this parameterized type to parse the response as a list of
            // CliqRegisterResponse, since List::class.java alone loses the element type.
            val type: ParameterizedType = Types.newParameterizedType(
                List::class.java, CliqRegisterResponse::class.java
            )
            viewModelScope.launch(Dispatchers.Main) {
                registerForCliqPushNotificationWork(
                    deviceToken,
                    installationId,
                    cliqZsoid,
                    type
                )
            }
        }

    }


    private fun initiateCliqCurrentUser() {
        // The comparison with true makes a null userData or missing settings skip the setup, so
        // the !! reads below run only when chat is enabled. cliqOrgId!! can still throw if the org
        // id is null.
        if (AppDataManager.userData?.currentOrg?.cliq_settings?.is_chat_enabled == true) {
            val zuid = AppDataManager.userData!!.currentUser.zuid
            val cliqOrgId = AppDataManager.userData!!.currentOrg.cliq_settings.cliq_org_id
            val currentUser = IAMOAuth2SDK.getInstance(ContextManager.context).currentUser
            // If cliqClient is null, both calls are skipped and nothing reports it.
            ChatManager.cliqClient?.setFileProviderSuffix("fileprovider")
            // Missing IAM user fields become empty strings, so the network user is always built
            // from the zuid and org id alone.
            ChatManager.cliqClient?.initNetworkUser(
                ContextManager.context,
                NetworkUser(
                    zuid,
                    cliqOrgId!!,
                    currentUser?.dclData?.baseDomain ?: "",
                    currentUser?.displayName ?: "",
                    currentUser?.email ?: ""
                ),
                HomeViewModelCliqUserCallback()
            )
        }

    }

}
