/*
 * Parses ISO date strings, computes day, week and month bounds, and turns zoned times into display
 * text for shifts, breaks and time off. Parsed values and now() are moved into the signed-in
 * user's timezone, or into the device zone when that zone cannot be resolved. Week bounds depend
 * on the current organization's week-start number, decoded with the same 0-is-Sunday numbering, so
 * they need user data loaded first. The formatters build on one another: formatTime feeds
 * formatShiftTime, which the time-off, schedule and break formatters then use.
 */
package com.zoho.shifts.util

import com.zoho.shifts.R
import com.zoho.shifts.manager.AppDataManager
import com.zoho.shifts.manager.ContextManager
import com.zoho.shifts.model.TimeOffModel
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters
import java.util.Locale

object DateTimeUtil {
    // 0 is Sunday; anything above 5 maps to Saturday
    fun mapNumberToDayOfWeek(dayOfWeekNumber: Int): DayOfWeek =
        when (dayOfWeekNumber) {
            0 -> DayOfWeek.SUNDAY
            1 -> DayOfWeek.MONDAY
            2 -> DayOfWeek.TUESDAY
            3 -> DayOfWeek.WEDNESDAY
            4 -> DayOfWeek.THURSDAY
            5 -> DayOfWeek.FRIDAY
            else -> DayOfWeek.SATURDAY
        }

    /**
     * Inverse of mapNumberToDayOfWeek for 0..6. A number outside that range does not round-trip,
     * for example 9 becomes SATURDAY and then 6.
     */
    fun mapDayOfWeekToNumber(dayOfWeek: DayOfWeek): Int =
        when (dayOfWeek) {
            DayOfWeek.SUNDAY -> 0
            DayOfWeek.MONDAY -> 1
            DayOfWeek.TUESDAY -> 2
            DayOfWeek.WEDNESDAY -> 3
            DayOfWeek.THURSDAY -> 4
            DayOfWeek.FRIDAY -> 5
            DayOfWeek.SATURDAY -> 6
        }

    /**
     * The !! throws if user data has not been loaded. Every week helper below depends on this
     * call.
     */
    private fun firstDayOfWeek(): DayOfWeek = DateTimeUtil.mapNumberToDayOfWeek(AppDataManager.userData!!.currentOrg.week_start)

    /**
     * DayOfWeek.plus wraps past Sunday, so a week start of 1 gives Monday through Sunday and 0
     * gives Sunday through Saturday.
     */
    fun daysOfWeek(): List<DayOfWeek> = (0..6).map { firstDayOfWeek().plus(it.toLong()) }

    /**
     * Keeps the input's zone. atStartOfDay picks the first valid time when midnight falls in a
     * clock gap.
     */
    fun startOfDay(time: ZonedDateTime): ZonedDateTime = time.toLocalDate().atStartOfDay(time.zone)

    /**
     * Ends at 23:59 of the same date, not 23:59:59. Going through atStartOfDay keeps it valid on
     * days where midnight falls in a clock gap.
     */
    fun endOfDay(time: ZonedDateTime): ZonedDateTime =
        time
            .toLocalDate()
            .plusDays(1)
            .atStartOfDay(time.zone)
            .minusMinutes(1)

    /**
     * previousOrSame moves only the date and keeps the time of day. With a Monday start, Wednesday
     * 15:30 becomes Monday 15:30, not midnight.
     */
    fun startOfWeek(time: ZonedDateTime): ZonedDateTime =
        time.with(
            TemporalAdjusters.previousOrSame(
                firstDayOfWeek(),
            ),
        )

    /**
     * The week's last day is the start day plus 6 with wraparound, so a Sunday start ends on
     * Saturday. The time of day is kept, as in startOfWeek.
     */
    fun endOfWeek(time: ZonedDateTime): ZonedDateTime =
        time.with(
            TemporalAdjusters.nextOrSame(
                firstDayOfWeek().plus(6L),
            ),
        )

    /**
     * Like the week helpers, this keeps the time of day and zone.
     */
    fun startOfMonth(time: ZonedDateTime): ZonedDateTime = time.with(TemporalAdjusters.firstDayOfMonth())

    fun endOfMonth(time: ZonedDateTime): ZonedDateTime = time.with(TemporalAdjusters.lastDayOfMonth())

