/*
 * Drives a screen that creates or edits a single shift. fetchData must run first: it loads
 * positions, job sites when supported, and either the existing shift or a default new one, then
 * setShift derives the working date. Edits replace the whole Shift in Compose state through
 * updateShift, and the break helpers return new lists for the caller to write back. fetchEmployees
 * reads the date and schedule, so it depends on that load. saveShift joins the clock times onto
 * the chosen date, maps the "openShift" marker to a null employee id, and then sends a POST or a
 * PUT.
 */
package com.zoho.shifts.screen.editShift

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.squareup.moshi.Types
import com.zoho.shifts.R
import com.zoho.shifts.component.ToastManager
import com.zoho.shifts.component.ToastType
import com.zoho.shifts.manager.AppDataManager
import com.zoho.shifts.manager.ContextManager
import com.zoho.shifts.manager.ErrorManager
import com.zoho.shifts.manager.HttpMethod
import com.zoho.shifts.manager.MoshiUtil
import com.zoho.shifts.manager.NetworkManager
import com.zoho.shifts.manager.RequestData
import com.zoho.shifts.model.AvailableEmployee
import com.zoho.shifts.model.Break
import com.zoho.shifts.model.JobSite
import com.zoho.shifts.model.MyTimesheet
import com.zoho.shifts.model.Position
import com.zoho.shifts.model.Schedule
import com.zoho.shifts.model.Shift
import com.zoho.shifts.model.ShiftPut
import com.zoho.shifts.model.StartEndTime
import com.zoho.shifts.model.toShiftPut
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.util.DateTimeUtil
import com.zoho.shifts.util.SupportedFeaturesUtil

import java.lang.reflect.ParameterizedType
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

import okhttp3.RequestBody.Companion.toRequestBody

/**
 * A null shiftId means a new shift is being created; shiftDate is parsed only in that case, to set
 * the date.
 */
