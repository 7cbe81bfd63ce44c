/*
 * Holds the Compose state for a one-day schedule editor: the selected date, the filters, and the
 * loaded shifts, day notes and time off. A fetch cancels any earlier one and runs the day's
 * requests and the filter-option requests in parallel. It writes all results to state once they
 * finish; on failure it clears the lists and sets errorMessage instead. The date and filter
 * handlers update the selection and then refetch while keeping the scroll position. Publishing
 * posts the ids of the loaded unpublished shifts for the selected day and then refetches.
 */
package com.zoho.shifts.screen.scheduleEditor

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.squareup.moshi.Types
import com.zoho.shifts.component.ToastManager
import com.zoho.shifts.manager.AppDataManager
import com.zoho.shifts.manager.ContextManager
import com.zoho.shifts.manager.ErrorManager
import com.zoho.shifts.manager.HttpMethod
import com.zoho.shifts.manager.MoshiUtil
import com.zoho.shifts.manager.NetworkManager
import com.zoho.shifts.manager.RequestData
import com.zoho.shifts.model.DayNote
import com.zoho.shifts.model.Employees
import com.zoho.shifts.model.JobSite
import com.zoho.shifts.model.Position
import com.zoho.shifts.model.PublishShiftsPost
import com.zoho.shifts.model.Shift
import com.zoho.shifts.model.Shifts
import com.zoho.shifts.model.TimeOffModel
import com.zoho.shifts.model.Timeoffs
import com.zoho.shifts.util.DateTimeUtil
import com.zoho.shifts.util.PermissionUtil
import com.zoho.shifts.util.SupportedFeaturesUtil
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import okhttp3.RequestBody.Companion.toRequestBody

class ScheduleEditorViewModel : ViewModel() {
    /**
     * Drives every query: shifts and day notes use only its date part, while time off uses its
     * start and end of day with offset.
     */
    val selectedDate = mutableStateOf(DateTimeUtil.now())
    val isLoading = mutableStateOf(false)
    val showTimeoff = mutableStateOf(false)
    val showOpenShifts = mutableStateOf(false)
    val showPublishShiftAlert = mutableStateOf(false)
    val shifts = mutableStateOf<List<Shift>>(emptyList())
    val dayNotes = mutableStateOf<List<DayNote>>(emptyList())
    val timeoff = mutableStateOf<List<TimeOffModel>>(emptyList())
    /**
     * "all" means no filter; the query builders send null for that parameter instead of the
     * string.
     */
    val selectedSchedule = mutableStateOf("all")
    /**
     * null means no position filter, and isFiltered treats only null as unfiltered, so an empty
     * non-null list still counts as a filter.
     */
    val selectedPositions = mutableStateOf<List<Position>?>(null)
    val selectedJobsite = mutableStateOf("all")
    val errorMessage = mutableStateOf<String?>(null)
    val isRefreshing = mutableStateOf(false)
    /**
     * Read once when the view model is created; it stays null if user data was not loaded by then.
     */
    val schedules = AppDataManager.userData?.currentUser?.schedules
    /**
     * Filled by the first successful fetch; later fetches reuse it instead of requesting positions
     * again.
     */
    var positionOptions : List<Position>? = null
    var jobsiteOptions : List<JobSite>? = null
    val employeeOptions = mutableStateOf<Employees?>(null)
    val selectedEmployee = mutableStateOf("all")
    /**
     * Replacing the state object, rather than scrolling it, is how fetchData(true) sends the list
     * back to the top.
     */
    val lazyListState = mutableStateOf(LazyListState(0, 0))
    /**
     * Bumped at the start of every fetch, so observers get a new value even when no other state
     * changes.
     */
    val scrollTrigger: MutableState<Int> = mutableIntStateOf(0)
    /**
     * Only the newest fetch is kept, so starting another cancels it and a slow stale response
     * cannot overwrite newer results.
     */
    private var fetchJob: Job? = null

    /**
     * start_date and end_date are the same ISO local date (yyyy-MM-dd), so the range covers
     * exactly one day.
     */
    private fun generateQueryParam(value: ZonedDateTime) = mapOf(
        "start_date" to value.format(DateTimeFormatter.ISO_LOCAL_DATE),
        "end_date" to value.format(DateTimeFormatter.ISO_LOCAL_DATE),
        "schedules" to if (selectedSchedule.value == "all") null else selectedSchedule.value
    )