    /**
     * Drops fractions of a second, then shows the same instant in the user's or device zone.
     */
    fun now(): ZonedDateTime =
        ZonedDateTime
            .now()
            .truncatedTo(ChronoUnit.SECONDS)
            .withZoneSameInstant(getUserOrDeviceTimezone())

    /**
     * In date-only mode the text must be yyyy-MM-dd, and the result is midnight in the user zone.
     * Otherwise the text must carry an offset. Only null returns null, and malformed text throws a
     * parse exception.
     */
    fun zonedDateTime(
        dateString: String?,
        isDateOnly: Boolean = false,
    ): ZonedDateTime? {
        if (dateString == null) {
            return null
        }
        val timezone = getUserOrDeviceTimezone()
        return if (isDateOnly) {
            LocalDate
                .parse(dateString)
                .atStartOfDay(timezone)
        } else {
            ZonedDateTime
                .parse(dateString, DateTimeFormatter.ISO_OFFSET_DATE_TIME)
                .withZoneSameInstant(timezone)
        }
    }

    /**
     * No zone is applied here, so the date stays exactly as written.
     */
    fun localDate(isoDate: String?): LocalDate? {
        if (isoDate == null) {
            return null
        }
        return LocalDate.parse(isoDate)
    }

    /**
     * Missing user data counts as not 24-hour, so it falls to the 12-hour branch.
     */
    fun formatTime(
        time: ZonedDateTime?,
        useSingleLetterAmPm: Boolean = false,
    ): String {
        if (time == null) {
            return ""
        }
        val formattedTime = if (AppDataManager.userData?.is24hrFormat() == true) {
            time.format(DateTimeFormatter.ofPattern("HH:mm"))
        } else {
            var hoursMinutes = time.format(DateTimeFormatter.ofPattern("h:mm"))
            // On the hour the minutes are dropped: 21:00 gives "9 pm", while 21:30 gives "9:30
            // pm".
            if (time.minute == 0) {
                hoursMinutes = time.format(DateTimeFormatter.ofPattern("h"))
            }
            val amPm = time.format(DateTimeFormatter.ofPattern("a"))
            // first() takes the first character of the locale's marker, so single-letter mode
            // gives "9 p". The whole string is lowercased.
            if (useSingleLetterAmPm) "$hoursMinutes ${amPm.first()}".lowercase(Locale.getDefault()) else "$hoursMinutes $amPm".lowercase(Locale.getDefault())
        }
        return formattedTime
    }

    fun formatShiftTime(
        startTime: ZonedDateTime?,
        endTime: ZonedDateTime?,
        hideEndTime: Boolean? = false,
        useSingleLetterAmPm: Boolean = false,
    ): String {
        if (startTime == null && endTime == null) {
            return ""
        }
        // Only true hides the end time. A null value for hideEndTime acts like false.
        if (endTime == null || hideEndTime == true) {
            return formatTime(startTime, useSingleLetterAmPm)
        }
        return "${formatTime(startTime, useSingleLetterAmPm)} - ${formatTime(endTime, useSingleLetterAmPm)}"
    }

    fun isAllDay(
        startTime: ZonedDateTime,
        endTime: ZonedDateTime,
    ): Boolean {
        val startOfDay = startOfDay(startTime)
        val endOfDay = endOfDay(startTime)
        // Both bounds come from startTime's date, so a span that crosses into another date is
        // never all-day. Example: 00:00 to 23:59 (or 23:59:59, as time off is saved) on one date gives true.
        return startTime.isEqual(startOfDay) && endTime.truncatedTo(ChronoUnit.MINUTES).isEqual(endOfDay)
    }

    /**
     * Each value's local date is read in its own zone. With the default end, this checks against
     * today in the user zone.
     */
    fun isSameDate(
        start: ZonedDateTime,
        end: ZonedDateTime = now(),
    ): Boolean = start.toLocalDate() == end.toLocalDate()

    /**
     * Two nulls compare equal and give true. A single null gives false.
     */
    fun isSameYear(
        start: ZonedDateTime?,
        end: ZonedDateTime? = now(),
    ): Boolean = start?.year == end?.year

