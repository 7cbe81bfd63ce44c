/*
 * Holds the Compose state for a clock-out screen. fetchTimesheet loads the time clock settings and
 * the current clock status in parallel. clockout posts the notes and the user's coordinates, then
 * leaves the screen on success. Load failures go to errorMessage and clock-out failures to
 * actionErrorMessage, so the screen can show them apart. Each call sets isLoading true when it
 * starts and false on both success and failure.
 */
package com.zoho.shifts.screen.clockout

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.android.gms.maps.model.LatLng
import com.zoho.shifts.R
import com.zoho.shifts.component.ToastManager
import com.zoho.shifts.manager.AppDataManager
import com.zoho.shifts.manager.ContextManager
import com.zoho.shifts.manager.ErrorManager
import com.zoho.shifts.manager.HttpMethod
import com.zoho.shifts.manager.MoshiUtil
import com.zoho.shifts.manager.NetworkManager
import com.zoho.shifts.manager.RequestData
import com.zoho.shifts.model.ClockedInTimesheet
import com.zoho.shifts.model.ClockoutPost
import com.zoho.shifts.model.Shift
import com.zoho.shifts.model.TimeClockSettings
import com.zoho.shifts.screen.NavControllerDelegate

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

import okhttp3.RequestBody.Companion.toRequestBody

class ClockoutViewModel : ViewModel() {

    val timesheet = mutableStateOf<ClockedInTimesheet?>(null)
    /**
     * Seeded from cached user data so isGpsEnabled has a value before any fetch; the !! throws
     * when the view model is created if userData is null.
     */
    private val timeClockSettings = mutableStateOf(AppDataManager.userData!!.user.current_org.timeclock_settings)

    val isGpsEnabled: Boolean
        get() = timeClockSettings.value.track_gps

    val isLoading = mutableStateOf(false)
    val errorMessage = mutableStateOf<String?>(null)
    val actionErrorMessage = mutableStateOf<String?>(null)

    val userLatLng = mutableStateOf<LatLng?>(null)
    val columnScrollable = mutableStateOf(true)

    fun fetchTimesheet() {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                // coroutineScope makes a failure in either async block rethrow here and cancel the
                // other, so the single catch below covers both requests.
                coroutineScope {
                    isLoading.value = true
                    // Settings and clock status are loaded in parallel
                    val timeClockSettingsDef = async {
                        NetworkManager.make(RequestData(path = "settings/timeclock"), TimeClockSettings::class.java)
                    }
                    val def = async {
                        // nullableMake allows an empty status, in which case timesheet is set to
                        // null rather than an error being raised.
                        NetworkManager.nullableMake(RequestData(path = "timeclock/status"), ClockedInTimesheet::class.java)
                    }
                    timeClockSettings.value = timeClockSettingsDef.await()
                    timesheet.value = def.await()
                    errorMessage.value = null
                    isLoading.value = false
                }
            } catch (e: Exception) {
                isLoading.value = false
                errorMessage.value = ErrorManager.exceptionMessage(e)
            }
        }
    }

    fun clockout() {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                isLoading.value = true
                // Coordinates are sent as strings, and a missing location sends both as null;
                // notes come from the loaded timesheet.
                val body = MoshiUtil.toJson(ClockoutPost::class.java, ClockoutPost(notes = timesheet.value?.notes, latitude = userLatLng.value?.latitude?.toString(), longitude = userLatLng.value?.longitude?.toString())).toRequestBody()
                // The parsed Shift is discarded, so only whether the request succeeds matters
                // here.
                NetworkManager.make(RequestData(method = HttpMethod.POST, path = "timeclock/clockout", body = body), Shift::class.java)
                isLoading.value = false
                ToastManager.show(ContextManager.getString(R.string.clocked_out_successfully))
                // Reached only after a successful post, so on failure the user stays on the screen
                // with actionErrorMessage set.
                NavControllerDelegate.navController?.popBackStack()
            } catch (e: Exception) {
                isLoading.value = false
                actionErrorMessage.value = ErrorManager.exceptionMessage(e)
            }
        }
    }

    fun getWorkLocationLatLng(): LatLng? {
        // Returns null unless both stored coordinates are present, so a location with only one
        // coordinate is never built.
        return if (timesheet.value?.latitude != null && timesheet.value?.longitude != null) LatLng(timesheet.value?.latitude!!.toDouble(), timesheet.value?.longitude!!.toDouble()) else null
    }
}
