/*
 * Turns a LoadedEventList into the per-position structures the calendar views draw from, and
 * supplies the orderings those structures use. The three-day and week builders place each event
 * under every position it overlaps, in an all-day bucket (all-day or multi-day events) or a timed
 * bucket, then reorder each bucket with sortAllDayEvents or sortWithinDayEvents. The month builder
 * keeps one bucket per week position and reorders it in place with the comparator-based
 * sortEvents. The compact-calendar builders walk day by day through overlapping events and set
 * flags in a 7-slot (week) or 31-slot (month) Boolean list per position. expandMultiDayEvents cuts
 * multi-day events into per-day cloned slices for an agenda list and orders them by day, then by
 * compareEvent.
 */
package com.zoho.vtouch.calendar.utils

import com.zoho.vtouch.calendar.helper.MonthDisplayHelper
import com.zoho.vtouch.calendar.helper.ThreeDayDisplayHelper
import com.zoho.vtouch.calendar.helper.WeekDisplayHelper
import com.zoho.vtouch.calendar.model.ActiveDatesLoadedList
import com.zoho.vtouch.calendar.model.Event
import com.zoho.vtouch.calendar.model.LoadedEventList
import com.zoho.vtouch.calendar.model.MonthLoadedEventList
import com.zoho.vtouch.calendar.model.ThreeDayLoadedEventList
import com.zoho.vtouch.calendar.model.WeekLoadedEventList
import com.zoho.vtouch.calendar.widgets.CalendarView
import java.util.ArrayList
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.roundToLong

/**
 * One shared instance implements CalendarView.SortHelper through the three override methods. The
 * view-data builders below call those same overrides, so changing them also changes the order of
 * the buckets built here.
 */
object VTCalendarDataUtil : CalendarView.SortHelper {

    /**
     * Returns a new list and leaves the input as it is. Two stable sorts run in sequence: first by
     * startTime, then descending by numberOfDays clipped to maxDays. Longer events therefore come
     * first, and events with equal clipped counts keep their start-time order.
     */
    override fun sortAllDayEvents(
        eventList: List<Event>,
        startRange: Long,
        maxDays: Int,
    ): List<Event> {
        // Example: A starts at 10 and counts 3 days, B starts at 5 and counts 1, and C starts at 8
        // and counts 3. The first sort gives B, C, A and the second gives C, A, B.
        return eventList.sortedBy { it.startTime }.sortedByDescending {
            numberOfDays(
                event = it, pageStartDate = startRange, maxDays = maxDays
            )
        }
    }

    /**
     * Orders by startTime alone into a new list; events with equal start times keep their input
     * order because sortedBy is stable.
     */
    override fun sortWithinDayEvents(
        eventList: List<Event>,
        startRange: Long,
    ): List<Event> {
        return eventList.sortedBy { it.startTime }
    }

    /**
     * Builds the result from filtered groups appended in a fixed order. Multi-day all-day events
     * come before single-day all-day events, which come before single-day timed events, whatever
     * their start times.
     */
    override fun sortEvents(
        eventList: List<Event>,
        startRange: Long,
        maxDays: Int,
    ): List<Event> {
        val sortedEvents = mutableListOf<Event>()
        // Only this group goes through the day-count ordering; the two single-day groups below are
        // ordered by start time alone.
        sortedEvents.addAll(sortAllDayEvents(eventList.filter { it.isMultiDay && it.isAllDay }, startRange, maxDays))
        sortedEvents.addAll(sortWithinDayEvents(eventList.filter { !it.isMultiDay && it.isAllDay }, startRange))
        sortedEvents.addAll(sortWithinDayEvents(eventList.filter { !it.isMultiDay && !it.isAllDay }, startRange))
        return sortedEvents
    }

