package com.zoho.cliq.chatclient.calendar.data.datasources.local

import android.content.SharedPreferences
import android.util.Log
import androidx.core.content.edit
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.CalendarEntity
import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.CalendarEventEntity
import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.CalendarIdWithLmTimeEntity
import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.ConfigurationsEntity
import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.EventDeleteEntity
import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.EventWithCalendarDetailsEntity
import com.zoho.cliq.chatclient.ktx.intValue
import com.zoho.cliq.chatclient.local.CliqDataBase
import com.zoho.cliq.chatclient.utils.CommonUtil
import java.util.Date
import java.util.Hashtable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * A local data source for calendar events. This class interacts with the
 * local database to perform CRUD operations on calendar events and calendars.
 */
internal class CalendarEventsLocalDataSource() {


    suspend  fun getCalendarEntity(
        cliqUser: CliqUser,
        calendarId: String
    ): CalendarEntity? {
        // The database is opened per cliqUser. appContext!! throws NullPointerException if the SDK
        // context has not been set, and every method in this class depends on it.
        return CliqDataBase.getDatabase(CliqSdk.appContext!!, cliqUser).calendarsDao()
            .getCalendarEntity(calendarId)
    }

    suspend  fun getDefaultCalendarEntity(
        cliqUser: CliqUser
    ): CalendarEntity? {
        return CliqDataBase.getDatabase(CliqSdk.appContext!!, cliqUser).calendarsDao()
            .getDefaultCalendar(cliqUser.zuid)
    }

    fun getAllCalendarsStream(
        cliqUser: CliqUser, isNetworkOrg: Boolean
    ): Flow<List<CalendarEntity>> {
        // Repeated emissions equal to the previous list are dropped, so the stream only
        // deduplicates correctly if CalendarEntity equality is value-based.
        return CliqDataBase.getDatabase(CliqSdk.appContext!!, cliqUser).calendarsDao()
            .getAllCalendarStream(isNetworkOrg).distinctUntilChanged()
    }

    suspend fun getAllCalendarsLmTime(
        cliqUser: CliqUser
    ): List<CalendarIdWithLmTimeEntity> {
        return CliqDataBase.getDatabase(CliqSdk.appContext!!, cliqUser).calendarsDao()
            .getAllCalendars()
    }

    fun observeCalendarAndEventTableChanges(
        cliqUser: CliqUser,
    ): Flow<String?> {
        return CliqDataBase.getDatabase(CliqSdk.appContext!!, cliqUser).calendarEventsDao()
            .observeCalendarAndEventChangesQuery()
    }

    suspend  fun syncCalendarRelatedEventDetails(
        cliqUser: CliqUser,
        insertOrUpdateEventsList: List<CalendarEventEntity>,
        deleteEventsList: List<EventDeleteEntity>,
        deleteRecurrenceIds: Hashtable<String, MutableList<String?>?>
    ) {
        // All three change sets go to a single DAO call. Events to upsert, events to delete and
        // recurrence ids to drop are therefore applied together rather than in separate steps.
        // Null lists and null ids carry nothing to drop, so they are left out.
        val recurrenceIds = Hashtable<String, List<String>>()
        deleteRecurrenceIds.forEach { (eventId, ids) ->
            ids?.filterNotNull()?.let { recurrenceIds[eventId] = it }
        }
        CliqDataBase.getDatabase(CliqSdk.appContext!!, cliqUser).calendarEventsDao()
            .syncCalendarDetails(insertOrUpdateEventsList, deleteEventsList, recurrenceIds)
    }


    suspend  fun getEventsEntities(
        cliqUser: CliqUser,
        startTime: Long,
        endTime: Long,
        calendarIds: List<String>
    ): List<EventWithCalendarDetailsEntity> {
        // The Date objects only make the millisecond bounds readable in the log. The query itself
        // uses the raw Long values.
        val startTimeObj = Date(startTime)
        val endTimeObj = Date(endTime)
        Log.d("ZohoCliq", "calendarEvent | getEventEntities | startTime - $startTimeObj | endTime - $endTimeObj")
        return CliqDataBase.getDatabase(CliqSdk.appContext!!, cliqUser).calendarEventsDao()
            .getEventsList(startTime, endTime, calendarIds)
    }

    suspend fun deleteEvent(
        cliqUser: CliqUser,
        eventId: String,
        recurrenceId: String?,
        breakEvent: Boolean
    ) {
        // A null or empty recurrenceId, or a break event, deletes the event row itself, with
        // breakEvent passed as an int flag. Otherwise only that one occurrence is removed and the
        // rest of the series stays. Here isNullOrEmpty returning false smart-casts recurrenceId to
        // a non-null String for listOf.
        if (recurrenceId.isNullOrEmpty() || breakEvent) {
            CliqDataBase.getDatabase(CliqSdk.appContext!!, cliqUser).calendarEventsDao()
                .deleteEvent(eventId, breakEvent.intValue)
        } else {
            CliqDataBase.getDatabase(CliqSdk.appContext!!, cliqUser).calendarEventsDao()
                .deleteRecurringIdsForEvent(eventId, listOf(recurrenceId))
        }
    }

