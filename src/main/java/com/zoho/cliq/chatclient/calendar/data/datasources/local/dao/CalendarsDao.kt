/*
 * Room DAO for the calendars table: a live, filtered list of calendars, lookups by id, owner or
 * default flag, last-modified time bookkeeping, and inserts, updates and deletes. The
 * update-or-insert methods write calendar details while leaving the stored lmTime and eventsLmTime
 * columns alone for rows that already exist. A row that is new gets an insert with zeroed modified
 * times instead.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.CalendarEntity
import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.CalendarIdWithLmTimeEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface CalendarsDao {

    /**
     * Flow re-emits whenever the calendars table changes; only rows whose isBusiness equals the
     * flag are listed, ordered by name ascending.
     */
    @Query("select * from calendars where isBusiness = :isNetworkOrg order by name asc")
    fun getAllCalendarStream(isNetworkOrg:Boolean): Flow<List<CalendarEntity>>

    /**
     * Projects only the id and the two time columns into CalendarIdWithLmTimeEntity.
     */
    @Query("select id, lmTime, eventsLmTime from calendars")
    suspend fun getAllCalendars(): List<CalendarIdWithLmTimeEntity>

    /**
     * Returns null both when no calendar has this id and when its category is null.
     */
    @Query("SELECT category FROM calendars WHERE id = :calendarId LIMIT 1")
    suspend fun getCategory(calendarId: String): String?

    @Query("update calendars set lmTime = :calendarsLmTime, eventsLmTime = :eventsLmTime where id = :calendarId")
    suspend fun updateLmTime(calendarId: String, eventsLmTime: Long, calendarsLmTime: Long)

    /**
     * IGNORE keeps any existing row with the same key untouched, so the new values are dropped.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertCalendars(entities: List<CalendarEntity>)

    /**
     * Returns null when no row matches.
     */
    @Query("select * from calendars where id = :calendarId")
    suspend fun getCalendarEntity(calendarId: String): CalendarEntity?

    @Query("update calendars set name = :name, color = :color,timeZone = :timeZone,calendarUid = :calendarUid,ownerZuid = :ownerZuid,isDefault = :isDefault,category = :category, entityType =:entityType where id = :id")
    suspend fun updateCalendar(id: String, name: String?, color: String?, timeZone: String?, calendarUid: String?, ownerZuid: String?, isDefault: Boolean, category: String?, entityType: String?): Int

    /**
     * Tries an update first; the row count it returns decides whether to insert. Both steps run in
     * one transaction, so no row can appear between them.
     */
    @Transaction
    suspend fun updateOrInsertCalendarWithoutLmTime(entity: CalendarEntity) {
        val updatedRows = updateCalendar(
            id = entity.id,
            name = entity.name,
            color = entity.color,
            timeZone = entity.timeZone,
            calendarUid = entity.calendarUid,
            ownerZuid = entity.ownerZuid,
            isDefault = entity.isDefault,
            category = entity.category,
            entityType = entity.entityType
        )
        // Zero rows updated means the id is new. The entity is inserted with calendarModifiedTime
        // "0" and eventsModifiedTime 0; an existing row keeps its stored times.
        if (updatedRows < 1) {
            insertCalendars(
                listOf(
                    entity.copy(
                        calendarModifiedTime = "0",
                        eventsModifiedTime = 0,
                    )
                )
            )
        }
    }

    /**
     * Runs every entity inside one transaction, so the whole list is written together.
     */
    @Transaction
    suspend fun updateOrInsertCalendarsWithoutLmTime(entities: List<CalendarEntity>) {
        for (entity in entities) {
            updateOrInsertCalendarWithoutLmTime(entity)
        }
    }

    /**
     * REPLACE overwrites the whole row, the time columns included, unlike the update-or-insert
     * path.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdateCalendar(calendarEntity: CalendarEntity)

    @Query("DELETE from calendars where id in (:calendarIds)")
    suspend fun delete(calendarIds: List<String>)

    /**
     * isDefault = 1 matches true, since Room stores Booleans as 1 or 0.
     */
    @Query("SELECT * from calendars where isDefault = 1 and ownerZuid = :zuid limit 1")
    suspend fun getDefaultCalendar(zuid:String):CalendarEntity?
}
