/*
 * Loads the signed-in employee's availability for the weeks around the month of currentDate and
 * exposes it as Compose state, with loading and error flags beside it. fetchAvailability builds
 * its query from currentDate, calls NetworkManager, and stores either the returned list or an
 * error message. onDayPress and getAvailabilityForDate both filter that same stored list by
 * calendar day, so they see nothing until a fetch has succeeded. Changing currentDate alone does
 * not reload data; fetchAvailability must be called again.
 */
package com.zoho.shifts.screen.availability

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zoho.shifts.manager.AppDataManager
import com.zoho.shifts.manager.ErrorManager
import com.zoho.shifts.manager.NetworkManager
import com.zoho.shifts.manager.RequestData
import com.zoho.shifts.model.Availability
import com.zoho.shifts.model.AvailabilityDetailRoute
import com.zoho.shifts.model.AvailabilityWrapper
import com.zoho.shifts.model.EditAvailabilityRoute
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.util.DateTimeUtil
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAdjusters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AvailabilityViewModel : ViewModel() {
    var availability: MutableState<List<Availability>?> = mutableStateOf(null)
    var isloading = mutableStateOf(false)
    val errorMessage = mutableStateOf<String?>(null)
    val currentDate: MutableState<ZonedDateTime> = mutableStateOf(DateTimeUtil.now())

    // Covers every full week touching the month of the given date
    private fun generateQueryParam(value: ZonedDateTime): Map<String, String> {
        // end_date takes the week start of the month's last day and then that week's end; both
        // dates are sent as plain yyyy-MM-dd with no offset. If userData is null, the !! throws,
        // and fetchAvailability's catch turns that into an error message.
        return mapOf(
            "start_date" to DateTimeUtil.startOfWeek(value.with(TemporalAdjusters.firstDayOfMonth()))
                .format(DateTimeFormatter.ISO_LOCAL_DATE),
            "end_date" to DateTimeUtil.endOfWeek(
                DateTimeUtil.startOfWeek(
                    value.with(TemporalAdjusters.lastDayOfMonth())
                )
            ).format(DateTimeFormatter.ISO_LOCAL_DATE),
            "employees" to AppDataManager.userData!!.user.current_user.employee_id
        )
    }

    fun fetchAvailability() {
        // Launching on Main keeps every write to these Compose states on the main thread.
        viewModelScope.launch(Dispatchers.Main) {
            try {
                isloading.value = true
                availability.value = NetworkManager.make(
                    RequestData(path = "availability", queryParams = generateQueryParam(currentDate.value)),
                    AvailabilityWrapper::class.java
                ).availability
                // A previous error is cleared only after a successful load.
                errorMessage.value = null
                isloading.value = false
            } catch (e: Exception) {
                // On failure the previously loaded list is left in place, so the screen can still
                // show old data beside the error.
                isloading.value = false
                errorMessage.value = ErrorManager.exceptionMessage(e)
            }
        }
    }

    fun onDayPress(selectedDateTime: ZonedDateTime) {
        val availability = availability.value?.filter {
            DateTimeUtil.isSameDate(it.start_time, selectedDateTime)
        }
        // This is true both when nothing is loaded yet (null) and when the day has no entries, so
        // either case opens the editor with no existing availability.
        if (availability?.isEmpty() != false) {
            NavControllerDelegate.navController?.navigate(
                EditAvailabilityRoute(
                    selectedDateTime = selectedDateTime.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME),
                    availability = null
                )
            )
        } else {
            NavControllerDelegate.navController?.navigate(
                AvailabilityDetailRoute(
                    selectedDateTime = selectedDateTime.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
                )
            )
        }
    }

    /**
     * Returns null before the first successful load, and an empty list for a loaded day that has
     * no entries.
     */
    fun getAvailabilityForDate(dateTime: ZonedDateTime): List<Availability>? {
        return availability.value?.filter {
            DateTimeUtil.isSameDate(it.start_time, dateTime)
        }
    }
}
