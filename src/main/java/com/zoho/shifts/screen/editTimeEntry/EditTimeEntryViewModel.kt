/*
 * Backs a screen that creates or edits one timesheet entry. On construction it decodes the passed
 * JSON entry or builds a blank one from the user's first schedule, then picks the working date
 * from the entry's start, the passed date string or the current time. fetchEmployees and
 * fetchScheduledShifts fill the option lists used by pickers, and the day and employee of the
 * current entry filter the unassigned shifts. saveTimeEntry moves all times onto the chosen date,
 * then creates or updates the entry on the server, shows a toast and leaves the screen. Loading,
 * dialog and error flags are Compose state, while the option lists are plain properties that do
 * not trigger recomposition on their own.
 */
package com.zoho.shifts.screen.editTimeEntry

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.squareup.moshi.Types
import com.zoho.shifts.R
import com.zoho.shifts.component.ToastManager
import com.zoho.shifts.manager.AppDataManager
import com.zoho.shifts.manager.ContextManager
import com.zoho.shifts.manager.ErrorManager
import com.zoho.shifts.manager.HttpMethod
import com.zoho.shifts.manager.MoshiUtil
import com.zoho.shifts.manager.NetworkManager
import com.zoho.shifts.manager.RequestData
import com.zoho.shifts.model.AppDataModel
import com.zoho.shifts.model.Break
import com.zoho.shifts.model.Employee
import com.zoho.shifts.model.Employees
import com.zoho.shifts.model.JobSite
import com.zoho.shifts.model.MyTimeSheetPut
import com.zoho.shifts.model.MyTimesheet
import com.zoho.shifts.model.Position
import com.zoho.shifts.model.Schedule
import com.zoho.shifts.model.ScheduledShift
import com.zoho.shifts.model.ScheduledShifts
import com.zoho.shifts.model.toMyTimesheetPut
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.util.DateTimeUtil
import java.lang.reflect.ParameterizedType
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import okhttp3.RequestBody.Companion.toRequestBody

