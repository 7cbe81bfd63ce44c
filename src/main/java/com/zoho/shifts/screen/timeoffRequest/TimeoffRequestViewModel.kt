/*
 * Holds the state of a paged list of time-off requests and its filters, exposed as Compose state
 * for the screen. A filter change goes through handleOnFilterChange, which stores the selections
 * and calls resetAndFetch to cancel any running load, clear the list and request page 1.
 * fetchTimeoff builds query parameters from the current selections and appends each returned page
 * to timeoff. It can also load employee options in parallel. isLoading blocks overlapping fetches,
 * and isRefreshing and errorMessage are set when a fetch ends.
 */
package com.zoho.shifts.screen.timeoffRequest

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zoho.shifts.R
import com.zoho.shifts.manager.AppDataManager
import com.zoho.shifts.manager.ContextManager
import com.zoho.shifts.manager.ErrorManager
import com.zoho.shifts.manager.NetworkManager
import com.zoho.shifts.manager.RequestData
import com.zoho.shifts.model.Employees
import com.zoho.shifts.model.Schedule
import com.zoho.shifts.model.TimeOffModel
import com.zoho.shifts.model.TimeOffWrapper
import com.zoho.shifts.util.DateTimeUtil
import com.zoho.shifts.util.PermissionUtil
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class TimeoffRequestViewModel : ViewModel() {

    val timeoffWrapper: MutableState<TimeOffWrapper?> = mutableStateOf(null)
    val timeoff: MutableState<List<TimeOffModel>> = mutableStateOf(listOf())
    val isLoading: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Held in a state holder so resetLazyListState can swap in a new LazyListState, which starts
     * at the top of the list.
     */
    val lazyListState = mutableStateOf(LazyListState())
    /**
     * Incremented at the start of each fetch; only the change matters, not the count.
     */
    val scrollTrigger: MutableState<Int> = mutableIntStateOf(0)
    val errorMessage = mutableStateOf<String?>(null)
    val isRefreshing: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Keeps the latest launched fetch so resetAndFetch can cancel it.
     */
    private var fetchJob: Job? = null

    /**
     * "all" means no filter; generateQueryParam and isFiltered both compare against this literal.
     */
    val selectedSchedule = mutableStateOf("all")
    val selectedStatus = mutableStateOf("all")
    val selectedEmployee = mutableStateOf("all")
    val selectedStartDate = mutableStateOf<ZonedDateTime?>(null)
    val selectedEndDate = mutableStateOf<ZonedDateTime?>(null)

    /**
     * Read once at construction, so later changes to the user data are not picked up here.
     */
    val schedules: List<Schedule>? = AppDataManager.userData?.currentUser?.schedules
    /**
     * The pending label is the receiver of with and is used as this; each Status pairs a key with
     * a localized label.
     */
    val statusOptions: List<Status> = with(ContextManager.getString(R.string.pending)) {
        val pendingStatus = Status("pending", this)
        val approvedStatus =
            Status("approved", ContextManager.getString(R.string.approved))
        val deniedStatus =
            Status("denied", ContextManager.getString(R.string.denied))
        val cancelledStatus =
            Status("cancelled", ContextManager.getString(R.string.cancelled))
        listOf(pendingStatus, approvedStatus, deniedStatus, cancelledStatus)
    }
    val employeeOptions: MutableState<Employees?> = mutableStateOf(null)
    /**
     * Fixed when the ViewModel is created, so it does not move forward if the screen stays open
     * past midnight.
     */
    private val yesterday = DateTimeUtil.now().minusDays(1)

    /**
     * Declared after yesterday because property initializers run in order, and dateRange reads
     * that property.
     */
    val dateRangeOptions: List<DateRange> = dateRange()

    // A filter value of "all" leaves that parameter out of the query
    private fun generateQueryParam(page: Int): Map<String, String?> {
        // For example, page 3 with only the status set to "approved" gives limit=25, page=3,
        // status=approved, and null for every other key. Dates keep only the local date, so time
        // and zone are dropped.
        val startDate = selectedStartDate.value
        val endDate = selectedEndDate.value
        return mapOf(
            "limit" to "25",
            "page" to page.toString(),
            "schedules" to if (selectedSchedule.value == "all") null else selectedSchedule.value,
            "status" to if (selectedStatus.value == "all") null else selectedStatus.value,
            "employee_id" to if (selectedEmployee.value == "all") null else selectedEmployee.value,
            "start_date" to startDate?.format(DateTimeFormatter.ISO_LOCAL_DATE),
            "end_date" to endDate?.format(DateTimeFormatter.ISO_LOCAL_DATE)
        )
    }

    fun resetAndFetch() {
        // Cancelling first keeps a page still in flight from being appended to the new list.
        // isLoading is cleared because a cancelled job rethrows without resetting it, and
        // fetchTimeoff would otherwise return early.
        fetchJob?.cancel()
        isLoading.value = false
        timeoffWrapper.value = null
        timeoff.value = emptyList()
        resetLazyListState()
        fetchTimeoff(1)
    }

    private fun resetLazyListState() {
        lazyListState.value = LazyListState()
    }

    private fun dateRange(): List<DateRange> {

        val today = DateRange(
            Pair(DateTimeUtil.now(), DateTimeUtil.now()),
            ContextManager.getString(R.string.today),
        )
        val yesterday =
            DateRange(
                Pair(yesterday, yesterday),
                ContextManager.getString(R.string.yesterday)
            )

        // Last week is found by taking the week that contains the moment seven days before now.
        val thisWeek =
            DateRange(
                Pair(
                    DateTimeUtil.startOfWeek(DateTimeUtil.now()),
                    DateTimeUtil.endOfWeek(DateTimeUtil.now())
                ),
                ContextManager.getString(R.string.this_workweek)
            )
        val lastWeek =
            DateRange(
                Pair(
                    DateTimeUtil.startOfWeek(DateTimeUtil.now().minusDays(7)),
                    DateTimeUtil.endOfWeek(DateTimeUtil.now().minusDays(7))
                ),
                ContextManager.getString(R.string.last_workweek)
            )
        val thisMonth =
            DateRange(
                Pair(
                    DateTimeUtil.startOfMonth(DateTimeUtil.now()),
                    DateTimeUtil.endOfMonth(DateTimeUtil.now())
                ),
                ContextManager.getString(R.string.this_month)
            )
        // minusMonths(1) picks the previous calendar month before its start and end are taken.
        val lastMonth =
            DateRange(
                Pair(
                    DateTimeUtil.startOfMonth(DateTimeUtil.now().minusMonths(1)),
                    DateTimeUtil.endOfMonth(DateTimeUtil.now().minusMonths(1))
                ),
                ContextManager.getString(R.string.last_month)
            )

        return listOf(today, yesterday, thisWeek, lastWeek, thisMonth, lastMonth,)
    }

    /**
     * requestId is stored as the status filter. Every call resets the list and refetches, even
     * when no value changed.
     */
    fun handleOnFilterChange(
        scheduleId: String,
        requestId: String,
        employeeId: String,
        startDate: ZonedDateTime?,
        endDate: ZonedDateTime?
    ) {
        selectedSchedule.value = scheduleId
        selectedStatus.value = requestId
        selectedEmployee.value = employeeId
        selectedStartDate.value = startDate
        selectedEndDate.value = endDate
        resetAndFetch()
    }

    fun isFiltered(): Boolean {
        return selectedSchedule.value != "all" ||
                selectedStatus.value != "all" ||
                selectedEmployee.value != "all" ||
                selectedStartDate.value != null || selectedEndDate.value != null
    }

    fun fetchTimeoff(page: Int) {
        // A call made while a load is running is dropped, not queued, so a second page request
        // during scrolling does nothing.
        if (isLoading.value) return
        isLoading.value = true
        fetchJob = viewModelScope.launch(Dispatchers.Main) {
            try {
                coroutineScope {
                    isLoading.value = true
                    scrollTrigger.value += 1

                    // Both requests run at once inside coroutineScope. If either fails, the other
                    // is cancelled and the failure reaches the catch below.
                    val response = async {
                        NetworkManager.make(
                            RequestData(
                                path = "timeoff/requests",
                                queryParams = generateQueryParam(page)
                            ), TimeOffWrapper::class.java
                        )
                    }
                    val employeesResponse = async {
                        // Employees are only requested while none are loaded and the permission
                        // check passes. Otherwise the current value, which may be null, is kept.
                        if (employeeOptions.value == null && PermissionUtil.addeditTimeoff()) {
                            NetworkManager.make(
                                RequestData(
                                    path = "schedules/employees",
                                ), Employees::class.java
                            )
                        } else {
                            employeeOptions.value
                        }
                    }

                    timeoffWrapper.value = response.await()
                    // Each page is appended to what is already loaded, so page 1 depends on
                    // resetAndFetch having emptied the list first.
                    timeoff.value = timeoff.value + response.await().time_off_requests
                    employeeOptions.value = employeesResponse.await()
                    errorMessage.value = null
                    isRefreshing.value = false
                    isLoading.value = false
                }
            } catch (e: CancellationException) {
                // Rethrown so that a cancelled fetch does not record an error message.
                throw e
            } catch (e: Exception) {
                isRefreshing.value = false
                isLoading.value = false
                // Pages that were already loaded stay in timeoff; only the message and flags
                // change.
                errorMessage.value = ErrorManager.exceptionMessage(e)
            }
        }
    }
}