    /**
     * Reorders the given list in place and returns nothing; a null or empty list is left
     * untouched. The comparator picks a branch from the two all-day flags, and each branch weighs
     * e1's start against e2's end. When either checked value lies before rangeStartTime, the day
     * counts from the two-argument numberOfDays decide instead.
     */
    fun sortEvents(eventsList: MutableList<Event>?, rangeStartTime: Long, rangeEndTime: Long) {
        if (!eventsList.isNullOrEmpty()) {
            eventsList.sortWith { e1, e2 ->
                val isAllDay1 = e1.isAllDay
                val isAllDay2 = e2.isAllDay
                val e1StartCalendar = e1.startCalendar
                val e2EndCalendar = e2.endCalendar
                // These use the private two-argument overload, which measures whole days relative
                // to rangeStartTime and caps its end term at six.
                var numOfDayForE1 = numberOfDays(e1, rangeStartTime)
                var numOfDayForE2 = numberOfDays(e2, rangeStartTime)
                when {
                    isAllDay1 && isAllDay2 -> {
                        // Both all-day: when e1's start and e2's end both lie at or after
                        // rangeStartTime, the calendars themselves decide. Otherwise the lower day
                        // count sorts first, and on a tie e1's start is compared with e2's end.
                        if (e1StartCalendar.timeInMillis >= rangeStartTime && e2EndCalendar.timeInMillis >= rangeStartTime) {
                            // The two comparisons hold together only when e1's start and e2's end
                            // compare equal; in that case durationInDays decides, shorter event
                            // first.
                            if (e1StartCalendar >= e2EndCalendar && e1StartCalendar <= e2EndCalendar) {
                                // if the statement is true means, both the events are following this case, xxxyy ,yyzzz.
                                e1.durationInDays().compareTo(e2.durationInDays())
                            } else {
                                e1StartCalendar.compareTo(e2EndCalendar)
                            }
                        } else when {
                            numOfDayForE1 == numOfDayForE2 -> e1StartCalendar.compareTo(e2EndCalendar)
                            else -> numOfDayForE1.compareTo(numOfDayForE2)
                        }
                    }

                    !isAllDay1 && !isAllDay2 -> {
                        // Both timed: the comparison moves to getStartOfDay() values. When e1's
                        // start day and e2's end day are the same, the multi-day checks below
                        // decide rather than the clock time.
                        val e1StartCalendarTimeInMillis = e1StartCalendar.getStartOfDay()
                        val e1StartCalendarTimeInMillisOfEndTime = e2EndCalendar.getStartOfDay()
                        if (e1StartCalendarTimeInMillis >= rangeStartTime && e1StartCalendarTimeInMillisOfEndTime >= rangeStartTime) {
                            if (e1StartCalendarTimeInMillis >= e1StartCalendarTimeInMillisOfEndTime && e1StartCalendarTimeInMillis <= e1StartCalendarTimeInMillisOfEndTime) {
                                // The flags become 0 and 1 so that, with one single-day and one
                                // multi-day event, the single-day one (0) sorts first.
                                val isE1MultiDay = if (e1.isMultiDay) 1 else 0
                                val isE2MultiDay = if (e2.isMultiDay) 1 else 0
                                if (isE1MultiDay == 0 && isE2MultiDay == 0) {
                                    // Sort based on start time when both are not multi day
                                    e1StartCalendar.compareTo(e2EndCalendar)
                                } else if (isE1MultiDay != 0 && isE2MultiDay == 0 || isE1MultiDay == 0 && isE2MultiDay != 0) {
                                    // Sort based on multiday event when multi day and single day are there
                                    isE1MultiDay.compareTo(isE2MultiDay)
                                } else {
                                    // Sort based on number of days if both the times are multi day.
                                    when {
                                        numOfDayForE1 == numOfDayForE2 -> e1StartCalendar.compareTo(e2EndCalendar)
                                        else -> numOfDayForE1.compareTo(numOfDayForE2)
                                    }
                                }
                            } else {
                                // On different days, the earlier day value sorts first.
                                e1StartCalendarTimeInMillis.compareTo(e1StartCalendarTimeInMillisOfEndTime)
                            }
                        } else when {
                            numOfDayForE1 == numOfDayForE2 -> e1StartCalendar.compareTo(e2EndCalendar)
                            else -> numOfDayForE1.compareTo(numOfDayForE2)
                        }
                    }

                    isAllDay1 && !isAllDay2 || !isAllDay1 && isAllDay2 -> {
                        // Mixed case: an all-day side keeps its exact millis while a timed side is
                        // moved to getStartOfDay(), so the timed event is compared by its day
                        // only.
                        val e1StartTime = if (e1.isAllDay) e1StartCalendar.timeInMillis else e1StartCalendar.getStartOfDay()
                        val e1EndTime = if (e2.isAllDay) e2EndCalendar.timeInMillis else e2EndCalendar.getStartOfDay()
                        if (e1StartTime >= rangeStartTime && e1EndTime >= rangeStartTime) {
                            if (e1StartTime >= e1EndTime && e1StartTime <= e1EndTime) {
                                if (numOfDayForE1 == numOfDayForE2) {
                                    // Boolean.compareTo orders false before true, so with equal
                                    // day counts the timed event sorts ahead of the all-day one.
                                    e1.isAllDay.compareTo(e2.isAllDay)
                                } else {
                                    numOfDayForE1.compareTo(numOfDayForE2)
                                }
                            } else {
                                e1StartTime.compareTo(e1EndTime)
                            }
                        } else when {
                            numOfDayForE1 == numOfDayForE2 -> e1StartCalendar.compareTo(e2EndCalendar)
                            else -> numOfDayForE1.compareTo(numOfDayForE2)
                        }
                    }

                    else -> 0
                }
            }
        }
    }

