/*
 * Holds the Compose state for a schedule screen that lists shifts and day notes for either one
 * week or the whole weeks spanning a month around currentDate. plusWeek, minusWeek, onSelectDate
 * and the calendar options change currentDate or isWeekView and then call fetchData, which
 * launches a request on the main dispatcher. The response is regrouped into a map keyed by ISO
 * local date. isDateClickable and onDayPress read that map to enable a day and to open one shift,
 * one day note, or a combined detail route. A generation counter lets only the latest fetch write
 * its result or error, and confirmShifts posts the ids of the loaded unconfirmed shifts and then
 * fetches again.
 */
package com.zoho.shifts.screen.mySchedule

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zoho.shifts.R
import com.zoho.shifts.component.BottomSheetButton
import com.zoho.shifts.component.ToastManager
import com.zoho.shifts.manager.AppDataManager
import com.zoho.shifts.manager.ContextManager
import com.zoho.shifts.manager.ErrorManager
import com.zoho.shifts.manager.HttpMethod
import com.zoho.shifts.manager.MoshiUtil
import com.zoho.shifts.manager.NetworkManager
import com.zoho.shifts.manager.RequestData
import com.zoho.shifts.model.DayNote
import com.zoho.shifts.model.Message
import com.zoho.shifts.model.MonthShiftDetailRoute
import com.zoho.shifts.model.MyScheduleModel
import com.zoho.shifts.model.Shift
import com.zoho.shifts.model.ShiftDetailRoute
import com.zoho.shifts.model.ShiftId
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.util.DateTimeUtil
import com.zoho.shifts.util.SupportedFeaturesUtil
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAdjusters
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.RequestBody.Companion.toRequestBody

class MyScheduleViewModel : ViewModel() {
    val currentDate = mutableStateOf<ZonedDateTime>(DateTimeUtil.now())
    val isloading = mutableStateOf(false)
    val showCalendarOptions = mutableStateOf(false)
    val isWeekView = mutableStateOf(true)
    val showConfirmALert = mutableStateOf(false)
    val isRefreshing = mutableStateOf(false)
    val errorMessage = mutableStateOf<String?>(null)
    val showDayNote = mutableStateOf<Boolean>(false)
    val dayNotesToView = mutableStateOf<DayNote?>(null)
    val groupedShiftAndDayNotes = mutableStateOf<Map<String, MyScheduleModel>?>(null)
    val lazyListState = mutableStateOf(LazyListState())
    /**
     * Each fetchMySchedule call increments this. A launched fetch compares the number it captured
     * with the current value after the network call and drops its outcome if a newer fetch has
     * started in the meantime.
     */
    private var fetchGeneration = 0
    /**
     * Both options keep currentDate and only flip isWeekView, so the fetched range is recomputed
     * around the same date. fetchData runs with reset, which clears the old list.
     */
    val calendarOptions = listOf(
        BottomSheetButton(id = "Month", text = ContextManager.getString(R.string.month), onClick = {
            isWeekView.value = false
            fetchData()
        }),
        BottomSheetButton(id = "Week", text = ContextManager.getString(R.string.week), onClick = {
            isWeekView.value = true
            fetchData()
        }),
    )

    /**
     * Always moves by seven days, in month view too. In month view the fetched range changes only
     * when the new date falls in another month.
     */
    fun plusWeek() {
        currentDate.value = currentDate.value.plusWeeks(1)
        fetchData()
    }

    fun minusWeek() {
        currentDate.value = currentDate.value.minusWeeks(1)
        fetchData()
    }

    fun onSelectDate(selectedDateTime: ZonedDateTime) {
        currentDate.value = selectedDateTime
        fetchData()
    }

    /**
     * With reset, the map is set to null and a fresh LazyListState replaces the old one, so the
     * list restarts at the top and no data from the previous range is shown. Without reset, the
     * old data stays visible until the response replaces it.
     */
    public fun fetchData(reset: Boolean = true, showSuccessText: Boolean = false) {
        if (reset) {
            groupedShiftAndDayNotes.value = null
            lazyListState.value = LazyListState()
        }
        fetchMySchedule(showSuccessText)
    }

