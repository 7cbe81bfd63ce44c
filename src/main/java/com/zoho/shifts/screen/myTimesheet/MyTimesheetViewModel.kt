/*
 * Holds the Compose state for one week of the user's timesheet and reloads it whenever the chosen
 * week changes. `plusWeek`, `minusWeek` and `onSelectDate` move `startDate` and then call
 * `fetchData`. `fetchData` can clear the old data and scroll position, then calls
 * `fetchMyTimesheet`. That method requests the week around `startDate` and writes the result or an
 * error message back on the main dispatcher.
 */
package com.zoho.shifts.screen.myTimesheet

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zoho.shifts.manager.ErrorManager
import com.zoho.shifts.manager.NetworkManager
import com.zoho.shifts.manager.RequestData
import com.zoho.shifts.model.MyTimesheetWrapper
import com.zoho.shifts.util.DateTimeUtil
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

class MyTimesheetViewModel : ViewModel() {
  /**
   * This may be any moment within the week, since the query turns it into that week's start and
   * end dates.
   */
  var startDate = mutableStateOf(DateTimeUtil.now())
  var myTimesheetWrapper = mutableStateOf<MyTimesheetWrapper?>(null)
  var isloading = mutableStateOf(true)
  val errorMessage = mutableStateOf<String?>(null)
  val isRefreshing = mutableStateOf(false)
  val lazyListState = mutableStateOf(LazyListState())
  /**
   * Keeps the latest request so the next fetch can cancel it.
   */
  private var fetchJob: Job? = null

  private fun generateQueryParam(): Map<String, String> {

    // Both bounds come from the same `startDate` and use the ISO year-month-day format.
    return mapOf(
      "start_date" to
        DateTimeUtil.startOfWeek(startDate.value).format(DateTimeFormatter.ISO_LOCAL_DATE),
      "end_date" to
        DateTimeUtil.endOfWeek(startDate.value).format(DateTimeFormatter.ISO_LOCAL_DATE),
    )
  }

  private fun fetchMyTimesheet() {
    // Each call cancels the previous fetch, so only the most recent request sets the state.
    fetchJob?.cancel()
    fetchJob = viewModelScope.launch(Dispatchers.Main) {
      try {
        isloading.value = true
        val requestData =
          RequestData(
            path = "mytimesheets",
            queryParams = generateQueryParam(),
          )
        val wrapper = NetworkManager.make(requestData, MyTimesheetWrapper::class.java)
        // A fetch cancelled during the network call stops here, so a stale response never
        // overwrites newer state.
        ensureActive()
        myTimesheetWrapper.value = wrapper
        errorMessage.value = null
        isloading.value = false
        isRefreshing.value = false
      } catch (exception: CancellationException) {
        // Cancellation is rethrown rather than shown as an error, which leaves the state to the
        // fetch that replaced it.
        throw exception
      } catch (exception: Exception) {
        myTimesheetWrapper.value = null
        isloading.value = false
        isRefreshing.value = false
        errorMessage.value = ErrorManager.exceptionMessage(exception)
      }
    }
  }

  /**
   * With `reset` false, the current data and scroll position stay visible while the new request
   * runs.
   */
  fun fetchData(reset: Boolean = true) {
    if (reset) {
      myTimesheetWrapper.value = null
      // A fresh `LazyListState` makes the list start again from the top.
      lazyListState.value = LazyListState()
    }
    fetchMyTimesheet()
  }

  fun plusWeek() {
    startDate.value = startDate.value.plusWeeks(1)
    fetchData()
  }

  fun minusWeek() {
    startDate.value = startDate.value.minusWeeks(1)
    fetchData()
  }

  fun onSelectDate(selectedDateTime: ZonedDateTime) {
    startDate.value = selectedDateTime
    fetchData()
  }
}