    /**
     * Adds the shift filters to the common map. For example, positions with ids p1 and p2 are sent
     * as "p1,p2". Choosing an employee switches type from "all" to "assigned".
     */
    private fun generateQueryParamForShifts(value: ZonedDateTime) = generateQueryParam(value) + mapOf(
        "positions" to selectedPositions.value?.joinToString(",") { it.id },
        "job_sites" to if (selectedJobsite.value == "all") null else selectedJobsite.value,
        "employees" to if (selectedEmployee.value != "all") selectedEmployee.value else null,
        "type" to if (selectedEmployee.value != "all") "assigned" else "all"
    )

    /**
     * Unlike the other queries, this sends full offset date-times for the start and the end of the
     * selected day.
     */
    private fun generateQueryParamForTimeoff(value: ZonedDateTime) = mapOf(
        "start_date" to DateTimeUtil.startOfDay(value).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME),
        "end_date" to DateTimeUtil.endOfDay(value).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME),
        "schedules" to if (selectedSchedule.value == "all") null else selectedSchedule.value,
        "employees" to if (selectedEmployee.value != "all") selectedEmployee.value else null
    )

    /**
     * Moshi needs parameterized types to decode a generic List, because List::class.java alone
     * carries no element type.
     */
    private val dayNotesList = Types.newParameterizedType(
        List::class.java,
        DayNote::class.java
    )

    private val positionListType = Types.newParameterizedType(
        List::class.java,
        Position::class.java
    )

    private val jobsiteListType = Types.newParameterizedType(
        List::class.java,
        JobSite::class.java
    )

    private fun fetchScheduleEditorData() {
        // Cancelling here triggers the CancellationException path in the old job, which rethrows
        // without touching state.
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch (Dispatchers.Main) {
            try {
                // coroutineScope makes a failure in any async request cancel its siblings and
                // rethrow into the catch below.
                coroutineScope {
                    isLoading.value = true
                    scrollTrigger.value += 1
                    val shiftInfo = async {
                        val data = RequestData(
                            path = "shifts",
                            queryParams = generateQueryParamForShifts(selectedDate.value)
                        )
                        NetworkManager.make(data, Shifts::class.java)
                    }

                    val dayNotesInfo = async {
                        val data = RequestData(
                            path = "schedules/daynotes",
                            queryParams = generateQueryParam(selectedDate.value)
                        )
                        NetworkManager.make(data, dayNotesList) as List<DayNote>
                    }

                    // Time off is requested only when the user may view others' time off;
                    // otherwise the deferred is null and the list is set empty.
                    val timeoffInfo = if (PermissionUtil.viewOthersTimeoff()) {
                        async {
                            val data = RequestData(
                                path = "schedules/timeoff",
                                queryParams = generateQueryParamForTimeoff(selectedDate.value)
                            )
                            NetworkManager.make(data, Timeoffs::class.java)
                        }
                    } else { null }

                    // Filter options are loaded once and reused on later fetches
                    val positionInfo = async {
                        // A cached list is returned at once, so this async does no network work
                        // after the first success.
                        positionOptions ?: run {
                            val data = RequestData(
                                path = "schedules/positions"
                            )
                            NetworkManager.make(data, positionListType) as List<Position>
                        }
                    }

                    val jobsiteInfo = if (SupportedFeaturesUtil.supportsJobsite()) {
                        async {
                            jobsiteOptions ?: run {
                                val data = RequestData(
                                    path = "schedules/jobsites"
                                )
                                NetworkManager.make(data, jobsiteListType) as List<JobSite>
                            }
                        }
                    } else { null }

                    // Unlike the position and jobsite caches, this cache is observable state, so
                    // the UI can react when employees load.
                    val employeeInfo = async{
                        employeeOptions.value ?: run{
                            val data = RequestData(
                                path = "schedules/employees"
                            )
                            NetworkManager.make(data, Employees::class.java)
                        }
                    }

                    // The results are awaited in order. If a later await throws, earlier
                    // assignments have already happened, but the catch then clears the three day
                    // lists.
                    shifts.value = shiftInfo.await().shifts
                    dayNotes.value = dayNotesInfo.await()
                    timeoff.value = timeoffInfo?.await()?.time_offs ?: emptyList()
                    positionOptions = positionInfo.await()
                    // When jobsites are unsupported, this sets the cache back to null on every
                    // fetch.
                    jobsiteOptions = jobsiteInfo?.await()
                    employeeOptions.value = employeeInfo.await()
                    errorMessage.value = null
                    isLoading.value = false
                    isRefreshing.value = false
                }
            } catch (e: Exception) {
                // Cancellation means a newer fetch replaced this one, so it must not clear data or
                // show an error.
                if (e is CancellationException) throw e
                resetData()
                isRefreshing.value = false
                isLoading.value = false
                errorMessage.value = ErrorManager.exceptionMessage(e)
            }
        }
    }

    private fun resetData() {
        shifts.value = emptyList()
        timeoff.value = emptyList()
        dayNotes.value = emptyList()
    }

    /**
     * With reset true, the lists are cleared and the scroll resets first. The date and filter
     * handlers pass false, so old lists stay visible until new ones arrive.
     */
    fun fetchData(reset : Boolean = true){
        if (reset) {
            resetData()
            lazyListState.value = LazyListState(0, 0)
        }
        fetchScheduleEditorData()
    }

    /**
     * Collapses the time off and open shifts sections so they do not carry over to the new date.
     */
    fun handleOnSelectDate(date : ZonedDateTime){
        selectedDate.value = date
        showTimeoff.value = false
        showOpenShifts.value = false
        fetchData(false)
    }

    fun handleOnFilterChange(scheduleId : String, postionIds : List<Position>?, jobsiteId: String, employeeId: String){
        selectedSchedule.value = scheduleId
        selectedPositions.value = postionIds
        selectedJobsite.value = jobsiteId
        selectedEmployee.value = employeeId
        fetchData(false)
    }

    /**
     * Only shifts with is_published exactly false are included; shifts where it is null are left
     * out.
     */
    fun getunPublishedShifts() = shifts.value.filter { it.is_published == false }.map { it.id!! }

    /**
     * Opens the confirm dialog only when there is something to publish; otherwise it shows a
     * toast.
     */
    fun publishAlert(){
        if(getunPublishedShifts().isEmpty()){
            ToastManager.show(ContextManager.getString(com.zoho.shifts.R.string.no_unpublished_shifts))
            return
        }
        showPublishShiftAlert.value = true
    }

    /**
     * The shift ids are taken from the current list when publishing runs, not when the alert was
     * opened. notify is passed through unchanged.
     */
    fun publishShift(notify: String){
        viewModelScope.launch(Dispatchers.Main) {
            try {
                isLoading.value = true
                val startDate = DateTimeUtil.startOfDay(selectedDate.value).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
                val shiftIds = getunPublishedShifts()
                val endDate = DateTimeUtil.endOfDay(selectedDate.value).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
                val jsonString = MoshiUtil.toJson(PublishShiftsPost::class.java, PublishShiftsPost(end_date = endDate, notify = notify, shifts = shiftIds, start_date = startDate))
                val requestBody = jsonString.toRequestBody()
                val requestData =  RequestData(method = HttpMethod.POST, path = "shifts/publish", body = requestBody)
                val response = NetworkManager.make(requestData, com.zoho.shifts.model.Message::class.java)
                ToastManager.show(response.message)
                // The refetch runs as its own job, so this coroutine does not wait for it; that
                // fetch manages its own loading flag.
                fetchScheduleEditorData()
                isLoading.value = false
            } catch (e: Exception) {
                isLoading.value = false
                // Errors are routed to ErrorManager rather than errorMessage, so the loaded lists
                // remain on screen.
                ErrorManager.handleException(e)
            }
        }
    }

    /**
     * Reports true when any of the four filters differs from its unfiltered value: "all", or null
     * for positions.
     */
    fun isFiltered(): Boolean{
        return selectedSchedule.value != "all" || selectedJobsite.value != "all" || selectedPositions.value != null || selectedEmployee.value != "all"
    }
}
