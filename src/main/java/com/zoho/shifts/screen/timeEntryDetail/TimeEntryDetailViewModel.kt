/*
 * Holds the Compose state for one timesheet entry's detail screen. It loads the entry by id and
 * lets the user approve, unapprove or delete it through NetworkManager. Each coroutine runs on the
 * main dispatcher and sets isloading around its request. Load failures go to errorMessage and
 * action failures go to actionErrorMessage, so a failed action does not replace the loaded entry.
 * The three actions take their id from timeEntryDetail, so a fetch must have succeeded first, and
 * each one that succeeds shows a toast and pops the back stack.
 */
package com.zoho.shifts.screen.timeEntryDetail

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
import com.zoho.shifts.model.Message
import com.zoho.shifts.model.MyTimesheet
import com.zoho.shifts.model.TimeEntryId
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.util.PermissionUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.RequestBody.Companion.toRequestBody

class TimeEntryDetailViewModel(val fromAllTimesheet: Boolean):ViewModel() {

    /**
     * Null until fetchTimeEntryDetail succeeds; the actions, getJson and both permission checks
     * all read from this value.
     */
    var timeEntryDetail: MutableState<MyTimesheet?> = mutableStateOf<MyTimesheet?>(null)
    /**
     * Starts true so the screen shows loading before the first fetch finishes.
     */
    var isloading: MutableState<Boolean> = mutableStateOf(true)
    val showAlertDialog = mutableStateOf(false)
    val canShowBottomSheet = mutableStateOf(false)
    /**
     * Written only by fetchTimeEntryDetail and reset to null on a successful load.
     */
    val errorMessage = mutableStateOf<String?>(null)
    /**
     * Written by approve, unApprove and delete, and cleared at the start of each.
     */
    val actionErrorMessage = mutableStateOf<String?>(null)


    fun fetchTimeEntryDetail(id: String) {
        viewModelScope.launch(Dispatchers.Main) {
            try {

                isloading.value = true

                val requestData = RequestData(
                    path = "timesheets/${id}"
                )

                // If this throws, the three assignments below are skipped, so the entry loaded
                // earlier stays in place.
                val result = NetworkManager.make(requestData, MyTimesheet::class.java)

                timeEntryDetail.value = result
                errorMessage.value = null
                isloading.value = false

            } catch (exception: Exception) {

                isloading.value = false
                errorMessage.value = ErrorManager.exceptionMessage(exception)

            }
        }
    }

    fun approve(){
        viewModelScope.launch(Dispatchers.Main){
            try {
                isloading.value = true
                // Cleared before the request so an error from an earlier action does not stay
                // visible while this one runs.
                actionErrorMessage.value = null

                val entryId = getTimeEntryId()

                // The loaded id is wrapped in a one-element list, serialized with Moshi and posted
                // as the request body.
                val body = MoshiUtil.toJson(TimeEntryId::class.java,entryId).toRequestBody()

                val requestData = RequestData(
                    method = HttpMethod.POST,
                    path = "timesheets/approve",
                    body = body
                )

                NetworkManager.make(requestData, Message::class.java)

                isloading.value = false
                ToastManager.show(ContextManager.context.getString(R.string.time_entry_approved))
                // Leaves the screen only after the server call has returned; if navController is
                // null, the screen stays open.
                NavControllerDelegate.navController?.popBackStack()
            } catch (exception:Exception){
                isloading.value = false
                actionErrorMessage.value = ErrorManager.exceptionMessage(exception)
            }
        }
    }

    fun unApprove(){
        viewModelScope.launch(Dispatchers.Main){
            try {
                isloading.value = true
                actionErrorMessage.value = null

                val entryId = getTimeEntryId()

                // Same body as in approve; only the endpoint path differs.
                val body = MoshiUtil.toJson(TimeEntryId::class.java,entryId).toRequestBody()

                val requestData = RequestData(
                    method = HttpMethod.POST,
                    path = "timesheets/unapprove",
                    body = body
                )

                NetworkManager.make(requestData, Message::class.java)

                isloading.value = false
                ToastManager.show(ContextManager.context.getString(R.string.time_entry_unapproved))
                NavControllerDelegate.navController?.popBackStack()
            } catch (exception:Exception){
                isloading.value = false
                actionErrorMessage.value = ErrorManager.exceptionMessage(exception)
            }
        }
    }

    fun delete(){
        viewModelScope.launch(Dispatchers.Main){
            try {
                isloading.value = true
                actionErrorMessage.value = null

                val requestData = RequestData(
                    method = HttpMethod.DELETE,
                    path = "timesheets/${timeEntryDetail.value?.id}"
                )

                NetworkManager.make(requestData, Message::class.java)

                isloading.value = false
                ToastManager.show(ContextManager.context.getString(R.string.time_entry_deleted))
                NavControllerDelegate.navController?.popBackStack()
            } catch (exception:Exception){
                isloading.value = false
                actionErrorMessage.value = ErrorManager.exceptionMessage(exception)
            }
        }
    }

    private fun getTimeEntryId(): TimeEntryId {
        // The approve and unapprove endpoints take a list of ids, so the single loaded id is
        // wrapped in a one-element list (empty while no entry is loaded).
        return TimeEntryId(listOfNotNull(timeEntryDetail.value?.id))
    }

    /**
     * Serializes the whole loaded entry with Moshi; while nothing is loaded, the value passed is
     * null.
     */
    fun getJson():String{
        return MoshiUtil.toJson(MyTimesheet::class.java,timeEntryDetail.value)
    }

    /**
     * From the all-timesheets list, only the permission for others' timesheets counts. Otherwise
     * the user needs the own-timesheet permission, and the entry must belong to them. For example,
     * with fromAllTimesheet false, addOwnTimesheet true and an entry whose employee_id differs
     * from the current user's, the result is false.
     */
    fun canShowEditDelete():Boolean{
        return if(fromAllTimesheet){
            PermissionUtil.addeditOthersTimesheet()
        } else if(PermissionUtil.addOwnTimesheet() && timeEntryDetail.value?.employee_id == AppDataManager.userData?.currentUser?.employee_id){
            true
        } else {
            false
        }
    }

    /**
     * Own entries need approveOwnTimesheet and anyone else's need approveTimesheet;
     * fromAllTimesheet plays no part in this check.
     */
    fun canShowApproveOrUnapprove():Boolean{
        return if(timeEntryDetail.value?.employee_id == AppDataManager.userData?.currentUser?.employee_id){
            PermissionUtil.approveOwnTimesheet()
        } else {
            PermissionUtil.approveTimesheet()
        }
    }

}
