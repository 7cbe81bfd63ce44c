/*
 * Holds the state of one open-shift request screen and runs its server actions. fetchOpenShift
 * loads the request named by the constructor id into openShift. The cancel, pickup, approve and
 * deny calls build their POST paths from openShift's id, so they depend on a successful load
 * first. Each call runs on the main dispatcher and sets the shared isloading flag around its
 * network request. Cancel and pickup show a toast and leave the screen, while approve and deny
 * replace openShift with the returned model.
 */
package com.zoho.shifts.screen.openShiftRequestDetail

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zoho.shifts.component.ToastManager
import com.zoho.shifts.manager.ErrorManager
import com.zoho.shifts.manager.HttpMethod
import com.zoho.shifts.manager.MoshiUtil
import com.zoho.shifts.manager.NetworkManager
import com.zoho.shifts.manager.RequestData
import com.zoho.shifts.model.EmployeeId
import com.zoho.shifts.model.Message
import com.zoho.shifts.model.OpenShiftRequestModel
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.util.PermissionUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.RequestBody.Companion.toRequestBody

class OpenShiftRequestDetailViewModel(val id: String) : ViewModel() {
    /**
     * Stays null until a load succeeds; approve and deny overwrite it with the server's updated
     * model.
     */
    val openShift: MutableState<OpenShiftRequestModel?> = mutableStateOf<OpenShiftRequestModel?>(null)
    /**
     * Starts true so the screen shows loading before the first fetch finishes; every action sets
     * and clears this same flag.
     */
    val isloading: MutableState<Boolean> = mutableStateOf(true)
    val showViewMore: MutableState<Boolean> = mutableStateOf(false)
    val showFullNotes: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Holds only load failures from fetchOpenShift.
     */
    val errorMessage: MutableState<String?> = mutableStateOf<String?>(null)
    /**
     * Holds cancel and pickup failures, and each of those calls clears it before sending.
     */
    val actionErrorMessage: MutableState<String?> = mutableStateOf<String?>(null)

    fun fetchOpenShift() {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                isloading.value = true
                val requestData = RequestData(path = "requests/openshifts/$id")
                openShift.value = NetworkManager.make(requestData, OpenShiftRequestModel::class.java)
                // A failed load leaves any earlier openShift in place and only sets errorMessage.
                errorMessage.value = null
                isloading.value = false
            } catch (exception: Exception) {

                isloading.value = false
                errorMessage.value = ErrorManager.exceptionMessage(exception)
            }
        }
    }


    /**
     * Users granted approveSwapOffer see the request's overall status, others see their own
     * bid_status; returns null before a model is loaded.
     */
    fun getStatus(): String? {
        return if (PermissionUtil.approveSwapOffer())
            openShift.value?.status
        else openShift.value?.bid_status
    }

    fun handleCancel() {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                isloading.value = true
                actionErrorMessage.value = null
                val requestData = RequestData(
                    method = HttpMethod.POST,
                    path = "requests/openshifts/${openShift.value?.id}/cancel",
                )
                val message = NetworkManager.make(requestData, Message::class.java)
                // The server's message is shown before going back, so the user still sees the
                // result after the screen closes.
                ToastManager.show(message.message)
                isloading.value = false
                // The safe call skips navigation when no navController is set, leaving the user on
                // this screen.
                NavControllerDelegate.navController?.popBackStack()

            } catch (exception: Exception) {

                isloading.value = false
                actionErrorMessage.value = ErrorManager.exceptionMessage(exception)
            }
        }
    }

    fun handlePickupAgain() {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                isloading.value = true
                actionErrorMessage.value = null
                val requestData = RequestData(
                    method = HttpMethod.POST,
                    path = "requests/openshifts/${openShift.value?.id}/pickup",
                )
                val message = NetworkManager.make(requestData, Message::class.java)
                ToastManager.show(message.message)
                isloading.value = false
                NavControllerDelegate.navController?.popBackStack()

            } catch (exception: Exception) {

                isloading.value = false
                actionErrorMessage.value = ErrorManager.exceptionMessage(exception)
            }
        }
    }

    /**
     * Unlike cancel and pickup, failures here go to ErrorManager.handleException and neither set
     * nor clear actionErrorMessage.
     */
    fun handleDeny(employeeId: String) {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                isloading.value = true
                // The body is the Moshi JSON of an EmployeeId wrapping the given id, naming which
                // bidder is denied.
                val body =
                    MoshiUtil.toJson(EmployeeId::class.java, EmployeeId(employeeId)).toRequestBody()
                val requestData = RequestData(
                    method = HttpMethod.POST,
                    path = "requests/openshifts/${openShift.value?.id}/deny",
                    body = body
                )
                openShift.value = NetworkManager.make(
                    requestData, OpenShiftRequestModel::class.java
                )
                isloading.value = false

            } catch (exception: Exception) {

                isloading.value = false
                ErrorManager.handleException(exception)
            }
        }
    }

    /**
     * Mirrors handleDeny but posts to approve; the returned model replaces openShift so the screen
     * redraws in place.
     */
    fun handleApprove(employeeId: String) {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                isloading.value = true
                val body =
                    MoshiUtil.toJson(EmployeeId::class.java, EmployeeId(employeeId)).toRequestBody()
                val requestData = RequestData(
                    method = HttpMethod.POST,
                    path = "requests/openshifts/${openShift.value?.id}/approve",
                    body = body
                )
                openShift.value = NetworkManager.make(
                    requestData,
                    OpenShiftRequestModel::class.java
                )
                isloading.value = false

            } catch (exception: Exception) {

                isloading.value = false
                ErrorManager.handleException(exception)
            }
        }
    }

    fun canShowAnyButton(): Boolean {
        // Since && binds tighter than ||, this is true for a "pending" bid, or for a "cancelled"
        // bid that has a shift_id; a cancelled bid with a null shift_id gives false.
        return openShift.value?.bid_status == "pending" || openShift.value?.shift_id != null && openShift.value?.bid_status == "cancelled"

    }

}
