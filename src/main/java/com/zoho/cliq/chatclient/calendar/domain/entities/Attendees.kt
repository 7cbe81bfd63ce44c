/*
 * Groups event attendees by response into four lists, each empty by default. isEmpty is true only
 * when all four lists are empty.
 */
package com.zoho.cliq.chatclient.calendar.domain.entities

data class Attendees(
    val acceptedList: List<EventAttendee> = emptyList(),
    val declinedList: List<EventAttendee> = emptyList(),
    val mightAttendList: List<EventAttendee> = emptyList(),
    val actionNeededList: List<EventAttendee> = emptyList()
) {
    fun isEmpty() = acceptedList.isEmpty() && declinedList.isEmpty() && mightAttendList.isEmpty() && actionNeededList.isEmpty()
}
