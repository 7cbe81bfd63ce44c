/*
 * Expands a recurring event into concrete occurrences inside a date range and turns each
 * occurrence into a caller-chosen value through transform. expand first rejects events that cannot
 * reach the range, then dispatches on the rule's frequency to a daily, weekly, monthly or yearly
 * generator. Each generator walks candidate start dates forward, builds a recurrence id for every
 * candidate, asks validateInstance whether to keep it and whether to stop, and passes kept
 * candidates to transform. Every occurrence keeps the event's original length in milliseconds.
 * Most helpers read and write the single shared calendar field, each setting its time before
 * reading fields, so one expander should not run expansions concurrently.
 */
package com.zoho.cliq.chatclient.calendar.rrule

import com.zoho.cliq.chatclient.calendar.domain.entities.CalendarEvent
import com.zoho.cliq.chatclient.calendar.model.EndRepeatEventValue
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.DAY_OF_WEEK
import java.util.Calendar.HOUR_OF_DAY
import java.util.Calendar.MILLISECOND
import java.util.Calendar.MINUTE
import java.util.Calendar.MONTH
import java.util.Calendar.SECOND
import java.util.Calendar.WEEK_OF_YEAR
import java.util.Calendar.YEAR
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone
import kotlin.time.Instant
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

/**
 * Points the given calendar at this date and reads one field; the calendar's time stays changed
 * afterwards, so a caller reusing the same calendar must set its time again before relying on it.
 */
fun Date.getValueForComponent(calendar: Calendar, comp: Int): Int {
    calendar.time = this
    return calendar.get(comp)
}

/**
 * Moves to the first day of this date's week, as set by the calendar's firstDayOfWeek, at
 * 00:00:00, leaving milliseconds as they were; with Sunday as the first day, a Wednesday afternoon
 * becomes the preceding Sunday at midnight. The passed calendar is mutated.
 */
fun Date.startOfWeek(cal: Calendar): Date {
    cal.time = this
    cal.set(Calendar.DAY_OF_WEEK, cal.firstDayOfWeek)
    cal.set(Calendar.HOUR_OF_DAY, 0)
    cal.set(Calendar.MINUTE, 0)
    cal.set(Calendar.SECOND, 0)
    return cal.time
}

/** Sets the given calendar to this date and runs [block] on it. */
fun <R> Date.calendar(calendar: Calendar, block: Calendar.() -> R): R {
    calendar.time = this
    return calendar.block()
}

/**
 * Builds the RecurEvent the expander needs from epoch-millisecond start and end times and an
 * optional zone id. The rule is required: calling this on an event whose rRule is null throws
 * NullPointerException. A zone id that java.util.TimeZone does not recognise yields GMT.
 */
fun CalendarEvent.getRecurEvent(): RecurEvent {
    val startTime = Date(this.startTime)
    val endTime = Date(this.endTime)
    val isAllDay = this.isAllDayDefault
    val timeZone = this.timeZone?.let { TimeZone.getTimeZone(it) }
    val rRule = this.rRule!!
    return RecurEvent(
        startTime,
        endTime,
        isAllDay,
        timeZone,
        rRule
    )
}

/**
 * It takes [event]'s start date and repeat rule to generate all possible future instances of events.
 * You may pass a filter in [range] to reduce the results generated to the specified range of dates.
 * To reduce further, you can pass a set of recurrence ids ([exceptionRecurIds]) whose generated instances
 * should be ignored.
 *
 * [transform] is provided to ensure generic handling of single instance.
 */
