/*
 * Holds the state for one shift's detail screen in the schedule editor and runs its network
 * actions. fetchData loads the shift for the constructor's id into shift. The delete, publish and
 * unpublish actions then work on that loaded shift. Each action sets isLoading, shows the server's
 * message as a toast and leaves the screen on success. Load failures go to errorMessage and action
 * failures go to actionErrorMessage, so the screen can show them separately. The actions build
 * their paths from shift.value?.id, so they expect fetchData to have filled shift first.
 */
package com.zoho.shifts.screen.scheduleEditorDetail

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zoho.shifts.component.ToastManager
import com.zoho.shifts.manager.ErrorManager
import com.zoho.shifts.manager.HttpMethod
import com.zoho.shifts.manager.MoshiUtil
import com.zoho.shifts.manager.NetworkManager
import com.zoho.shifts.manager.RequestData
import com.zoho.shifts.model.Message
import com.zoho.shifts.model.Shift
import com.zoho.shifts.model.ShiftDelete
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.util.PermissionUtil
import com.zoho.shifts.util.SupportedFeaturesUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * shiftId is read only by fetchData; every later request uses the id of the loaded shift instead.
 */
class ScheduleEditorShiftDetailViewModel(private val shiftId: String) : ViewModel() {
    /**
     * One flag is shared by all four requests, so it tracks whichever request finished last.
     */
    val isLoading = mutableStateOf(false)
    val shift = mutableStateOf<Shift?>(null)
    /**
     * The screen reads and writes these two flags; no method in this class changes them.
     */
    val shiftDeleteConfirmation = mutableStateOf(false)
    val errorMessage = mutableStateOf<String?>(null)
    val actionErrorMessage = mutableStateOf<String?>(null)
    val showAssignOpenShiftSheet = mutableStateOf(false)

    /**
     * A shift conflict or a time-off conflict always counts, but an availability conflict counts
     * only when availability is supported. For example, a shift flagged only for availability
     * returns false when the feature is off. A null shift returns false.
     */
    fun isConflict(): Boolean {
        if (shift.value?.is_shift_conflict == true) {
            return true
        } else {
            val supportedFeatures = SupportedFeaturesUtil.supportsAvailability()
            if (supportedFeatures && shift.value?.is_availability_conflict == true) {
                return true
            } else if (shift.value?.is_time_off_conflict == true) {
                return true
            }
        }
        return false
    }

    fun fetchData() {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                isLoading.value = true
                val remoteShift = NetworkManager.make(
                    RequestData(path = "shifts/${shiftId}"), Shift::class.java
                )
                shift.value = remoteShift
                // A stale load error is cleared only after a successful load. On failure the
                // previously loaded shift stays in place.
                errorMessage.value = null
                isLoading.value = false
            } catch (e: Exception) {
                isLoading.value = false
                errorMessage.value = ErrorManager.exceptionMessage(e)
            }
        }
    }

    fun deleteShift(canNotify: Boolean, deleteMessage: String) {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                isLoading.value = true
                // Clears the last action error so it is not shown while the request is retried.
                actionErrorMessage.value = null
                // Only published shifts assigned to an employee carry the notification details
                val body = if (shift.value?.is_published == true && !shift.value?.employee_id.isNullOrEmpty() && shift.value?.employee_id != "openShift") {
                    MoshiUtil.toJson(
                        ShiftDelete::class.java, ShiftDelete(
                            canNotify, deleteMessage
                        )
                    ).toRequestBody()
                } else {
                    null
                }
                val message = NetworkManager.make(
                    RequestData(
                        method = HttpMethod.DELETE,
                        path = "shifts/${shift.value?.id}",
                        body = body
                    ), Message::class.java
                )
                isLoading.value = false
                ToastManager.show(message.message)
                // The screen is left only after the request succeeds; if navController is null,
                // nothing is popped.
                NavControllerDelegate.navController?.popBackStack()
            } catch (e: Exception) {
                isLoading.value = false
                actionErrorMessage.value = ErrorManager.exceptionMessage(e)
            }
        }
    }

    /**
     * Follows the same flow as deleteShift but sends no body, posting to the shift's unpublish
     * path.
     */
    fun unPublishShift() {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                isLoading.value = true
                actionErrorMessage.value = null
                val message = NetworkManager.make(
                    RequestData(
                        method = HttpMethod.POST,
                        path = "shifts/${shift.value?.id}/unpublish"
                    ), Message::class.java
                )
                isLoading.value = false
                ToastManager.show(message.message)
                NavControllerDelegate.navController?.popBackStack()
            } catch (e: Exception) {
                isLoading.value = false
                actionErrorMessage.value = ErrorManager.exceptionMessage(e)
            }
        }
    }

    /**
     * Mirrors unPublishShift, posting to the publish path instead.
     */
    fun publishShift() {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                isLoading.value = true
                actionErrorMessage.value = null
                val message = NetworkManager.make(
                    RequestData(
                        method = HttpMethod.POST,
                        path = "shifts/${shift.value?.id}/publish"
                    ), Message::class.java
                )
                isLoading.value = false
                ToastManager.show(message.message)
                NavControllerDelegate.navController?.popBackStack()
            } catch (e: Exception) {
                isLoading.value = false
                actionErrorMessage.value = ErrorManager.exceptionMessage(e)
            }
        }
    }

    /**
     * True when the user may delete shifts or publish the schedule, since each action button needs
     * one of these permissions.
     */
    fun canShowAnyButton(): Boolean {
        return PermissionUtil.deleteShifts() || PermissionUtil.publishSchdeule()
    }
}
