/*
 * Holds Compose state for one day's availability and loads or deletes entries through
 * NetworkManager in coroutines on the main dispatcher. The day comes from the dateTime string
 * parsed at construction. fetchAvailability requests the availability path for that day and the
 * current employee. It stores either the result or an error message, and clears isLoading and
 * isRefreshing on both paths. delete sends a DELETE for availabilityToDelete, which the caller
 * sets beforehand. On success it shows a toast and pops the back stack.
 */
package com.zoho.shifts.screen.availabilityDetail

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
import com.zoho.shifts.model.Availability
import com.zoho.shifts.model.AvailabilityWrapper
import com.zoho.shifts.model.Message
import com.zoho.shifts.model.RecurrenceDelete
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.util.DateTimeUtil
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.RequestBody.Companion.toRequestBody

class AvailabilityDetailViewModel(
    dateTime: String
) : ViewModel() {
    val availabilityDetail = mutableStateOf<AvailabilityWrapper?>(null)
    /**
     * If this is null, the !! in fetchAvailability throws inside its try block, so the failure
     * ends up in errorMessage rather than crashing.
     */
    val avaliablityDate = DateTimeUtil.zonedDateTime(dateTime)
    val isLoading = mutableStateOf(false)
    val showDeleteAlert = mutableStateOf(false)
    val errorMessage = mutableStateOf<String?>(null)
    val isRefreshing = mutableStateOf(false)
    /**
     * The caller sets this before calling delete, and its id is placed into the DELETE path.
     */
    var availabilityToDelete: Availability? = null

    private fun generateQueryParam(value:ZonedDateTime):Map<String,String>{
        val formatter = DateTimeFormatter.ISO_LOCAL_DATE
        // start_date and end_date get the same ISO local date, so the query spans only that one
        // day. The !! on userData throws when no user data is loaded.
        val param = mapOf(
            "start_date" to value.format(formatter),
            "end_date" to value.format(formatter),
            "employees" to AppDataManager.userData!!.user.current_user.employee_id
        )
        return param
    }

    fun fetchAvailability() {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                isLoading.value = true
                val queryParam = generateQueryParam(avaliablityDate!!)
                val requestData =
                    RequestData(path = "availability", queryParams = queryParam)
                val data = NetworkManager.make<AvailabilityWrapper>(
                    requestData, AvailabilityWrapper::class.java
                )
                availabilityDetail.value = data
                errorMessage.value = null
                isLoading.value = false
                isRefreshing.value = false
            } catch (e: Exception) {
                isLoading.value = false
                isRefreshing.value = false
                errorMessage.value = ErrorManager.exceptionMessage(e)
            }
        }
    }



    fun delete(isAllRecurrence:Boolean = false) {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                isLoading.value = true

                // With isAllRecurrence, the body is RecurrenceDelete("following") serialized as
                // JSON. Otherwise the request carries no body.
                val jsonString = if(isAllRecurrence){
                    MoshiUtil.toJson(RecurrenceDelete::class.java, RecurrenceDelete("following"))
                    .toRequestBody()
                }else{
                    null
                }
                val requestData =
                    RequestData(HttpMethod.DELETE, "availability/${availabilityToDelete?.id}", body = jsonString)
                NetworkManager.make<Message>(requestData, Message::class.java)
                isLoading.value = false
                ToastManager.show(ContextManager.getString(R.string.availability_deleted))
                // The toast and the pop run only after the DELETE returns. A failure goes to
                // ErrorManager instead and leaves the screen open.
                NavControllerDelegate.navController?.popBackStack()
            } catch (e: Exception) {
                isLoading.value = false
                ErrorManager.handleException(e)
            }
        }
    }
}
