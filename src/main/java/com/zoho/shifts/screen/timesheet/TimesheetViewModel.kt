/*
 * Holds the state behind a one-day timesheet list and loads it page by page from the network. The
 * selected date and filter values feed generateQueryParam, which fetchTimesheet uses for each page
 * request. Each request also loads the position, employee and job site option lists in parallel
 * and appends the returned entries to timeSheets. Changing the date or the filters goes through
 * resetAndFetch, which clears the list, cancels the running fetch and starts again at page 1. The
 * isLoading flag keeps fetchTimesheet from starting a new request while one is still in progress.
 */
package com.zoho.shifts.screen.timesheet

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.squareup.moshi.Types
import com.zoho.shifts.R
import com.zoho.shifts.manager.AppDataManager
import com.zoho.shifts.manager.ContextManager
import com.zoho.shifts.manager.ErrorManager
import com.zoho.shifts.manager.NetworkManager
import com.zoho.shifts.manager.RequestData
import com.zoho.shifts.model.Employees
import com.zoho.shifts.model.JobSite
import com.zoho.shifts.model.MyTimesheet
import com.zoho.shifts.model.Position
import com.zoho.shifts.model.Schedule
import com.zoho.shifts.model.TimesheetWrapper
import com.zoho.shifts.screen.timeoffRequest.Status
import com.zoho.shifts.util.DateTimeUtil
import com.zoho.shifts.util.SupportedFeaturesUtil
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class TimesheetViewModel : ViewModel() {
    var selectedDate: MutableState<ZonedDateTime> = mutableStateOf(DateTimeUtil.now())

    val timesheetWrapper = mutableStateOf<TimesheetWrapper?>(null)
    val timeSheets = mutableStateOf<List<MyTimesheet>>(emptyList())
    var isLoading = mutableStateOf(false)
    private var fetchJob: Job? = null
    val isRefreshing = mutableStateOf(false)
    val errorMessage = mutableStateOf<String?>(null)

    /**
     * The string "all" means no filter, and generateQueryParam sends null for it. Positions work
     * differently: they use null for no filter.
     */
    val selectedSchedule = mutableStateOf("all")
    val selectedPositions = mutableStateOf<List<Position>?>(null)
    val selectedStatus = mutableStateOf("all")
    val selectedEmployee = mutableStateOf("all")
    val selectedJobsite = mutableStateOf("all")

    /**
     * On reset this is replaced with a fresh LazyListState at index 0 and offset 0, so the list
     * scrolls back to the top.
     */
    val lazyState = mutableStateOf(LazyListState(0, 0))
    /**
     * Incremented each time a fetch starts loading.
     */
    val scrollTrigger: MutableState<Int> = mutableIntStateOf(0)

    val schedules: List<Schedule>? = AppDataManager.userData?.currentUser?.schedules
    val statusOptions = listOf(
        Status("pending", ContextManager.getString(R.string.pending)),
        Status("approved", ContextManager.getString(R.string.approved)),
    )
    /**
     * All three option holders are null until their first successful load, and after that
     * fetchTimesheet reuses them instead of requesting again.
     */
    val employeeOptions = mutableStateOf<Employees?>(null)
    var positionOptions: List<Position>? = null
    var jobsiteOptions: List<JobSite>? = null

    /**
     * Start and end dates are both set to sDate, so each query covers a single day with up to 100
     * entries per page. Position ids are joined with commas, so positions with ids "a" and "b"
     * give "a,b". Filters left at "all" map to null values.
     */
    fun generateQueryParam(sDate: ZonedDateTime, page: Int): Map<String, String?> {
        val positionIds = selectedPositions.value?.joinToString(",") { it.id }
        val params: MutableMap<String, String?> = mutableMapOf()
        params["start_date"] = sDate.format(DateTimeFormatter.ISO_LOCAL_DATE)
        params["end_date"] = sDate.format(DateTimeFormatter.ISO_LOCAL_DATE)
        params["limit"] = "100"
        params["page"] = page.toString()
        params["schedules"] = if (selectedSchedule.value == "all") null else selectedSchedule.value
        params["positions"] = positionIds
        params["employee_id"] = if (selectedEmployee.value == "all") null else selectedEmployee.value
        params["job_sites"] = if (selectedJobsite.value == "all") null else selectedJobsite.value
        params["status"] = if (selectedStatus.value == "all") null else selectedStatus.value
        return params
    }

    /**
     * The order of steps matters here. The old data and scroll position are cleared first, then
     * any running fetch is cancelled. isLoading is then set to false, because otherwise the guard
     * in fetchTimesheet would drop the new page-1 request.
     */
    fun resetAndFetch() {
        timesheetWrapper.value = null
        timeSheets.value = emptyList()
        resetLazyState()
        fetchJob?.cancel()
        isLoading.value = false
        fetchTimesheet(1)
    }

    private fun resetLazyState() {
        lazyState.value = LazyListState(0, 0)
    }

    /**
     * If a fetch is already loading, this returns at once, so a page request made during loading
     * is dropped rather than queued.
     */
    fun fetchTimesheet(page: Int) {
        if (isLoading.value) return;
        fetchJob = viewModelScope.launch(Dispatchers.Main) {
            try {
                val sType = Types.newParameterizedType(List::class.java, Position::class.java)
                val jType = Types.newParameterizedType(List::class.java, JobSite::class.java)
                // Inside coroutineScope, a failure in any async block cancels the other blocks and
                // is rethrown to the catch below.
                coroutineScope {
                    isLoading.value = true
                    scrollTrigger.value++
                    val timesheetBatch =
                        async {
                            val timeSheetResponse = NetworkManager.make(
                                requestData = RequestData(
                                    path = "timesheets",
                                    queryParams = generateQueryParam(sDate = selectedDate.value, page = page)
                                ),
                                responseType = TimesheetWrapper::class.java
                            )
                            timeSheetResponse
                        }

                    // Option lists are fetched only once and reused afterwards
                    val positionBatch =
                        async {
                            if (positionOptions != null) {
                                positionOptions
                            } else {
                                NetworkManager.make(
                                    requestData = RequestData(path = "schedules/positions"),
                                    responseType = sType
                                )
                            }
                        }

                    val employeeBatch =
                        async {
                            if (employeeOptions.value != null) {
                                employeeOptions.value
                            } else {
                                val response = NetworkManager.make(
                                    requestData = RequestData(path = "schedules/employees"),
                                    responseType = Employees::class.java
                                )
                                response
                            }
                        }

                    // When job sites aren't supported, no request is made and jobsiteOptions is
                    // later set to null.
                    val jobSiteBatch =
                        if (SupportedFeaturesUtil.supportsJobsite()) {
                            async {
                                if (jobsiteOptions != null) {
                                    jobsiteOptions
                                } else {
                                    NetworkManager.make(
                                        requestData = RequestData(path = "schedules/jobsites"),
                                        responseType = jType
                                    )
                                }
                            }
                        } else {
                            null
                        }

                    // timesheetWrapper keeps the wrapper of the most recently loaded page.
                    // Awaiting the same Deferred a second time returns the same result.
                    timesheetWrapper.value = timesheetBatch.await()
                    val results = timesheetBatch.await().time_entries
                    // Entries are appended to the list rather than replacing it, so loading page 2
                    // extends page 1. A null time_entries adds nothing.
                    timeSheets.value += results ?: emptyList()

                    positionOptions = positionBatch.await()
                    employeeOptions.value = employeeBatch.await()
                    jobsiteOptions = jobSiteBatch?.await()
                    errorMessage.value = null
                    isLoading.value = false
                    isRefreshing.value = false
                }
            } catch (e: Exception) {
                // Cancellation is rethrown so that a fetch cancelled by resetAndFetch is not shown
                // as an error message.
                if (e is CancellationException) throw e
                isLoading.value = false
                isRefreshing.value = false
                // On any other failure, the entries already in timeSheets stay in place and only
                // the error text is set.
                errorMessage.value = ErrorManager.exceptionMessage(e)
            }
        }
    }

    fun handleOnSelectDate(date: ZonedDateTime) {
        selectedDate.value = date
        resetAndFetch()
    }

    /**
     * The requestId argument is stored as the status filter.
     */
    fun handleOnFilterChange(
        scheduleId: String, postionIds: List<Position>?, requestId: String, employeeId: String,
        jobsiteId: String
    ) {
        selectedSchedule.value = scheduleId
        selectedPositions.value = postionIds
        selectedStatus.value = requestId
        selectedEmployee.value = employeeId
        selectedJobsite.value = jobsiteId
        resetAndFetch()
    }

    /**
     * A null selectedPositions counts as unfiltered, but an empty list is not null, so it counts
     * as filtered.
     */
    fun isFiltered(): Boolean {
        return selectedSchedule.value != "all" ||
                selectedStatus.value != "all" ||
                selectedEmployee.value != "all" ||
                selectedPositions.value != null ||
                selectedJobsite.value != "all"
    }
}
