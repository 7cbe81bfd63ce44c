/*
 * Maps remote calendar objects to Room calendar rows. The list mapper converts each object in
 * order. When one throws NullPointerException, it logs the stack trace under the "ZohoCliq" tag
 * and skips that object, so the result can be shorter than the input.
 */
package com.zoho.cliq.chatclient.calendar.data.mappers

import android.util.Log
import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.CalendarEntity
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.CalendarObject

fun List<CalendarObject>.toRoomEntity() : List<CalendarEntity>{
    val roomCalendarEntityList = mutableListOf<CalendarEntity>()
    this.forEach {
        try {
            val roomList = it.toRoomEntity()
            roomCalendarEntityList.add(roomList)
        } catch (e : NullPointerException) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }
    return roomCalendarEntityList
}

/**
 * Throws NullPointerException when id is null, which the list mapper catches. The field timezone
 * maps to timeZone and owner maps to ownerZuid.
 */
fun CalendarObject.toRoomEntity(): CalendarEntity {
    return CalendarEntity(
        id = this.id!!,
        name = this.name,
        color = this.color,
        calendarModifiedTime = this.calendarModifiedTime ,
        eventsModifiedTime = this.eventsModifiedTime ,
        calendarUid = this.calendarUid,
        timeZone = this.timezone,
        ownerZuid = this.owner,
        isDefault = this.isDefault,
        category = this.category,
        entityType =this.entityType
    )
}
