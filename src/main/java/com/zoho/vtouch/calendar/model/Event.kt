package com.zoho.vtouch.calendar.model

import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StrikethroughSpan
import com.zoho.vtouch.calendar.CenteredImageSpan
import com.zoho.vtouch.calendar.utils.CalendarProvider
import com.zoho.vtouch.calendar.utils.ZMailCalendarUtil
import com.zoho.vtouch.calendar.utils.toStartOfDate
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * A calendar event.
 * Uses [eventId], [eventTitle], [startTime] [endTime]
 */
open class Event : Cloneable {

    var column = 0
    var maxColumns = 0
    @JvmField
    var top = 0.0f
    @JvmField
    var left = 0.0f
    @JvmField
    var right = 0.0f
    @JvmField
    var bottom = 0.0f
    var canUpdateRSVPStatus = false
    var startTime: Long

    var dayNumber = 0

    var endTime: Long

    @JvmField
    var displayTitle: SpannableStringBuilder? = null

    @JvmField
    var backgroundTile: Drawable? = null

    val normalisedEndTime: Long
        get() {
            var endTime = endTime
            if (endTime == endTime.toStartOfDate() && endTime > startTime) {
                endTime--
            }
            return endTime
        }

    val startCalendar: Calendar
        get() {
            val cal = CalendarProvider.newCalendarInstance
            cal.timeInMillis = startTime
            return cal
        }

    val endCalendar: Calendar
        get() {
            val cal = CalendarProvider.newCalendarInstance
            cal.timeInMillis = endTime
            return cal
        }

    /**
     * Checks if the event is set as all-day explicitly.
     * For standard all-day events [Event.isAllDay] should be used
     */
    val isSetAllDay: Boolean
        get() = allDayFlag

    var colorCode: String

    var isDisabled = false

    var isRSVP = false
    var isRSVPUpdated = false

    var groupId = 0

    var currentDateOfEvent: Long = 0

    var location: String = ""
    var accountId: String = ""
    val eventId: String
    val eventTitle: String
    val secondaryTitle: String
    private var allDayFlag = false
    var imageSpans: MutableList<CenteredImageSpan>
    var imageDescription: String
    @JvmField
    var separator = SEPARATOR
    @JvmField
    var gap = "  "
    var priority = AVG
    val shouldStrikeThroughText: Boolean

