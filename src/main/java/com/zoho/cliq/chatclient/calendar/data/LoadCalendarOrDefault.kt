/*
 * Resolves a calendar by id from the local data source. It falls back to Calendar.getDefault for
 * that id when nothing is stored or the stored entity maps to null, so a Calendar is always
 * returned.
 */
package com.zoho.cliq.chatclient.calendar.data

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calendar.data.mappers.toDomainEntity
import com.zoho.cliq.chatclient.calendar.domain.entities.Calendar

internal class LoadCalendarOrDefault(
    private val repo: CalendarEventRepoImpl,
    private val cliqUser: CliqUser
) {


    suspend operator fun invoke(calendarId: String) : Calendar {
        val exitedCalendarEntity = repo.calendarEventsLocalDataSource
            .getCalendarEntity(cliqUser, calendarId)
        return if(exitedCalendarEntity != null){
            exitedCalendarEntity.toDomainEntity() ?: Calendar.getDefault(calendarId)
        }else{
            Calendar.getDefault(calendarId)
        }
    }
}