class RRuleExpander<T>(
    val timeZone: TimeZone = TimeZone.getDefault(),
    val transform: (startDate: Date, endDate: Date, recurrenceId: String?) -> T?,
    val range: ClosedRange<Date>,
    val startDateForVal: (T) -> Date?
) {

    /**
     * Built lazily in the expander's timeZone and reused by nearly every helper as scratch space;
     * the yearly-by-day loop relies on it keeping the previous instance between iterations.
     */
    val calendar: Calendar by lazy {
        GregorianCalendar().also {
            it.timeZone = timeZone
        }
    }

    /**
     * Formats all-day recurrence ids as year, month and day digits. Its calendar comes from
     * Calendar.getInstance(), so it formats in the device's default zone rather than in the
     * expander's timeZone.
     */
    val allDayDateFormat: SimpleDateFormat by lazy {
        SimpleDateFormat().also {
            it.calendar = Calendar.getInstance()
            it.applyPattern("yyyyMMdd")
        }
    }

    /**
     * Two early exits avoid walking a rule that cannot reach the range: an event starting after
     * the range end, or a rule whose Until date lies before the range start, yields an empty list.
     * exceptionRecurIds holds ids in the form getRecurrenceId produces; matching candidates are
     * skipped but still count toward an EndsAfter limit.
     */
    fun expand(
        event: RecurEvent, range: ClosedRange<Date>, exceptionRecurIds: Set<String>
    ): List<T> {
        if (event.startDate.after(range.endInclusive)) return emptyList()
        event.rule.endRepeatEventVal?.let {
            if (it is EndRepeatEventValue.Until) {
                if (it.date.before(range.start)) return emptyList()
            }
        }
        return getInstances(event, range, exceptionRecurIds)
    }

    private fun getInstances(
        event: RecurEvent, range: ClosedRange<Date>, exceptionRecurIds: Set<String>
    ): List<T> {
        return when (event.rule.freq) {
            Frequency.Daily -> getDailyInstances(event, range, exceptionRecurIds)
            Frequency.Monthly -> getMonthlyInstances(event, range, exceptionRecurIds)
            Frequency.Yearly -> getYearlyInstances(event, range, exceptionRecurIds)
            Frequency.Weekly -> getWeeklyInstances(event, range, exceptionRecurIds)
        }
    }

    private fun getDailyInstances(
        event: RecurEvent, range: ClosedRange<Date>, exceptions: Set<String>
    ): List<T> {
        val expandRule = event.rule

        // A daily rule that lists repeat days is expanded as a weekly rule on those days, and the
        // rule's interval is then counted in weeks.
        expandRule.getRepeatDays()?.let {
            return getWeeklyInstances(
                event,
                range,
                weekdays = it.map { unit -> unit.weekday },
                exceptionRecurIds = exceptions
            )
        }

        // The last candidate date to generate. EndsAfter computes the last occurrence directly:
        // count 5 with interval 2 puts it at the start plus (5 - 1) * 2 = 8 days. Until uses its
        // date when that date lies inside the range, otherwise the range end; with no end
        // condition the range end is used.
        val toDate = when (val endRepeatEventVal = expandRule.endRepeatEventVal) {
            is EndRepeatEventValue.EndsAfter -> {
                event.startDate.calendar(calendar) {
                    add(
                        DAY_OF_MONTH,
                        ((endRepeatEventVal.count - 1) * expandRule.interval)
                    )
                    time
                }
            }

            is EndRepeatEventValue.Until -> {
                if (range.contains(endRepeatEventVal.date)) {
                    endRepeatEventVal.date
                } else {
                    range.endInclusive
                }
            }

            else -> {
                range.endInclusive
            }
        }

        // range.start becomes the lower bound below which candidates are skipped, and toDate the
        // inclusive upper bound.
        return getDailyInstances(event, range.start, toDate, exceptions)
    }

    /**
     * Each candidate is computed afresh as the event start plus interval * count days, not by
     * stepping from the previous candidate; DAY_OF_MONTH arithmetic on the shared calendar keeps
     * the wall-clock time in that calendar's zone.
     */
    private fun getDailyInstances(
        event: RecurEvent,
        sDate: Date,
        eDate: Date,
        exceptions: Set<String>
    ): List<T> {
        val instances = mutableListOf<T>()
        var startDate: Date = event.startDate
        // Every instance reuses the event's length in milliseconds; a 09:00 to 10:30 event gives
        // each instance a 90-minute span.
        val dur = event.endDate.time - startDate.time
        val interval = event.rule.interval
        var count = 0

        while (startDate <= eDate) {

            // Candidates before sDate are stepped over without building an id only when the rule
            // has no count limit; under a count limit every candidate from the event start up to
            // eDate reaches the exception check and transform.
            if (!event.rule.hasCountLimit() && startDate < sDate) {
                count++
                startDate = event.startDate
                    .calendar(calendar) {
                        add(DAY_OF_MONTH, interval * count)
                        time
                    }
                continue
            }

            val recurrenceId = getRecurrenceId(
                isAllDay = event.isAllDay,
                startDate,
                eventTimeZone = event.timeZone
            )

            // An excepted candidate is dropped, and transform returning null drops a candidate
            // too.
            if (recurrenceId !in exceptions) {
                transform(startDate, getEndDate(startDate, dur), recurrenceId)?.let { v ->
                    instances.add(v)
                }
            }

            // count advances for every candidate, kept or not, so the n-th candidate is always the
            // start plus n * interval days.
            count++
            startDate = event.startDate
                .calendar(calendar) {
                    add(DAY_OF_MONTH, interval * count)
                    time
                }
        }

        return instances
    }

    /**
     * The weekday list comes from the rule's repeat days, or else from the start date's day of
     * week converted by getWeekDay, so a plain weekly rule repeats on the start's weekday.
     */
    private fun getWeeklyInstances(
        event: RecurEvent,
        range: ClosedRange<Date>,
        exceptions: Set<String>
    ): List<T> = (event.rule.getRepeatDays()?.map { it.weekday }
        ?: listOf(getWeekDay(event.startDate.getValueForComponent(calendar, DAY_OF_WEEK))))
        .let { weekdays ->
            getWeeklyInstances(event, range, weekdays = weekdays, exceptions)
        }

    /**
     * The event start serves both as the first cursor and as componentDate, which supplies the
     * time of day given to instances in later weeks.
     */
    private fun getWeeklyInstances(
        event: RecurEvent,
        range: ClosedRange<Date>,
        weekdays: List<Weekday>,
        exceptionRecurIds: Set<String>
    ): List<T> {
        val seDate = event.startDate
        val dur = event.endDate.time - seDate.time
        return getWeeklyInstances(
            event,
            sDate = seDate,
            range,
            dur,
            weekdays,
            exceptionRecurIds,
            seDate
        )
    }

    /**
     * Walks the rule week by week. The local interval is a first-pass flag, not the rule's
     * interval: on the first pass only weekdays on or after the start's weekday are tried,
     * afterwards every listed weekday. After each week the cursor moves to the start of the last
     * kept value, jumps rule.interval weeks, snaps to the start of that week and lands on the
     * first listed weekday at componentDate's time. The loop ends when getInstancesInWeek reports
     * an end, or at once when weekdays is empty.
     */
    private fun getWeeklyInstances(
        event: RecurEvent,
        sDate: Date,
        range: ClosedRange<Date>,
        duration: Long,
        weekdays: List<Weekday>,
        exceptionRecurIds: Set<String>,
        componentDate: Date
    ): List<T> {

        val instances: MutableList<T> = mutableListOf()
        var startDate = sDate
        var count = 0
        var isEnd = false
        var interval = 1

        while (!isEnd) {
            val list = when (interval) {
                0 -> weekdays
                // first week: only the weekdays on or after the start day
                else -> sDate.getValueForComponent(calendar, DAY_OF_WEEK
                ).let { currentDayOfWeek ->
                    weekdays.filter { it.rawValue >= currentDayOfWeek }
                }
            }

            val (cntr, ends, v) = getInstancesInWeek(
                event,
                weekdays = list,
                startDate,
                range,
                duration,
                componentDate,
                exceptionRecurIds,
                count,
                isEnd
            )

            count = cntr
            isEnd = ends
            instances.addAll(v)

            // If this week kept nothing, or startDateForVal returns null, the cursor stays where
            // it was and the jump below counts from there.
            v.lastOrNull()?.let {
                startDateForVal(it)?.let { date -> startDate = date }
            }

            // Example with Monday and Friday and rule interval 2 on a Sunday-first calendar: after
            // a week whose last instance is a Friday, adding two weeks gives the Friday two weeks
            // on, startOfWeek moves to that week's Sunday, and getFutureDate then picks the Monday
            // after it.
            calendar.time = startDate
            calendar.add(WEEK_OF_YEAR, event.rule.interval)
            val weekNextWeek = calendar.time.startOfWeek(calendar)

            // first recurring date in the next week of the interval
            val nextWRecurringDate = weekdays.firstOrNull()?.let {
                getFutureDate(dayOfWeek = it.rawValue, baseDate = componentDate, weekNextWeek)
            } ?: break

            startDate = nextWRecurringDate
            interval = 0
        }

        return instances
    }

    /**
     * Produces one week's instances from startDate. When the first listed weekday equals
     * startDate's weekday, startDate itself is the first candidate, keeping its exact time, and
     * the loop starts at index 1; otherwise every weekday is placed with getFutureDate on or after
     * startDate. Returns the running candidate count, whether expansion should stop, and the kept
     * values, returning as soon as validateInstance reports an end so later weekdays are not
     * tried.
     */
    private fun getInstancesInWeek(
        event: RecurEvent,
        weekdays: List<Weekday>,
        startDate: Date,
        dateRange: ClosedRange<Date>,
        duration: Long,
        componentDate: Date,
        exceptionRecurIds: Set<String>,
        count: Int,
        isEnd: Boolean
    ): Triple<Int, Boolean, List<T>> {

        val instances = mutableListOf<T>()
        var idx = 0 until weekdays.count()
        // The count and end flag come in from the caller and go back out, so an EndsAfter count
        // spans weeks.
        var (cnt: Int, end: Boolean) = Pair(count, isEnd)

        if (weekdays.firstOrNull()?.rawValue ==
            startDate.getValueForComponent(calendar, DAY_OF_WEEK
            )
        ) {
            val sDate = startDate
            idx = 1 until weekdays.count()
            val recurId = getRecurrenceId(
                event.isAllDay,
                date = sDate,
                eventTimeZone = event.timeZone
            )
            validateInstance(
                sDate,
                recurId,
                event,
                cnt,
                exceptionRecurIds,
                dateRange
            ).also { (counter, result) ->
                cnt = counter
                end = result.isEnd

                if (result.shouldAdd) {
                    transform(
                        sDate,
                        getEndDate(sDate, duration),
                        recurId
                    )?.let { transformed ->
                        instances.add(transformed)
                    }
                }

                if (end) return Triple(first = cnt, second = end, third = instances.toList())
            }
        }

        idx.forEach { x ->
            val sDate = getFutureDate(
                dayOfWeek = weekdays.elementAt(x).rawValue,
                baseDate = componentDate,
                startDate
            )

            val recurId = getRecurrenceId(
                event.isAllDay,
                date = sDate,
                eventTimeZone = event.timeZone
            )

            validateInstance(
                sDate,
                recurId,
                event,
                cnt,
                exceptionRecurIds,
                dateRange
            ).also { (counter, result) ->
                cnt = counter
                end = result.isEnd
                if (result.shouldAdd) {
                    transform(
                        sDate,
                        getEndDate(sDate, duration),
                        recurId
                    )?.let { transformed ->
                        instances.add(transformed)
                    }
                }

                if (end) return Triple(first = cnt, second = end, third = instances.toList())
            }
        }

        return Triple(first = cnt, second = end, third = instances.toList())
    }

    /** Returns the end date of an event by adding the [durationInMillis] to [startDate] */
    private fun getEndDate(startDate: Date, durationInMillis: Long): Date {
        // A separate Calendar instance leaves the shared calendar's time untouched; the sum is in
        // raw milliseconds, not wall-clock time.
        val endDate = Calendar.getInstance()
        endDate.time = startDate
        endDate.timeInMillis = endDate.timeInMillis + durationInMillis
        return endDate.time
    }

    /**
     * Returns the next date on dayOfWeek at baseDate's hour, minute and second, with milliseconds
     * cleared. Example: date on a Wednesday (4) and target Monday (2) adds (2 + 7 - 4) % 7 = 5
     * days. On the target weekday itself, a time past the target by hour and minute pushes a full
     * week ahead, while an equal or earlier time stays on that day. Both calendars are
     * default-zone instances, separate from the shared calendar.
     */
    private fun getFutureDate(dayOfWeek: Int, baseDate: Date, date: Date): Date {
        val calendar1 = Calendar.getInstance()
        calendar1.time = baseDate

        val targetHour = calendar1.get(HOUR_OF_DAY)
        val targetMinute = calendar1.get(MINUTE)
        val targetSecond = calendar1.get(SECOND)

        val calendar2 = Calendar.getInstance()
        calendar2.time = date

        if (calendar2.get(DAY_OF_WEEK) != dayOfWeek) {
            // If on another weekday, add days until next recurring date
            val daysUntilRecurring = (dayOfWeek + 7 - calendar2.get(DAY_OF_WEEK)) % 7
            calendar2.add(DAY_OF_MONTH, daysUntilRecurring)
        } else if ((calendar2.get(HOUR_OF_DAY) * 60 + calendar2.get(MINUTE)) >
            (targetHour * 60 + targetMinute)
        ) {
            // If on the same weekday but later than target time, add week in days to next recurring date
            calendar2.add(DAY_OF_MONTH, 7)
        }

        calendar2.set(HOUR_OF_DAY, targetHour)
        calendar2.set(MINUTE, targetMinute)
        calendar2.set(SECOND, targetSecond)
        calendar2.set(MILLISECOND, 0)

        return calendar2.time
    }

    /**
     * Decides for one candidate whether to keep it and whether to stop, and always returns
     * instanceCount + 1 as the new count. EndsAfter ignores the range: a non-excepted candidate is
     * kept, and expansion ends once the count reaches the limit, so with a limit of 3 the third
     * candidate (instanceCount 2) is the last. Any other non-null end value besides Until keeps
     * non-excepted candidates and never ends. With no end value or with Until, a candidate is kept
     * only inside the range and not past Until, and being past either ends expansion.
     */
    private fun validateInstance(
        instanceStartDate: Date,
        recurId: String,
        event: RecurEvent,
        instanceCount: Int,
        exceptions: Set<String>,
        range: ClosedRange<Date>
    ): Pair<Int, ValidationResult> {
        val endRepeatEventVal = event.rule.endRepeatEventVal

        if (endRepeatEventVal is EndRepeatEventValue.EndsAfter) {
            return Pair(
                instanceCount + 1, ValidationResult(
                    // even if EndsAfter count is exceeded, we need to
                    // check whether the value is excepted or not.
                    recurId !in exceptions,
                    isEnd = instanceCount + 1 >= endRepeatEventVal.count
                )
            )
        }

        if (endRepeatEventVal != null && endRepeatEventVal !is EndRepeatEventValue.Until) {
            return Pair(
                instanceCount + 1, ValidationResult(recurId !in exceptions, false)
            )
        }

        // an instance after the until date ends the expansion and is never added
        val isAfterUntil = endRepeatEventVal is EndRepeatEventValue.Until &&
                instanceStartDate.after(endRepeatEventVal.date)

        // generate till the end of the date range only, even if future dates are available
        val isEnd = isAfterUntil || instanceStartDate.after(range.endInclusive)

        return Pair(
            instanceCount + 1, ValidationResult(
                range.contains(instanceStartDate) && !isAfterUntil && recurId !in exceptions,
                isEnd
            )
        )
    }

    /**
     * Picks the monthly pattern: with both a set position and a repeat day, a weekday chosen by
     * position in each month; otherwise a fixed day of month from the first byMonthDay or the
     * start's day of month. Only the first entry of bySetPos, of byMonthDay and of the repeat days
     * is used.
     */
    private fun getMonthlyInstances(
        event: RecurEvent,
        range: ClosedRange<Date>,
        exceptions: Set<String>,
    ): List<T> {
        with(event.rule) {
            val bySetPOs = bySetPos.firstOrNull()
            val weekday = event.rule.getRepeatDays()?.firstOrNull()?.weekday

            return if (bySetPOs != null && weekday != null) {
                getMonthlyInstances(
                    event,
                    range,
                    exceptions,
                    position = bySetPOs,
                    weekday = weekday.rawValue
                )
            } else {
                val monthDay = byMonthDay.firstOrNull() ?: event.startDate.getValueForComponent(calendar, DAY_OF_MONTH
                )
                getMonthlyInstances(
                    event,
                    range,
                    exceptions,
                    monthDay
                )
            }
        }
    }

    /**
     * Validates the event start as the first instance, then steps interval months at a time from
     * the previous instance until validateInstance reports an end.
     */
    private fun getMonthlyInstances(
        event: RecurEvent,
        range: ClosedRange<Date>,
        exceptions: Set<String>,
        monthDay: Int
    ): List<T> {
        val instances = mutableListOf<T>()
        var count = 0
        var startDate: Date = event.startDate
        val dur = event.endDate.time - startDate.time
        var recurId = getRecurrenceId(
            event.isAllDay,
            startDate,
            event.timeZone
        )

        this.calendar.time = startDate

        // since this is first instance, count is also 0
        validateInstance(startDate, recurId, event, count, exceptions, range).let {
            count = it.first
            val result = it.second

            if (result.shouldAdd) {
                transform(
                    startDate,
                    getEndDate(startDate, dur),
                    recurId
                )?.let { transformed ->
                    instances.add(transformed)
                }
            }

            // If the start itself ends expansion, such as with an EndsAfter count of 1, the
            // stepping loop is never entered.
            if (result.isEnd) {
                return instances
            }
        }

        val interval = event.rule.interval

        while (true) {
            // add(MONTH) clamps to the target month's length, then the day is set to monthDay. The
            // calendar is lenient by default, so a monthDay beyond the month's last day rolls
            // forward: 31 in a 30-day month lands on the 1st of the next month, and the next step
            // counts from there.
            startDate = startDate.calendar(calendar) {
                add(Calendar.MONTH, interval)
                set(DAY_OF_MONTH, 1)
                set(DAY_OF_MONTH, monthDay)
                time
            }

            recurId = getRecurrenceId(
                event.isAllDay,
                startDate,
                event.timeZone
            )

            validateInstance(startDate, recurId, event, count, exceptions, range).let {
                count = it.first
                val result = it.second

                if (result.shouldAdd) {
                    transform(
                        startDate,
                        getEndDate(startDate, dur),
                        recurId
                    )?.let { transformed ->
                        instances.add(transformed)
                    }
                }

                if (result.isEnd) {
                    break
                }
            }
        }

        return instances
    }

    /**
     * Validates the event start as the first instance, then moves interval months per step to a
     * weekday picked by position: a positive position takes the n-th such weekday, and zero or a
     * negative value takes the last one in the month.
     */
    private fun getMonthlyInstances(
        event: RecurEvent,
        range: ClosedRange<Date>,
        exceptions: Set<String>,
        position: Int,
        weekday: Int
    ): List<T> {
        var startDate = event.startDate
        val dur = event.endDate.time - startDate.time
        val instances = mutableListOf<T>()

        var count = 0

        getRecurrenceId(
            event.isAllDay,
            startDate,
            event.timeZone
        ).let { recurId ->
            validateInstance(
                startDate,
                recurId,
                event,
                count,
                exceptions,
                range
            ).let {
                count = it.first
                val result = it.second

                if (result.shouldAdd) {
                    transform(
                        startDate,
                        getEndDate(startDate, dur),
                        recurId
                    )?.let { transformed ->
                        instances.add(transformed)
                    }
                }

                if (result.isEnd) {
                    return instances
                }
            }
        }

        val r = event.rule

        if (position > 0) {
            while (true) {
                // Setting MONTH to previousMonth + interval relies on lenient rollover into the
                // next year: month index 11 plus 1 becomes January of the following year.
                val previousMonth = startDate.getValueForComponent(calendar, Calendar.MONTH)

                startDate = calendar.apply {
                    time = startDate
                    set(Calendar.MONTH, previousMonth + r.interval)
                    val day = getNthWeekdayInMonthOfYear(
                        position,
                        weekday,
                        get(Calendar.YEAR),
                        get(Calendar.MONTH)
                    )
                    set(DAY_OF_MONTH, day)
                }.time

                getRecurrenceId(
                    event.isAllDay,
                    startDate,
                    event.timeZone
                ).let { recurId ->
                    validateInstance(
                        startDate,
                        recurId,
                        event,
                        count,
                        exceptions,
                        range
                    ).let {
                        count = it.first
                        val result = it.second

                        if (result.shouldAdd) {
                            transform(
                                startDate,
                                getEndDate(startDate, dur),
                                recurId
                            )?.let { transformed ->
                                instances.add(transformed)
                            }
                        }

                        if (result.isEnd) {
                            break
                        }
                    }
                }
            }
        } else {
            // Year and zero-based month are tracked here because each instance is rebuilt from the
            // event start, so startDate cannot carry them forward.
            var yr = startDate.getValueForComponent(calendar, Calendar.YEAR)
            var mon = startDate.getValueForComponent(calendar, MONTH)

            while (true) {
                // Example: month 10 with interval 3 gives 13, so the year grows by 13 / 12 = 1 and
                // the month becomes 13 % 12 = 1.
                if ((mon + r.interval) >= 12) {
                    yr += ((mon + r.interval) / 12)
                    mon = (mon + r.interval) % 12
                } else {
                    mon += r.interval
                }

                startDate = calendar.apply {
                    // The event's time of day is kept, and the day is moved to the first of the
                    // month before the month is set, so the month does not roll over.
                    time = event.startDate
                    set(DAY_OF_MONTH, 1)
                    set(Calendar.YEAR, yr)
                    set(MONTH, mon)
                }.time.let { instanceDate ->
                    lastWeekDayOfMonth1(instanceDate, weekday)
                }

                getRecurrenceId(
                    event.isAllDay,
                    startDate,
                    event.timeZone
                ).let { recurId ->
                    validateInstance(
                        startDate,
                        recurId,
                        event,
                        count,
                        exceptions,
                        range
                    ).let {
                        count = it.first
                        val result = it.second

                        if (result.shouldAdd) {
                            transform(
                                startDate,
                                getEndDate(startDate, dur),
                                recurId
                            )?.let { transformed ->
                                instances.add(transformed)
                            }
                        }

                        if (result.isEnd) {
                            break
                        }
                    }
                }
            }
        }

        return instances
    }


    /**
     * Chooses the yearly pattern the same way as the monthly one, within a single month: the first
     * byMonth entry or the start's month, kept 1-based here (month index plus 1) and turned back
     * into Calendar's zero-based index by the callees.
     */
    private fun getYearlyInstances(
        event: RecurEvent,
        range: ClosedRange<Date>,
        exceptions: Set<String>,
    ): List<T> {
        with(event.rule) {
            // get by_month value or rule start date's month
            val month = byMonth.firstOrNull() ?: (event.startDate.getValueForComponent(calendar, MONTH
            ) + 1)
            val bySetPOs = bySetPos.firstOrNull()
            val weekday = event.rule.getRepeatDays()?.firstOrNull()?.weekday
            val weekdayValue = weekday?.rawValue

            return if (bySetPOs != null && weekdayValue != null) {
                getYearlyInstances(
                    event,
                    range,
                    exceptions,
                    position = bySetPOs,
                    weekday = weekdayValue,
                    month = month
                )
            } else {
                // get by_month_day value or extract event's month day
                val day = byMonthDay.firstOrNull() ?: event.startDate.getValueForComponent(calendar, DAY_OF_MONTH
                )

                getYearlyInstances(
                    event,
                    range,
                    exceptions,
                    day,
                    month
                )
            }
        }
    }

    /**
     * Validates the event start as the first instance, then per step pins the month and day on the
     * shared calendar and adds interval years; the time of day stays the event start's, since only
     * date fields change.
     */
    private fun getYearlyInstances(
        event: RecurEvent,
        range: ClosedRange<Date>,
        exceptions: Set<String>,
        day: Int,
        month: Int
    ): List<T> {
        val instances = mutableListOf<T>()
        var count = 0
        var startDate: Date = event.startDate
        val dur = event.endDate.time - startDate.time
        var recurId = getRecurrenceId(
            event.isAllDay,
            startDate,
            event.timeZone
        )

        // the event's start date is validated as the first instance
        validateInstance(
            startDate, recurId, event, count, exceptions, range
        ).also {
            count = it.first
            val result = it.second

            if (result.shouldAdd) {
                transform(
                    startDate,
                    getEndDate(startDate, dur),
                    recurId
                )?.let { transformed ->
                    instances.add(transformed)
                }
            }

            if (result.isEnd) {
                return instances
            }
        }

        val interval = event.rule.interval
        // The loop below never resets the calendar's time and continues from the previous
        // instance, so this seeds it with the event start.
        this.calendar.time = startDate

        while (true) {
            calendar.apply {
                set(MONTH, month - 1)
                set(DAY_OF_MONTH, day)
                add(Calendar.YEAR, interval)
            }.time.let { date ->
                startDate = date
                recurId = getRecurrenceId(
                    event.isAllDay,
                    date,
                    event.timeZone
                )
                validateInstance(
                    date, recurId, event, count, exceptions, range
                ).also {
                    count = it.first
                    val result = it.second

                    if (result.shouldAdd) {
                        transform(
                            date,
                            getEndDate(date, dur),
                            recurId
                        )?.let { transformed ->
                            instances.add(transformed)
                        }
                    }

                    if (result.isEnd) {
                        break
                    }
                }
            }
        }

        return instances
    }

    /**
     * Same shape as the positional monthly expansion, confined to one month of the year: a
     * positive position takes the n-th weekday, and zero or a negative value the last one.
     */
    private fun getYearlyInstances(
        event: RecurEvent,
        range: ClosedRange<Date>,
        exceptions: Set<String>,
        position: Int,
        weekday: Int,
        month: Int
    ): List<T> {
        var startDate = event.startDate
        val dur = event.endDate.time - startDate.time
        val instances = mutableListOf<T>()
        var count = 0

        getRecurrenceId(
            event.isAllDay,
            startDate,
            event.timeZone
        ).also { recurId ->
            validateInstance(startDate, recurId, event, count, exceptions, range).let {
                count = it.first
                val result = it.second

                if (result.shouldAdd) {
                    transform(
                        startDate,
                        getEndDate(startDate, dur),
                        recurId
                    )?.let { transformed ->
                        instances.add(transformed)
                    }
                }

                if (result.isEnd) {
                    return instances
                }
            }
        }

        val r = event.rule

        if (position > 0) {
            while (true) {
                val currentYear = startDate.getValueForComponent(calendar, YEAR)
                startDate = calendar.apply {
                    time = startDate
                    set(YEAR, currentYear + r.interval)
                    set(MONTH, month - 1)
                    val day = getNthWeekdayInMonthOfYear(
                        position,
                        weekday,
                        get(Calendar.YEAR),
                        get(Calendar.MONTH)
                    )
                    set(DAY_OF_MONTH, day)
                }.time

                getRecurrenceId(
                    event.isAllDay,
                    startDate,
                    event.timeZone
                ).let { recurId ->
                    validateInstance(
                        startDate,
                        recurId,
                        event,
                        count,
                        exceptions,
                        range
                    ).let {
                        count = it.first
                        val result = it.second

                        if (result.shouldAdd) {
                            transform(
                                startDate,
                                getEndDate(startDate, dur),
                                recurId
                            )?.let { transformed ->
                                instances.add(transformed)
                            }
                        }

                        if (result.isEnd) {
                            break
                        }
                    }
                }
            }
        } else {
            // In this branch startDate is never reassigned, so each instance starts from the event
            // start with only year and month replaced, and lastWeekDayOfMonth1 then moves it to
            // the last matching weekday while keeping the event's time of day.
            var yr = startDate.getValueForComponent(calendar, YEAR)

            while (true) {
                yr += r.interval

                val instanceStartDate = calendar.apply {
                    time = startDate
                    set(Calendar.YEAR, yr)
                    set(MONTH, month - 1)
                }.time.let { instanceDate ->
                    lastWeekDayOfMonth1(instanceDate, weekday)
                }

                getRecurrenceId(
                    event.isAllDay,
                    instanceStartDate,
                    event.timeZone
                ).let { recurId ->
                    validateInstance(
                        instanceStartDate,
                        recurId,
                        event,
                        count,
                        exceptions,
                        range
                    ).let {
                        count = it.first
                        val result = it.second

                        if (result.shouldAdd) {
                            transform(
                                instanceStartDate,
                                getEndDate(instanceStartDate, dur),
                                recurId
                            )?.let { transformed ->
                                instances.add(transformed)
                            }
                        }

                        if (result.isEnd) {
                            break
                        }
                    }
                }
            }
        }

        return instances
    }

    /**
     * Builds the id that exceptionRecurIds is matched against as text. All-day events use the date
     * alone, via allDayDateFormat in the default zone. Timed events are converted to local time in
     * the event's zone, or the system zone when it has none, back to epoch milliseconds, and
     * printed as a UTC timestamp with second precision.
     */
    private fun getRecurrenceId(
        isAllDay: Boolean,
        date: Date,
        eventTimeZone: TimeZone?
    ): String {
        return when {
            isAllDay -> allDayDateFormat.format(date)
            else -> {
                val instant = Instant.fromEpochMilliseconds(date.time)
                val zoneId = eventTimeZone?.id ?: kotlinx.datetime.TimeZone.currentSystemDefault().id
                val tz = kotlinx.datetime.TimeZone.of(zoneId)
                val dateTimeZone = instant.toLocalDateTime(tz).toInstant(tz).toEpochMilliseconds()

                // A formatter is created per call with Locale.US, so the digits stay ASCII
                // whatever the device locale.
                SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US).apply {
                    timeZone = TimeZone.getTimeZone("UTC")
                }.format(Date(dateTimeZone))

            }
        }
    }

    /**
     * Returns the day of month of the n-th given weekday in a zero-based month. Example: in a
     * month starting on a Wednesday (4), asking for Monday (2) gives offset 7 + 2 - 4 = 5, so the
     * first Monday is the 6th and n = 2 gives the 13th. When the month has no n-th such weekday,
     * the added days cross into the next month and that month's day number is returned.
     */
    private fun getNthWeekdayInMonthOfYear(n: Int, weekday: Int, year: Int, month: Int): Int {
        return Calendar.getInstance()
            .apply {
                set(MONTH, month)
                set(YEAR, year)
                set(DAY_OF_MONTH, 1)
            }
            .let {
                val firstDayOfWeek = it.get(DAY_OF_WEEK)
                val offset = when {
                    weekday >= firstDayOfWeek -> weekday - firstDayOfWeek
                    else -> 7 + weekday - firstDayOfWeek
                }
                it.add(Calendar.DAY_OF_MONTH, offset)
                it.add(Calendar.DAY_OF_MONTH, (n - 1) * 7)
                it.get(Calendar.DAY_OF_MONTH)
            }
    }

    /**
     * Moves date to the last day of its month and steps back to the target weekday, keeping the
     * time of day. Example: with the last day a Thursday (5), target Monday (2) steps back 3 days,
     * and target Saturday (7) gives 7 + (5 - 7) % 7 = 7 - 2 = 5 days back, since Kotlin's % keeps
     * the sign of the dividend.
     */
    private fun lastWeekDayOfMonth1(date: Date, targetWeekday: Int): Date {
        val calendar = Calendar.getInstance().apply {
            time = date
        }

        var maxDayOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        calendar.set(Calendar.DAY_OF_MONTH, maxDayOfMonth)
        val lastDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)

        val offset = when {
            targetWeekday <= lastDayOfWeek -> lastDayOfWeek - targetWeekday
            else -> 7 + (lastDayOfWeek - targetWeekday) % 7
        }

        maxDayOfMonth = maxDayOfMonth.minus(offset)
        calendar.set(Calendar.DAY_OF_MONTH, maxDayOfMonth)

        return calendar.time
    }

    /**
     * shouldAdd tells the caller to pass the candidate to transform; isEnd stops the expansion
     * after this candidate.
     */
    private data class ValidationResult(val shouldAdd: Boolean, val isEnd: Boolean)
}