    suspend fun insertCalendarEvent(
        cliqUser: CliqUser,
        entity: CalendarEventEntity
    ) {
        CliqDataBase.getDatabase(CliqSdk.appContext!!, cliqUser).calendarEventsDao()
            .insertCalendarEvents(listOf(entity))
    }

   suspend  fun insertOrUpdateCalendarEvent(
        cliqUser: CliqUser,
        entity: CalendarEventEntity
    ) {
        CliqDataBase.getDatabase(CliqSdk.appContext!!, cliqUser).calendarEventsDao()
            .insertOrUpdateCalendarEvent(entity)
    }

    /**
     * Inserts or updates a recurring event, leaving its recurrence ID and event time unchanged.
     *
     * @param cliqUser The current CliqUser, used to get the database instance.
     * @param calendarEventEntity The entity containing the updated event data.
     */

    suspend fun updateRecurringEventExceptRecurrenceIdAndEventTime(
        cliqUser: CliqUser,
        calendarEventEntity: CalendarEventEntity
    ) {
        CliqDataBase.getDatabase(CliqSdk.appContext!!, cliqUser).calendarEventsDao()
            .insertOrUpdateRecurEventUnAlteringRecurIdAndEventTime(calendarEventEntity)
    }
    /**
     * Deletes a single one-time event from the local database.
     *
     * @param cliqUser The current CliqUser.
     * @param eventId The unique ID of the event to be deleted.
     * @param calendarId The ID of the calendar the event belongs to.
     */

    suspend fun deleteOneTimeEvent(
        cliqUser: CliqUser,
        eventId: String,
        calendarId: String
    ) {
        CliqDataBase.getDatabase(CliqSdk.appContext!!, cliqUser).calendarEventsDao()
            .deleteOnetimeEvent(eventId, calendarId)
    }

     /**
     * Applies the recurring-ID deletion for the given recurrence ID of a recurring event
     * in the local DB.
     *
     * @param cliqUser The current CliqUser.
     * @param eventId The unique ID of the event being affected.
     * @param recurrenceId The recurrence ID to be handled.
     */

    suspend fun removeRecurrenceIdFromRecurringEvent(
        cliqUser: CliqUser,
        eventId: String,
        recurrenceId: String
    ) {
        // Only the given recurrence id is removed. The parent recurring event row is kept.
        CliqDataBase.getDatabase(CliqSdk.appContext!!, cliqUser).calendarEventsDao()
            .deleteRecurringIdsForEvent(eventId, listOf(recurrenceId))
    }


    suspend fun updateConfigurations(
        cliqUser: CliqUser,
        eventId: String,
        calendarId: String,
        orphanEvent: Boolean,
        configurationsEntity: ConfigurationsEntity
    ) {
        // The arguments are positional, so their order must match the DAO parameter order exactly.
        // A swap between Boolean- or String-typed fields would still compile.
        CliqDataBase.getDatabase(CliqSdk.appContext!!, cliqUser).calendarEventsDao()
            .updateEventConfiguration(
                configurationsEntity.chatAccess,
                configurationsEntity.screenShare,
                configurationsEntity.gridView,
                configurationsEntity.recordingAccess,
                configurationsEntity.editWhiteBoard,
                configurationsEntity.coHostIds,
                configurationsEntity.speakers,
                configurationsEntity.waitingRoom,
                configurationsEntity.recordingEnabled,
                configurationsEntity.reactionsView,
                configurationsEntity.specialReactions,
                configurationsEntity.chatType,
                eventId,
                calendarId,
                orphanEvent.intValue
            )
    }


    /**
     * breakEvent is part of the lookup, so a break event and its parent series with the same
     * eventId and calendarId are read separately.
     */
    suspend fun getEventAttendees(
        cliqUser: CliqUser,
        eventId: String,
        calendarId: String,
        breakEvent: Boolean
    ): String? {
        return CliqDataBase.getDatabase(CliqSdk.appContext!!, cliqUser).calendarEventsDao()
            .getEventAttendees(eventId, calendarId, breakEvent)
    }

    suspend fun updateEventAttendees(
        cliqUser: CliqUser,
        eventId: String,
        calendarId: String,
        breakEvent: Boolean,
        attendees: String,
        attendingStatus: String
    ) {
        CliqDataBase.getDatabase(CliqSdk.appContext!!, cliqUser).calendarEventsDao()
            .updateEventAttendees(eventId, calendarId, breakEvent, attendees, attendingStatus)
    }

  suspend  fun clearEventsAndCalendar(cliqUser : CliqUser){
        CliqDataBase.getDatabase(CliqSdk.appContext!!, cliqUser).calendarEventsDao().clearEventsAndCalendar()
    }


