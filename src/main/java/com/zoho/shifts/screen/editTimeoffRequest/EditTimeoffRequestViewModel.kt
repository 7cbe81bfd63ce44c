/*
 * Keeps the state of a screen for creating or editing a time-off request as Compose mutable state,
 * seeded either from a JSON string or from a default all-day request for the logged-in user. The
 * date handlers keep start and end in order. The fetch methods load employees, time-off types and
 * a balance preview on the main dispatcher, setting isloading around each call. Before saving or
 * previewing, normalizeTimeoff merges isAllDay, startTime and endTime into the request's day type
 * and dates. saveTimeoff sends a POST when the request has no id and a PUT otherwise, then shows a
 * toast and pops the back stack.
 */
package com.zoho.shifts.screen.editTimeoffRequest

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
import com.zoho.shifts.model.Employee
import com.zoho.shifts.model.Employees
import com.zoho.shifts.model.TimeOffBalancePost
import com.zoho.shifts.model.TimeOffBalancePreview
import com.zoho.shifts.model.toTimeOffBalancePost
import com.zoho.shifts.model.TimeOffModel
import com.zoho.shifts.model.toTimeOffPutModel
import com.zoho.shifts.model.TimeoffPutModel
import com.zoho.shifts.model.TimeoffType
import com.zoho.shifts.model.TimeoffTypes
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.util.DateTimeUtil

import java.time.ZonedDateTime

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.RequestBody.Companion.toRequestBody

/**
 * A null timeoffDetail starts a new request; a JSON string loads an existing one to edit.
 */
class EditTimeoffRequestViewModel(timeoffDetail: String?) : ViewModel() {

    val timeoff = mutableStateOf(getTimeoffDetail(timeoffDetail))

    val isloading =  mutableStateOf(false)

    /**
     * Read once at construction from the initial request; later changes to timeoff do not update
     * it.
     */
    val isAllDay = mutableStateOf(timeoff.value.day_type == "all_day")

    /**
     * startTime and endTime start as the request's own dates and are used only in partial mode,
     * where normalizeTimeoff joins each with the start date.
     */
    val startTime =  mutableStateOf(timeoff.value.start_date)

    val endTime =  mutableStateOf(timeoff.value.end_date)

    val showStartCalendar =  mutableStateOf(false)

    val showEndCalendar =  mutableStateOf(false)

    val showStartClock =  mutableStateOf(false)

    val showEndClock =  mutableStateOf(false)

    val actionErrorMessage = mutableStateOf<String?>(null)

    val previewBalance = mutableStateOf<TimeOffBalancePreview?>(null)

    val employeeOptions = mutableStateOf<List<Employee?>?>(null)

    val timeoffTypeOptions = mutableStateOf<List<TimeoffType>?>(null)

    private fun getTimeoffDetail(timeoffDetail: String?) : TimeOffModel {
        // The force unwrap throws if user data has not been loaded before this ViewModel is
        // created.
        val loggedInUser = AppDataManager.userData!!.user.current_user

        val timeoff =  if(timeoffDetail == null) {
            // The default request uses today's date with times of 17:00 and 09:00; withSecond(0)
            // zeroes the seconds but keeps any nanoseconds from now().
            TimeOffModel(
                "all_day",
                DateTimeUtil.now().withHour(17).withMinute(0).withSecond(0),
                loggedInUser.full_name,
                loggedInUser.employee_id,
                DateTimeUtil.now().withHour(9).withMinute(0).withSecond(0)
            )
        } else {
            // The force unwrap turns a null parse result into a NullPointerException during
            // construction.
            MoshiUtil.fromJson(TimeOffModel::class.java, timeoffDetail)!!
        }

        return timeoff
    }

    fun updateTimeoff(newTimeoff: TimeOffModel){
        timeoff.value = newTimeoff
    }

    /**
     * Choosing a start after the current end pulls the end to the same moment: a start on the 10th
     * with an end on the 8th sets both to the 10th.
     */
    fun handleStartDateChange(date : ZonedDateTime) {
        updateTimeoff(timeoff.value.copy(start_date =  date))
        if(timeoff.value.end_date.isBefore(timeoff.value.start_date)) {
            updateTimeoff(timeoff.value.copy(end_date = date))
        }
        showStartCalendar.value = false
    }

    /**
     * This mirrors handleStartDateChange: an end before the start drags the start back to the new
     * end.
     */
    fun handleEndDateChange(date : ZonedDateTime) {
        updateTimeoff(timeoff.value.copy(end_date = date))
        if(timeoff.value.end_date.isBefore(timeoff.value.start_date)) {
            updateTimeoff(timeoff.value.copy(start_date = date))
        }
        showEndCalendar.value = false
    }

