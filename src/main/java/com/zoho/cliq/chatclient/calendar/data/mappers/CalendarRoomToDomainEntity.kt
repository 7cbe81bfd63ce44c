/*
 * Converts a stored calendar row into the domain Calendar. A non-null RGBA color string is turned
 * into an ARGB value through CalendarUtils, and a null color falls back to DEFAULT_CALENDAR_COLOR.
 */
package com.zoho.cliq.chatclient.calendar.data.mappers

import com.zoho.cliq.chatclient.calendar.CalendarUtils
import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.CalendarEntity
import com.zoho.cliq.chatclient.calendar.domain.entities.Calendar
import com.zoho.cliq.chatclient.calendar.domain.entities.DEFAULT_CALENDAR_COLOR

fun CalendarEntity.toDomainEntity(): Calendar {
    val calendarEntityDomain = Calendar(
        calendarId = this.id,
        calendarName = this.name,
        calendarUid = this.calendarUid,
        calendarColorCode = this.color?.let {
            CalendarUtils.getArgbColorFromRgba(it)
        } ?: DEFAULT_CALENDAR_COLOR,
        entityType = this.entityType,
        category = this.category,
        isDefault = this.isDefault
    )
    return calendarEntityDomain
}