class EditShiftViewModel(
    private val shiftId: String?,
    private val shiftDate: String?
) : ViewModel() {

    /**
     * Each edit replaces this value with a copy, so observers see the change; normalizeShift and
     * saveShift read it as the source of truth.
     */
    val shift = mutableStateOf<Shift?>(null)
    val date = mutableStateOf<ZonedDateTime?>(null)
    var employeeOptions : List<AvailableEmployee>? = null
    /**
     * Taken from the current user's schedules when the view model is built; createNewShift uses
     * the first entry as the default schedule.
     */
    var scheduleOptions : List<Schedule>? = AppDataManager.userData!!.user.current_user.schedules
    var positionOptions : List<Position>? = null
    var jobSiteOptions : List<JobSite>? = null
    val isLoading = mutableStateOf(false)
    /**
     * Null makes onBreakUpdate append a new break; otherwise it is the position of the break being
     * edited.
     */
    var breakIndex: Int? = null
    val showCalendar = mutableStateOf(false)
    val showStartClock = mutableStateOf(false)
    val showEndClock = mutableStateOf(false)
    val showBreakModal = mutableStateOf(false)
    /**
     * Holds save failures, while errorMessage holds load failures and is cleared after a
     * successful load.
     */
    val actionErrorMessage = mutableStateOf<String?>(null)
    val errorMessage = mutableStateOf<String?>(null)

    fun fetchData() {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                val jobSiteType = Types.newParameterizedType(List::class.java, JobSite::class.java)
                val positionType = Types.newParameterizedType(List::class.java, Position::class.java)
                // coroutineScope makes a failure in any async request cancel the others and
                // rethrow into the catch below, so partial results are never assigned.
                coroutineScope {
                    isLoading.value = true
                    val positions = async { NetworkManager.make<List<Position>>(RequestData(path = "schedules/positions"), positionType) }
                    // When job sites are unsupported, no request is made and jobSiteOptions ends
                    // up null.
                    val jobsites = when {
                        SupportedFeaturesUtil.supportsJobsite() -> async { NetworkManager.make<List<JobSite>>(RequestData(path = "schedules/jobsites"), jobSiteType) }
                        else -> null
                    }
                    val shiftTask = async {
                        when (shiftId) {
                            null -> createNewShift()
                            else -> NetworkManager.make(RequestData(path = "shifts/" + shiftId), Shift::class.java)
                        }
                    }
                    positionOptions = positions.await()
                    jobSiteOptions = jobsites?.await()
                    // The shift must be assigned before setShift, which reads shift.value.
                    shift.value = shiftTask.await()
                    errorMessage.value = null
                    setShift()
                    isLoading.value = false
                }
            } catch (e: Exception) {
                isLoading.value = false
                errorMessage.value = ErrorManager.exceptionMessage(e)
            }
        }
    }

    /**
     * Defaults to today from 9:00 to 17:00 on the first schedule, with an open shift of count 1
     * preselected when open shifts are supported.
     */
    private fun createNewShift(): Shift {
        return Shift(
            start_time = DateTimeUtil.now().withHour(9).withMinute(0).withSecond(0),
            schedule = scheduleOptions!![0].name,
            end_time = DateTimeUtil.now().withHour(17).withMinute(0).withSecond(0),
            schedule_id = scheduleOptions!![0].id,
            employee = if (SupportedFeaturesUtil.supportsOpenShift()) ContextManager.getString(R.string.open_shift) else null,
            employee_id = if (SupportedFeaturesUtil.supportsOpenShift()) "openShift" else null,
            count = 1
        )
    }

    private fun setShift() {
        // A shift without an id is new, so its day comes from shiftDate; a loaded shift uses its
        // own start time.
        if (shift.value?.id == null) {
            date.value = DateTimeUtil.zonedDateTime(shiftDate)
        } else {
            date.value = shift.value?.start_time
            when {
                // A loaded shift with no employee is shown as an open shift under the "openShift"
                // marker; an assigned shift gets count 1, which normalizeShift later drops.
                shift.value?.employee_id == null -> {
                    updateShift(shift.value!!.copy(employee = ContextManager.getString(R.string.open_shift), employee_id = "openShift"))
                }
                else -> {
                    updateShift(shift.value!!.copy(count = 1))
                }
            }
        }
    }

    fun updateShift(newShift: Shift) {
        shift.value = newShift
    }

    /**
     * Availability conflicts count only when that feature is supported; a null shift gives false.
     */
    fun isConflict(): Boolean {
        return shift.value?.is_shift_conflict == true || (SupportedFeaturesUtil.supportsAvailability() && shift.value?.is_availability_conflict == true) || shift.value?.is_time_off_conflict == true
    }

    /**
     * Asks for employees available from the start to the end of the given day within the shift's
     * schedule.
     */
    fun generateQueryParam(date: ZonedDateTime): Map<String, String?>  {
        return mapOf(
            "start_time" to DateTimeUtil.startOfDay(date).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME),
            "end_time" to DateTimeUtil.endOfDay(date).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME),
            "schedule_id" to shift.value?.schedule_id
        )
    }

    fun getEmployeeConflict(employee: AvailableEmployee): String? {
        // Checks run in order, so scheduled wins over leave, and leave wins over unavailable; only
        // the first matching reason is returned. A scheduled employee with two shifts yields the
        // scheduled label followed by both ranges in parentheses, separated by a comma.
        return when {
            employee.is_scheduled == true -> {
                val shiftTimes = arrayListOf<String>()
                employee.shifts?.forEach {
                    shiftTimes.add(DateTimeUtil.formatShiftTime(it.start_time, it.end_time))
                }
                ContextManager.getString(R.string.scheduled) + " (" + shiftTimes.joinToString(", ") + ")"
            }
            employee.is_leave == true -> {
                return ContextManager.getString(R.string.timeoff) + " " + formatTimeRanges(employee.timeoffs)
            }
            employee.is_unavailable == true -> {
                return ContextManager.getString(R.string.unavailable) + " " + formatTimeRanges(employee.availabilities)
            }
            else -> {
                null
            }
        }
    }

    /**
     * All-day ranges are skipped. If every range is all-day, the result is "", so the caller's
     * text ends in a trailing space.
     */
    fun formatTimeRanges(timeRanges: List<StartEndTime>?): String {
        val timeslots = arrayListOf<String>()
        timeRanges?.forEach {
            if (!DateTimeUtil.isAllDay(it.start_time, it.end_time))
                timeslots.add(DateTimeUtil.formatShiftTime(it.start_time, it.end_time))
        }
        return if (timeslots.isNotEmpty()) "(${timeslots.joinToString(", ")})" else ""
    }

    fun fetchEmployees() {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                // The list is cleared first so no stale employees show while loading; errors go to
                // ErrorManager.handleException rather than errorMessage.
                isLoading.value = true
                employeeOptions = null
                // date must already be set by fetchData, or the non-null assertion throws into the
                // catch.
                val params = generateQueryParam(date.value!!)
                val requestData = RequestData(path = "schedules/employees/available", queryParams = params)
                val type: ParameterizedType = Types.newParameterizedType(List::class.java, AvailableEmployee::class.java)
                val employees = NetworkManager.make<List<AvailableEmployee>>(requestData, type)
                 employeeOptions = getEmployees(employees)
                isLoading.value = false
            } catch (e: Exception) { isLoading.value = false; ErrorManager.handleException(e) }
        }
    }

    private fun getEmployees(employees: List<AvailableEmployee>): List<AvailableEmployee> {
        return when {
            SupportedFeaturesUtil.supportsOpenShift() -> {
                // A made-up open-shift entry with id "openShift" is put first so it can be picked
                // like an employee.
                listOf(AvailableEmployee(id = "openShift", employee = ContextManager.getString(R.string.open_shift))) + employees
            }
            else -> employees
        }
    }

    fun onBreakDelete(index: Int): List<Break>? {
        // Returns a new list without that index; an out-of-range index gives an unchanged copy.
        return shift.value?.breaks?.filterIndexed { i, _ -> i != index }
    }

    fun onBreakUpdate(breakValue: Break): List<Break>? {
        return when {
            shift.value?.breaks == null -> listOf(breakValue)
            // breakIndex picks between appending a new break and replacing the one being edited;
            // an out-of-range index leaves the list unchanged.
            breakIndex == null -> shift.value?.breaks?.plus(breakValue)
            else -> shift.value?.breaks?.mapIndexed { index, value -> if (breakIndex == index) breakValue else value }
        }
    }

    private fun normalizeShift(): Shift? {
        val editedShift = shift.value?.copy()
        // joinDateTime puts each time onto the day in date.value, so a date change moves the whole
        // shift.
        val normalizedStartTime = DateTimeUtil.joinDateTime(editedShift?.start_time, date.value)
        var normalizedEndTime = DateTimeUtil.joinDateTime(editedShift?.end_time, date.value)
        // An end time at or before the start time belongs to the next day
        if (normalizedEndTime != null && (normalizedEndTime.isEqual(normalizedStartTime) || normalizedEndTime.isBefore(normalizedStartTime))) {
            // For example, 22:00 to 06:00 joins to an end earlier than the start, so the end moves
            // to the next day and the shift lasts 8 hours; equal times make a 24-hour shift.
            normalizedEndTime = normalizedEndTime.plusDays(1)
        }
        val normalizeBreaks = editedShift?.breaks?.map {
            val breakTime = DateTimeUtil.joinDateTime(it.start_time, date.value)
            // A break before the shift start belongs to the next day, e.g. a 01:00 break in a
            // shift that starts at 22:00.
            val correctedBreakTime = if (breakTime != null && breakTime.isBefore(normalizedStartTime)) {
                breakTime.plusDays(1)
            } else breakTime
            return@map it.copy(start_time = correctedBreakTime)
        }
        // The "openShift" marker is sent as a null employee_id and keeps its count; assigned
        // shifts send a null count. Recurring shifts are sent with apply_to set to "this".
        return editedShift?.copy(
            start_time = normalizedStartTime!!,
            end_time = normalizedEndTime,
            breaks = normalizeBreaks,
            employee_id = if (editedShift.employee_id == "openShift" || editedShift == null) null else editedShift.employee_id,
            count = if (editedShift.employee_id == "openShift") editedShift?.count else null,
            apply_to = if (editedShift.recurring_id != null) "this" else null
        )
    }

    fun saveShift() {
        // Ignores taps while a request is in flight, so a shift is not submitted twice.
        if (isLoading.value) return
        viewModelScope.launch(Dispatchers.Main) {
            try {
                isLoading.value = true
                // Open shifts carry "openShift" here, so this catches only shifts with no employee
                // chosen at all.
                if (shift.value?.employee_id == null) {
                    ToastManager.show(ContextManager.getString(R.string.employee_is_mandatory), ToastType.Error)
                    isLoading.value = false
                    return@launch
                }
                val payload = normalizeShift()?.toShiftPut()
                val requestBody = MoshiUtil.toJson(updateData = payload, responseType = ShiftPut::class.java).toRequestBody()
                val shiftId = shift.value?.id
                // The local shiftId shadows the constructor value and is read from the current
                // shift; it also picks the created or updated toast.
                val requestData = when(shiftId) {
                    null -> RequestData(method = HttpMethod.POST, path = "shifts", body = requestBody)
                    else -> RequestData(method = HttpMethod.PUT, path = "shifts/" + shiftId, body = requestBody)
                }
                // The parsed response is not used; only success or an exception matters.
                NetworkManager.make(requestData, MyTimesheet::class.java)
                isLoading.value = false
                ToastManager.show(ContextManager.getString(if (shiftId == null) R.string.shift_created else R.string.shift_updated))
                // The screen closes only after success; a failure keeps it open and shows
                // actionErrorMessage.
                NavControllerDelegate.navController?.popBackStack()
            } catch (e: Exception) { isLoading.value = false; actionErrorMessage.value = ErrorManager.exceptionMessage(e) }
        }
    }

    fun countDecrement(count: Int?) {
        // Count never drops below 1; a null count or a count of 1 leaves the shift unchanged.
        if (count != null && count > 1) shift.value?.let { updateShift(it.copy(count = count - 1)) }
    }

    fun countIncrement(count: Int?) {
        // A null count counts as 0, so the first increment gives 1.
        val updatedCount = (count ?: 0) + 1
        shift.value?.let { updateShift(it.copy(count = updatedCount)) }
    }
}
