/*
 * Stores calendar data in a Room database: calendar events, the branch, building and floor
 * hierarchy of office rooms, meeting themes and recently searched rooms. Room generates the
 * annotated queries, and the default methods combine them into upserts, range refreshes and sync
 * steps. An upsert first tries one write, either an insert that ignores conflicts or a partial
 * update, and falls back to the other when nothing was written. Methods marked @Transaction run
 * their steps inside one database transaction, so a failure rolls back every step together.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.BranchEntity
import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.BuildingEntity
import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.CalendarEventEntity
import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.CalendarEventExceptDeletedRecurIdsEntity
import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.toCalendarEventExceptDeletedRecurIdsEntity
import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.CalendarEventUpdateEntity
import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.toCalendarEventUpdateEntity
import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.DeletedRecurrenceEntity
import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.EventDeleteEntity
import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.EventVsReminderEntity
import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.EventWithCalendarDetailsEntity
import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.FloorEntity
import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.MeetingThemeEntity
import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.RecurrenceEventUpdateEntity
import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.ResendSearchedLocationEntity

import java.util.Hashtable

import kotlinx.coroutines.flow.Flow

@Dao
interface CalendarEventsDao {

    /**
     * Inserts the event, or overwrites an existing row through a partial entity. Columns that the
     * partial entity does not cover keep their stored values.
     */
    suspend fun insertOrUpdateEventExceptDeleteRecurringIds(entity: CalendarEventEntity) {

        val insertedRowId = insertCalendarEvent(entity)
        // The insert uses the IGNORE strategy, and Room returns -1 when that insert skipped the
        // row because of a conflict. So -1 here means a row for this key already exists.
        if (insertedRowId == -1L) {
            val updateEventEntity = entity.toCalendarEventExceptDeletedRecurIdsEntity()
            updateEventWithRecurEventEntity(updateEventEntity)
        }
    }

    /**
     * Copies every listed field into the update entity, but not the event's start time, end time
     * or recurrence id. An existing row therefore keeps those three values. Only when no row
     * matched is the full event inserted.
     */
    suspend fun insertOrUpdateRecurEventUnAlteringRecurIdAndEventTime(eventEntity: CalendarEventEntity){
        val updatedRowCount = updateRecurEventExceptRecurrenceIdRuleAndEventTime(
            RecurrenceEventUpdateEntity(
                eventEntity.id,
                eventEntity.title,
                eventEntity.location,
                eventEntity.calendarId,
                eventEntity.agenda,
                eventEntity.editTag,
                eventEntity.rule,
                eventEntity.isAllDay,
                eventEntity.breakEvent,
                eventEntity.timeZone,
                eventEntity.organizerId,
                eventEntity.cliqEntityId,
                eventEntity.chatId,
                eventEntity.role,
                eventEntity.eventType,
                eventEntity.attendees,
                eventEntity.attachments,
                eventEntity.reminders,
                eventEntity.configurations,
                eventEntity.eventAttendingStatus,
                eventEntity.room
            )
        )
        // A count of zero means no row had the partial entity's key. Falling back to a REPLACE
        // insert creates the row, with every column taken from the event.
        if(updatedRowCount < 1){
            insertCalendarEvents(listOf(eventEntity))
        }
    }


    /**
     * Same update-then-insert pattern, but through the column set of CalendarEventUpdateEntity.
     */
    suspend fun insertOrUpdateCalendarEvent(calendarEventEntity: CalendarEventEntity){
        val updatedRowCount = updateCalendarEventEntity(calendarEventEntity.toCalendarEventUpdateEntity())
        if (updatedRowCount < 1){
            insertCalendarEvents(listOf(calendarEventEntity))
        }
    }

    suspend fun deleteRecurringIdsForEvent(eventId: String, recurrenceIds: List<String>) {

        // An empty list returns early and leaves the stored list untouched.
        if (recurrenceIds.isEmpty()) return

        // Use LinkedHashSet to maintain order and ensure uniqueness
        val uniqueRecurringIds = LinkedHashSet<String>()
        // New ids go in first and stored ids are appended, and a duplicate keeps its first
        // position. For example, new [b,c] with stored [a,b] gives [b,c,a].
        uniqueRecurringIds.addAll(recurrenceIds)


        // This is null when no row has the id. In that case the update below matches no row, and
        // the ids are not kept anywhere.
        val existingRecurringIds = getCalendarEventDeletedRecurringIds(eventId)
        if (!existingRecurringIds?.deletedRecurrencesList.isNullOrEmpty()) {
            uniqueRecurringIds.addAll(existingRecurringIds!!.deletedRecurrencesList!!)
        }

        // Writes the merged list over the whole column rather than appending to it.
        updateDeletedRecurrenceIds(eventId, uniqueRecurringIds.toList())
    }

    /**
     * Deletes events from the local db.
     *
     * @param list List of events which has to be deleted.
     */
    suspend fun deleteEvents(list: List<EventDeleteEntity>) {

        // A non-empty recurrenceId deletes only the matching occurrence rows. Otherwise every row
        // with the event id is removed.
        for (event in list) {
            // Check if event is recurring based on recurrenceId
            if (!event.recurrenceId.isNullOrEmpty()) {
                // Non-empty recurrence ids take this branch, which removes only the rows whose
                // recurrenceId matches (see the query below).
                deleteEventWithRecurrenceIds(event.id, event.recurrenceId)
            } else {
                deleteEvent(event.id)
            }
        }
    }

    /**
     * Inserts branches, buildings and floors with REPLACE, so rows fetched again overwrite rows
     * with the same key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertBranches(branches: List<BranchEntity>)
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertBuildings(buildings: List<BuildingEntity>)
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFloors(floors: List<FloorEntity>)
    @Query("SELECT * FROM BranchEntity")
    suspend fun getBranches(): List<BranchEntity>
    /**
     * Buildings are looked up by branch and floors by building, which lets callers walk the
     * hierarchy one level at a time.
     */
    @Query("SELECT * FROM BuildingEntity WHERE branchId = :branchId")
    suspend fun getBuildingsByBranchId(branchId: String): List<BuildingEntity>
    @Query("SELECT * FROM FloorEntity WHERE buildingId = :buildingId")
    suspend fun getFloorsByBuildingId(buildingId: String): List<FloorEntity>


    /**
     * Inserts or updates the list of events in the local db.
     *
     * @param entities List of events to update or insert
     */
    @Transaction
    suspend fun insertOrUpdateCalendarEvents(entities: List<CalendarEventEntity>,startTime:Long,endTime:Long){
        // Clears the window before inserting, and this order matters. Deleting after the insert
        // would remove the fresh rows that fall in the window.
        deleteCalendarEvents(startTime,endTime)
        insertCalendarEvents(entities)
    }


    /**
     * On a key conflict the insert is skipped and returns -1.
     * insertOrUpdateEventExceptDeleteRecurringIds depends on that -1.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertCalendarEvent(entity: CalendarEventEntity):Long
    /**
     * REPLACE deletes the conflicting row and inserts the new one, so every column is overwritten,
     * including deletedRecurrencesList.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCalendarEvents(entities: List<CalendarEventEntity>)

    @Query("Update CalendarEventEntity set deletedRecurrencesList=:deletedRecurrenceIds where id = :eventId")
    suspend fun updateDeletedRecurrenceIds(eventId: String, deletedRecurrenceIds: List<String>)

    /**
     * Reads only two columns into DeletedRecurrenceEntity, and returns null when no event has this
     * id.
     */
    @Query("Select deletedRecurrencesList,id from CalendarEventEntity where id = :eventId")
    suspend fun getCalendarEventDeletedRecurringIds(eventId: String): DeletedRecurrenceEntity?

    @Update(
        entity = CalendarEventEntity::class,
        onConflict = OnConflictStrategy.REPLACE
    )
    /**
     * A partial update matched on the primary key. It writes only the columns that
     * CalendarEventExceptDeletedRecurIdsEntity declares.
     */
    suspend fun updateEventWithRecurEventEntity(entity: CalendarEventExceptDeletedRecurIdsEntity)
    @Update(
        entity = CalendarEventEntity::class,
        onConflict = OnConflictStrategy.REPLACE
    )
    /**
     * Returns how many rows were updated. insertOrUpdateRecurEventUnAlteringRecurIdAndEventTime
     * inserts when this count is 0.
     */
    fun updateRecurEventExceptRecurrenceIdRuleAndEventTime(entity:RecurrenceEventUpdateEntity):Int

    /**
     * Removes every row with this event id.
     */
    @Query("delete from CalendarEventEntity WHERE id=:eventId")
    fun deleteEvent(eventId: String)

    /**
     * Matches rows whose recurrenceId equals the given id or ends with a comma followed by it. For
     * example, with id x, the values "x" and "a,x" match but "x,a" does not.
     */
    @Query("delete from CalendarEventEntity WHERE id=:eventId and (recurrenceId=:recurrenceId OR recurrenceId like '%,'||:recurrenceId )")
    fun deleteEventWithRecurrenceIds(eventId: String, recurrenceId: String)


    /**
     * Uses a strict overlap test. For a window from 100 to 200, an event from 200 to 300 stays
     * because its start is not below 200. Rows with null attendees are never removed here.
     */
    @Query("delete from CalendarEventEntity where startTime<:endTime and endTime>:startTime and attendees is not null ")
    suspend fun deleteCalendarEvents(startTime:Long,endTime:Long)

    @Update(entity = CalendarEventEntity::class)
    suspend fun updateCalendarEventEntity(entity: CalendarEventUpdateEntity):Int

    /**
     * Removes rows of this event whose breakEvent differs from the given value. For example,
     * passing 1 deletes only the rows stored with another breakEvent.
     */
    @Query("Delete from CalendarEventEntity where id =:eventId AND breakEvent != :breakEvent ")
    suspend fun deleteEvent(eventId:String, breakEvent: Int)

    /**
     * Removes the rows that match both the event id and the calendar id.
     */
    @Query("Delete from CalendarEventEntity where id =:eventId AND calendarId = :calendarId")
    suspend fun deleteOnetimeEvent(eventId:String, calendarId: String)

    @Query("delete from CalendarEventEntity")
    suspend fun deleteAllEvents()
    @Query("Delete from CalendarEntity")
    suspend fun deleteAllCalendars()

    /**
     * Clears events and calendars in one transaction, so a failure in either delete leaves both
     * tables as they were.
     */
    @Transaction
    suspend fun clearEventsAndCalendar(){
        deleteAllEvents()
        deleteAllCalendars()
    }

    /**
     * Room re-runs this query and emits again each time CalendarEventEntity changes.
     */
    @Query("SELECT * FROM CalendarEventEntity ORDER By startTime ASC")
    fun observeCalendarAndEventChangesQuery(): Flow<String?>

    /**
     * Combines three sources. The first is events from the event table joined to their calendar.
     * The second is enabled birthdays whose preferred calendar is displayed and has the owner
     * role. The third is rows from EventsForTheDay. Birthday rows fill the unused columns with
     * null and reuse the contact id as both id and remoteId, so every row maps to
     * EventWithCalendarDetailsEntity. The window test is inclusive: an event ending exactly at
     * fromTime is returned, unlike with deleteCalendarEvents. UNION drops rows that duplicate each
     * other across the first two parts, while UNION ALL keeps every row from the third.
     */
    @Transaction
    @Query("""
    SELECT 
        startTime AS start, 
        endTime AS end, 
        allDay, 
        CliqStaticUtil.getColourForCalendario(CalendarEntity.colorCode) AS colorCode,
        CalendarEntity.title AS name,
        __ALL_EVENT_VALUES__
    FROM CalendarEventEntity
    LEFT JOIN CalendarEntity ON CalendarEntity.id = CalendarEventEntity.calendarId
    WHERE (startTime <= :toTime AND endTime >= :fromTime)
        AND (vCalDetails IS NOT NULL OR remoteId IS NOT NULL or id IS NOT NULL)
    UNION
    SELECT null AS start, BirthdayEntity.occursOnDateInMills AS end, 
           1 AS allDay, 
           CliqStaticUtil.getColourForCalendario(4) AS colorCode,
           'Birthdays' AS name,
           null AS agenda, null AS editTag, null AS title, null AS colorCode1, null AS rule,
           null AS location, null AS eventStatus, null AS calendarId, null AS recurrenceId,
           null AS invited, BirthdayEntity.contactId AS id, null AS participants,
           null AS cliqEntityId, null AS chatId, null AS role, BirthdayEntity.age AS eventType,
           null AS attendees, null AS attachments, null AS reminders, 
           null AS configurations, 
           null AS linkedContacts, null AS createdBy, 
           null AS modifiedBy, null AS organizerId, null AS isOccurance, 
           null AS timezone, BirthdayEntity.contactId AS remoteId, null AS breakEvent
    FROM BirthdayEntity 
    WHERE isEventEnabledBday = 1 
        AND preferredBirthdEventCalendarId IN 
        (SELECT id FROM CalendarEntity WHERE isDisplayed = 1 AND role = 'owner')
        AND BirthdayEntity.occursOnDateInMills 
        BETWEEN :fromTime AND :toTime
        
    UNION ALL
    
    SELECT 
        startTime AS start, 
        occursOnDateInMills AS end, 
        1 AS allDay, 
        CliqStaticUtil.getColourForCalendario(colorCode) AS colorCode,
        title AS name,
        __ALL_EVENT_VALUES__
    FROM EventsForTheDay
    LEFT JOIN CalendarEntity ON CalendarEntity.id = EventsForTheDay.calendarId
    WHERE (startTime <= :toTime AND endTime >= :fromTime)
        AND (vCalDetails IS NOT NULL OR remoteId IS NOT NULL)
""")
    suspend fun getEventsList(
        fromTime: Long,
        toTime: Long,
        calendarIdList: List<String>
    ): List<EventWithCalendarDetailsEntity>

    /**
     * Empties ThemeDetails. insertThemeDetails then writes the new set with REPLACE.
     */
    @Query("delete from ThemeDetails")
    fun deleteThemeDetails()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertThemeDetails(entities: List<MeetingThemeEntity>)

    @Query("Select * from ThemeDetails")
    suspend fun getMeetingThemes(): List<MeetingThemeEntity>

    /**
     * A row matches only when its event id, calendar id and break flag all match. Room binds the
     * Boolean as 1 or 0, and null arguments write null into both columns.
     */
    @Query("Update CalendarEventEntity set eventAttendingStatus=:attendingStatus, attendees=:attendees where id=:eventId AND calendarId=:calendarId AND breakEvent=:breakEvent")
    suspend fun updateEventAttendees(eventId: String, calendarId: String, breakEvent: Boolean, attendees: String?, attendingStatus: String?)
    @Query(
        "UPDATE CalendarEventEntity SET chatAccess = :chatAccess, screenShare = :screenShare, " +
                "gridView = :gridView, recordingAccess = :recordingAccess, editWhiteBoard = :editWhiteBoard, " +
                "coHostIds = :coHostIds, speakers = :speakers, waitingRoom = :waitingRoom, recordingEnabled = :recordingEnabled, " +
                "reactionsView = :reactionsView, specialReactions = :specialReactions, chatType = :chatType WHERE id = :eventId " +
                "AND calendarId=:calendarId AND breakEvent=:breakEvent"
    )
    /**
     * Sets all the meeting configuration columns in one statement, so a partial set of settings is
     * never stored. Here breakEvent is bound as an Int, unlike the Boolean in the attendee
     * methods.
     */
    suspend fun updateEventConfiguration(chatAccess: String?, screenShare: List<String>?, gridView: List<String>?, recordingAccess: String?, editWhiteBoard: String?, coHostIds: List<String>?, speakers: List<String>?, waitingRoom: String?, recordingEnabled: Boolean, reactionsView: String?, specialReactions: String?, chatType: String?, eventId: String, calendarId: String, breakEvent: Int)


    /**
     * Returns null when no row matches, or when the attendees column is null.
     */
    @Query("select attendees from CalendarEventEntity where id=:eventId AND calendarId=:calendarId AND breakEvent=:breakEvent")
    suspend fun getEventAttendees(eventId: String, calendarId: String, breakEvent: Boolean): String?
    @Query("select CalendarEventEntity.title,CalendarEventEntity.eventStatus,CalendarEventEntity.eventAttendingStatus,CalendarEventEntity.configurations,CalendarEventEntity.attendees,CalendarEventEntity.timezone from CalendarEventEntity where id=:eventId AND calendarId=:calendarId AND breakEvent=:breakEvent")
    suspend fun getEvent(eventId:String,calendarId: String,breakEvent: Boolean):EventWithCalendarDetailsEntity?

    @Query("SELECT * FROM RecentSearchedRoom ORDER BY timeInMills DESC LIMIT :limit ")
    fun retrieveRecentRooms(limit: Int): List<String>

    /**
     * Searching the same room again replaces the row that has the same primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRecentSearchRoom(search: ResendSearchedLocationEntity)

    /**
     * Writes branches, then buildings, then floors in one transaction, so the three levels are
     * stored together or not at all.
     */
    @Transaction
    suspend fun insertAllBranchesData(
        branches: List<BranchEntity>,
        buildings: List<BuildingEntity>,
        floors: List<FloorEntity>
    ) {
        insertBranches(branches)
        insertBuildings(buildings)
        insertFloors(floors)
    }
    /**
     * Process the server response related to sync calendar
     *
     * @param insertOrUpdateEventsList List of events to update or insert
     * @param deletedEventEntities List of events to delete
     * @param deleteRecurrenceIds Deleted recurrence ids keyed by event id
     */

    @Transaction
    suspend fun syncCalendarDetails(insertOrUpdateEventsList: List<CalendarEventEntity>,deletedEventEntities: List<EventDeleteEntity>,deleteRecurrenceIds:Hashtable<String, List<String>>){
        // Deletes run before the inserts, so an event present in both lists ends up stored from
        // the insert list.
        if(deletedEventEntities.isNotEmpty()) deleteEvents(deletedEventEntities)
        // This REPLACE insert overwrites deletedRecurrencesList. That is why the deleted
        // recurrence ids are merged only after it.
        insertCalendarEvents(insertOrUpdateEventsList)
        for (eventId in deleteRecurrenceIds.keys)
        {
            // A Hashtable cannot hold null values, so looking up a key taken from its own key set
            // returns a list.
            deleteRecurringIdsForEvent(eventId,deleteRecurrenceIds.get(eventId)!!)
        }
    }

    /**
     * Finds the reminder rows that have no type or no minutes value.
     */
    @Query("SELECT * FROM EventVsReminder WHERE type is null OR minutes is null")
    fun getEventRemindersWithoutTypeOrMinutes(): List<EventVsReminderEntity>

}
