/*
 * Branch record with an id and optional details such as name, work days, hours and time zone,
 * usable wherever a MeetingVenue is expected.
 */
package com.zoho.cliq.chatclient.calendar.domain.entities

data class Branch(
    val id: String,
    val name: String?,
    val hasResource: Boolean?,
    val hasResourceManager: Boolean?,
    val isAnyDay: Boolean?,
    val notifyEmail: String?,
    val timeZone: String?,
    val workEndDay: Int?,
    val workEndHour: String?,
    val workStartDay: Int?,
    val workStartHour: String?,
) : MeetingVenue()
