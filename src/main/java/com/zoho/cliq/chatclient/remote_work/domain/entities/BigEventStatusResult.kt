/*
 * Outcome of an attendee lookup: either a possibly null attendee list on success, or a UiText
 * error to display.
 */
package com.zoho.cliq.chatclient.remote_work.domain.entities

import com.zoho.cliq.chatclient.UiText
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.Attendee

sealed class BigEventStatusResult {
    data class Success(val attendeesSorted: List<Attendee>?) : BigEventStatusResult()
    data class Failure(val error: UiText) : BigEventStatusResult()
}
