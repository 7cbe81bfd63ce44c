/*
 * Models whether a scheduled conference is to be started or joined. Both variants carry the same
 * activity state, optional conference and event type, which getButtonDisplayText reads to pick a
 * label.
 */
package com.zoho.cliq.chatclient.calendar.domain.entities

import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.ScheduledConference

sealed class EventConferenceState(
    val eventActivityState: EventActivityState,
    val scheduledConference: ScheduledConference?,
    val eventType: EventType,
) {
    class StartMeeting(eventActivityState: EventActivityState, scheduledConference: ScheduledConference?, eventType: EventType) : EventConferenceState(eventActivityState,scheduledConference,eventType)
    class JoinMeeting(eventActivityState: EventActivityState, scheduledConference: ScheduledConference?, eventType: EventType) : EventConferenceState(eventActivityState,scheduledConference,eventType)
}