    suspend fun getCalendarEvent(
        cliqUser: CliqUser,
        eventId: String,
        calendarId: String,
        breakEvent: Boolean
    ): EventWithCalendarDetailsEntity? {
        return CliqDataBase.getDatabase(CliqSdk.appContext!!, cliqUser).calendarEventsDao()
            .getEvent(eventId, calendarId, breakEvent)
    }

    suspend  fun getCategory(cliqUser: CliqUser,calendarId: String): String? {
        val calendarDao = CliqDataBase.getDatabase(CliqSdk.appContext!!, cliqUser).calendarsDao()
        return calendarDao.getCategory(calendarId)
    }

    suspend  fun updateOrInsertCalendarWithoutLmTime(cliqUser: CliqUser,entity : CalendarEntity) {
        CliqDataBase.getDatabase(CliqSdk.appContext!!, cliqUser).calendarsDao()
            .updateOrInsertCalendarWithoutLmTime(entity)
    }

    suspend fun updateCalendarsLmTime(
        cliqUser: CliqUser,
        id: String,
        eventsLmTime: Long,
        calendarsLmTime: Long
    ) {

        // eventsLmTime and calendarsLmTime are written together for the calendar id, in one DAO
        // call.
        val db = CliqDataBase.getDatabase(CliqSdk.appContext!!, cliqUser).calendarsDao()
                db.updateLmTime(id, eventsLmTime, calendarsLmTime)

    }

    suspend fun insertOrUpdateEventExceptDeletedRecurringIdList(
        cliqUser: CliqUser,
        entity: CalendarEventEntity
    ) {
        CliqDataBase.getDatabase(CliqSdk.appContext!!, cliqUser).calendarEventsDao()
            .insertOrUpdateEventExceptDeleteRecurringIds(entity)
    }



    /**
     * Calendars are saved here without their last-modified times. Those are set only through
     * updateCalendarsLmTime.
     */
    suspend fun insertOrUpdateCalendarsWithoutLmTime(cliqUser: CliqUser, entities: List<CalendarEntity>) {
        CliqDataBase.getDatabase(CliqSdk.appContext!!, cliqUser).calendarsDao().updateOrInsertCalendarsWithoutLmTime(entities)
    }


    suspend fun delete(cliqUser: CliqUser, calendarIds: List<String>) {
        CliqDataBase.getDatabase(CliqSdk.appContext!!, cliqUser).calendarsDao().delete(calendarIds)
    }




    fun getCalendarViewType(cliqUser: CliqUser, defaultValue: Int): Int {
        val sp: SharedPreferences = CommonUtil.getMySharedPreference(cliqUser.zuid)
        // The caller's defaultValue is returned only when the key is absent. Stored values are not
        // range-checked here.
        val value = sp.getInt("calendarViewType", defaultValue)
        return value
    }

    fun updateCalendarViewType(cliqUser: CliqUser, viewType: Int) {
        val sp: SharedPreferences = CommonUtil.getMySharedPreference(cliqUser.zuid)
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        // A read right after sees the new view type, but the disk write can fail without any error
        // reaching the caller.
        sp.edit().putInt("calendarViewType", viewType).apply()
    }
    /**
     * The same key is used by both the week-start getter and setter, so changing it drops any
     * previously saved setting.
     */
    companion object{
        private const val WEEK_START = "calendar_setting_week_start"
    }

    /**
     * Updates the week start calendar setting. This setting determines the
     * first day of the week for calendar views.
     *
     * The value is stored in shared preferences.
     * Integer range 0 - 6 (inclusive)
     * @param cliqUser The current CliqUser.
     * @param weekDay The weekday index to set as the start of the week.
     * @throws IllegalArgumentException If the provided `weekDay` is outside the range 0 to 6.
     */

    fun updateWeekStartCalendarSetting(cliqUser: CliqUser, weekDay: Int) {
        // Only 0 through 6 are accepted. The check runs before the preferences are touched, so a
        // rejected value never overwrites the stored setting.
        if (weekDay < 0 || weekDay >= 7) {
            throw IllegalArgumentException("Invalid week start day :$weekDay")
        }
        val sp: SharedPreferences = CommonUtil.getMySharedPreference(cliqUser.zuid)
        // The core-ktx edit block applies asynchronously by default, just like the view-type
        // setter.
        sp.edit {
            putInt(WEEK_START, weekDay)
        }
    }

    /**
     * Gets the current week start calendar setting. This setting determines the
     * first day of the week for calendar views.
     *
     * The value is retrieved from shared preferences. If no setting
     * is found, it defaults to `0`.
     *
     * @param cliqUser The current CliqUser.
     * @return The weekday index (0 - 6) that is set as the start of the week,
     * or `0` if the setting is not found in shared preferences.
     */


    fun getWeekStartCalendarSetting(cliqUser: CliqUser): Int {
        val sp = CommonUtil.getMySharedPreference(cliqUser.zuid)
        // Returns 0 when nothing has been stored for this zuid. A value written under the same key
        // by other code is returned without the 0 to 6 check.
        return sp.getInt(WEEK_START, 0)
    }


}
