/*
 * Holds the state behind a notification settings screen. It loads the user's settings from the
 * server, keeps an editable value in Compose state along with a snapshot of what was loaded, and
 * sends the edited value back with a PUT. The loading flag gates saving. The visibility checks
 * combine supported-feature flags, the user's permissions and the current organization's schedule
 * and time clock settings to decide which groups of settings apply.
 */
package com.zoho.shifts.screen.notificationSettings

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zoho.shifts.R
import com.zoho.shifts.component.ToastManager
import com.zoho.shifts.manager.AppDataManager
import com.zoho.shifts.manager.ContextManager
import com.zoho.shifts.manager.ErrorManager
import com.zoho.shifts.manager.HttpMethod
import com.zoho.shifts.manager.MoshiUtil
import com.zoho.shifts.manager.NetworkManager
import com.zoho.shifts.manager.RequestData
import com.zoho.shifts.model.NotificationSettings
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.util.PermissionUtil
import com.zoho.shifts.util.SupportedFeaturesUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.RequestBody.Companion.toRequestBody

class NotificationSettingsViewModel: ViewModel()
{
    var notifications: MutableState<NotificationSettings?> = mutableStateOf(null)
    /**
     * Set only by a successful fetch. Edits through updateNotifications and saves leave it
     * unchanged.
     */
    var notificationsCopy: NotificationSettings? = null

    var isloading = mutableStateOf(true)

    val canShowDiscardAlert = mutableStateOf(false)

    val errorMessage = mutableStateOf<String?>(null)
    val actionErrorMessage = mutableStateOf<String?>(null)

    /**
     * Read once when the view model is created, so the visibility checks do not see later changes
     * to the current organization.
     */
    val orgData = AppDataManager.userData?.currentOrg

    fun fetchNotificationSettings()
    {
        viewModelScope.launch(Dispatchers.Main)
        {
            try
            {
                val responseData = NetworkManager.make(
                    RequestData(
                        path = "myprofile/notificationsettings"
                    ),
                    NotificationSettings::class.java,
                )

                notifications.value = responseData
                notificationsCopy = responseData
                errorMessage.value = null

                isloading.value = false
            }
            catch (exception: Exception)
            {
                isloading.value = false
                errorMessage.value = ErrorManager.exceptionMessage(exception)
            }

        }
    }

    fun saveNotificationSettings()
    {
        // The flag starts true, so a save before the first fetch finishes does nothing. A second
        // save while one is running is also ignored.
        if(isloading.value)
        {
            return
        }

        viewModelScope.launch(Dispatchers.Main)
        {
            try
            {
                isloading.value = true
                actionErrorMessage.value = null

                // Serializes whatever value is currently edited. The PUT response is parsed but
                // its result is not kept.
                val data = MoshiUtil.toJson(NotificationSettings::class.java, notifications.value).toRequestBody()

                NetworkManager.make(
                    RequestData(
                        method = HttpMethod.PUT,
                        path = "myprofile/notificationsettings",
                        body = data,
                    ),
                    NotificationSettings::class.java,
                )

                ToastManager.show(ContextManager.context.getString(R.string.notification_settings_updated))
                // On success the loading flag stays true while the screen is popped. Only a
                // failure resets it, which lets the user retry.
                NavControllerDelegate.navController?.popBackStack()
            }
            catch (exception: Exception)
            {
                isloading.value = false
                actionErrorMessage.value = ErrorManager.exceptionMessage(exception)
            }
        }
    }

    fun updateNotifications(newNotifications: NotificationSettings)
    {
        notifications.value = newNotifications
    }

    fun canShowMyShiftRequestsSettings(): Boolean
    {
        // True when at least one of swap, offer or drop is both supported and enabled for the
        // organization. A null organization or null schedule settings counts as disabled.
        return (SupportedFeaturesUtil.supportsShiftSwap() && orgData?.schedule_settings?.can_swap == true)
                || (SupportedFeaturesUtil.supportsShiftOffer() && orgData?.schedule_settings?.can_offer == true)
                || (SupportedFeaturesUtil.supportsShiftDrop() && orgData?.schedule_settings?.can_drop == true)
    }

    fun canShowEmployeeShiftRequestsSettings(): Boolean
    {
        // Without the approval permission, no employee request group is shown, whatever the
        // organization settings are.
        if(!PermissionUtil.approveSwapOffer())
        {
            return false
        }

        return (SupportedFeaturesUtil.supportsShiftSwap() && orgData?.schedule_settings?.approve_swap == true)
                || (SupportedFeaturesUtil.supportsShiftOffer() && orgData?.schedule_settings?.approve_offer == true)
                || (SupportedFeaturesUtil.supportsShiftDrop() && orgData?.schedule_settings?.approve_drop == true)
                || (SupportedFeaturesUtil.supportsOpenShift() && orgData?.schedule_settings?.approve_openshift_pickup == true)
    }

    fun canShowMissedClockInOutForEmployeeSettings(): Boolean
    {
        if(!SupportedFeaturesUtil.supportsTimesheet())
        {
            return false
        }

        // Passes when at least one employee clock-in or clock-out alert is exactly true. Null
        // values count as off.
        if(orgData?.timeclock_settings?.missed_clock_in_alert_emp != true &&
            orgData?.timeclock_settings?.missed_clock_out_alert_emp != true)
        {
            return false
        }

        return true
    }

    fun canShowMissedClockInOutManagerSettings(): Boolean
    {
        // Needs both timesheet support and permission to edit others' timesheets before the
        // manager alert flags are checked.
        if(!SupportedFeaturesUtil.supportsTimesheet() ||
                !PermissionUtil.addeditOthersTimesheet())
        {
            return false
        }

        if(orgData?.timeclock_settings?.missed_clock_out_alert_manager != true &&
            orgData?.timeclock_settings?.missed_clock_in_alert_manager != true)
        {
            return false
        }

        return true
    }
}