    /**
     * Counts how many days of a maxDays-wide page the event covers from its visible start. An
     * event starting before the page is measured from pageStartDate with spanDays 0; otherwise it
     * is measured from its own start, and spanDays is its offset into the page. Example: maxDays 7
     * and an event ending 60 hours after the page start that began earlier give 2.5 days, which
     * roundToLong rounds up to 3, and 3 stays under the cap.
     */
    fun numberOfDays(event: Event, pageStartDate: Long, maxDays: Int): Long {
        var startRange = pageStartDate
        val spanDays: Long
        val endRange = event.endTime
        when {
            pageStartDate <= event.startTime -> {
                startRange = event.startTime
                // The division is done in floating point and rounded to the nearest day. An event
                // starting 2.3 days into the page gives 2.
                spanDays = ((startRange - pageStartDate) / (1000.0 * 60 * 60 * 24)).roundToLong()
            }

            else -> spanDays = 0
        }

        // abs turns an end before the visible start into a positive count rather than a negative
        // one.
        var totalDays = ((endRange - startRange) / (1000.0 * 60 * 60 * 24)).roundToLong().let(::abs)
        // With maxDays 7, spanDays 3 and an 8-day count, 8 > 4, so the result becomes 7 - 3 = 4.
        if (totalDays > maxDays - spanDays) {
            totalDays = maxDays - spanDays
        }

        return totalDays
    }

    /**
     * Gives a day count relative to pageStartDate from two whole-day offsets.
     * TimeUnit.DAYS.convert truncates toward zero, so 1.9 days gives 1 and -1.9 gives -1. The end
     * offset is capped at 6 and the start offset is floored at 0 before subtracting. Example: an
     * event starting 2 days before the page, with its end date 3 days after it, gives
     * daysSinceStart 2 and daysSinceEnd -3, so the result is -3 - 2 + 1 = -4.
     */
    private fun numberOfDays(event: Event, pageStartDate: Long): Long {
        val daysSinceStart = TimeUnit.DAYS.convert(pageStartDate - event.startTime, TimeUnit.MILLISECONDS)
        val daysSinceEnd = if (event.isAllDay) {
            val normalisedEndTime = event.normalisedEndTime
            // All-day events use normalisedEndTime in place of endTime, passed through
            // toStartOfDate() before the offset is taken.
            TimeUnit.DAYS.convert(pageStartDate - normalisedEndTime.toStartOfDate(), TimeUnit.MILLISECONDS)
        } else {
            TimeUnit.DAYS.convert(pageStartDate - event.endTime.toStartOfDate(), TimeUnit.MILLISECONDS)
        }
        val maxDaysAfterPageStart = 6L
        return (if (daysSinceEnd > maxDaysAfterPageStart) maxDaysAfterPageStart else daysSinceEnd) -
                (if (daysSinceStart < 0L) 0L else daysSinceStart) + 1L
    }