    fun fetchEmployees() {
        // Employees are fetched at most once per ViewModel. A failed fetch leaves the value null,
        // so a later call retries.
        if(employeeOptions.value != null) {
            return
        }
        viewModelScope.launch(Dispatchers.Main){
            try {
                isloading.value = true
                val data = RequestData(
                    path = "schedules/employees"
                )
                val employees = NetworkManager.make(data, Employees::class.java)
                employeeOptions.value = employees.employees
                isloading.value = false
            } catch (e : Exception) {
                isloading.value = false
                ErrorManager.handleException(e)
            }
        }
    }

    /**
     * There is no cache here because the types depend on the current employee_id, which can change
     * when another employee is chosen.
     */
    fun fetchTimeoffTypes() {
        viewModelScope.launch(Dispatchers.Main){
            try {
                isloading.value = true
                val data = RequestData(
                    path = "employees/${timeoff.value.employee_id}/timeofftypes"
                )
                val tfTYpes = NetworkManager.make(data, TimeoffTypes::class.java)
                timeoffTypeOptions.value = tfTYpes.valid_timeoff_types
                isloading.value = false
            } catch (e : Exception) {
                isloading.value = false
                ErrorManager.handleException(e)
            }
        }
    }

    fun saveTimeoff() {
        viewModelScope.launch(Dispatchers.Main){
            try {
                isloading.value = true
                // The POST or PUT choice is taken from the id before the body is built.
                val isCreate = timeoff.value.id == null
                val rawData = MoshiUtil.toJson(
                    TimeoffPutModel::class.java,
                    normalizeTimeoff().toTimeOffPutModel()
                ).toRequestBody()
                val data = if(isCreate) {
                    RequestData(
                        method = HttpMethod.POST,
                        path = "timeoff/requests",
                        body = rawData
                    )
                } else {
                    RequestData(
                        method = HttpMethod.PUT,
                        path = "timeoff/requests/${timeoff.value.id}",
                        body = rawData
                    )
                }

                // The response is discarded; the call is made for its effect, and a failed request
                // throws into the catch below.
                NetworkManager.make(data, TimeOffModel::class.java) as TimeOffModel?
                isloading.value = false

                val msg = if(isCreate) R.string.timeoff_requested else R.string.timeoff_updated
                ToastManager.show(ContextManager.getString(msg))
                NavControllerDelegate.navController?.popBackStack()
            } catch (e : Exception) {
                isloading.value = false
                // Save failures go to actionErrorMessage for the screen to show, not to
                // ErrorManager.handleException.
                actionErrorMessage.value = ErrorManager.exceptionMessage(e)
            }
        }
    }

    private fun normalizeTimeoff(): TimeOffModel {
        // Works on a copy, so timeoff itself keeps the dates the user picked.
        var newTimeoff = timeoff.value.copy()

        val normalizedDayType = if(isAllDay.value) "all_day" else "partial"
        // In all-day mode the range is widened to whole days: a start of 14:30 becomes 00:00:00
        // and the end becomes 23:59:59.
        var normalizedStartDate = newTimeoff.start_date.withHour(0).withMinute(0).withSecond(0)
        var normalizedEndDate = newTimeoff.end_date.withHour(23).withMinute(59).withSecond(59)

        if(normalizedDayType == "partial") {
            normalizedStartDate = DateTimeUtil.joinDateTime(startTime.value, newTimeoff.start_date)
            // Both times go on the start date, so end_date is ignored in partial mode. For
            // example, a start of 22:00 and an end of 06:00 puts the end before the start, so the
            // check below moves it to 06:00 on the next day.
            normalizedEndDate = DateTimeUtil.joinDateTime(endTime.value, newTimeoff.start_date)
            // an end time earlier than the start time runs into the next day
            if(normalizedEndDate.isBefore(normalizedStartDate)) {
                normalizedEndDate = normalizedEndDate.plusDays(1)
            }
        }

        newTimeoff = newTimeoff.copy(
            day_type = normalizedDayType,
            start_date = normalizedStartDate,
            end_date = normalizedEndDate
        )

        return newTimeoff
    }
    
    fun fetchPreviewBalance() {
        // A preview needs a type, so nothing is sent until type_id is set.
        if(timeoff.value.type_id == null) {
            return
        }

        viewModelScope.launch(Dispatchers.Main){
            try {
                isloading.value = true
                // Clears any earlier save error so that it does not stay next to a fresh preview.
                actionErrorMessage.value = null
                val requestData = MoshiUtil.toJson(
                    TimeOffBalancePost::class.java,
                    normalizeTimeoff().toTimeOffBalancePost()
                ).toRequestBody()
                val data = RequestData(
                    method = HttpMethod.POST,
                    path = "timeoff/requests/preview",
                    body = requestData
                )
                // The preview is stored even when null, which clears any earlier preview.
                val timeoffPreview = NetworkManager.make(data, TimeOffBalancePreview::class.java) as TimeOffBalancePreview?
                previewBalance.value = timeoffPreview
                isloading.value = false
            } catch (e : Exception) {
                isloading.value = false
                ErrorManager.handleException(e)
            }
        }
    }
}