    /**
     * In month view the range is widened to whole weeks. It starts at the start of the week, as
     * DateTimeUtil computes it, that contains the first of the month. It ends at the end of the
     * week that contains the last day. Both bounds are formatted with their zone offset.
     */
    private fun generateQueryParam(value: ZonedDateTime): Map<String, String> {
        if (isWeekView.value) {
            return mapOf(
                "start_date" to DateTimeUtil.startOfDay(DateTimeUtil.startOfWeek(value))
                    .format(DateTimeFormatter.ISO_OFFSET_DATE_TIME),
                "end_date" to DateTimeUtil.endOfDay(DateTimeUtil.endOfWeek(value))
                    .format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
            )
        } else {
            val firstDayOfMonth = value.with(TemporalAdjusters.firstDayOfMonth())
            val startDate = DateTimeUtil.startOfDay(DateTimeUtil.startOfWeek(firstDayOfMonth))
                .format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
            val lastDayOfMonth = value.with(TemporalAdjusters.lastDayOfMonth())
            val endDate = DateTimeUtil.endOfDay(DateTimeUtil.endOfWeek(lastDayOfMonth))
                .format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)
            return mapOf("start_date" to startDate, "end_date" to endDate)
        }
    }

    private fun fetchMySchedule(showSuccessText: Boolean = false) {
        // The number is captured before launching, so each coroutine knows which request it
        // belongs to.
        val generation = ++fetchGeneration
        viewModelScope.launch(Dispatchers.Main) {
            try {
                isloading.value = true
                val data = RequestData(
                    path = "myschedule",
                    queryParams = generateQueryParam(currentDate.value)
                )
                val response =
                    NetworkManager.make(data, MyScheduleModel::class.java)
                // This check comes after the suspending call because a newer fetch may have been
                // started while this one waited. Returning here leaves the loading flags to that
                // newer fetch.
                if (generation != fetchGeneration) return@launch
                groupedShiftAndDayNotes.value = groupShiftsAndDayNotes(response)
                if (showSuccessText) {
                    ToastManager.show(ContextManager.getString(R.string.schedule_updated))
                }
                errorMessage.value = null
                isloading.value = false
                isRefreshing.value = false
            } catch (e: Exception) {
                if (generation != fetchGeneration) return@launch
                isloading.value = false
                isRefreshing.value = false
                errorMessage.value = ErrorManager.exceptionMessage(e)
            }
        }
    }

    /**
     * Shifts are keyed by the calendar date of start_time in its own zone. Day notes are keyed by
     * their date field unchanged, so a shift and a note merge under one key only when that field
     * uses the same yyyy-MM-dd form. A date that has only notes gets shifts = null, and the
     * reverse gives day_notes = null.
     */
    private fun groupShiftsAndDayNotes(mySchedule: MyScheduleModel): MutableMap<String, MyScheduleModel> {
        val groupedShiftByDate = mySchedule.shifts?.groupBy {
            it.start_time.format(DateTimeFormatter.ISO_LOCAL_DATE)

        }
        val groupedDayNotesDate = mySchedule.day_notes?.groupBy { it.date }

        val allDates = (groupedShiftByDate?.keys ?: emptySet()) +
                (groupedDayNotesDate?.keys ?: emptySet())

        // The keys are ISO yyyy-MM-dd strings, so sorting them as strings also puts them in
        // chronological order.
        val sortedUniqueDates = allDates.distinct().sorted()

        // mutableMapOf keeps insertion order, so callers iterating the map see the dates in sorted
        // order.
        val combinedData: MutableMap<String, MyScheduleModel> = mutableMapOf()

        sortedUniqueDates.forEach { date ->
            val shifts = groupedShiftByDate?.get(date)
            val dayNotes = groupedDayNotesDate?.get(date)
            combinedData[date] = MyScheduleModel(shifts = shifts, day_notes = dayNotes)
        }

        return combinedData
    }

    /**
     * Returns null when nothing is loaded and an empty list when no loaded shift is unconfirmed.
     * Only is_confirmed == false counts, so a null flag is treated as not unconfirmed. An
     * unconfirmed shift without an id throws.
     */
    fun unConfirmedShifts(): List<String>? {
        val shifts = groupedShiftAndDayNotes.value?.values?.flatMap {
            it.shifts ?: emptyList()
        } ?: return null
        return shifts.filter { it.is_confirmed == false }.map({ it.id!! })
    }

    fun canShowConfirmShiftsButton(): Boolean {
        // All three conditions must hold. userData!! throws if no user data has been set.
        return SupportedFeaturesUtil.supportsShiftConfirm() && AppDataManager.userData!!.user.current_org.schedule_settings.shift_confirmation && !unConfirmedShifts().isNullOrEmpty()
    }

    /**
     * The ids are taken from the data currently shown. After the POST, the schedule is fetched
     * without reset, so the old list stays visible until the new response arrives. Failures go to
     * ErrorManager.handleException rather than errorMessage.
     */
    fun confirmShifts() {
        viewModelScope.launch(Dispatchers.Main) {
            try {
                isloading.value = true
                val body =
                    MoshiUtil.toJson(ShiftId::class.java, ShiftId(shift_ids = unConfirmedShifts()))
                        .toRequestBody()
                val data = RequestData(
                    method = HttpMethod.POST, path = "myschedule/confirm", body = body
                )
                val response = NetworkManager.make<Message>(data, Message::class.java)
                ToastManager.show(response.message)
                fetchMySchedule()
                isloading.value = false
            } catch (e: Exception) {
                isloading.value = false
                ErrorManager.handleException(e)
            }
        }
    }

    fun isDateClickable(selectedDateTime: ZonedDateTime): Boolean {
        // LocalDate.toString yields yyyy-MM-dd, the same form as the map keys.
        val date = selectedDateTime.toLocalDate().toString()
        return when (val shiftAndDayNotesData = groupedShiftAndDayNotes.value?.get(date)) {
            // A day counts as clickable only when it has at least one shift or one day note.
            null -> false
            else -> if (shiftAndDayNotesData.shifts.isNullOrEmpty() && shiftAndDayNotesData.day_notes.isNullOrEmpty()) false else true
        }
    }

    fun onDayPress(selectedDateTime: ZonedDateTime) {
        val date = selectedDateTime.toLocalDate().toString()
        val shiftAndDayNotes = groupedShiftAndDayNotes.value?.get(date)
        // Days missing from the map do nothing. Otherwise exactly one shift with no notes opens
        // that shift, and exactly one note with no shifts opens the note sheet. Every other mix,
        // such as two shifts, opens the combined route.
        shiftAndDayNotes?.let {
            // Navigate directly to shift details if there is only one shift
            if (shiftAndDayNotes.shifts?.size == 1 && shiftAndDayNotes.day_notes.isNullOrEmpty()) {
                NavControllerDelegate.navController?.navigate(
                    ShiftDetailRoute(
                        shiftAndDayNotes.shifts!!.get(
                            0
                        ).id
                    )
                )
                return
            }
            // Navigate directly to DayNote if there is only one DayNote
            if (shiftAndDayNotes.shifts.isNullOrEmpty() && shiftAndDayNotes.day_notes?.size == 1) {
                // The note is shown in place through showDayNote rather than by navigation.
                dayNotesToView.value = (shiftAndDayNotes.day_notes.get(0))
                showDayNote.value = true
                return
            }
            // Navigate to detail screen with multiple shifts and dayNotes
            NavControllerDelegate.navController?.navigate(
                MonthShiftDetailRoute(
                    getJson(
                        shiftAndDayNotes.shifts, shiftAndDayNotes.day_notes
                    )
                )
            )
        }
    }

    /**
     * Serializes the day's shifts and notes into one MyScheduleModel JSON string, so the combined
     * route can carry them as a single argument.
     */
    private fun getJson(shifts: List<Shift>?, daynotes: List<DayNote>?): String {
        val json = MoshiUtil.toJson<MyScheduleModel>(
            MyScheduleModel::class.java, MyScheduleModel(shifts, daynotes)
        )
        return json
    }
}
