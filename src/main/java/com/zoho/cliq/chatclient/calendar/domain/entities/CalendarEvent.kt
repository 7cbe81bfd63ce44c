/*
 * Models one calendar event as a subclass of the calendar library's Event. It hands the superclass
 * the id, title, agenda, times, color, all-day flag and image, and keeps the chat and meeting data
 * alongside. Day texts and attendee groups are derived once, at construction. clone and the copy
 * extension both rebuild through the constructor, so each new instance derives these values again.
 */
package com.zoho.cliq.chatclient.calendar.domain.entities

import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.Room
import com.zoho.cliq.chatclient.calendar.rrule.RRule
import com.zoho.cliq.chatclient.utils.CalendarUtility
import com.zoho.vtouch.calendar.CenteredImageSpan
import com.zoho.vtouch.calendar.model.Event
import java.util.Date

/**
 * startTime, endTime and allDay are plain constructor parameters that only reach the Event
 * superclass; the code reads them back as startTime, endTime and isAllDay. A null agenda is passed
 * up as an empty string, and a missing calendar gives DEFAULT_CALENDAR_COLOR.
 */
class CalendarEvent(
    val id: String,
    val title: String,
    startTime: Long,
    endTime: Long,
    val eventType: EventType,
    val locationPlace: String? = null,
    val eventAttendees: List<EventAttendee>,
    val hostId: String?,
    val chatId: String? = null,
    val agenda: String? = null,
    val calendar: Calendar?,
    val eventMode: EventMode,
    val timeZone: String?,
    val editTag: String?,
    val attachments: List<EventAttachment>? = null,
    val cliqEntityId: String?,
    val role: String?,
    allDay: Boolean,
    val orphanEvent: Boolean,
    val rRule: RRule? = null,
    val recurrenceId: String? = null,
    val exceptionRecurrenceIds: Set<String>? = null,
    val configuration: MeetingConfigurations?,
    val isEventManagementEnabled: Boolean,
    val reminders: List<Reminder>? = null,
    val imageSpan: CenteredImageSpan? = null,
    val calendarUid: String? = null,
    val isBigChat: Boolean,
    val room: Room?
) : Event(
    id,
    title,
    agenda ?: "",
    startTime,
    endTime,
    calendar?.calendarColorCode ?: DEFAULT_CALENDAR_COLOR,
    allDay,
    image = imageSpan
) {

    init {
        // The inherited location is filled here rather than through the superclass constructor; a
        // null locationPlace becomes an empty string there, while locationPlace itself stays null.
        location = locationPlace ?: ""
    }

    /**
     * Both texts are fixed at construction from the constructor's startTime; a different start
     * time needs a new instance, for example through copy.
     */
    val dayText: UiText = UiText.DynamicString(CalendarUtility.getDayOfMonthText(startTime))
    val weekDayText: UiText = UiText.DynamicString(CalendarUtility.getShortenedWeekDayText(startTime))

    // Attendees grouped by their invite response
    val attendees: Attendees = run {
        val accepted = mutableListOf<EventAttendee>()
        val declined = mutableListOf<EventAttendee>()
        val mightAttend = mutableListOf<EventAttendee>()
        val pending = mutableListOf<EventAttendee>()

        // Each attendee lands in exactly one list, and any status other than Accepted, Declined or
        // MightAttend goes to the action-needed list. For example, statuses Accepted, Declined and
        // one other give list sizes 1, 1, 0 and 1.
        eventAttendees.forEach { attendee ->
            when(attendee.attendeeStatus) {
                is EventInviteAttendanceState.Accepted -> accepted.add(attendee)
                is EventInviteAttendanceState.Declined -> declined.add(attendee)
                is EventInviteAttendanceState.MightAttend -> mightAttend.add(attendee)
                else -> pending.add(attendee)
            }
        }

        Attendees(
            acceptedList = accepted,
            declinedList = declined,
            mightAttendList = mightAttend,
            actionNeededList = pending
        )
    }

    /**
     * Start and end are printed as Date values, which render in the device's default time zone,
     * not in timeZone.
     */
    override fun toString(): String {
        return "Calendar event:- id -${this.id}, title=${this.title}, startTime=${Date(this.startTime)}, endTime=${Date(this.endTime)}, recurrenceId=${this.recurrenceId}"
    }

    /**
     * Equality compares the listed fields only; imageSpan, calendarUid, isBigChat and room are not
     * compared.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is CalendarEvent) {
            other.id == id
                    && other.title == title
                    && other.startTime == startTime
                    && other.endTime == endTime
                    && other.eventType == eventType
                    && other.locationPlace == locationPlace
                    && other.eventAttendees == eventAttendees
                    && other.hostId == hostId
                    && other.chatId == chatId
                    && other.agenda == agenda
                    && other.eventMode == eventMode
                    && other.calendar == calendar
                    && other.timeZone == timeZone
                    && other.editTag == editTag
                    && other.attachments == attachments
                    && cliqEntityId == other.cliqEntityId
                    && role == other.role
                    && isAllDay == other.isAllDay
                    && orphanEvent == other.orphanEvent
                    && rRule == other.rRule
                    && recurrenceId == other.recurrenceId
                    && exceptionRecurrenceIds == other.exceptionRecurrenceIds
                    && configuration == other.configuration
                    && reminders == other.reminders
                    && isEventManagementEnabled == other.isEventManagementEnabled
        } else false
    }

    /**
     * Passes the same values to the constructor in its order, so the derived texts and attendee
     * groups are computed again; calendarUid is not carried over and becomes null.
     */
    override fun clone(): Any {
        return CalendarEvent(
            id, title, startTime, endTime, eventType, locationPlace, eventAttendees, hostId,
            chatId, agenda, calendar, eventMode, timeZone, editTag, attachments, cliqEntityId,
            role, isAllDay, orphanEvent, rRule, recurrenceId, exceptionRecurrenceIds, configuration,
            isEventManagementEnabled, reminders, imageSpan, null, isBigChat, room
        )
    }

    override fun hashCode(): Int {
        // Starts from the superclass hash and folds in each value with the multiply-by-31 step;
        // null fields add 0, and the derived attendees, dayText and weekDayText are mixed in as
        // well.
        var result = super.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + eventType.hashCode()
        result = 31 * result + (locationPlace?.hashCode() ?: 0)
        result = 31 * result + eventAttendees.hashCode()
        result = 31 * result + (hostId?.hashCode() ?: 0)
        result = 31 * result + (chatId?.hashCode() ?: 0)
        result = 31 * result + (agenda?.hashCode() ?: 0)
        result = 31 * result + (calendar?.hashCode() ?: 0)
        result = 31 * result + eventMode.hashCode()
        result = 31 * result + (timeZone?.hashCode() ?: 0)
        result = 31 * result + (editTag?.hashCode() ?: 0)
        result = 31 * result + (attachments?.hashCode() ?: 0)
        result = 31 * result + (cliqEntityId?.hashCode() ?: 0)
        result = 31 * result + (role?.hashCode() ?: 0)
        result = 31 * result + orphanEvent.hashCode()
        result = 31 * result + (rRule?.hashCode() ?: 0)
        result = 31 * result + (recurrenceId?.hashCode() ?: 0)
        result = 31 * result + (exceptionRecurrenceIds?.hashCode() ?: 0)
        result = 31 * result + (configuration?.hashCode() ?: 0)
        result = 31 * result + attendees.hashCode()
        result = 31 * result + dayText.hashCode()
        result = 31 * result + isEventManagementEnabled.hashCode()
        result = 31 * result + weekDayText.hashCode()
        result = 31 * result + (reminders?.hashCode() ?: 0)
        return result
    }

}
