/*
 * Holds the state for a one-day team schedule screen and loads that day's schedule from the
 * network. Callers change the date or the filters through handleOnSelectDate or
 * handleOnFilterChange, which update the observable state and then reach fetchTeamSchedule through
 * fetchData. That method cancels any earlier load and requests the schedule and, if none is held
 * yet, the meta, in parallel. It then stores both results and clears the loading and refreshing
 * flags, or on failure other than cancellation sets errorMessage from ErrorManager.
 */
package com.zoho.shifts.screen.teamSchedule

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zoho.shifts.manager.ErrorManager
import com.zoho.shifts.manager.NetworkManager
import com.zoho.shifts.manager.RequestData
import com.zoho.shifts.model.Position
import com.zoho.shifts.model.Shift
import com.zoho.shifts.model.TeamScheduleMeta
import com.zoho.shifts.model.TeamScheduleModel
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

class TeamScheduleViewModel(): ViewModel() {
    var shiftToView: Shift? = null

    val selectedDate = mutableStateOf(DateTimeUtil.now())
    val teamSchedule = mutableStateOf<TeamScheduleModel?>(null)

    val meta: MutableState<TeamScheduleMeta?> = mutableStateOf(null)

    /**
     * The string "all" means no filter here and for jobsite and employee; generateQueryParam and
     * isFiltered both treat it so, while positions use null for the same meaning.
     */
    val selectedSchedule = mutableStateOf("all")
    val selectedPositions = mutableStateOf<List<Position>?>(null)
    val selectedJobsite = mutableStateOf("all")

    val isLoading = mutableStateOf(false)
    val showShift = mutableStateOf(false)
    val showTimeoff = mutableStateOf(false)
    val errorMessage = mutableStateOf<String?>(null)
    val isRefreshing = mutableStateOf(false)
    val selectedEmployee = mutableStateOf("all")
    val lazyListState = mutableStateOf(LazyListState())
    /**
     * Incremented once at the start of every load, so its value changes with each fetch; the
     * number itself carries no other meaning.
     */
    val scrollTrigger: MutableState<Int> = mutableIntStateOf(0)
    private var fetchJob: Job? = null


    /**
     * Start and end date are the same day in ISO form, so exactly one day is requested. Filters
     * left at "all" become null, and positions become their ids joined by joinToString's default
     * ", " separator, e.g. ids a and b give "a, b".
     */
    private fun generateQueryParam(value: ZonedDateTime) = mapOf(
        "start_date" to value.format(DateTimeFormatter.ISO_LOCAL_DATE),
        "end_date" to value.format(DateTimeFormatter.ISO_LOCAL_DATE),
        "schedules" to if(this.selectedSchedule.value == "all") null else this.selectedSchedule.value,
        "positions" to this.selectedPositions.value?.joinToString { it.id },
        "job_sites" to if(this.selectedJobsite.value == "all") null else this.selectedJobsite.value,
        "employees" to if(this.selectedEmployee.value == "all") null else this.selectedEmployee.value,
        "include_timeoff" to PermissionUtil.viewOthersTimeoff().toString()
    )



    private fun fetchTeamSchedule() {

        // Cancelling the previous job stops an older, slower request from overwriting results for
        // a newer date or filter.
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch(Dispatchers.Main) {
            try {
                coroutineScope {
                    this@TeamScheduleViewModel.isLoading.value = true
                    scrollTrigger.value++

                    val teamSchedule = async {
                        NetworkManager.make(
                            RequestData(
                                path = "teamschedule",
                                queryParams = this@TeamScheduleViewModel.generateQueryParam(this@TeamScheduleViewModel.selectedDate.value)
                            ),
                            TeamScheduleModel::class.java)
                    }

                    val meta = async {
                        // Meta is requested only while the state is still null; on later loads
                        // this async returns the held value without a request.
                        this@TeamScheduleViewModel.meta.value ?: NetworkManager.make(
                            RequestData(
                                path = "teamschedule/meta",
                            ), TeamScheduleMeta::class.java)
                    }

                    // Wait for both requests to complete
                    this@TeamScheduleViewModel.teamSchedule.value = teamSchedule.await()
                    this@TeamScheduleViewModel.meta.value = meta.await()
                    this@TeamScheduleViewModel.errorMessage.value = null
                    this@TeamScheduleViewModel.isLoading.value = false
                    this@TeamScheduleViewModel.isRefreshing.value = false
                }
            }
            catch (e: Exception) {
                // Cancellation is rethrown so a cancelled fetchJob simply stops rather than being
                // shown as an error; on real errors the previous teamSchedule stays in place.
                if (e is CancellationException) throw e
                this@TeamScheduleViewModel.isRefreshing.value = false
                this@TeamScheduleViewModel.isLoading.value = false
                this@TeamScheduleViewModel.errorMessage.value = ErrorManager.exceptionMessage(e)
            }

        }

    }


    /**
     * With reset false, the current schedule and list state stay on screen while reloading; reset
     * true clears the schedule and starts a new list state at the top.
     */
    fun fetchData(reset: Boolean = true) {
        if(reset) {
            this.teamSchedule.value = null
            this.lazyListState.value = LazyListState()
        }

        this.fetchTeamSchedule()
    }

    fun handleOnSelectDate(date: ZonedDateTime) {
        this.selectedDate.value = date
        this.showTimeoff.value = false
        this.fetchData()
    }

    fun handleOnFilterChange(scheduleId: String, postionIds: List<Position>?, jobsiteId: String, employeeId: String) {
        this.selectedSchedule.value = scheduleId
        this.selectedPositions.value = postionIds
        this.selectedJobsite.value = jobsiteId
        this.selectedEmployee.value = employeeId
        this.fetchData()
    }

    /**
     * True when any filter differs from its no-filter value: "all" for schedule, jobsite and
     * employee, null for positions.
     */
    fun isFiltered() = (
            this.selectedSchedule.value != "all" ||
            this.selectedJobsite.value != "all" ||
            this.selectedPositions.value != null ||
            this.selectedEmployee.value != "all")

}