    /**
     * Date and zone come from date, and the clock time comes from time. Seconds are dropped.
     */
    fun joinDateTime(
        time: ZonedDateTime?,
        date: ZonedDateTime?,
    ): ZonedDateTime? {
        if (time == null || date == null) {
            return null
        }
        return ZonedDateTime
            .of(
                date.toLocalDate(),
                time.toLocalTime(),
                date.zone,
            ).truncatedTo(ChronoUnit.MINUTES)
    }

    fun formatDate(dateTime: ZonedDateTime?): String =
        if (dateTime != null) dateTime.format(DateTimeFormatter.ofPattern("E, d MMM")) else ""

    fun formatDate(localDate: LocalDate?): String =
        if (localDate != null) localDate.format(DateTimeFormatter.ofPattern("E, d MMM")) else ""

    /**
     * The leading ", " lets callers append the result directly after formatDate.
     */
    fun formatYearIfNotCurrent(dateTime: ZonedDateTime?): String = if (dateTime != null && !isSameYear(dateTime)) ", ${formatYear(dateTime)}" else ""

    /**
     * The cases are checked in order. A partial day gives the date plus a time range. A single
     * date gives just that date. Two dates in the same year show the year once, after the end
     * date. Otherwise each side gets its own year if it is not the current year.
     */
    fun formatTimeOffDate(timeOff: TimeOffModel): String {
        val start_date = timeOff.start_date
        val end_date = timeOff.end_date
        if (timeOff.day_type == "partial") {
            return "${formatDate(start_date)}${formatYearIfNotCurrent(start_date)}, ${formatShiftTime(
                start_date,
                end_date,
            )}"
        }
        if (isSameDate(start_date, end_date)) {
            return "${formatDate(start_date)}${formatYearIfNotCurrent(start_date)}"
        }
        if (isSameYear(start_date, end_date)) {
            return "${formatDate(start_date)} - ${formatDate(end_date)}${formatYearIfNotCurrent(end_date)}"
        }
        return "${formatDate(start_date)}${formatYearIfNotCurrent(start_date)} - ${formatDate(end_date)}${formatYearIfNotCurrent(
            end_date,
        )}"
    }

    /**
     * Clamps a multi-day time off to the shown date. For time off from Mon 14:00 to Wed 10:00,
     * Tuesday becomes 00:00 to 23:59 and shows the all-day label, while Monday shows "2 pm - 11:59
     * pm".
     */
    fun formatTimeoffForSchedule(
        date: ZonedDateTime,
        start: ZonedDateTime,
        end: ZonedDateTime,
    ): String {
        val startTime = if (!isSameDate(start, date)) startOfDay(date) else start
        val endTime = if (!isSameDate(end, date)) endOfDay(date) else end
        if (isAllDay(startTime, endTime)) {
            return ContextManager.getString(R.string.all_day_event_short)
        }
        return formatShiftTime(startTime, endTime)
    }

    fun formatBreakTime(
        startTime: ZonedDateTime?,
        durationMins: Int?,
    ): String? {
        if (startTime == null || durationMins == null) {
            return null
        }
        // Adding the minutes works across midnight, because only clock times are displayed.
        val endTime = startTime.plusMinutes(durationMins.toLong())
        return formatShiftTime(startTime, endTime)
    }

    fun formatMonthShort(dateTime: ZonedDateTime): String = dateTime.format(DateTimeFormatter.ofPattern("MMM"))

    fun formatDayOfWeekShort(dateTime: ZonedDateTime): String = dateTime.format(DateTimeFormatter.ofPattern("E"))

    fun formatYear(dateTime: ZonedDateTime): String = dateTime.format(DateTimeFormatter.ofPattern("yyyy"))

    fun settingsDateFormat(dateTime: ZonedDateTime?): String {
        if (dateTime == null) {
            return ""
        } else {
            // Any format value other than dd_mm_yyyy falls back to month-first order.
            val orgDateFormat = AppDataManager.userData!!.currentOrg.date_format
            val pattern = if (orgDateFormat == "dd_mm_yyyy") "dd/MM/yyyy" else "MM/dd/yyyy"
            return dateTime.format(DateTimeFormatter.ofPattern(pattern))
        }
    }

    fun getUserOrDeviceTimezone(): ZoneId {
        // The catch covers both missing user data and an unrecognised zone id, and either way the
        // device zone is returned.
        try {
            return ZoneId.of(AppDataManager.userData!!.currentUser.timezone)
        } catch (_: Exception) {
            return ZoneId.systemDefault()
        }
    }
}
