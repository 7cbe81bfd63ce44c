/*
 * Works out the conference state shown for a calendar event from its scheduled conference. When
 * the event role is neither "host" nor "organizer", the result is JoinMeeting, whose state follows
 * isActive alone. Hosts and organizers get StartMeeting with a more detailed activity state. Both
 * results carry the conference and the event's type.
 */
package com.zoho.cliq.chatclient.calendar.data.mappers

import com.zoho.cliq.chatclient.calendar.CalendarUtils
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.ScheduledConference
import com.zoho.cliq.chatclient.calendar.domain.entities.CalendarEvent
import com.zoho.cliq.chatclient.calendar.domain.entities.EventActivityState
import com.zoho.cliq.chatclient.calendar.domain.entities.EventConferenceState

fun ScheduledConference.toDomainEntity(calendarEvent: CalendarEvent): EventConferenceState {
    // The comparison is exact and case-sensitive, so a null role or a role such as "Host" takes
    // the JoinMeeting branch.
    if (calendarEvent.role != "host" && calendarEvent.role != "organizer") {
        val state = if (this.isActive) {
            EventActivityState.Active
        } else {
            EventActivityState.InActive
        }
        val joinMeeting : EventConferenceState.JoinMeeting = EventConferenceState.JoinMeeting(
            eventActivityState = state,
            scheduledConference = this,
            eventType = calendarEvent.eventType
        )
        return joinMeeting
    } else {
        // An active conference always gives Active. Otherwise, a positive endTime gives Expired.
        // With a null or non-positive endTime, the state is Scheduled when the CalendarUtils
        // start-time check passes and the current time is before the event's end, and InActive
        // otherwise. For example, endTime 0 with the check passing and the current time before
        // calendarEvent.endTime gives Scheduled.
        val state = if (this.isActive) {
            EventActivityState.Active
        } else {
            if (this.endTime!=null) {
                if (this.endTime!! > 0L) {
                    EventActivityState.Expired
                } else {
                    if (CalendarUtils.isMeetingWithin15MinutesOrGreaterThanStartTime(calendarEvent.startTime) && System.currentTimeMillis() < calendarEvent.endTime) {
                        EventActivityState.Scheduled
                    } else {
                        EventActivityState.InActive
                    }
                }
            } else {
                if (CalendarUtils.isMeetingWithin15MinutesOrGreaterThanStartTime(calendarEvent.startTime) && System.currentTimeMillis() < calendarEvent.endTime) {
                    EventActivityState.Scheduled
                } else {
                    EventActivityState.InActive
                }
            }

        }
        val startMeeting = EventConferenceState.StartMeeting(
            eventActivityState = state,
            scheduledConference =  this,
            eventType = calendarEvent.eventType,
        )

        return startMeeting
    }
}
