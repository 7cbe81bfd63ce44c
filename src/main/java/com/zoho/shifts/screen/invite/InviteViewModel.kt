/*
 * Backs the invite screen for one employee, who is passed in as JSON and decoded once into
 * observable state. The screen edits that employee through updateEmpoyee, and saveInvite or
 * deleteEmployee later read the current value to build their requests. All three network calls run
 * on the main dispatcher inside viewModelScope and share the isloading flag. saveInvite and
 * deleteEmployee return early while that flag is set, so only one of them can be in flight at a
 * time. Successful saves and deletes show the server message and navigate back.
 */
package com.zoho.shifts.screen.invite

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zoho.shifts.R
import com.zoho.shifts.component.ToastManager
import com.zoho.shifts.manager.ContextManager
import com.zoho.shifts.manager.ErrorManager
import com.zoho.shifts.manager.HttpMethod
import com.zoho.shifts.manager.MoshiUtil
import com.zoho.shifts.manager.NetworkManager
import com.zoho.shifts.manager.RequestData
import com.zoho.shifts.model.AccessLevel
import com.zoho.shifts.model.AccessLevelWrapper
import com.zoho.shifts.model.EmployeeModel
import com.zoho.shifts.model.EmployeesRoute
import com.zoho.shifts.model.InvitePut
import com.zoho.shifts.model.Message
import com.zoho.shifts.screen.NavControllerDelegate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.RequestBody.Companion.toRequestBody

class InviteViewModel(employee: String):ViewModel() {
    val isloading = mutableStateOf(false)
    /**
     * Holds the decoded employee; later reads use ?., so a null decode leaves the id and other
     * fields null.
     */
    var employeeDetail = mutableStateOf(MoshiUtil.fromJson(EmployeeModel::class.java,employee))
    /**
     * Stays null until fetchAccessLevel succeeds; it is a plain property rather than Compose
     * state, so assigning it does not by itself trigger recomposition.
     */
    var accessLevelOptions:List<AccessLevel>? = null
    val showAccessLevelPicker = mutableStateOf(false)

    /**
     * Only the status "sent" gives the reinvite label; any other value, including null, gives the
     * invite label.
     */
    fun getStatusValue(status:String?) = when (status) {
        "sent" -> ContextManager.getString(R.string.reinvite)
        else -> ContextManager.getString(R.string.invite)
    }

    /**
     * On failure it reports the error and pops this screen instead of showing the picker.
     */
    fun fetchAccessLevel() {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                isloading.value = true
                var response = NetworkManager.make(requestData = RequestData(path = "settings/accesslevels"), responseType = AccessLevelWrapper::class.java)
                accessLevelOptions = response.access_levels
                isloading.value = false
            } catch (e: Exception) {
                ErrorManager.handleException(e)
                NavControllerDelegate.navController?.popBackStack()
            }
        }
    }

    /**
     * saveInvite reads work_email and access_level_id from this value, so edits must be stored
     * here before saving.
     */
    fun updateEmpoyee(newEmployee:EmployeeModel) {
        employeeDetail.value = newEmployee
    }

    /**
     * For example, an employee with id 42 is posted to employees/42/invite with only the email and
     * access level in the body.
     */
    fun saveInvite() {
        if (isloading.value) return
        viewModelScope.launch(Dispatchers.Main) {
            try {
                isloading.value = true
                val response = NetworkManager.make(requestData = RequestData(
                    method = HttpMethod.POST,
                    path = "employees/${employeeDetail.value?.id}/invite",
                    body = MoshiUtil.toJson(InvitePut::class.java,InvitePut(work_email = employeeDetail.value?.work_email, access_level_id = employeeDetail.value?.access_level_id)).toRequestBody()),
                    responseType = Message::class.java)
                isloading.value = false
                ToastManager.show(response.message)
                NavControllerDelegate.navController?.popBackStack()
            } catch (e:Exception) {
                // Clearing the flag before reporting the error lets the user retry.
                isloading.value = false
                ErrorManager.handleException(e)
            }
        }
    }

    /**
     * Deletes the employee on the server and returns to the employee list; a failure keeps the screen open
     * with the error shown.
     */
    fun deleteEmployee() {
        if (isloading.value) return
        // Without an id nothing is sent, and the loading flag stays unset.
        val employeeId = employeeDetail.value?.id ?: return
        viewModelScope.launch(Dispatchers.Main) {
            try {
                isloading.value = true
                val response = NetworkManager.make(
                    requestData = RequestData(method = HttpMethod.DELETE, path = "employees/$employeeId"),
                    responseType = Message::class.java
                )
                isloading.value = false
                ToastManager.show(response.message)
                // Back to the list: the detail under this screen is of the deleted employee.
                NavControllerDelegate.navController?.popBackStack<EmployeesRoute>(inclusive = false)
            } catch (e: Exception) {
                isloading.value = false
                ErrorManager.handleException(e)
            }
        }
    }
}