class EditTimeEntryViewModel(
    timeEntry: String?,
    selectedDateTime: String?,
    fromTimesheet: Boolean?
) : ViewModel() {

    private var _scheduleOptions: List<Schedule>?

    private var _timeEntryDetail: MutableState<MyTimesheet?>
    private var _isloading = mutableStateOf(false)
    private var _date: MutableState<ZonedDateTime?>

    private var _showCalendar = mutableStateOf(false)
    private var _showStartClock = mutableStateOf(false)
    private var _showEndClock = mutableStateOf(false)
    private var _showBreakModal = mutableStateOf(false)
    /**
     * True when the entry arrived already linked to a shift_id, so getScheduledShiftValue still
     * shows the shift times even if no unassigned shifts were loaded.
     */
    private var _shiftAlreadySet = false
    private val _actionErrorMessage = mutableStateOf<String?>(null)
    private val _errorMessage = mutableStateOf<String?>(null)
    private var _employeeOptions: List<Employee>?= null
    private var _scheduledShiftOptions:List<ScheduledShift>?=null
    private var _jobSiteOptions:List<JobSite>?=null
    private var _positionOptions:List<Position>?=null
    /**
     * Position of the break being edited; null means onBreakUpdate appends a new break instead of
     * replacing one.
     */
    private var _breakIndex:Int?=null
    /**
     * Moshi needs an explicit parameterized type to decode a JSON array into List<Position> or
     * List<JobSite>, because the element type is erased at runtime.
     */
    private val positionList: ParameterizedType = Types.newParameterizedType(List::class.java, Position::class.java)
    private val jobSiteList: ParameterizedType = Types.newParameterizedType(List::class.java, JobSite::class.java)


    /**
     * Order matters: getTimeEntry reads _scheduleOptions, startDate reads _timeEntryDetail, and
     * _shiftAlreadySet reads the decoded entry. The !! throws if user data has not been loaded
     * yet.
     */
    init {
        val userData = AppDataManager.userData!!
        _scheduleOptions = userData.user.current_user.schedules
        _timeEntryDetail = mutableStateOf(getTimeEntry(timeEntry, fromTimesheet))
        _date = mutableStateOf(startDate(selectedDateTime))
        _shiftAlreadySet = _timeEntryDetail.value?.shift_id != null
    }


    /**
     * Delegating to the backing property references lets the UI read and, for var, write the
     * private fields under public names.
     */
    var scheduleOptions: List<Schedule>? by ::_scheduleOptions
    var timeEntryDetail by ::_timeEntryDetail
    val isloading by ::_isloading
    var date by ::_date
    var showCalendar by ::_showCalendar
    var showStartClock by ::_showStartClock
    var showEndClock by ::_showEndClock
    var showBreakModal by ::_showBreakModal
    var shiftAlreadySet by ::_shiftAlreadySet
    val actionErrorMessage by ::_actionErrorMessage
    val errorMessage by ::_errorMessage
    var employeeOptions by ::_employeeOptions
    var scheduledShiftOptions by ::_scheduledShiftOptions
    var jobSiteOptions by ::_jobSiteOptions
    var positionOptions by ::_positionOptions
    var breakIndex by ::_breakIndex



    /**
     * With no JSON, a blank entry takes the first schedule's name and id; employee_id stays null
     * when opened from the timesheet list so one can be picked, otherwise it is the current
     * user's. A null fromTimesheet with a null timeEntry, or an empty schedule list, throws here.
     */
    private fun getTimeEntry(
        timeEntry: String?,
        fromTimesheet: Boolean?,
        appData: AppDataModel = AppDataManager.userData!!.user
    ): MyTimesheet {
        if (timeEntry == null) {
            val employeeId = if (fromTimesheet!!) null else appData.current_user.employee_id

            return MyTimesheet(
                schedule = _scheduleOptions!![0].name,
                schedule_id = _scheduleOptions!![0].id,
                employee_id = employeeId
            )
        }
        // A JSON null reads as null, which the non-null return rejects with an exception.
        return MoshiUtil.fromJson(MyTimesheet::class.java, timeEntry)!!
    }

    /**
     * An existing start_time wins, then the caller's date string, then now; so a new entry opened
     * from a calendar day starts on that day.
     */
    private fun startDate(selectedDateTime: String?): ZonedDateTime? {
        return if (_timeEntryDetail.value?.start_time == null) {
            if (selectedDateTime != null){
                DateTimeUtil.zonedDateTime(selectedDateTime)
            }else{
                DateTimeUtil.now()
            }
        } else _timeEntryDetail.value!!.start_time
    }


    /**
     * Builds the day range for the shift query from the selected date. For 14:30:45+05:30 it
     * yields 00:00:45 and 23:59:45 with that offset, since only hour and minute are replaced and
     * seconds and nanos are kept.
     */
    internal fun generateQueryParam(): Map<String, String?> {
        val startDate = date.value?.withHour(0)?.withMinute(0)?.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
        val endDate = date.value?.withHour(23)?.withMinute(59)?.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
        return mapOf(
            "employee_id" to _timeEntryDetail.value?.employee_id,
            "start_date" to startDate,
            "end_date" to endDate
        )
    }

    /**
     * Employees are awaited before the position and job site requests start, so that request runs
     * alone first. Inside coroutineScope a failure in any async cancels the others and reaches the
     * catch, which reports through errorMessage for the whole screen.
     */
    fun fetchEmployees(fromAllTimesheet:Boolean) {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                coroutineScope {
                    _isloading.value = true
                    if (fromAllTimesheet){
                        val employeePromise =
                            async {
                                NetworkManager.make(
                                    RequestData(path = "schedules/employees"),
                                    Employees::class.java
                                )
                            }
                        _employeeOptions = employeePromise.await().employees
                    } // only if all timesheet
                    val positionPromise =
                        async {
                            NetworkManager.make<List<Position>>(
                                RequestData(path = "schedules/positions"),
                                positionList
                            )
                        }
                    val jobSitePromise =
                        async {
                            NetworkManager.make<List<JobSite>>(
                                RequestData(path = "schedules/jobsites"),
                                jobSiteList
                            )
                        }
                    // Unassigned shifts are only requested once an employee is known, because
                    // generateQueryParam filters them by employee_id.
                    if (_timeEntryDetail.value?.employee_id != null){
                        val scheduledShiftsPormise =
                            async {
                                NetworkManager.make(
                                    RequestData(path = "timesheets/unassignedshifts", queryParams = generateQueryParam()),
                                    ScheduledShifts::class.java
                                )
                            }
                        _scheduledShiftOptions = scheduledShiftsPormise.await().shifts
                    }
                    _positionOptions = positionPromise.await() as List<Position>?
                    _jobSiteOptions = jobSitePromise.await() as List<JobSite>?
                    _errorMessage.value = null
                    _isloading.value = false
                }
            } catch (e: Exception) {
                _isloading.value = false
                    _errorMessage.value = ErrorManager.exceptionMessage(e)
            }
        }
    }


    /**
     * Reloads only the unassigned shifts, for use after the date or employee changes; failures go
     * to ErrorManager rather than errorMessage.
     */
    fun fetchScheduledShifts() {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                _isloading.value = true
                val scheduledShifts = NetworkManager.make(RequestData(path = "timesheets/unassignedshifts", queryParams =generateQueryParam()), ScheduledShifts::class.java)
                _scheduledShiftOptions = scheduledShifts.shifts
                _isloading.value = false
            } catch (e: Exception) {
                _isloading.value = false
                ErrorManager.handleException(e)
            }
        }
    }

    fun saveTimeEntry() {
        // Ignores taps while any load or save is running, which blocks a double submit.
        if (isloading.value) return
        viewModelScope.launch(Dispatchers.Main) {
            try {
                _isloading.value = true
                // Must run before the conversion, because it rewrites start, end and break times
                // on _timeEntryDetail.
                normalizeDate()
                val myTimesheetPut = _timeEntryDetail.value?.toMyTimesheetPut()
                val body = MoshiUtil.toJson(MyTimeSheetPut::class.java, myTimesheetPut).toRequestBody()
                val timesheetId = _timeEntryDetail.value?.id
                // An entry with no id is new and is created by POST; otherwise it is replaced by
                // PUT on its own path. The response body is not used.
                val requestData = if (timesheetId == null){
                    RequestData(method = HttpMethod.POST,
                        path = "timesheets", body = body
                    )
                }else {
                    RequestData(method = HttpMethod.PUT,
                        path = "timesheets/" +_timeEntryDetail.value?.id, body = body
                    )
                }

                 NetworkManager.make(requestData, MyTimesheet::class.java)
                _isloading.value = false
                val stateMessage = if(timesheetId == null) R.string.time_entry_saved else R.string.time_entry_updated
                ToastManager.show(ContextManager.getString(stateMessage))

                // Leaving the screen happens only after the request succeeded; a missing
                // navController leaves the user on this screen.
                NavControllerDelegate.navController?.popBackStack()
            } catch (e: Exception) {
                _isloading.value = false
                // Save failures use actionErrorMessage, kept apart from the load error so the form
                // stays visible.
                _actionErrorMessage.value = ErrorManager.exceptionMessage(e)
            }
        }
    }


    fun updateTimeEntry(newTimeEntry: MyTimesheet) {
        _timeEntryDetail.value = newTimeEntry
    }

    /**
     * Returns a new list without the break at index and does not touch state; the caller applies
     * it through updateTimeEntry. An index out of range returns all breaks.
     */
    fun onBreakDelete(index: Int): List<Break>? {
        return _timeEntryDetail.value?.breaks?.filterIndexed { i, _ -> i != index }
    }

    /**
     * With breaks [a, b]: _breakIndex 1 gives [a, new], a null index gives [a, b, new], and a null
     * breaks list gives [new] whatever the index.
     */
    fun onBreakUpdate(breakValue: Break): List<Break>? {
        if (_timeEntryDetail.value?.breaks == null) return listOf(breakValue)

        if (_breakIndex == null)
            return _timeEntryDetail.value!!.breaks?.plus(breakValue)

        return _timeEntryDetail.value?.breaks!!.mapIndexed { i, b ->
            if (this._breakIndex == i) breakValue else b
        }
    }


    // Puts start, end and break times on the selected date; times at or before the start roll over to the next day.
    private fun normalizeDate() {
        val newStartTime = DateTimeUtil.joinDateTime(_timeEntryDetail.value?.start_time, date.value)
        val newEndTime = DateTimeUtil.joinDateTime(_timeEntryDetail.value?.end_time, date.value)
        var finalEndTime = newEndTime
        // Since && binds tighter than ||, this reads as end equal to start or end before start.
        // Start 22:00 with end 06:00 moves the end to 06:00 the next day, and an end equal to the
        // start becomes a 24 hour span.
        if (newEndTime != null && newEndTime.isEqual(newStartTime) || newEndTime != null && newEndTime.isBefore(newStartTime)) {
            finalEndTime = finalEndTime?.plusDays(1)
        }

        val breaks = _timeEntryDetail.value?.breaks?.map { b ->
            var breakStartTime = DateTimeUtil.joinDateTime(b.start_time, date.value)
            var breakEndTime= DateTimeUtil.joinDateTime(b.end_time, date.value)
            // A break before the start, such as 01:00 in a 22:00 entry, belongs to the next day. A
            // break exactly at the start stays, unlike the end time above.
            if (breakStartTime != null && breakStartTime.isBefore(newStartTime))
                breakStartTime = breakStartTime.plusDays(1)
            if (breakEndTime != null && breakEndTime.isBefore(newStartTime))
                breakEndTime = breakEndTime.plusDays(1)

            b.copy(start_time = breakStartTime, end_time = breakEndTime)
        }
        // The copy gives the Compose state a new object so the screen redraws; the !! throws if no
        // entry is set.
        updateTimeEntry(_timeEntryDetail.value?.copy(
            start_time = newStartTime,
            end_time = finalEndTime,
            breaks = breaks
        )!!)
    }

    /**
     * Shows the linked shift's time range when there are unassigned shifts to choose from or the
     * entry came with a shift; otherwise it shows the empty-list text.
     */
    fun getScheduledShiftValue(): String{
        return if (!_scheduledShiftOptions.isNullOrEmpty() || _shiftAlreadySet) DateTimeUtil.formatShiftTime(_timeEntryDetail.value?.shift_start_time, _timeEntryDetail.value?.shift_end_time)
        else ContextManager.getString(R.string.shift_empty_list)
    }
}
