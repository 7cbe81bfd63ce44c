/*
 * Holds one calendar's locally stored fields as an immutable data class, with generated equality
 * and copy.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.local.entities

/**
 * Among the String fields, only id is non-null; eventsModifiedTime defaults to 0 and isDefault to
 * false.
 */
data class CalendarEntity(
    val id: String,
    val name: String?,
    val color: String?,
    val calendarModifiedTime: String?,
    val eventsModifiedTime: Long = 0L,
    val timeZone: String?,
    val calendarUid: String?,
    val ownerZuid: String?,
    val isDefault: Boolean = false,
    val category: String?,
    val entityType: String?
)