    /**
     * Ordering for agenda entries: earlier start first, then all-day before timed, then
     * eventTitle's natural order, then earlier end. The title step is reached only when starts and
     * all-day flags tie, and the !! there throws NullPointerException if either title is null.
     */
    fun compareEvent(e1: Event, e2: Event): Int {
        return when {
            e1.startTime < e2.startTime -> -1
            e1.startTime > e2.startTime -> 1
            else -> {
                when {
                    e1.isAllDay && !e2.isAllDay -> -1
                    !e1.isAllDay && e2.isAllDay -> 1
                    else -> {
                        e1.eventTitle!!.compareTo(e2.eventTitle!!).let {
                            when {
                                it != 0 -> it
                                e1.endTime < e2.endTime -> -1
                                e1.endTime > e2.endTime -> 1
                                else -> 0
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Events that are not multi-day pass through unchanged. Each multi-day event becomes one slice
     * per day inside [startTime, endTime]. The combined list is ordered by day (currentDateOfEvent),
     * then by compareEvent.
     */
    fun expandMultiDayEvents(eventList: List<Event>, startTime: Long, endTime: Long): List<Event> {
        return getEventsForAgenda(eventList, startTime, endTime)
    }

    private fun getEventsForAgenda(
        nonExpandedAgendaEventList: List<Event>,
        startDateTime: Long,
        endDateTime: Long
    ): List<Event> {
        val items = ArrayList<Event>()
        // Non-multi-day events are added as the same objects. Each multi-day event is expanded on
        // its own, so its slices enter the list together before the final sort interleaves them
        // with the rest.
        nonExpandedAgendaEventList.forEach { event ->
            if (!event.isMultiDay) {
                items.add(event)
            } else {
                items.addAll(
                    expandMultiDayEvents2(listOf(event), startDateTime, endDateTime)
                )
            }
        }
        // Slices keep their event's original start and end, so they are ordered by the day they
        // stand for first, and only then by compareEvent.
        sortItems(items)
        return items
    }

    /**
     * Produces one cloned slice per calendar day the event covers inside [weekStartMillis,
     * weekEndMillis]. The walk begins at the later of the range start and the event start. Each
     * step jumps to the next day's midnight, clamped to the event end. Example: an event from
     * Monday 22:00 to Wednesday 10:00 inside the range yields slices at Monday 22:00, Tuesday
     * 00:00 and Wednesday 00:00; currentTime then reaches Wednesday 10:00 and the loop ends.
     */
    private fun expandMultiDayEvents2(
        eventList: List<Event>,
        weekStartMillis: Long,
        weekEndMillis: Long
    ): List<Event> {
        val expandMultiDayEvents = ArrayList<Event>()
        if (eventList.isEmpty()) {
            return expandMultiDayEvents
        }
        val calender = CalendarProvider.newCalendarInstance

        eventList.forEach { event ->
            val isEventSetAllDay = event.isSetAllDay
            val originalEventStartTime = event.startTime
            val originalEventEndTime = event.endTime
            // Both branches of the inner check give weekStartMillis, so currentTime is simply the
            // later of the range start and the event start.
            var currentTime: Long = if (weekStartMillis < originalEventStartTime) {
                originalEventStartTime
            } else {
                if (!isStartOfTheDay(weekStartMillis)) {
                    weekStartMillis
                } else {
                    weekStartMillis
                }
            }
            // No slice is made once currentTime reaches the event end or leaves the range. The
            // range end is inclusive, so a currentTime equal to weekEndMillis still produces a
            // slice.
            while (originalEventEndTime > currentTime && weekStartMillis <= currentTime && currentTime <= weekEndMillis) {
                // Upcoming day is startOf the day
                calender.timeInMillis = currentTime
                // The Calendar is reset from currentTime on every pass, so nothing carries over
                // between iterations or between events.
                calender.add(Calendar.DATE, 1)
                setTimeToBeginningOfDay(calender)
                var perDayEnd = calender.timeInMillis
                if (originalEventEndTime < perDayEnd) {
                    perDayEnd = originalEventEndTime
                }
                // Per-day fields are set on the object returned by event.clone(). Start and end
                // stay those of the whole event, while currentDateOfEvent records which day the
                // slice stands for.
                val slice: Event = event.clone() as Event // instead of calling this best option is, we should build event.
                slice.startTime = originalEventStartTime
                slice.endTime = originalEventEndTime
                slice.isRSVP = event.isRSVP
                slice.currentDateOfEvent = currentTime
                // dayNumber counts from 1, so the first covered day is 1.
                slice.dayNumber = getEventDaysTillDate(originalEventStartTime, currentTime)
                val eventDaysCount = event.durationInDays()
                val currentDateDaysCount = slice.dayNumber
                // Middle days become all-day, while the first and last days do not, unless
                // isSetAllDay is true, which marks every slice. Example: if durationInDays gives
                // 4, slices 2 and 3 fall in 2 until 4 and become all-day, while slices 1 and 4 get
                // isAllDay false.
                val isEventAllDay = currentDateDaysCount in 2 until eventDaysCount || isEventSetAllDay
                // multi day event object di - set to all day.
                slice.isAllDay = isEventAllDay
                expandMultiDayEvents.add(slice)
                currentTime = perDayEnd
            }
        }
        return expandMultiDayEvents
    }

    @Synchronized
    private fun isStartOfTheDay(timeInMillis: Long): Boolean {
        var result = false
        if (timeInMillis == timeInMillis.toStartOfDate() - 1) {
            result = true
        }
        return result
    }

    /**
     * Applies the same test as isStartOfTheDay to an end time, without taking the lock.
     */
    private fun isEndTimeStartTimeOfTheDay(endTime: Long): Boolean {
        var result = false
        if (endTime == endTime.toStartOfDate() - 1) {
            result = true
        }
        return result
    }

    /**
     * Returns which day of the event, counting from 1, currentTime falls on. The difference is
     * taken from one millisecond before getDayStartTime(eventStartTime), so an instant exactly at
     * that day start yields 1 ms and day 1. Example without a DST change: if getDayStartTime gives
     * Monday 00:00 and currentTime is Wednesday 00:00, the difference is 2 days plus 1 ms, which
     * divides to 2, so the result is 3.
     */
    private fun getEventDaysTillDate(eventStartTime: Long, currentTime: Long): Int {
        val diffInMilliseconds = currentTime - (ZMailCalendarUtil.getInstance().getDayStartTime(eventStartTime) - 1)
        // When isInDST differs for the two instants, dstSavings is added or subtracted so that an
        // hour-shorter or hour-longer day does not shift the whole-day division. For example, a
        // 47-hour span across a spring change becomes 48 hours and divides to 2 instead of 1.
        val dstAdjustedDiffInMilliseconds = if (ZMailCalendarUtil.getInstance().isInDST(eventStartTime) && !ZMailCalendarUtil.getInstance().isInDST(currentTime)) {
            diffInMilliseconds - CalendarProvider.timeZone.dstSavings
        } else if (!ZMailCalendarUtil.getInstance().isInDST(eventStartTime) && ZMailCalendarUtil.getInstance().isInDST(currentTime)) {
            diffInMilliseconds + CalendarProvider.timeZone.dstSavings
        } else {
            diffInMilliseconds
        }
        val diffInDays = dstAdjustedDiffInMilliseconds / TimeUnit.DAYS.toMillis(1)
        return diffInDays.toInt() + 1
    }

    /**
     * sortWith is stable, so entries equal on both day and compareEvent keep their insertion
     * order.
     */
    private fun sortItems(items: MutableList<Event>) {
        items.sortWith { e1, e2 ->
            e1.currentDateOfEvent.toStartOfDate().compareTo(e2.currentDateOfEvent.toStartOfDate())
                .takeIf { it != 0 } ?: compareEvent(e1, e2)
        }
    }

    /**
     * Events are shared by reference, so one that covers three positions is added to three lists.
     * An event ending before the first position or starting after the last matches none of the
     * branches and is dropped. All-day and multi-day events go to the all-day map and the rest to
     * the timed map. Keys exist only for positions that received an event.
     */
    fun getDataForThreeDayView(loadedEventList: LoadedEventList): ThreeDayLoadedEventList {
        val timeWiseNonAllDayEventListMap = mutableMapOf<Int, MutableList<Event>>()
        val timeWiseAllDayEventListMap = mutableMapOf<Int, MutableList<Event>>()

        val firstPosition = ThreeDayDisplayHelper.instance.getPosition(loadedEventList.startTime)
        val lastPosition = ThreeDayDisplayHelper.instance.getPosition(loadedEventList.endTime)

        loadedEventList.eventList.forEach { event ->
            val eventStartPosition = ThreeDayDisplayHelper.instance.getPosition(event.startTime)
            val eventEndPosition = ThreeDayDisplayHelper.instance.getPosition(event.endTime)

            // The three branches cover three cases: the event lies wholly inside the page; it
            // starts inside and runs past the last position; it began before the first position
            // and ends inside or after the page, in which case it is added up to the last position.
            if (firstPosition <= eventStartPosition && eventStartPosition <= lastPosition && firstPosition <= eventEndPosition && eventEndPosition <= lastPosition) {
                for (i in eventStartPosition..eventEndPosition) {
                    if (event.isAllDay || event.isMultiDay) {
                        timeWiseAllDayEventListMap.getOrPut(i) { mutableListOf() }.add(event)
                    } else {
                        timeWiseNonAllDayEventListMap.getOrPut(i) { mutableListOf() }.add(event)
                    }
                }
            } else if (firstPosition <= eventStartPosition && eventStartPosition <= lastPosition) {
                for (i in eventStartPosition..lastPosition) {
                    if (event.isAllDay || event.isMultiDay) {
                        timeWiseAllDayEventListMap.getOrPut(i) { mutableListOf() }.add(event)
                    } else {
                        timeWiseNonAllDayEventListMap.getOrPut(i) { mutableListOf() }.add(event)
                    }
                }
            } else if (eventStartPosition < firstPosition && firstPosition <= eventEndPosition) {
                for (i in firstPosition..minOf(eventEndPosition, lastPosition)) {
                    if (event.isAllDay || event.isMultiDay) {
                        timeWiseAllDayEventListMap.getOrPut(i) { mutableListOf() }.add(event)
                    } else {
                        timeWiseNonAllDayEventListMap.getOrPut(i) { mutableListOf() }.add(event)
                    }
                }
            }
        }

        // The sorted copy is built before clear() runs, so emptying the map's own list loses
        // nothing, and the entry stays under its key. With 3 as maxDays, day counts are clipped to
        // three days measured from getWeekStartAt for that position.
        timeWiseAllDayEventListMap.entries.forEach {
            if (it.value.isNotEmpty()) {
                val startRange = ThreeDayDisplayHelper.instance.getWeekStartAt(it.key).timeInMillis
                val allDayEventList = sortAllDayEvents(it.value, startRange, 3)
                it.value.clear()
                it.value.addAll(allDayEventList)
            }
        }

        timeWiseNonAllDayEventListMap.entries.forEach {
            if (it.value.isNotEmpty()) {
                val startRange = ThreeDayDisplayHelper.instance.getWeekStartAt(it.key).timeInMillis
                val withInDayEventList = sortWithinDayEvents(it.value, startRange)
                it.value.clear()
                it.value.addAll(withInDayEventList)
            }
        }

        return ThreeDayLoadedEventList(timeWiseNonAllDayEventListMap, timeWiseAllDayEventListMap, loadedEventList.startTime, loadedEventList.endTime)
    }

    /**
     * Follows the same placement rules as getDataForThreeDayView, but takes positions from
     * WeekDisplayHelper and clips day counts to 7.
     */
    fun getDataForWeekView(loadedEventList: LoadedEventList): WeekLoadedEventList {
        val timeWiseNonAllDayEventListMap = mutableMapOf<Int, MutableList<Event>>()
        val timeWiseAllDayEventListMap = mutableMapOf<Int, MutableList<Event>>()

        val firstPosition = WeekDisplayHelper.getInstance().getPosition(loadedEventList.startTime)
        val lastPosition = WeekDisplayHelper.getInstance().getPosition(loadedEventList.endTime)

        loadedEventList.eventList.forEach { event ->
            val eventStartPosition = WeekDisplayHelper.getInstance().getPosition(event.startTime)
            val eventEndPosition = WeekDisplayHelper.getInstance().getPosition(event.endTime)

            if (firstPosition <= eventStartPosition && eventStartPosition <= lastPosition && firstPosition <= eventEndPosition && eventEndPosition <= lastPosition) {
                for (i in eventStartPosition..eventEndPosition) {
                    if (event.isAllDay || event.isMultiDay) {
                        timeWiseAllDayEventListMap.getOrPut(i) { mutableListOf() }.add(event)
                    } else {
                        timeWiseNonAllDayEventListMap.getOrPut(i) { mutableListOf() }.add(event)
                    }
                }
            } else if (firstPosition <= eventStartPosition && eventStartPosition <= lastPosition) {
                for (i in eventStartPosition..lastPosition) {
                    if (event.isAllDay || event.isMultiDay) {
                        timeWiseAllDayEventListMap.getOrPut(i) { mutableListOf() }.add(event)
                    } else {
                        timeWiseNonAllDayEventListMap.getOrPut(i) { mutableListOf() }.add(event)
                    }
                }
            } else if (eventStartPosition < firstPosition && firstPosition <= eventEndPosition) {
                for (i in firstPosition..minOf(eventEndPosition, lastPosition)) {
                    if (event.isAllDay || event.isMultiDay) {
                        timeWiseAllDayEventListMap.getOrPut(i) { mutableListOf() }.add(event)
                    } else {
                        timeWiseNonAllDayEventListMap.getOrPut(i) { mutableListOf() }.add(event)
                    }
                }
            }
        }

        timeWiseAllDayEventListMap.entries.forEach {
            if (it.value.isNotEmpty()) {
                val startRange = WeekDisplayHelper.getInstance().getWeekStartAt(it.key).timeInMillis
                val allDayEventList = sortAllDayEvents(it.value, startRange, 7)
                it.value.clear()
                it.value.addAll(allDayEventList)
            }
        }

        timeWiseNonAllDayEventListMap.entries.forEach {
            if (it.value.isNotEmpty()) {
                val startRange = WeekDisplayHelper.getInstance().getWeekStartAt(it.key).timeInMillis
                val withInDayEventList = sortWithinDayEvents(it.value, startRange)
                it.value.clear()
                it.value.addAll(withInDayEventList)
            }
        }

        return WeekLoadedEventList(timeWiseNonAllDayEventListMap, timeWiseAllDayEventListMap, loadedEventList.startTime, loadedEventList.endTime)
    }

    /**
     * The month view receives a single map per week position, with no split between all-day and
     * timed events.
     */
    fun getDataForMonthView(loadedEventList: LoadedEventList): MonthLoadedEventList {
        val timeWiseEventListMapOfMonthView = getWeekNumberVsEventsForMonthView(loadedEventList)
        return MonthLoadedEventList(timeWiseEventListMapOfMonthView, loadedEventList.startTime, loadedEventList.endTime)
    }

    /**
     * Uses the same three overlap cases as the week view but keeps one list per position. Each
     * list is ordered in place by the comparator-based sortEvents, bounded by getWeekStartAt and
     * getWeekEndAt for that position.
     */
    private fun getWeekNumberVsEventsForMonthView(loadedEventList: LoadedEventList): MutableMap<Int, MutableList<Event>> {
        val weekListWiseEventListMap = mutableMapOf<Int, MutableList<Event>>()

        val firstPosition = WeekDisplayHelper.getInstance().getPosition(loadedEventList.startTime)
        val lastPosition = WeekDisplayHelper.getInstance().getPosition(loadedEventList.endTime)

        loadedEventList.eventList.forEach { event ->
            val eventStartPosition = WeekDisplayHelper.getInstance().getPosition(event.startTime)
            val eventEndPosition = WeekDisplayHelper.getInstance().getPosition(event.endTime)

            if (firstPosition <= eventStartPosition && eventStartPosition <= lastPosition && firstPosition <= eventEndPosition && eventEndPosition <= lastPosition) {
                for (i in eventStartPosition..eventEndPosition) {
                    weekListWiseEventListMap.getOrPut(i) { mutableListOf() }.add(event)
                }
            } else if (firstPosition <= eventStartPosition && eventStartPosition <= lastPosition) {
                for (i in eventStartPosition..lastPosition) {
                    weekListWiseEventListMap.getOrPut(i) { mutableListOf() }.add(event)
                }
            } else if (eventStartPosition < firstPosition && firstPosition <= eventEndPosition) {
                for (i in firstPosition..minOf(eventEndPosition, lastPosition)) {
                    weekListWiseEventListMap.getOrPut(i) { mutableListOf() }.add(event)
                }
            }
        }

        weekListWiseEventListMap.entries.forEach {
            if (it.value.isNotEmpty()) {
                val startRange = WeekDisplayHelper.getInstance().getWeekStartAt(it.key).timeInMillis
                val endRange = WeekDisplayHelper.getInstance().getWeekEndAt(it.key).timeInMillis
                sortEvents(it.value, startRange, endRange)
            }
        }
        return weekListWiseEventListMap
    }

    /**
     * Marks which days carry at least one event. Each position maps to 7 flags indexed by
     * Calendar.DAY_OF_WEEK minus 1, so slot 0 is Sunday and slot 6 is Saturday whatever the
     * locale's first weekday. A position's list is created, all false, the first time one of its
     * days is marked. Example for the first case: an event from Tuesday 10:00 to Thursday 09:00
     * marks slots 2, 3 and 4, and the walk stops at Friday 00:00.
     */
    fun getWeekDataForCompactCalendarView(loadedEventList: LoadedEventList): ActiveDatesLoadedList {
        val dateWiseActiveStatusMap = mutableMapOf<Int, MutableList<Boolean>>()
        val firstPosition = WeekDisplayHelper.getInstance().getPosition(loadedEventList.startTime)
        val lastPosition = WeekDisplayHelper.getInstance().getPosition(loadedEventList.endTime)
        val calendar = CalendarProvider.newCalendarInstance
        loadedEventList.eventList.forEach { event ->
            val eventStartPosition = WeekDisplayHelper.getInstance().getPosition(event.startTime)
            val eventEndPosition = WeekDisplayHelper.getInstance().getPosition(event.endTime)

            if (firstPosition <= eventStartPosition && eventStartPosition <= lastPosition && firstPosition <= eventEndPosition && eventEndPosition <= lastPosition) {
                // Starting at the start of the event's date ensures the first day is visited even
                // if the event begins late in it. The end is exclusive, so an end exactly at a
                // day's start does not mark that day; the first day is always marked.
                calendar.timeInMillis = event.startTime.toStartOfDate()
                while (calendar.timeInMillis < event.endTime || calendar.timeInMillis == event.startTime.toStartOfDate()) {

                    // The position is recomputed for each day because the walk can cross into the
                    // next position.
                    val index = WeekDisplayHelper.getInstance().getPosition(calendar.timeInMillis)
                    if (dateWiseActiveStatusMap[index] == null) {
                        val dateWiseActiveStatusList = mutableListOf<Boolean>()
                        for (i in 0 until 7) {
                            dateWiseActiveStatusList.add(false)
                        }
                        dateWiseActiveStatusMap[index] = dateWiseActiveStatusList
                    }
                    dateWiseActiveStatusMap[index]?.set(calendar.get(Calendar.DAY_OF_WEEK) - 1, true)
                    calendar.add(Calendar.DATE, 1)
                }
            } else if (firstPosition <= eventStartPosition && eventStartPosition <= lastPosition) {
                // This walk starts at the event's own start time, not its day start, and adding a
                // day keeps that time of day. The day of loadedEventList.endTime is therefore
                // marked only if that time of day is not later than the range end's.
                calendar.timeInMillis = event.startTime
                while (calendar.timeInMillis <= loadedEventList.endTime) {

                    val index = WeekDisplayHelper.getInstance().getPosition(calendar.timeInMillis)
                    if (dateWiseActiveStatusMap[index] == null) {
                        val dateWiseActiveStatusList = mutableListOf<Boolean>()
                        for (i in 0 until 7) {
                            dateWiseActiveStatusList.add(false)
                        }
                        dateWiseActiveStatusMap[index] = dateWiseActiveStatusList
                    }
                    dateWiseActiveStatusMap[index]?.set(calendar.get(Calendar.DAY_OF_WEEK) - 1, true)
                    calendar.add(Calendar.DATE, 1)
                }
            } else if (eventStartPosition < firstPosition && firstPosition <= eventEndPosition) {
                // The event began before the range, so marking starts at the range start and stops
                // at the earlier of the event end and the range end; an end at midnight marks no
                // day after it.
                calendar.timeInMillis = loadedEventList.startTime
                while (calendar.timeInMillis <= minOf(event.normalisedEndTime, loadedEventList.endTime)) {
                    val index = WeekDisplayHelper.getInstance().getPosition(calendar.timeInMillis)
                    if (dateWiseActiveStatusMap[index] == null) {
                        val dateWiseActiveStatusList = mutableListOf<Boolean>()
                        for (i in 0 until 7) {
                            dateWiseActiveStatusList.add(false)
                        }
                        dateWiseActiveStatusMap[index] = dateWiseActiveStatusList
                    }
                    dateWiseActiveStatusMap[index]?.set(calendar.get(Calendar.DAY_OF_WEEK) - 1, true)
                    calendar.add(Calendar.DATE, 1)
                }
            }
        }
        return ActiveDatesLoadedList(dateWiseActiveStatusMap, loadedEventList.startTime, loadedEventList.endTime)
    }

    /**
     * Runs the same walk as the weekly compact view, using MonthDisplayHelper month positions.
     * Each position maps to 31 flags indexed by Calendar.DAY_OF_MONTH minus 1, so the 1st is slot
     * 0 and the 31st is slot 30. In months shorter than 31 days, the trailing slots stay false.
     */
    fun getMonthDataForCompactCalendarView(loadedEventList: LoadedEventList): ActiveDatesLoadedList {
        val dateWiseActiveStatusMap = mutableMapOf<Int, MutableList<Boolean>>()
        val firstPosition = MonthDisplayHelper.getInstance().getCurrentMonthPosition(loadedEventList.startTime)
        val lastPosition = MonthDisplayHelper.getInstance().getCurrentMonthPosition(loadedEventList.endTime)
        val calendar = CalendarProvider.newCalendarInstance
        loadedEventList.eventList.forEach { event ->
            val eventStartPosition = MonthDisplayHelper.getInstance().getCurrentMonthPosition(event.startTime)
            val eventEndPosition = MonthDisplayHelper.getInstance().getCurrentMonthPosition(event.endTime)

            if (firstPosition <= eventStartPosition && eventStartPosition <= lastPosition && firstPosition <= eventEndPosition && eventEndPosition <= lastPosition) {
                calendar.timeInMillis = event.startTime.toStartOfDate()
                while (calendar.timeInMillis < event.endTime || calendar.timeInMillis == event.startTime.toStartOfDate()) {

                    // The month position is recomputed for each day because the walk can cross
                    // into the next month.
                    val index = MonthDisplayHelper.getInstance().getCurrentMonthPosition(calendar.timeInMillis)
                    if (dateWiseActiveStatusMap[index] == null) {
                        val dateWiseActiveStatusList = mutableListOf<Boolean>()
                        for (i in 0 until 31) {
                            dateWiseActiveStatusList.add(false)
                        }
                        dateWiseActiveStatusMap[index] = dateWiseActiveStatusList
                    }
                    dateWiseActiveStatusMap[index]?.set(calendar.get(Calendar.DAY_OF_MONTH) - 1, true)
                    calendar.add(Calendar.DATE, 1)
                }
            } else if (firstPosition <= eventStartPosition && eventStartPosition <= lastPosition) {
                calendar.timeInMillis = event.startTime
                while (calendar.timeInMillis <= loadedEventList.endTime) {

                    val index = MonthDisplayHelper.getInstance().getCurrentMonthPosition(calendar.timeInMillis)
                    if (dateWiseActiveStatusMap[index] == null) {
                        val dateWiseActiveStatusList = mutableListOf<Boolean>()
                        for (i in 0 until 31) {
                            dateWiseActiveStatusList.add(false)
                        }
                        dateWiseActiveStatusMap[index] = dateWiseActiveStatusList
                    }
                    dateWiseActiveStatusMap[index]?.set(calendar.get(Calendar.DAY_OF_MONTH) - 1, true)
                    calendar.add(Calendar.DATE, 1)
                }
            } else if (eventStartPosition < firstPosition && firstPosition <= eventEndPosition) {
                calendar.timeInMillis = loadedEventList.startTime
                while (calendar.timeInMillis <= minOf(event.normalisedEndTime, loadedEventList.endTime)) {
                    val index = MonthDisplayHelper.getInstance().getCurrentMonthPosition(calendar.timeInMillis)
                    if (dateWiseActiveStatusMap[index] == null) {
                        val dateWiseActiveStatusList = mutableListOf<Boolean>()
                        for (i in 0 until 31) {
                            dateWiseActiveStatusList.add(false)
                        }
                        dateWiseActiveStatusMap[index] = dateWiseActiveStatusList
                    }
                    dateWiseActiveStatusMap[index]?.set(calendar.get(Calendar.DAY_OF_MONTH) - 1, true)
                    calendar.add(Calendar.DATE, 1)
                }
            }
        }
        return ActiveDatesLoadedList(dateWiseActiveStatusMap, loadedEventList.startTime, loadedEventList.endTime)
    }

    /**
     * Zeroes the time fields in place, so the next timeInMillis read gives midnight of the
     * calendar's current date in its own time zone.
     */
    private fun setTimeToBeginningOfDay(calendar: Calendar) {
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
    }

}
