/*
 * Holds the state behind an availability editing form and saves it to the server. The draft slot
 * is built once, either parsed from a JSON string or filled with defaults for a chosen date. The
 * UI reads and flips the exposed mutable states and writes the draft back through
 * updateAvailability. On save, normalizeAvailability merges the draft with the separate date,
 * all-day and recurring states into one payload, which is sent with POST for a new slot or PUT for
 * an existing one.
 */
package com.zoho.shifts.screen.editAvailability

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
import com.zoho.shifts.model.AppDataModel
import com.zoho.shifts.model.Availability
import com.zoho.shifts.model.AvailabilityPut
import com.zoho.shifts.model.toAvailabilityPut
import com.zoho.shifts.screen.NavControllerDelegate
import com.zoho.shifts.util.DateTimeUtil
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * availability is a JSON-encoded Availability, or null when creating a slot; selectedDateTime only
 * matters in the null case.
 */
class EditAvailabilityViewModel(
    availability: String?, selectedDateTime: String?
) : ViewModel() {

    /**
     * Single source of truth for the draft; the states below are seeded from it during
     * construction, so it must stay declared first.
     */
    var availabilityDetail = mutableStateOf(
        getAvailability(availability, selectedDateTime)
    )

    /**
     * Only the calendar day of this value is used at save time, where it is joined with the
     * draft's start and end times.
     */
    var date = mutableStateOf(availabilityDetail.value.start_time)
    val isSelectedPreferred = mutableStateOf( availabilityDetail.value.preference == "preferred")
    var isAllDay = mutableStateOf(getIsAllDay())
    var isloading = mutableStateOf(false)

    /**
     * Set once from the saved slot; the UI can toggle it later without changing recurring_id.
     */
    val isRecurring = mutableStateOf( availabilityDetail.value.recurring_id != null )

    var showCalendar = mutableStateOf(false)
    var showStartClock = mutableStateOf(false)
    var showEndClock = mutableStateOf(false)
    var showRepeatModal = mutableStateOf(false)
    val showEditAlert = mutableStateOf(false)

    val actionErrorMessage = mutableStateOf<String?>(null)

    /**
     * New slots start as all-day; existing ones are all-day only if DateTimeUtil.isAllDay accepts
     * their start and end.
     */
    private fun getIsAllDay() =
        if (availabilityDetail.value.id == null) true
        else DateTimeUtil.isAllDay(availabilityDetail.value.start_time, availabilityDetail.value.end_time)

    /**
     * The default appData is evaluated on every call that omits it, including the constructor's,
     * so AppDataManager.userData must be non-null even when editing an existing slot.
     */
    private fun getAvailability(selectedAvailability: String?, selectedDateTime: String?, appData: AppDataModel = AppDataManager.userData!!.user): Availability {
        if (selectedAvailability == null) {
            // Uses the current time when DateTimeUtil.zonedDateTime returns null.
            val time = DateTimeUtil.zonedDateTime(selectedDateTime) ?: DateTimeUtil.now()
            // Picking a Wednesday, for example, gives 09:00 to 17:00 that Wednesday, repeating
            // weekly on that weekday and ending on the same date after one occurrence.
            return Availability(
                start_time = time.withHour(9).withMinute(0),
                employee_id = appData.current_user.employee_id,
                employee = appData.current_user.full_name,
                end_time = time.withHour(17).withMinute(0),
                preference = "preferred",
                recurring_interval = 1,
                recurring_frequency = "weekly",
                recurring_week_days = listOf(DateTimeUtil.mapDayOfWeekToNumber(time.dayOfWeek)),
                is_end_on_date = true,
                recurring_end_date = time.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")),
                recurring_max_occurence = 1
            )
        }
        else {
            val availability =
                MoshiUtil.fromJson(Availability::class.java, selectedAvailability)!!
            // Recurring slots keep their own rule; single slots get the same weekly defaults as a
            // new slot, so the repeat form has values if the user turns repetition on.
            if (availability.recurring_id != null) return availability
            else {
                return availability.copy(
                    recurring_interval = 1,
                    recurring_frequency = "weekly",
                    recurring_week_days = listOf(DateTimeUtil.mapDayOfWeekToNumber(availability.start_time.dayOfWeek)),
                    is_end_on_date = true,
                    recurring_end_date = availability.start_time.format(DateTimeFormatter.ISO_LOCAL_DATE),
                    recurring_max_occurence = 1
                )
            }
        }
    }

    fun updateAvailability(newAvailability: Availability) {
        availabilityDetail.value = newAvailability
    }

    fun getRepeatValue(): String {
        // Shows none only when the slot has no saved series and the toggle is off. Otherwise the
        // text is the interval, a " . " separator and the end condition, and for weekly rules a
        // new line of day names follows.
        return if (availabilityDetail.value.recurring_id == null && !isRecurring.value) ContextManager.context.getString(R.string.none)
        else {
            if (availabilityDetail.value.recurring_frequency == "weekly") ContextManager.getString(R.string.repeat_week_with_interval, availabilityDetail.value.recurring_interval.toString()) + " . " + getDateOrOccurence() + "\n" + getDayValue()
            else ContextManager.getString(R.string.repeat_day_with_interval, availabilityDetail.value.recurring_interval.toString()) + " . " + getDateOrOccurence()
        }
    }

    private fun getDayValue(): String {
        // A null day list yields an empty string.
        val dayOfWeekNumbers = availabilityDetail.value.recurring_week_days ?: return ""

        // Keep only the week days selected for recurrence
        val daysOfWeek = DateTimeUtil.daysOfWeek()
            .filter { day ->
                dayOfWeekNumbers.contains(DateTimeUtil.mapDayOfWeekToNumber(day))
            }

        // Day names follow DateTimeUtil.daysOfWeek order, not selection order, and use the device
        // locale.
        return daysOfWeek.joinToString(" ") { day ->
            day.getDisplayName(
                TextStyle.FULL,
                Locale.getDefault()
            )
        }
    }

    /**
     * The end date is shown only when is_end_on_date is true and a date exists; otherwise the
     * occurrence count is shown.
     */
    private fun getDateOrOccurence(): String =
        if (availabilityDetail.value.is_end_on_date == true && availabilityDetail.value.recurring_end_date != null) ContextManager.getString(R.string.repeat_until, DateTimeUtil.formatDate(DateTimeUtil.localDate(availabilityDetail.value.recurring_end_date)))
        else ContextManager.getString(R.string.repeat_occurrences, availabilityDetail.value.recurring_max_occurence.toString())

    /**
     * Toggles one day and returns a sorted copy without touching state: [1, 3] with 3 gives [1],
     * and with 5 gives [1, 3, 5]. A null list stays null.
     */
    public fun getRecurringWeekDayList(recurringDay: Int): List<Int>? = if (availabilityDetail.value.recurring_week_days?.contains(recurringDay) == true) availabilityDetail.value.recurring_week_days?.filter { it != recurringDay }?.sorted() else (availabilityDetail.value.recurring_week_days?.plus(recurringDay))?.sorted()

    fun saveAvailability() {
        // Ignores taps while a save is in flight.
        if (isloading.value) return

        viewModelScope.launch(Dispatchers.Main) {
            try {
                isloading.value = true
                val availabilityRequestBody =
                    MoshiUtil.toJson(
                        AvailabilityPut::class.java,
                        normalizeAvailability().toAvailabilityPut()
                    ).toRequestBody(null)

                // Captured once so the HTTP method and the toast text agree.
                val availabilityId = availabilityDetail.value.id
                val requestData = if (availabilityId == null) RequestData(
                    HttpMethod.POST,
                    "availability",
                    body = availabilityRequestBody
                ) else RequestData(
                    HttpMethod.PUT,
                    "availability/${availabilityDetail.value.id}",
                    body = availabilityRequestBody
                )
                // The parsed response is dropped; the toast and back navigation only run if this
                // call returns without throwing.
                NetworkManager.make(requestData, Availability::class.java)
                isloading.value = false
                ToastManager.show(ContextManager.getString(if (availabilityId == null) R.string.availability_created else R.string.availability_updated))
                NavControllerDelegate.navController?.popBackStack()
            } catch (e: Exception) {
                isloading.value = false
                // The error is exposed for the screen to show; the screen stays open so the user
                // can retry.
                actionErrorMessage.value = ErrorManager.exceptionMessage(e)
            }
        }
    }

    /**
     * Produces the payload: all-day times, then the date merged with the times, an overnight
     * correction, and recurrence fields trimmed to one end condition.
     */
    private fun normalizeAvailability(): Availability {
        // If all-day slot, set default start (00:00) and end (23:59) times.
        val availability = if (isAllDay.value) {
            availabilityDetail.value.copy(
                start_time = date.value.withHour(0).withMinute(0),
                end_time = date.value.withHour(23).withMinute(59)
            )
        } else {
            availabilityDetail.value.copy()
        }

        // Merge the selected date with the available start and end times.
        val start = DateTimeUtil.joinDateTime(availability.start_time, date.value)
        // If the end falls before the start, the slot is read as overnight: 22:00 to 02:00 becomes
        // 22:00 to 02:00 on the next day.
        val end = DateTimeUtil.joinDateTime(availability.end_time, date.value)
        // move the end to the next day if it falls before the start
        val correctedEnd = if (end != null && end.isBefore(start)) end.plusDays(1) else end

        // Both times must come back non-null from joinDateTime, or this copy throws.
        val updatedAvailability = availability.copy(
            start_time = start!!,
            end_time = correctedEnd!!,
        )

        // If it's not a recurring slot, remove all recurrence info from the payload.
        val slotToSave = if (!isRecurring.value) {
            updatedAvailability.copy(
                recurring_id = null,
                recurring_interval = null,
                recurring_frequency = null,
                recurring_week_days = null,
                is_end_on_date = null,
                recurring_end_date = null,
                recurring_max_occurence = null
            )
        } else updatedAvailability

        // If it's a recurring slot, ensure properties are set correctly based on the end condition.
        if (isRecurring.value) {
            // Reads the flag from the draft, which matches slotToSave because the copies above
            // keep it. For example, is_end_on_date true with max occurrence 1 sends only the end
            // date.
            if (availabilityDetail.value.is_end_on_date == true) {
                // Ends on a specific date: Ensure max occurrences is null.
                return slotToSave.copy(
                    recurring_max_occurence = null
                )
            } else {
                // Ends after a number of occurrences: Ensure end date is null.
                return slotToSave.copy(
                    recurring_end_date = null
                )
            }
        }
        // Reached only for non-recurring slots, whose recurrence fields are all null.
        return slotToSave
    }

}