    /**
     * Constructor with basic
     * parameters.
     * @param eventId - unique id for the event
     * *  (Cannot be null)
     * *
     * @param eventTitle - Title of the event
     * *  (Cannot be null)
     * *
     * @param startTime - Start time of the event in
     * *  millisecond resolution. (UTC epoch)
     * *
     * @param endTime - End time of the event in
     * *  millisecond resolution. (UTC epoch)
     * *
     * @param isAllDay - boolean indicating if the
     * *  event spans all day.
     */
    constructor(
        eventId: String,
        eventTitle: String,
        secondaryTitle: String = "",
        startTime: Long,
        endTime: Long,
        colorCode: String,
        isAllDay: Boolean,
        shouldStrikeThroughText: Boolean = false
    ) {
        this.eventId = eventId
        this.eventTitle = eventTitle
        this.secondaryTitle = secondaryTitle
        this.startTime = startTime
        this.endTime = endTime
        this.colorCode = colorCode
        allDayFlag = isAllDay
        // Every constructor funnels through here, so each new event may update RSVP status until
        // this is changed.
        canUpdateRSVPStatus = true
        location = ""
        accountId = ""
        imageSpans = ArrayList()
        imageDescription = ""
        separator = SEPARATOR
        gap = "  "
        priority = AVG
        this.shouldStrikeThroughText = shouldStrikeThroughText
        // Start of the day holding startTime; the image-taking constructors set it again to the
        // same value.
        currentDateOfEvent = this.startTime.toStartOfDate()
        // Built once here, so later changes to gap or separator do not reach this title.
        displayTitle = SpannableStringBuilder(eventTitle)
        if (this.secondaryTitle.isNotEmpty()) {
            // With a secondary title this gives "Title  •  Sub": two spaces on each side of the
            // bullet.
            displayTitle?.append(gap)?.append(separator)?.append(gap)?.append(this.secondaryTitle)
        }
        if (this.shouldStrikeThroughText) {
            // Set after the append so the strike covers the secondary title as well.
            displayTitle?.setSpan(StrikethroughSpan(), 0, displayTitle?.length ?: 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * A bare null for image matches both this and the list overload, which Kotlin rejects as
     * ambiguous; pass a typed value.
     */
    constructor(
        eventId: String,
        eventTitle: String,
        secondaryTitle: String = "",
        startTime: Long,
        endTime: Long,
        colorCode: String,
        isAllDay: Boolean,
        shouldStrikeThroughText: Boolean = false,
        image: CenteredImageSpan? = null,
        imageDescription: String = ""
    ) : this(eventId, eventTitle, secondaryTitle, startTime, endTime, colorCode, isAllDay, shouldStrikeThroughText) {
        // Applied after the primary constructor has reset imageDescription to empty.
        this.imageDescription = imageDescription
        currentDateOfEvent = startTime.toStartOfDate()
        if (image != null) {
            this.imageSpans.add(image)
        }
    }

    constructor(
        eventId: String,
        eventTitle: String,
        secondaryTitle: String,
        startTime: Long,
        endTime: Long,
        colorCode: String,
        isAllDay: Boolean,
        shouldStrikeThroughText: Boolean = false,
        images: List<CenteredImageSpan?>? = null,
        imageDescription: String = ""
    ) : this(eventId, eventTitle, secondaryTitle, startTime, endTime, colorCode, isAllDay, shouldStrikeThroughText) {
        this.imageDescription = imageDescription
        currentDateOfEvent = startTime.toStartOfDate()
        if (images != null) {
            // Null entries are dropped; a null list adds nothing.
            this.imageSpans.addAll(images.filterNotNull())
        }
    }

    /**
     * Constructor with basic
     * parameters. Be careful of overloaded
     * constructors - Same types.
     */
    constructor(
        eventId: String, eventTitle: String, startTime: Long, endTime: Long, colorCode: String,
        isAllDay: Boolean, shouldStrikeThroughText: Boolean, image: CenteredImageSpan?, imageDescription: String = ""
    ) : this(eventId, eventTitle, "", startTime, endTime, colorCode, isAllDay, shouldStrikeThroughText, image, imageDescription)

    /**
     * Constructor with basic
     * parameters. Be careful of overloaded
     * constructors - Same types.
     */
    constructor(
        eventId: String, eventTitle: String, startTime: Long, endTime: Long, colorCode: String,
        isAllDay: Boolean, shouldStrikeThroughText: Boolean, images: List<CenteredImageSpan?>?, imageDescription: String = ""
    ) : this(eventId, eventTitle, "", startTime, endTime, colorCode, isAllDay, shouldStrikeThroughText, images, imageDescription)

    /**
     * Constructor with basic
     * parameters.
     * @param eventTitle - Title of the event
     * *  (Cannot be null)
     * *
     * @param startTime - Start time of the event in
     * *  millisecond resolution. (UTC epoch)
     * *
     * @param endTime - End time of the event in
     * *  millisecond resolution. (UTC epoch)
     * *
     * @param isAllDay - boolean indicating if the
     * *  event spans all day.
     */
    constructor(
        eventId: String,
        eventTitle: String,
        startTime: Long,
        endTime: Long,
        colorCode: String,
        isAllDay: Boolean
    ) : this(eventId, eventTitle, "", startTime, endTime, colorCode, isAllDay)

    /**
     * Number of days the event touches, counted from the start of
     * the day of [startTime], corrected for a DST change in between.
     */
    fun durationInDays(): Int {
        val startTime = ZMailCalendarUtil.getInstance().getDayStartTime(startTime)
        var endTime = endTime
        // DST is checked on the real start time, not the day start. Leaving DST adds an hour of
        // elapsed time, so it is taken off; entering DST loses one, so it is added back.
        if (ZMailCalendarUtil.getInstance().isInDST(this.startTime) && ZMailCalendarUtil.getInstance().isInDST(this.endTime).not()) {
            endTime -= CalendarProvider.timeZone.dstSavings.toLong()
        } else if (ZMailCalendarUtil.getInstance().isInDST(this.startTime).not() && ZMailCalendarUtil.getInstance().isInDST(this.endTime)) {
            endTime += CalendarProvider.timeZone.dstSavings.toLong()
        }
        // Truncating division plus one counts the start day: Monday 00:00 to Wednesday 10:00 is 2
        // whole days, so 3. An end at the next midnight already counts as 2.
        return ((endTime - startTime) / TimeUnit.DAYS.toMillis(1)).toInt() + 1
    }

    fun getStrikeThroughTitle(text: SpannableStringBuilder): SpannableStringBuilder {
        if (this.shouldStrikeThroughText) {
            text.setSpan(StrikethroughSpan(), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return text
    }

    fun getImagesAsSpan(textSize: Int): SpannableStringBuilder? {
        if (this.imageSpans.isNotEmpty()) {
            val imagesRepresentation = StringBuilder()
            var i = 0
            // One "* " per image; the asterisk is the character each image span sits on. Three
            // images give "* * * " with spans at 0, 2 and 4.
            while (i < this.imageSpans.size) {
                imagesRepresentation.append("* ")
                i++
            }
            val displayTitle = SpannableStringBuilder(imagesRepresentation)
            var startIndex = 0
            var j = 0
            while (j < this.imageSpans.size) {
                // Resizes the shared span objects themselves, so the last textSize passed applies
                // wherever these spans are used.
                this.imageSpans[j].setBounds(0, 0, textSize, textSize)
                displayTitle.setSpan(this.imageSpans[j], startIndex, startIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                startIndex += 2
                j++
            }
            return displayTitle
        }
        // No images gives null, not an empty builder.
        return null
    }

    fun getDisplayTitleWithSpans(textSize: Int, time: String?, includeIconInSpan: Boolean = true): SpannableStringBuilder {
        val imageSpan = this.getImagesAsSpan(textSize)
        val displayTitleWithSpans = SpannableStringBuilder()
        var timeAsSpannableString = SpannableStringBuilder()
        // A space follows the time only when a time is given.
        if (time != null && time.isNotEmpty()) {
            timeAsSpannableString = SpannableStringBuilder("${time} ")
        }
        if (includeIconInSpan && imageSpan != null) {
            displayTitleWithSpans.append(imageSpan).append(timeAsSpannableString).append(displayTitle)
        } else {
            displayTitleWithSpans.append(timeAsSpannableString).append(displayTitle)
        }
        if (this.shouldStrikeThroughText) {
            // Each image takes two characters, so the strike starts after the icons. With no
            // images, or icons left out, it starts at 0.
            val startIndexForStrikeThrough = if (includeIconInSpan) imageSpans.size * 2 else 0
            displayTitleWithSpans.setSpan(StrikethroughSpan(), startIndexForStrikeThrough, displayTitleWithSpans.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return displayTitleWithSpans
    }

    private fun isPastEvent(): Boolean {
        val now = System.currentTimeMillis()
        // Strictly before now; an event ending at this very millisecond is not past yet.
        return this.endTime < now
    }

    /**
     * Identifies if the event has to be differentiated.
     * By default events with isDisabled flag as true has to be differentiated,
     * past events has to be differentiated based on [canDifferentiatePastEvents]
     * @param canDifferentiatePastEvents - if past events has to be differentiated for highlight
     *
     * @return - true - event has to be differentiated\n
     * * false - event need not be differentiated
     */
    fun canDifferentiateEvent(canDifferentiatePastEvents: Boolean): Boolean {
        // Disabled events are always differentiated, whatever the flag says.
        return this.isDisabled || (canDifferentiatePastEvents && this.isPastEvent())
    }

    /**
     * @see isSetAllDay
     */
    var isAllDay: Boolean
        // Also true for any event lasting at least 24 hours after DST correction, e.g. 09:00 to
        // 09:00 the next day, even when the flag is false.
        get() = this.allDayFlag or (getLength() >= 1)
        set(allDay) {
            if (allDay) {
                setAsAllDay()
            } else {
                // Clearing the flag does not stop isAllDay returning true for events of a day or more.
                allDayFlag = false
            }
        }

    val isAllDayDefault: Boolean
        get() = this.allDayFlag

    val isMultiDay: Boolean
        get() = !ZMailCalendarUtil.getInstance().areDatesSame(startTime, normalisedEndTime)

    fun setAsAllDay() {
        allDayFlag = true
    }

    /**
     * Length of the event in whole days, corrected for a DST change in between.
     */
    fun getLength(): Long {
        var endTime = endTime
        if (ZMailCalendarUtil.getInstance().isInDST(startTime) && ZMailCalendarUtil.getInstance().isInDST(this.endTime).not()) {
            endTime -= CalendarProvider.timeZone.dstSavings.toLong()
        } else if (ZMailCalendarUtil.getInstance().isInDST(startTime).not() && ZMailCalendarUtil.getInstance().isInDST(this.endTime)) {
            endTime += CalendarProvider.timeZone.dstSavings.toLong()
        }
        // Whole days, truncated: 23 hours gives 0, 47 hours gives 1. Same DST correction as
        // durationInDays, but measured from startTime itself rather than its day start.
        return (endTime - startTime) / TimeUnit.DAYS.toMillis(1)
    }

    override fun equals(obj: Any?): Boolean {
        if (obj == null) return false
        if (this === obj) return true
        if (obj is Event) {
            // Only these fields are compared; secondaryTitle, the all-day flag, images and layout
            // positions are ignored.
            val event = obj as Event?
            if (this.eventId == event?.eventId && this.eventTitle == event.eventTitle && this.startTime == event.startTime
                && this.endTime == event.endTime && this.shouldStrikeThroughText == event.shouldStrikeThroughText
                && this.isRSVPUpdated == event.isRSVPUpdated
                && this.colorCode == event.colorCode
                && this.location == event.location
                && this.isDisabled == event.isDisabled
            ) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        // The hash uses the same fields that equals compares.
        var result = eventId.hashCode()
        result = 31 * result + eventTitle.hashCode()
        result = 31 * result + colorCode.hashCode()
        result = 31 * result + startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + location.hashCode()
        result = 31 * result + isRSVPUpdated.hashCode()
        result = 31 * result + shouldStrikeThroughText.hashCode()
        result = 31 * result + isDisabled.hashCode()
        return result
    }

    public override fun clone(): Any {
        // Always builds a plain Event: layout, location, accountId, isDisabled, priority and the
        // other settable fields return to their defaults, and only isRSVPUpdated is carried over.
        // The same image span objects go into a new list. A HolidayEvent clone therefore has
        // priority AVG.
        val clonedEvent = Event(eventId, eventTitle, this.secondaryTitle, startTime,
                endTime, colorCode, allDayFlag, shouldStrikeThroughText, imageSpans)
        clonedEvent.isRSVPUpdated = this.isRSVPUpdated
        return clonedEvent
    }

    companion object {

        const val MIN: Int = 1
        const val MAX: Int = 10
        /**
         * Default priority given to every new event.
         */
        const val AVG: Int = 5
        const val SEPARATOR: Char = '\u2022'
    }
}
