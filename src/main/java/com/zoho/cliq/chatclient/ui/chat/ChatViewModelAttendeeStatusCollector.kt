/*
 * For each emitted attendee status, removes that event from the view model's pending list; only
 * eventId is read.
 */
package com.zoho.cliq.chatclient.ui.chat

import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.EventIdWithAttendeeStatus
import kotlinx.coroutines.flow.FlowCollector

class ChatViewModelAttendeeStatusCollector(private val viewModel: ChatViewModel) : FlowCollector<EventIdWithAttendeeStatus> {

    override suspend fun emit(value: EventIdWithAttendeeStatus) {
        viewModel.eventAttendeesApiStatusList.remove(value.eventId)
    }
}
