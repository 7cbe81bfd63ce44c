/*
 * Stores and reads the calendar feature's events, meeting themes, office branches, buildings,
 * floors and recent room searches in SQLite, using androidx Room statement adapters and statements
 * prepared by hand. The init block builds one insert or update adapter for each write shape. Each
 * adapter pairs a fixed SQL string with a bind routine that flattens an entity into positional
 * parameters, and four shared converter instances turn lists, attachments, reminders and the room
 * object into text. Writes and reads go through performSuspending or performBlocking with flags
 * for read-only and transaction, and multi-step operations inherited from CalendarEventsDao run
 * inside performInTransactionSuspending so their inner calls commit or roll back together. Every
 * read steps a prepared statement, finds columns by name, rebuilds nullable fields from isNull
 * checks and closes the statement in a finally block, while one flow re-runs its query whenever
 * calendar_event_v2 or calendar_v2 changes.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.local.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.zoho.cliq.chatclient.calendar.data.datasources.local.converters.AttachmentEntityConverter
import com.zoho.cliq.chatclient.calendar.data.datasources.local.converters.ReminderEntityConverter
import com.zoho.cliq.chatclient.calendar.data.datasources.local.converters.RoomConverter
import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.AttachmentsEntity
import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.BranchEntity
import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.BuildingEntity
import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.CalendarEventEntity
import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.CalendarEventExceptDeletedRecurIdsEntity
import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.CalendarEventUpdateEntity
import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.ConfigurationsEntity
import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.DeletedRecurrenceEntity
import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.EventDeleteEntity
import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.EventVsReminderEntity
import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.EventWithCalendarDetailsEntity
import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.FloorEntity
import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.MeetingThemeEntity
import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.RecurrenceEventUpdateEntity
import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.ReminderEntity
import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.ResendSearchedLocationEntity
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.Room
import com.zoho.cliq.chatclient.local.converters.CommonTypeConverters

import java.util.Hashtable

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

/**
 * Implements CalendarEventsDao over a single RoomDatabase handed in at construction. All adapters
 * and converters are created once, when the object is built, and reused by every call. Each
 * adapter's createQuery string and bind routine must list columns in the same positional order. If
 * a column is added to an entity, the SQL text, every bind index after it and the reading code in
 * the matching query all have to change together, or values land in the wrong columns.
 */
@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "LocalVariableName")
public class CalendarEventsDao_Impl(
  __db: RoomDatabase,
) : CalendarEventsDao {
  /**
   * Every statement in this class gets its connection through this database, via the perform
   * helpers or createFlow. The same database's invalidation tracking is what makes
   * observeCalendarAndEventChangesQuery emit again after a write to its tables.
   */
  private val __db: RoomDatabase

  /**
   * INSERT OR REPLACE adapter for calendar_event_v2, used by insertCalendarEvents. On a uniqueness
   * conflict SQLite deletes the old row and inserts the new one. This means every one of the 41
   * columns is rewritten from the entity, including calendarIdFromCalendarTable, startDate,
   * endDate and isBigChat, which none of the three update adapters touch.
   */
  private val __insertAdapterOfCalendarEventEntity: EntityInsertAdapter<CalendarEventEntity>

  /**
   * Same 41 columns and the same bind routine as the REPLACE adapter, but with INSERT OR IGNORE. A
   * row that collides with an existing one is dropped and the stored row stays exactly as it was.
   * insertCalendarEvent relies on this to report, through its returned row id, whether anything
   * was written.
   */
  private val __insertAdapterOfCalendarEventEntity_1: EntityInsertAdapter<CalendarEventEntity>

  /**
   * Adapters for meeting_theme, branches, buildings and floors all use INSERT OR REPLACE.
   * Inserting an entity whose key already exists therefore overwrites the whole stored row instead
   * of failing or being skipped.
   */
  private val __insertAdapterOfMeetingThemeEntity: EntityInsertAdapter<MeetingThemeEntity>

  private val __insertAdapterOfBranchEntity: EntityInsertAdapter<BranchEntity>

  private val __insertAdapterOfBuildingEntity: EntityInsertAdapter<BuildingEntity>

  private val __insertAdapterOfFloorEntity: EntityInsertAdapter<FloorEntity>

  /**
   * Writes one recent search, a location text plus a timestamp. Because it uses REPLACE, a row
   * that conflicts with an existing one is overwritten with the new timestamp, which is the column
   * retrieveRecentRooms sorts on.
   */
  private val __insertAdapterOfResendSearchedLocationEntity: EntityInsertAdapter<ResendSearchedLocationEntity>

  /**
   * Three UPDATE adapters for calendar_event_v2. Each takes a different partial entity type, and
   * they differ only in which columns their SET clause covers. Columns a given adapter omits keep
   * their stored values, so the choice of adapter decides which fields survive an update.
   */
  private val __updateAdapterOfCalendarEventUpdateEntityAsCalendarEventEntity:
      EntityDeleteOrUpdateAdapter<CalendarEventUpdateEntity>

  private val __updateAdapterOfRecurrenceEventUpdateEntityAsCalendarEventEntity:
      EntityDeleteOrUpdateAdapter<RecurrenceEventUpdateEntity>

  private val __updateAdapterOfCalendarEventExceptDeletedRecurIdsEntityAsCalendarEventEntity:
      EntityDeleteOrUpdateAdapter<CalendarEventExceptDeletedRecurIdsEntity>

  /**
   * A single instance of each converter is shared by every adapter and every query, so whatever
   * text format they produce on write is the format they must parse on read. Because
   * getRequiredConverters returns an empty list, Room does not supply these instances; they are
   * built here with their no-argument constructors.
   */
  private val __attachmentEntityConverter: AttachmentEntityConverter =
      AttachmentEntityConverter()

  private val __reminderEntityConverter: ReminderEntityConverter = ReminderEntityConverter()

  private val __commonTypeConverters: CommonTypeConverters = CommonTypeConverters()

  private val __roomConverter: RoomConverter = RoomConverter()
  init {
    this.__db = __db
    this.__insertAdapterOfCalendarEventEntity = object :
        EntityInsertAdapter<CalendarEventEntity>() {
      // 41 column names and 41 placeholders. The bind routine below addresses parameters purely by
      // position (1 for id up to 41 for defaultThemeId), so the order of this column list is part
      // of the contract with bind.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `calendar_event_v2` (`id`,`title`,`location`,`calendarId`,`agenda`,`editTag`,`startTime`,`endTime`,`isAllDay`,`recurrenceId`,`rule`,`breakEvent`,`timeZone`,`organizerId`,`cliqEntityId`,`chatId`,`role`,`eventType`,`attendees`,`attachments`,`reminders`,`deletedRecurrencesList`,`eventAttendingStatus`,`calendarIdFromCalendarTable`,`startDate`,`endDate`,`isBigChat`,`room`,`chatAccess`,`screenShare`,`gridView`,`recordingAccess`,`editWhiteBoard`,`coHostIds`,`speakers`,`waitingRoom`,`reactionsView`,`specialReactions`,`chatType`,`recordingEnabled`,`defaultThemeId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Fills all 41 parameters for one entity. Nullable fields are bound as SQL NULL rather than
      // as empty text, while id, title, calendarId and eventType are non-null in the entity and
      // are bound directly. startTime and endTime go in as INTEGER longs, the same values the
      // time-window filters in getEventsList and deleteCalendarEvents compare against.
      protected override fun bind(statement: SQLiteStatement, entity: CalendarEventEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.title)
        val _tmpLocation: String? = entity.location
        if (_tmpLocation == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpLocation)
        }
        statement.bindText(4, entity.calendarId)
        val _tmpAgenda: String? = entity.agenda
        if (_tmpAgenda == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpAgenda)
        }
        val _tmpEditTag: String? = entity.editTag
        if (_tmpEditTag == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpEditTag)
        }
        statement.bindLong(7, entity.startTime)
        statement.bindLong(8, entity.endTime)
        // Booleans are stored as INTEGER 1 or 0. The readers below turn any nonzero value back
        // into true, so isAllDay = true is stored as 1 and read back as true.
        val _tmp: Int = if (entity.isAllDay) 1 else 0
        statement.bindLong(9, _tmp.toLong())
        val _tmpRecurrenceId: String? = entity.recurrenceId
        if (_tmpRecurrenceId == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpRecurrenceId)
        }
        val _tmpRule: String? = entity.rule
        if (_tmpRule == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpRule)
        }
        // breakEvent is written as 1/0 here and is also one of the three key columns every update
        // and several deletes filter on. Those queries compare it with 0, 1 or a bound 1/0 value,
        // so this encoding must not change.
        val _tmp_1: Int = if (entity.breakEvent) 1 else 0
        statement.bindLong(12, _tmp_1.toLong())
        val _tmpTimeZone: String? = entity.timeZone
        if (_tmpTimeZone == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpTimeZone)
        }
        val _tmpOrganizerId: String? = entity.organizerId
        if (_tmpOrganizerId == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpOrganizerId)
        }
        val _tmpCliqEntityId: String? = entity.cliqEntityId
        if (_tmpCliqEntityId == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpCliqEntityId)
        }
        val _tmpChatId: String? = entity.chatId
        if (_tmpChatId == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpChatId)
        }
        val _tmpRole: String? = entity.role
        if (_tmpRole == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpRole)
        }
        statement.bindText(18, entity.eventType)
        val _tmpAttendees: String? = entity.attendees
        if (_tmpAttendees == null) {
          statement.bindNull(19)
        } else {
          statement.bindText(19, _tmpAttendees)
        }
        // Attachments and reminders are lists of entities serialised to a single text column by
        // their converters. If a converter returns null, the column is stored as NULL, and on read
        // a NULL column is handed back to the matching to-converter as null.
        val _tmpAttachments: List<AttachmentsEntity>? = entity.attachments
        val _tmp_2: String? = __attachmentEntityConverter.fromAttachmentEntityList(_tmpAttachments)
        if (_tmp_2 == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, _tmp_2)
        }
        val _tmpReminders: List<ReminderEntity>? = entity.reminders
        val _tmp_3: String? = __reminderEntityConverter.fromReminderEntityList(_tmpReminders)
        if (_tmp_3 == null) {
          statement.bindNull(21)
        } else {
          statement.bindText(21, _tmp_3)
        }
        // The deleted-occurrence list is stored as text produced by
        // CommonTypeConverters.fromStringList. updateDeletedRecurrenceIds writes the same column
        // with the same converter, and getCalendarEventDeletedRecurringIds parses it back with
        // toStringList, so all three paths share one format.
        val _tmpDeletedRecurrencesList: List<String>? = entity.deletedRecurrencesList
        val _tmp_4: String? =
            __commonTypeConverters.fromStringList(_tmpDeletedRecurrencesList)
        if (_tmp_4 == null) {
          statement.bindNull(22)
        } else {
          statement.bindText(22, _tmp_4)
        }
        val _tmpEventAttendingStatus: String? = entity.eventAttendingStatus
        if (_tmpEventAttendingStatus == null) {
          statement.bindNull(23)
        } else {
          statement.bindText(23, _tmpEventAttendingStatus)
        }
        val _tmpCalendarIdFromCalendarTable: String? = entity.calendarIdFromCalendarTable
        if (_tmpCalendarIdFromCalendarTable == null) {
          statement.bindNull(24)
        } else {
          statement.bindText(24, _tmpCalendarIdFromCalendarTable)
        }
        val _tmpStartDate: String? = entity.startDate
        if (_tmpStartDate == null) {
          statement.bindNull(25)
        } else {
          statement.bindText(25, _tmpStartDate)
        }
        val _tmpEndDate: String? = entity.endDate
        if (_tmpEndDate == null) {
          statement.bindNull(26)
        } else {
          statement.bindText(26, _tmpEndDate)
        }
        val _tmp_5: Int = if (entity.isBigChat) 1 else 0
        statement.bindLong(27, _tmp_5.toLong())
        // The room object is turned into text by RoomConverter and stored in the `room` column.
        // The event readers rebuild it with toRoom.
        val _tmpRoom: Room? = entity.room
        val _tmp_6: String? = __roomConverter.fromRoom(_tmpRoom)
        if (_tmp_6 == null) {
          statement.bindNull(28)
        } else {
          statement.bindText(28, _tmp_6)
        }
        // The nested configurations object is flattened into 13 plain columns, parameters 29 to
        // 41. When the whole object is null, every one of those 13 columns is bound NULL. The
        // readers treat "all 13 columns NULL" as "no configurations" and rebuild a null object, so
        // the null branch below must keep covering exactly the same 13 positions.
        val _tmpConfigurations: ConfigurationsEntity? = entity.configurations
        if (_tmpConfigurations != null) {
          val _tmpChatAccess: String? = _tmpConfigurations.chatAccess
          if (_tmpChatAccess == null) {
            statement.bindNull(29)
          } else {
            statement.bindText(29, _tmpChatAccess)
          }
          // screenShare, gridView, coHostIds and speakers are string lists stored as converter
          // text in their own columns. A null list (or a null converter result) is stored as NULL.
          val _tmpScreenShare: List<String>? = _tmpConfigurations.screenShare
          val _tmp_7: String? = __commonTypeConverters.fromStringList(_tmpScreenShare)
          if (_tmp_7 == null) {
            statement.bindNull(30)
          } else {
            statement.bindText(30, _tmp_7)
          }
          val _tmpGridView: List<String>? = _tmpConfigurations.gridView
          val _tmp_8: String? = __commonTypeConverters.fromStringList(_tmpGridView)
          if (_tmp_8 == null) {
            statement.bindNull(31)
          } else {
            statement.bindText(31, _tmp_8)
          }
          val _tmpRecordingAccess: String? = _tmpConfigurations.recordingAccess
          if (_tmpRecordingAccess == null) {
            statement.bindNull(32)
          } else {
            statement.bindText(32, _tmpRecordingAccess)
          }
          val _tmpEditWhiteBoard: String? = _tmpConfigurations.editWhiteBoard
          if (_tmpEditWhiteBoard == null) {
            statement.bindNull(33)
          } else {
            statement.bindText(33, _tmpEditWhiteBoard)
          }
          val _tmpCoHostIds: List<String>? = _tmpConfigurations.coHostIds
          val _tmp_9: String? = __commonTypeConverters.fromStringList(_tmpCoHostIds)
          if (_tmp_9 == null) {
            statement.bindNull(34)
          } else {
            statement.bindText(34, _tmp_9)
          }
          val _tmpSpeakers: List<String>? = _tmpConfigurations.speakers
          val _tmp_10: String? = __commonTypeConverters.fromStringList(_tmpSpeakers)
          if (_tmp_10 == null) {
            statement.bindNull(35)
          } else {
            statement.bindText(35, _tmp_10)
          }
          val _tmpWaitingRoom: String? = _tmpConfigurations.waitingRoom
          if (_tmpWaitingRoom == null) {
            statement.bindNull(36)
          } else {
            statement.bindText(36, _tmpWaitingRoom)
          }
          val _tmpReactionsView: String? = _tmpConfigurations.reactionsView
          if (_tmpReactionsView == null) {
            statement.bindNull(37)
          } else {
            statement.bindText(37, _tmpReactionsView)
          }
          val _tmpSpecialReactions: String? = _tmpConfigurations.specialReactions
          if (_tmpSpecialReactions == null) {
            statement.bindNull(38)
          } else {
            statement.bindText(38, _tmpSpecialReactions)
          }
          val _tmpChatType: String? = _tmpConfigurations.chatType
          if (_tmpChatType == null) {
            statement.bindNull(39)
          } else {
            statement.bindText(39, _tmpChatType)
          }
          // recordingEnabled is a non-null Boolean inside configurations, so it is always 1 or 0
          // when configurations exist. It becomes NULL only in the branch where the whole object
          // is absent.
          val _tmp_11: Int = if (_tmpConfigurations.recordingEnabled) 1 else 0
          statement.bindLong(40, _tmp_11.toLong())
          val _tmpDefaultThemeId: String? = _tmpConfigurations.defaultThemeId
          if (_tmpDefaultThemeId == null) {
            statement.bindNull(41)
          } else {
            statement.bindText(41, _tmpDefaultThemeId)
          }
        } else {
          // Binds parameters 29 to 41 to NULL one by one, matching the 13 positions filled in the
          // branch above. If this list missed a position, SQLite would keep that parameter
          // unbound, and an unbound parameter evaluates as NULL.
          statement.bindNull(29)
          statement.bindNull(30)
          statement.bindNull(31)
          statement.bindNull(32)
          statement.bindNull(33)
          statement.bindNull(34)
          statement.bindNull(35)
          statement.bindNull(36)
          statement.bindNull(37)
          statement.bindNull(38)
          statement.bindNull(39)
          statement.bindNull(40)
          statement.bindNull(41)
        }
      }
    }
    // INSERT OR IGNORE twin of the adapter above. Its createQuery lists the same 41 columns in the
    // same order.
    this.__insertAdapterOfCalendarEventEntity_1 = object :
        EntityInsertAdapter<CalendarEventEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `calendar_event_v2` (`id`,`title`,`location`,`calendarId`,`agenda`,`editTag`,`startTime`,`endTime`,`isAllDay`,`recurrenceId`,`rule`,`breakEvent`,`timeZone`,`organizerId`,`cliqEntityId`,`chatId`,`role`,`eventType`,`attendees`,`attachments`,`reminders`,`deletedRecurrencesList`,`eventAttendingStatus`,`calendarIdFromCalendarTable`,`startDate`,`endDate`,`isBigChat`,`room`,`chatAccess`,`screenShare`,`gridView`,`recordingAccess`,`editWhiteBoard`,`coHostIds`,`speakers`,`waitingRoom`,`reactionsView`,`specialReactions`,`chatType`,`recordingEnabled`,`defaultThemeId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Identical, position for position, to the bind routine of the REPLACE adapter. Any change
      // to one of the two must be made in both, or single inserts and batch inserts will store
      // different layouts.
      protected override fun bind(statement: SQLiteStatement, entity: CalendarEventEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.title)
        val _tmpLocation: String? = entity.location
        if (_tmpLocation == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpLocation)
        }
        statement.bindText(4, entity.calendarId)
        val _tmpAgenda: String? = entity.agenda
        if (_tmpAgenda == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpAgenda)
        }
        val _tmpEditTag: String? = entity.editTag
        if (_tmpEditTag == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpEditTag)
        }
        statement.bindLong(7, entity.startTime)
        statement.bindLong(8, entity.endTime)
        val _tmp: Int = if (entity.isAllDay) 1 else 0
        statement.bindLong(9, _tmp.toLong())
        val _tmpRecurrenceId: String? = entity.recurrenceId
        if (_tmpRecurrenceId == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpRecurrenceId)
        }
        val _tmpRule: String? = entity.rule
        if (_tmpRule == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpRule)
        }
        val _tmp_1: Int = if (entity.breakEvent) 1 else 0
        statement.bindLong(12, _tmp_1.toLong())
        val _tmpTimeZone: String? = entity.timeZone
        if (_tmpTimeZone == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpTimeZone)
        }
        val _tmpOrganizerId: String? = entity.organizerId
        if (_tmpOrganizerId == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpOrganizerId)
        }
        val _tmpCliqEntityId: String? = entity.cliqEntityId
        if (_tmpCliqEntityId == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpCliqEntityId)
        }
        val _tmpChatId: String? = entity.chatId
        if (_tmpChatId == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpChatId)
        }
        val _tmpRole: String? = entity.role
        if (_tmpRole == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpRole)
        }
        statement.bindText(18, entity.eventType)
        val _tmpAttendees: String? = entity.attendees
        if (_tmpAttendees == null) {
          statement.bindNull(19)
        } else {
          statement.bindText(19, _tmpAttendees)
        }
        val _tmpAttachments: List<AttachmentsEntity>? = entity.attachments
        val _tmp_2: String? = __attachmentEntityConverter.fromAttachmentEntityList(_tmpAttachments)
        if (_tmp_2 == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, _tmp_2)
        }
        val _tmpReminders: List<ReminderEntity>? = entity.reminders
        val _tmp_3: String? = __reminderEntityConverter.fromReminderEntityList(_tmpReminders)
        if (_tmp_3 == null) {
          statement.bindNull(21)
        } else {
          statement.bindText(21, _tmp_3)
        }
        val _tmpDeletedRecurrencesList: List<String>? = entity.deletedRecurrencesList
        val _tmp_4: String? =
            __commonTypeConverters.fromStringList(_tmpDeletedRecurrencesList)
        if (_tmp_4 == null) {
          statement.bindNull(22)
        } else {
          statement.bindText(22, _tmp_4)
        }
        val _tmpEventAttendingStatus: String? = entity.eventAttendingStatus
        if (_tmpEventAttendingStatus == null) {
          statement.bindNull(23)
        } else {
          statement.bindText(23, _tmpEventAttendingStatus)
        }
        val _tmpCalendarIdFromCalendarTable: String? = entity.calendarIdFromCalendarTable
        if (_tmpCalendarIdFromCalendarTable == null) {
          statement.bindNull(24)
        } else {
          statement.bindText(24, _tmpCalendarIdFromCalendarTable)
        }
        val _tmpStartDate: String? = entity.startDate
        if (_tmpStartDate == null) {
          statement.bindNull(25)
        } else {
          statement.bindText(25, _tmpStartDate)
        }
        val _tmpEndDate: String? = entity.endDate
        if (_tmpEndDate == null) {
          statement.bindNull(26)
        } else {
          statement.bindText(26, _tmpEndDate)
        }
        val _tmp_5: Int = if (entity.isBigChat) 1 else 0
        statement.bindLong(27, _tmp_5.toLong())
        val _tmpRoom: Room? = entity.room
        val _tmp_6: String? = __roomConverter.fromRoom(_tmpRoom)
        if (_tmp_6 == null) {
          statement.bindNull(28)
        } else {
          statement.bindText(28, _tmp_6)
        }
        // Same flattening of configurations into parameters 29 to 41 as in the REPLACE adapter,
        // including the all-NULL branch that readers use to recognise a missing object.
        val _tmpConfigurations: ConfigurationsEntity? = entity.configurations
        if (_tmpConfigurations != null) {
          val _tmpChatAccess: String? = _tmpConfigurations.chatAccess
          if (_tmpChatAccess == null) {
            statement.bindNull(29)
          } else {
            statement.bindText(29, _tmpChatAccess)
          }
          val _tmpScreenShare: List<String>? = _tmpConfigurations.screenShare
          val _tmp_7: String? = __commonTypeConverters.fromStringList(_tmpScreenShare)
          if (_tmp_7 == null) {
            statement.bindNull(30)
          } else {
            statement.bindText(30, _tmp_7)
          }
          val _tmpGridView: List<String>? = _tmpConfigurations.gridView
          val _tmp_8: String? = __commonTypeConverters.fromStringList(_tmpGridView)
          if (_tmp_8 == null) {
            statement.bindNull(31)
          } else {
            statement.bindText(31, _tmp_8)
          }
          val _tmpRecordingAccess: String? = _tmpConfigurations.recordingAccess
          if (_tmpRecordingAccess == null) {
            statement.bindNull(32)
          } else {
            statement.bindText(32, _tmpRecordingAccess)
          }
          val _tmpEditWhiteBoard: String? = _tmpConfigurations.editWhiteBoard
          if (_tmpEditWhiteBoard == null) {
            statement.bindNull(33)
          } else {
            statement.bindText(33, _tmpEditWhiteBoard)
          }
          val _tmpCoHostIds: List<String>? = _tmpConfigurations.coHostIds
          val _tmp_9: String? = __commonTypeConverters.fromStringList(_tmpCoHostIds)
          if (_tmp_9 == null) {
            statement.bindNull(34)
          } else {
            statement.bindText(34, _tmp_9)
          }
          val _tmpSpeakers: List<String>? = _tmpConfigurations.speakers
          val _tmp_10: String? = __commonTypeConverters.fromStringList(_tmpSpeakers)
          if (_tmp_10 == null) {
            statement.bindNull(35)
          } else {
            statement.bindText(35, _tmp_10)
          }
          val _tmpWaitingRoom: String? = _tmpConfigurations.waitingRoom
          if (_tmpWaitingRoom == null) {
            statement.bindNull(36)
          } else {
            statement.bindText(36, _tmpWaitingRoom)
          }
          val _tmpReactionsView: String? = _tmpConfigurations.reactionsView
          if (_tmpReactionsView == null) {
            statement.bindNull(37)
          } else {
            statement.bindText(37, _tmpReactionsView)
          }
          val _tmpSpecialReactions: String? = _tmpConfigurations.specialReactions
          if (_tmpSpecialReactions == null) {
            statement.bindNull(38)
          } else {
            statement.bindText(38, _tmpSpecialReactions)
          }
          val _tmpChatType: String? = _tmpConfigurations.chatType
          if (_tmpChatType == null) {
            statement.bindNull(39)
          } else {
            statement.bindText(39, _tmpChatType)
          }
          val _tmp_11: Int = if (_tmpConfigurations.recordingEnabled) 1 else 0
          statement.bindLong(40, _tmp_11.toLong())
          val _tmpDefaultThemeId: String? = _tmpConfigurations.defaultThemeId
          if (_tmpDefaultThemeId == null) {
            statement.bindNull(41)
          } else {
            statement.bindText(41, _tmpDefaultThemeId)
          }
        } else {
          statement.bindNull(29)
          statement.bindNull(30)
          statement.bindNull(31)
          statement.bindNull(32)
          statement.bindNull(33)
          statement.bindNull(34)
          statement.bindNull(35)
          statement.bindNull(36)
          statement.bindNull(37)
          statement.bindNull(38)
          statement.bindNull(39)
          statement.bindNull(40)
          statement.bindNull(41)
        }
      }
    }
    this.__insertAdapterOfMeetingThemeEntity = object :
        EntityInsertAdapter<MeetingThemeEntity>() {
      // All four theme columns are non-null in the entity and are bound as text without NULL
      // checks.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `meeting_theme` (`id`,`name`,`status`,`thumbnailUrl`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: MeetingThemeEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.name)
        statement.bindText(3, entity.status)
        statement.bindText(4, entity.thumbnailUrl)
      }
    }
    // Branch rows carry nullable Booleans and Ints. Each is stored as INTEGER or NULL, so
    // "unknown" stays distinguishable from false or zero when getBranches reads the row back.
    this.__insertAdapterOfBranchEntity = object : EntityInsertAdapter<BranchEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `branches` (`id`,`name`,`hasResource`,`hasResourceManager`,`isAnyDay`,`notifyEmail`,`timeZone`,`workEndDay`,`workEndHour`,`workStartDay`,`workStartHour`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: BranchEntity) {
        statement.bindText(1, entity.id)
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpName)
        }
        // Nullable Boolean to nullable INTEGER: null stays null and binds NULL, true becomes 1,
        // false becomes 0. For example, hasResource = false is stored as 0, not NULL, and
        // getBranches turns it back into false.
        val _tmp: Int? = entity.hasResource?.let { if (it) 1 else 0 }
        if (_tmp == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, _tmp.toLong())
        }
        val _tmp_1: Int? = entity.hasResourceManager?.let { if (it) 1 else 0 }
        if (_tmp_1 == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmp_1.toLong())
        }
        val _tmp_2: Int? = entity.isAnyDay?.let { if (it) 1 else 0 }
        if (_tmp_2 == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmp_2.toLong())
        }
        val _tmpNotifyEmail: String? = entity.notifyEmail
        if (_tmpNotifyEmail == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpNotifyEmail)
        }
        val _tmpTimeZone: String? = entity.timeZone
        if (_tmpTimeZone == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpTimeZone)
        }
        // workEndDay and workStartDay are nullable Ints stored as INTEGER, while the matching hour
        // fields are stored as text. The two halves of each pair use different storage types.
        val _tmpWorkEndDay: Int? = entity.workEndDay
        if (_tmpWorkEndDay == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmpWorkEndDay.toLong())
        }
        val _tmpWorkEndHour: String? = entity.workEndHour
        if (_tmpWorkEndHour == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpWorkEndHour)
        }
        val _tmpWorkStartDay: Int? = entity.workStartDay
        if (_tmpWorkStartDay == null) {
          statement.bindNull(10)
        } else {
          statement.bindLong(10, _tmpWorkStartDay.toLong())
        }
        val _tmpWorkStartHour: String? = entity.workStartHour
        if (_tmpWorkStartHour == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpWorkStartHour)
        }
      }
    }
    // Buildings are written with both buildingId and branchId as non-null text. branchId is the
    // column getBuildingsByBranchId filters on.
    this.__insertAdapterOfBuildingEntity = object : EntityInsertAdapter<BuildingEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `buildings` (`buildingId`,`branchId`,`buildingName`,`description`,`floorCount`,`hasResource`,`hasResourceManager`,`serviceName`) VALUES (?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: BuildingEntity) {
        statement.bindText(1, entity.buildingId)
        statement.bindText(2, entity.branchId)
        val _tmpBuildingName: String? = entity.buildingName
        if (_tmpBuildingName == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpBuildingName)
        }
        val _tmpDescription: String? = entity.description
        if (_tmpDescription == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpDescription)
        }
        // floorCount is nullable, so a building with an unknown count stores NULL and reads back
        // as null, not 0.
        val _tmpFloorCount: Int? = entity.floorCount
        if (_tmpFloorCount == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpFloorCount.toLong())
        }
        val _tmp: Int? = entity.hasResource?.let { if (it) 1 else 0 }
        if (_tmp == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmp.toLong())
        }
        val _tmp_1: Int? = entity.hasResourceManager?.let { if (it) 1 else 0 }
        if (_tmp_1 == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmp_1.toLong())
        }
        val _tmpServiceName: String? = entity.serviceName
        if (_tmpServiceName == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpServiceName)
        }
      }
    }
    // Floors store floorId, buildingId and branchId as non-null text. getFloorsByBuildingId
    // selects on buildingId.
    this.__insertAdapterOfFloorEntity = object : EntityInsertAdapter<FloorEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `floors` (`floorId`,`buildingId`,`branchId`,`floorName`,`floorOrder`,`floorMap`,`hasResource`,`hasResourceManager`) VALUES (?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: FloorEntity) {
        statement.bindText(1, entity.floorId)
        statement.bindText(2, entity.buildingId)
        statement.bindText(3, entity.branchId)
        val _tmpFloorName: String? = entity.floorName
        if (_tmpFloorName == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpFloorName)
        }
        val _tmpFloorOrder: Int? = entity.floorOrder
        if (_tmpFloorOrder == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpFloorOrder.toLong())
        }
        // floorMap is a nullable Boolean stored as 1, 0 or NULL, using the same pattern as
        // hasResource and hasResourceManager.
        val _tmp: Int? = entity.floorMap?.let { if (it) 1 else 0 }
        if (_tmp == null) {
          statement.bindNull(6)
        } else {
          statement.bindLong(6, _tmp.toLong())
        }
        val _tmp_1: Int? = entity.hasResource?.let { if (it) 1 else 0 }
        if (_tmp_1 == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmp_1.toLong())
        }
        val _tmp_2: Int? = entity.hasResourceManager?.let { if (it) 1 else 0 }
        if (_tmp_2 == null) {
          statement.bindNull(8)
        } else {
          statement.bindLong(8, _tmp_2.toLong())
        }
      }
    }
    // Two-column write for recent room searches: the location text and the timestamp used for
    // newest-first ordering.
    this.__insertAdapterOfResendSearchedLocationEntity = object :
        EntityInsertAdapter<ResendSearchedLocationEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `recent_room_searches` (`location`,`timestamp`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement,
          entity: ResendSearchedLocationEntity) {
        statement.bindText(1, entity.location)
        statement.bindLong(2, entity.timestamp)
      }
    }
    // Rewrites 37 columns of one event row, found by the entity's own id, calendarId and
    // breakEvent. calendarIdFromCalendarTable, startDate, endDate and isBigChat are not in the SET
    // clause and keep their stored values. UPDATE OR ABORT means a constraint violation cancels
    // this statement and undoes its changes.
    this.__updateAdapterOfCalendarEventUpdateEntityAsCalendarEventEntity = object :
        EntityDeleteOrUpdateAdapter<CalendarEventUpdateEntity>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `calendar_event_v2` SET `id` = ?,`title` = ?,`location` = ?,`calendarId` = ?,`agenda` = ?,`editTag` = ?,`startTime` = ?,`endTime` = ?,`isAllDay` = ?,`recurrenceId` = ?,`rule` = ?,`breakEvent` = ?,`timeZone` = ?,`organizerId` = ?,`cliqEntityId` = ?,`chatId` = ?,`role` = ?,`eventType` = ?,`attendees` = ?,`attachments` = ?,`reminders` = ?,`deletedRecurrencesList` = ?,`eventAttendingStatus` = ?,`room` = ?,`chatAccess` = ?,`screenShare` = ?,`gridView` = ?,`recordingAccess` = ?,`editWhiteBoard` = ?,`coHostIds` = ?,`speakers` = ?,`waitingRoom` = ?,`reactionsView` = ?,`specialReactions` = ?,`chatType` = ?,`recordingEnabled` = ?,`defaultThemeId` = ? WHERE `id` = ? AND `calendarId` = ? AND `breakEvent` = ?"

      // Binds the 37 SET values first (1 to 37) and then the three WHERE values (38 to 40).
      // Because four columns are skipped, positions differ from the insert adapters: for example
      // room is 24 here but 28 in the inserts.
      protected override fun bind(statement: SQLiteStatement, entity: CalendarEventUpdateEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.title)
        val _tmpLocation: String? = entity.location
        if (_tmpLocation == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpLocation)
        }
        statement.bindText(4, entity.calendarId)
        val _tmpAgenda: String? = entity.agenda
        if (_tmpAgenda == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpAgenda)
        }
        val _tmpEditTag: String? = entity.editTag
        if (_tmpEditTag == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpEditTag)
        }
        statement.bindLong(7, entity.startTime)
        statement.bindLong(8, entity.endTime)
        val _tmp: Int = if (entity.isAllDay) 1 else 0
        statement.bindLong(9, _tmp.toLong())
        val _tmpRecurrenceId: String? = entity.recurrenceId
        if (_tmpRecurrenceId == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpRecurrenceId)
        }
        val _tmpRule: String? = entity.rule
        if (_tmpRule == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpRule)
        }
        val _tmp_1: Int = if (entity.breakEvent) 1 else 0
        statement.bindLong(12, _tmp_1.toLong())
        val _tmpTimeZone: String? = entity.timeZone
        if (_tmpTimeZone == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpTimeZone)
        }
        val _tmpOrganizerId: String? = entity.organizerId
        if (_tmpOrganizerId == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpOrganizerId)
        }
        val _tmpCliqEntityId: String? = entity.cliqEntityId
        if (_tmpCliqEntityId == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpCliqEntityId)
        }
        val _tmpChatId: String? = entity.chatId
        if (_tmpChatId == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpChatId)
        }
        val _tmpRole: String? = entity.role
        if (_tmpRole == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpRole)
        }
        statement.bindText(18, entity.eventType)
        val _tmpAttendees: String? = entity.attendees
        if (_tmpAttendees == null) {
          statement.bindNull(19)
        } else {
          statement.bindText(19, _tmpAttendees)
        }
        val _tmpAttachments: List<AttachmentsEntity>? = entity.attachments
        val _tmp_2: String? = __attachmentEntityConverter.fromAttachmentEntityList(_tmpAttachments)
        if (_tmp_2 == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, _tmp_2)
        }
        val _tmpReminders: List<ReminderEntity>? = entity.reminders
        val _tmp_3: String? = __reminderEntityConverter.fromReminderEntityList(_tmpReminders)
        if (_tmp_3 == null) {
          statement.bindNull(21)
        } else {
          statement.bindText(21, _tmp_3)
        }
        val _tmpDeletedRecurrencesList: List<String>? = entity.deletedRecurrencesList
        val _tmp_4: String? =
            __commonTypeConverters.fromStringList(_tmpDeletedRecurrencesList)
        if (_tmp_4 == null) {
          statement.bindNull(22)
        } else {
          statement.bindText(22, _tmp_4)
        }
        val _tmpEventAttendingStatus: String? = entity.eventAttendingStatus
        if (_tmpEventAttendingStatus == null) {
          statement.bindNull(23)
        } else {
          statement.bindText(23, _tmpEventAttendingStatus)
        }
        // room moves to position 24 and configurations to 25 to 37 because startDate, endDate,
        // isBigChat and calendarIdFromCalendarTable are absent from this statement.
        val _tmpRoom: Room? = entity.room
        val _tmp_5: String? = __roomConverter.fromRoom(_tmpRoom)
        if (_tmp_5 == null) {
          statement.bindNull(24)
        } else {
          statement.bindText(24, _tmp_5)
        }
        val _tmpConfigurations: ConfigurationsEntity? = entity.configurations
        if (_tmpConfigurations != null) {
          val _tmpChatAccess: String? = _tmpConfigurations.chatAccess
          if (_tmpChatAccess == null) {
            statement.bindNull(25)
          } else {
            statement.bindText(25, _tmpChatAccess)
          }
          val _tmpScreenShare: List<String>? = _tmpConfigurations.screenShare
          val _tmp_6: String? = __commonTypeConverters.fromStringList(_tmpScreenShare)
          if (_tmp_6 == null) {
            statement.bindNull(26)
          } else {
            statement.bindText(26, _tmp_6)
          }
          val _tmpGridView: List<String>? = _tmpConfigurations.gridView
          val _tmp_7: String? = __commonTypeConverters.fromStringList(_tmpGridView)
          if (_tmp_7 == null) {
            statement.bindNull(27)
          } else {
            statement.bindText(27, _tmp_7)
          }
          val _tmpRecordingAccess: String? = _tmpConfigurations.recordingAccess
          if (_tmpRecordingAccess == null) {
            statement.bindNull(28)
          } else {
            statement.bindText(28, _tmpRecordingAccess)
          }
          val _tmpEditWhiteBoard: String? = _tmpConfigurations.editWhiteBoard
          if (_tmpEditWhiteBoard == null) {
            statement.bindNull(29)
          } else {
            statement.bindText(29, _tmpEditWhiteBoard)
          }
          val _tmpCoHostIds: List<String>? = _tmpConfigurations.coHostIds
          val _tmp_8: String? = __commonTypeConverters.fromStringList(_tmpCoHostIds)
          if (_tmp_8 == null) {
            statement.bindNull(30)
          } else {
            statement.bindText(30, _tmp_8)
          }
          val _tmpSpeakers: List<String>? = _tmpConfigurations.speakers
          val _tmp_9: String? = __commonTypeConverters.fromStringList(_tmpSpeakers)
          if (_tmp_9 == null) {
            statement.bindNull(31)
          } else {
            statement.bindText(31, _tmp_9)
          }
          val _tmpWaitingRoom: String? = _tmpConfigurations.waitingRoom
          if (_tmpWaitingRoom == null) {
            statement.bindNull(32)
          } else {
            statement.bindText(32, _tmpWaitingRoom)
          }
          val _tmpReactionsView: String? = _tmpConfigurations.reactionsView
          if (_tmpReactionsView == null) {
            statement.bindNull(33)
          } else {
            statement.bindText(33, _tmpReactionsView)
          }
          val _tmpSpecialReactions: String? = _tmpConfigurations.specialReactions
          if (_tmpSpecialReactions == null) {
            statement.bindNull(34)
          } else {
            statement.bindText(34, _tmpSpecialReactions)
          }
          val _tmpChatType: String? = _tmpConfigurations.chatType
          if (_tmpChatType == null) {
            statement.bindNull(35)
          } else {
            statement.bindText(35, _tmpChatType)
          }
          val _tmp_10: Int = if (_tmpConfigurations.recordingEnabled) 1 else 0
          statement.bindLong(36, _tmp_10.toLong())
          val _tmpDefaultThemeId: String? = _tmpConfigurations.defaultThemeId
          if (_tmpDefaultThemeId == null) {
            statement.bindNull(37)
          } else {
            statement.bindText(37, _tmpDefaultThemeId)
          }
        } else {
          // The no-configurations branch nulls positions 25 to 37, the same 13 slots the branch
          // above fills.
          statement.bindNull(25)
          statement.bindNull(26)
          statement.bindNull(27)
          statement.bindNull(28)
          statement.bindNull(29)
          statement.bindNull(30)
          statement.bindNull(31)
          statement.bindNull(32)
          statement.bindNull(33)
          statement.bindNull(34)
          statement.bindNull(35)
          statement.bindNull(36)
          statement.bindNull(37)
        }
        // The WHERE values come from the same entity that supplies the new id, calendarId and
        // breakEvent. The matched row therefore keeps its key, and an entity whose key matches no
        // row changes nothing, so handle reports 0.
        statement.bindText(38, entity.id)
        statement.bindText(39, entity.calendarId)
        val _tmp_11: Int = if (entity.breakEvent) 1 else 0
        statement.bindLong(40, _tmp_11.toLong())
      }
    }
    // A narrower update than the previous one. startTime, endTime, recurrenceId,
    // deletedRecurrencesList, calendarIdFromCalendarTable, startDate, endDate and isBigChat are
    // all left as stored, while the remaining 33 columns are rewritten. The row is again located
    // by id, calendarId and breakEvent.
    this.__updateAdapterOfRecurrenceEventUpdateEntityAsCalendarEventEntity = object :
        EntityDeleteOrUpdateAdapter<RecurrenceEventUpdateEntity>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `calendar_event_v2` SET `id` = ?,`title` = ?,`location` = ?,`calendarId` = ?,`agenda` = ?,`editTag` = ?,`rule` = ?,`isAllDay` = ?,`breakEvent` = ?,`timeZone` = ?,`organizerId` = ?,`cliqEntityId` = ?,`chatId` = ?,`role` = ?,`eventType` = ?,`attendees` = ?,`attachments` = ?,`reminders` = ?,`eventAttendingStatus` = ?,`room` = ?,`chatAccess` = ?,`screenShare` = ?,`gridView` = ?,`recordingAccess` = ?,`editWhiteBoard` = ?,`coHostIds` = ?,`speakers` = ?,`waitingRoom` = ?,`reactionsView` = ?,`specialReactions` = ?,`chatType` = ?,`recordingEnabled` = ?,`defaultThemeId` = ? WHERE `id` = ? AND `calendarId` = ? AND `breakEvent` = ?"

      protected override fun bind(statement: SQLiteStatement,
          entity: RecurrenceEventUpdateEntity) {
        // Positions shift further here: rule is 7, isAllDay 8 and breakEvent 9, an order that
        // differs from the column order in the insert adapters. Each index must match the SET list
        // of this adapter's own createQuery.
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.title)
        val _tmpLocation: String? = entity.location
        if (_tmpLocation == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpLocation)
        }
        statement.bindText(4, entity.calendarId)
        val _tmpAgenda: String? = entity.agenda
        if (_tmpAgenda == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpAgenda)
        }
        val _tmpEditTag: String? = entity.editTag
        if (_tmpEditTag == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpEditTag)
        }
        val _tmpRule: String? = entity.rule
        if (_tmpRule == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpRule)
        }
        val _tmp: Int = if (entity.isAllDay) 1 else 0
        statement.bindLong(8, _tmp.toLong())
        val _tmp_1: Int = if (entity.breakEvent) 1 else 0
        statement.bindLong(9, _tmp_1.toLong())
        val _tmpTimeZone: String? = entity.timeZone
        if (_tmpTimeZone == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpTimeZone)
        }
        val _tmpOrganizerId: String? = entity.organizerId
        if (_tmpOrganizerId == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpOrganizerId)
        }
        val _tmpCliqEntityId: String? = entity.cliqEntityId
        if (_tmpCliqEntityId == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpCliqEntityId)
        }
        val _tmpChatId: String? = entity.chatId
        if (_tmpChatId == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpChatId)
        }
        val _tmpRole: String? = entity.role
        if (_tmpRole == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpRole)
        }
        statement.bindText(15, entity.eventType)
        val _tmpAttendees: String? = entity.attendees
        if (_tmpAttendees == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpAttendees)
        }
        val _tmpAttachments: List<AttachmentsEntity>? = entity.attachments
        val _tmp_2: String? = __attachmentEntityConverter.fromAttachmentEntityList(_tmpAttachments)
        if (_tmp_2 == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmp_2)
        }
        val _tmpReminders: List<ReminderEntity>? = entity.reminders
        val _tmp_3: String? = __reminderEntityConverter.fromReminderEntityList(_tmpReminders)
        if (_tmp_3 == null) {
          statement.bindNull(18)
        } else {
          statement.bindText(18, _tmp_3)
        }
        val _tmpEventAttendingStatus: String? = entity.eventAttendingStatus
        if (_tmpEventAttendingStatus == null) {
          statement.bindNull(19)
        } else {
          statement.bindText(19, _tmpEventAttendingStatus)
        }
        val _tmpRoom: Room? = entity.room
        val _tmp_4: String? = __roomConverter.fromRoom(_tmpRoom)
        if (_tmp_4 == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, _tmp_4)
        }
        // Configurations occupy positions 21 to 33 in this statement, with the same null handling
        // as the other adapters.
        val _tmpConfigurations: ConfigurationsEntity? = entity.configurations
        if (_tmpConfigurations != null) {
          val _tmpChatAccess: String? = _tmpConfigurations.chatAccess
          if (_tmpChatAccess == null) {
            statement.bindNull(21)
          } else {
            statement.bindText(21, _tmpChatAccess)
          }
          val _tmpScreenShare: List<String>? = _tmpConfigurations.screenShare
          val _tmp_5: String? = __commonTypeConverters.fromStringList(_tmpScreenShare)
          if (_tmp_5 == null) {
            statement.bindNull(22)
          } else {
            statement.bindText(22, _tmp_5)
          }
          val _tmpGridView: List<String>? = _tmpConfigurations.gridView
          val _tmp_6: String? = __commonTypeConverters.fromStringList(_tmpGridView)
          if (_tmp_6 == null) {
            statement.bindNull(23)
          } else {
            statement.bindText(23, _tmp_6)
          }
          val _tmpRecordingAccess: String? = _tmpConfigurations.recordingAccess
          if (_tmpRecordingAccess == null) {
            statement.bindNull(24)
          } else {
            statement.bindText(24, _tmpRecordingAccess)
          }
          val _tmpEditWhiteBoard: String? = _tmpConfigurations.editWhiteBoard
          if (_tmpEditWhiteBoard == null) {
            statement.bindNull(25)
          } else {
            statement.bindText(25, _tmpEditWhiteBoard)
          }
          val _tmpCoHostIds: List<String>? = _tmpConfigurations.coHostIds
          val _tmp_7: String? = __commonTypeConverters.fromStringList(_tmpCoHostIds)
          if (_tmp_7 == null) {
            statement.bindNull(26)
          } else {
            statement.bindText(26, _tmp_7)
          }
          val _tmpSpeakers: List<String>? = _tmpConfigurations.speakers
          val _tmp_8: String? = __commonTypeConverters.fromStringList(_tmpSpeakers)
          if (_tmp_8 == null) {
            statement.bindNull(27)
          } else {
            statement.bindText(27, _tmp_8)
          }
          val _tmpWaitingRoom: String? = _tmpConfigurations.waitingRoom
          if (_tmpWaitingRoom == null) {
            statement.bindNull(28)
          } else {
            statement.bindText(28, _tmpWaitingRoom)
          }
          val _tmpReactionsView: String? = _tmpConfigurations.reactionsView
          if (_tmpReactionsView == null) {
            statement.bindNull(29)
          } else {
            statement.bindText(29, _tmpReactionsView)
          }
          val _tmpSpecialReactions: String? = _tmpConfigurations.specialReactions
          if (_tmpSpecialReactions == null) {
            statement.bindNull(30)
          } else {
            statement.bindText(30, _tmpSpecialReactions)
          }
          val _tmpChatType: String? = _tmpConfigurations.chatType
          if (_tmpChatType == null) {
            statement.bindNull(31)
          } else {
            statement.bindText(31, _tmpChatType)
          }
          val _tmp_9: Int = if (_tmpConfigurations.recordingEnabled) 1 else 0
          statement.bindLong(32, _tmp_9.toLong())
          val _tmpDefaultThemeId: String? = _tmpConfigurations.defaultThemeId
          if (_tmpDefaultThemeId == null) {
            statement.bindNull(33)
          } else {
            statement.bindText(33, _tmpDefaultThemeId)
          }
        } else {
          statement.bindNull(21)
          statement.bindNull(22)
          statement.bindNull(23)
          statement.bindNull(24)
          statement.bindNull(25)
          statement.bindNull(26)
          statement.bindNull(27)
          statement.bindNull(28)
          statement.bindNull(29)
          statement.bindNull(30)
          statement.bindNull(31)
          statement.bindNull(32)
          statement.bindNull(33)
        }
        // WHERE parameters 34 to 36, taken from the entity's own key fields.
        statement.bindText(34, entity.id)
        statement.bindText(35, entity.calendarId)
        val _tmp_10: Int = if (entity.breakEvent) 1 else 0
        statement.bindLong(36, _tmp_10.toLong())
      }
    }
    // Same as the first update adapter except that deletedRecurrencesList is also left out. An
    // update through this adapter keeps the stored list of removed occurrences.
    // calendarIdFromCalendarTable, startDate, endDate and isBigChat are likewise preserved.
    this.__updateAdapterOfCalendarEventExceptDeletedRecurIdsEntityAsCalendarEventEntity = object :
        EntityDeleteOrUpdateAdapter<CalendarEventExceptDeletedRecurIdsEntity>() {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `calendar_event_v2` SET `id` = ?,`title` = ?,`location` = ?,`calendarId` = ?,`agenda` = ?,`editTag` = ?,`startTime` = ?,`endTime` = ?,`isAllDay` = ?,`recurrenceId` = ?,`rule` = ?,`breakEvent` = ?,`timeZone` = ?,`organizerId` = ?,`cliqEntityId` = ?,`chatId` = ?,`role` = ?,`eventType` = ?,`attendees` = ?,`attachments` = ?,`reminders` = ?,`eventAttendingStatus` = ?,`room` = ?,`chatAccess` = ?,`screenShare` = ?,`gridView` = ?,`recordingAccess` = ?,`editWhiteBoard` = ?,`coHostIds` = ?,`speakers` = ?,`waitingRoom` = ?,`reactionsView` = ?,`specialReactions` = ?,`chatType` = ?,`recordingEnabled` = ?,`defaultThemeId` = ? WHERE `id` = ? AND `calendarId` = ? AND `breakEvent` = ?"

      protected override fun bind(statement: SQLiteStatement,
          entity: CalendarEventExceptDeletedRecurIdsEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.title)
        val _tmpLocation: String? = entity.location
        if (_tmpLocation == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpLocation)
        }
        statement.bindText(4, entity.calendarId)
        val _tmpAgenda: String? = entity.agenda
        if (_tmpAgenda == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpAgenda)
        }
        val _tmpEditTag: String? = entity.editTag
        if (_tmpEditTag == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpEditTag)
        }
        statement.bindLong(7, entity.startTime)
        statement.bindLong(8, entity.endTime)
        val _tmp: Int = if (entity.isAllDay) 1 else 0
        statement.bindLong(9, _tmp.toLong())
        val _tmpRecurrenceId: String? = entity.recurrenceId
        if (_tmpRecurrenceId == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpRecurrenceId)
        }
        val _tmpRule: String? = entity.rule
        if (_tmpRule == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpRule)
        }
        val _tmp_1: Int = if (entity.breakEvent) 1 else 0
        statement.bindLong(12, _tmp_1.toLong())
        val _tmpTimeZone: String? = entity.timeZone
        if (_tmpTimeZone == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpTimeZone)
        }
        val _tmpOrganizerId: String? = entity.organizerId
        if (_tmpOrganizerId == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpOrganizerId)
        }
        val _tmpCliqEntityId: String? = entity.cliqEntityId
        if (_tmpCliqEntityId == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpCliqEntityId)
        }
        val _tmpChatId: String? = entity.chatId
        if (_tmpChatId == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpChatId)
        }
        val _tmpRole: String? = entity.role
        if (_tmpRole == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpRole)
        }
        statement.bindText(18, entity.eventType)
        val _tmpAttendees: String? = entity.attendees
        if (_tmpAttendees == null) {
          statement.bindNull(19)
        } else {
          statement.bindText(19, _tmpAttendees)
        }
        val _tmpAttachments: List<AttachmentsEntity>? = entity.attachments
        val _tmp_2: String? = __attachmentEntityConverter.fromAttachmentEntityList(_tmpAttachments)
        if (_tmp_2 == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, _tmp_2)
        }
        val _tmpReminders: List<ReminderEntity>? = entity.reminders
        val _tmp_3: String? = __reminderEntityConverter.fromReminderEntityList(_tmpReminders)
        if (_tmp_3 == null) {
          statement.bindNull(21)
        } else {
          statement.bindText(21, _tmp_3)
        }
        // eventAttendingStatus is at 22 and room at 23 because deletedRecurrencesList has no slot
        // in this statement.
        val _tmpEventAttendingStatus: String? = entity.eventAttendingStatus
        if (_tmpEventAttendingStatus == null) {
          statement.bindNull(22)
        } else {
          statement.bindText(22, _tmpEventAttendingStatus)
        }
        val _tmpRoom: Room? = entity.room
        val _tmp_4: String? = __roomConverter.fromRoom(_tmpRoom)
        if (_tmp_4 == null) {
          statement.bindNull(23)
        } else {
          statement.bindText(23, _tmp_4)
        }
        val _tmpConfigurations: ConfigurationsEntity? = entity.configurations
        if (_tmpConfigurations != null) {
          val _tmpChatAccess: String? = _tmpConfigurations.chatAccess
          if (_tmpChatAccess == null) {
            statement.bindNull(24)
          } else {
            statement.bindText(24, _tmpChatAccess)
          }
          val _tmpScreenShare: List<String>? = _tmpConfigurations.screenShare
          val _tmp_5: String? = __commonTypeConverters.fromStringList(_tmpScreenShare)
          if (_tmp_5 == null) {
            statement.bindNull(25)
          } else {
            statement.bindText(25, _tmp_5)
          }
          val _tmpGridView: List<String>? = _tmpConfigurations.gridView
          val _tmp_6: String? = __commonTypeConverters.fromStringList(_tmpGridView)
          if (_tmp_6 == null) {
            statement.bindNull(26)
          } else {
            statement.bindText(26, _tmp_6)
          }
          val _tmpRecordingAccess: String? = _tmpConfigurations.recordingAccess
          if (_tmpRecordingAccess == null) {
            statement.bindNull(27)
          } else {
            statement.bindText(27, _tmpRecordingAccess)
          }
          val _tmpEditWhiteBoard: String? = _tmpConfigurations.editWhiteBoard
          if (_tmpEditWhiteBoard == null) {
            statement.bindNull(28)
          } else {
            statement.bindText(28, _tmpEditWhiteBoard)
          }
          val _tmpCoHostIds: List<String>? = _tmpConfigurations.coHostIds
          val _tmp_7: String? = __commonTypeConverters.fromStringList(_tmpCoHostIds)
          if (_tmp_7 == null) {
            statement.bindNull(29)
          } else {
            statement.bindText(29, _tmp_7)
          }
          val _tmpSpeakers: List<String>? = _tmpConfigurations.speakers
          val _tmp_8: String? = __commonTypeConverters.fromStringList(_tmpSpeakers)
          if (_tmp_8 == null) {
            statement.bindNull(30)
          } else {
            statement.bindText(30, _tmp_8)
          }
          val _tmpWaitingRoom: String? = _tmpConfigurations.waitingRoom
          if (_tmpWaitingRoom == null) {
            statement.bindNull(31)
          } else {
            statement.bindText(31, _tmpWaitingRoom)
          }
          val _tmpReactionsView: String? = _tmpConfigurations.reactionsView
          if (_tmpReactionsView == null) {
            statement.bindNull(32)
          } else {
            statement.bindText(32, _tmpReactionsView)
          }
          val _tmpSpecialReactions: String? = _tmpConfigurations.specialReactions
          if (_tmpSpecialReactions == null) {
            statement.bindNull(33)
          } else {
            statement.bindText(33, _tmpSpecialReactions)
          }
          val _tmpChatType: String? = _tmpConfigurations.chatType
          if (_tmpChatType == null) {
            statement.bindNull(34)
          } else {
            statement.bindText(34, _tmpChatType)
          }
          val _tmp_9: Int = if (_tmpConfigurations.recordingEnabled) 1 else 0
          statement.bindLong(35, _tmp_9.toLong())
          val _tmpDefaultThemeId: String? = _tmpConfigurations.defaultThemeId
          if (_tmpDefaultThemeId == null) {
            statement.bindNull(36)
          } else {
            statement.bindText(36, _tmpDefaultThemeId)
          }
        } else {
          // Nulls configuration slots 24 to 36 when the entity has no configurations.
          statement.bindNull(24)
          statement.bindNull(25)
          statement.bindNull(26)
          statement.bindNull(27)
          statement.bindNull(28)
          statement.bindNull(29)
          statement.bindNull(30)
          statement.bindNull(31)
          statement.bindNull(32)
          statement.bindNull(33)
          statement.bindNull(34)
          statement.bindNull(35)
          statement.bindNull(36)
        }
        // WHERE parameters 37 to 39: id, calendarId, and breakEvent as 1/0.
        statement.bindText(37, entity.id)
        statement.bindText(38, entity.calendarId)
        val _tmp_10: Int = if (entity.breakEvent) 1 else 0
        statement.bindLong(39, _tmp_10.toLong())
      }
    }
  }

  /**
   * Inserts the list with REPLACE semantics on a writable connection inside one transaction. If
   * binding or executing any row throws, the whole batch is rolled back. An empty list runs no
   * statements.
   */
  public override suspend fun insertCalendarEvents(entities: List<CalendarEventEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCalendarEventEntity.insert(_connection, entities)
  }

  /**
   * Uses the IGNORE adapter and returns the new row id from insertAndReturnId. When the insert is
   * ignored because of a conflict, Room reports -1, so callers can tell a fresh insert from an
   * existing row.
   */
  public override suspend fun insertCalendarEvent(entity: CalendarEventEntity): Long =
      performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfCalendarEventEntity_1.insertAndReturnId(_connection,
        entity)
    _result
  }

  /**
   * Replaces themes by key. Old themes not in the list are left alone; deleteThemeDetails is the
   * call that empties the table.
   */
  public override suspend fun insertThemeDetails(
    entities: List<MeetingThemeEntity>,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfMeetingThemeEntity.insert(_connection, entities)
  }

  /**
   * Each of the three location inserts runs in its own transaction. insertAllBranchesData wraps a
   * default body over branches, buildings and floors in a single outer transaction.
   */
  public override suspend fun insertBranches(branches: List<BranchEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfBranchEntity.insert(_connection, branches)
  }

  public override suspend fun insertBuildings(buildings: List<BuildingEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfBuildingEntity.insert(_connection, buildings)
  }

  public override suspend fun insertFloors(floors: List<FloorEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfFloorEntity.insert(_connection, floors)
  }

  /**
   * Single-row write of a recent search, in its own write transaction.
   */
  public override suspend fun insertRecentSearchRoom(search: ResendSearchedLocationEntity):
      Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfResendSearchedLocationEntity.insert(_connection, search)
  }

  /**
   * Returns the number of rows handle reports as changed, which is 0 when no row has the entity's
   * id, calendarId and breakEvent.
   */
  public override suspend fun updateCalendarEventEntity(entity: CalendarEventUpdateEntity): Int =
      performSuspending(__db, false, true) { _connection ->
    var _total: Int = 0
    _total += __updateAdapterOfCalendarEventUpdateEntityAsCalendarEventEntity.handle(_connection,
        entity)
    _total
  }

  /**
   * The only update here that uses performBlocking instead of suspending, so it runs its
   * transaction on the calling thread and returns the changed-row count directly.
   */
  public override fun updateRecurEventExceptRecurrenceIdRuleAndEventTime(entity:
      RecurrenceEventUpdateEntity): Int = performBlocking(__db, false, true) { _connection ->
    var _total: Int = 0
    _total += __updateAdapterOfRecurrenceEventUpdateEntityAsCalendarEventEntity.handle(_connection,
        entity)
    _total
  }

  /**
   * Runs the update that leaves deletedRecurrencesList unchanged. The changed-row count from
   * handle is discarded, so callers cannot tell whether a row matched.
   */
  public override suspend fun updateEventWithRecurEventEntity(entity:
      CalendarEventExceptDeletedRecurIdsEntity): Unit = performSuspending(__db, false, true) {
      _connection ->
    __updateAdapterOfCalendarEventExceptDeletedRecurIdsEntityAsCalendarEventEntity.handle(_connection,
        entity)
  }

  /**
   * Runs the interface's default body for this method inside performInTransactionSuspending. Every
   * DAO call that body makes shares one transaction, and an exception rolls all of them back. The
   * same wrapping is used by every method down to insertAllBranchesData.
   */
  public override suspend fun insertOrUpdateCalendarEvent(calendarEventEntity: CalendarEventEntity):
      Unit = performInTransactionSuspending(__db) {
    super@CalendarEventsDao_Impl.insertOrUpdateCalendarEvent(calendarEventEntity)
  }

  /**
   * The list and the time window are passed unchanged to the default body. The transaction ensures
   * that whatever it deletes and inserts becomes visible as a single change.
   */
  public override suspend fun insertOrUpdateCalendarEvents(
    entities: List<CalendarEventEntity>,
    startTime: Long,
    endTime: Long,
  ): Unit = performInTransactionSuspending(__db) {
    super@CalendarEventsDao_Impl.insertOrUpdateCalendarEvents(entities, startTime, endTime)
  }

  /**
   * Multi-row deletion through the default body, committed as one unit.
   */
  public override suspend fun deleteEvents(list: List<EventDeleteEntity>): Unit =
      performInTransactionSuspending(__db) {
    super@CalendarEventsDao_Impl.deleteEvents(list)
  }

  /**
   * The event id and occurrence ids go to the default body; its reads and writes of the event's
   * recurrence data run in one transaction.
   */
  public override suspend fun deleteRecurringIdsForEvent(eventId: String,
      recurrenceIds: List<String>): Unit = performInTransactionSuspending(__db) {
    super@CalendarEventsDao_Impl.deleteRecurringIdsForEvent(eventId, recurrenceIds)
  }

  /**
   * deleteRecurrenceIds is a java.util.Hashtable, which rejects null keys and null values, so
   * every entry reaching the default body has both. All three collections are applied in one
   * transaction.
   */
  public override suspend fun syncCalendarDetails(
    insertOrUpdateEventsList: List<CalendarEventEntity>,
    deletedEventEntities: List<EventDeleteEntity>,
    deleteRecurrenceIds: Hashtable<String, List<String>>,
  ): Unit = performInTransactionSuspending(__db) {
    super@CalendarEventsDao_Impl.syncCalendarDetails(insertOrUpdateEventsList,
        deletedEventEntities, deleteRecurrenceIds)
  }

  /**
   * Whatever the default body clears is committed at once, so a failure part-way leaves both
   * tables as they were.
   */
  public override suspend fun clearEventsAndCalendar(): Unit =
      performInTransactionSuspending(__db) {
    super@CalendarEventsDao_Impl.clearEventsAndCalendar()
  }

  /**
   * Transaction wrapper around the default body for a single event. That body can pick among the
   * insert and update adapters above without another writer interleaving.
   */
  public override suspend fun insertOrUpdateEventExceptDeleteRecurringIds(entity:
      CalendarEventEntity): Unit = performInTransactionSuspending(__db) {
    super@CalendarEventsDao_Impl.insertOrUpdateEventExceptDeleteRecurringIds(entity)
  }

  /**
   * Same transactional wrapping for the variant whose name points to the update that keeps
   * recurrence id and event times.
   */
  public override suspend fun insertOrUpdateRecurEventUnAlteringRecurIdAndEventTime(eventEntity:
      CalendarEventEntity): Unit = performInTransactionSuspending(__db) {
    super@CalendarEventsDao_Impl.insertOrUpdateRecurEventUnAlteringRecurIdAndEventTime(eventEntity)
  }

  /**
   * Branches, buildings and floors go to the default body in one transaction, so a failure while
   * inserting floors also undoes the branch and building inserts.
   */
  public override suspend fun insertAllBranchesData(
    branches: List<BranchEntity>,
    buildings: List<BuildingEntity>,
    floors: List<FloorEntity>,
  ): Unit = performInTransactionSuspending(__db) {
    super@CalendarEventsDao_Impl.insertAllBranchesData(branches, buildings, floors)
  }

  /**
   * Reads every theme on a read-only connection without a transaction. All four columns are read
   * as non-null text, and an empty table gives an empty list.
   */
  public override suspend fun getMeetingThemes(): List<MeetingThemeEntity> {
    val _sql: String = "SELECT * FROM meeting_theme"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfThumbnailUrl: Int = getColumnIndexOrThrow(_stmt, "thumbnailUrl")
        val _result: MutableList<MeetingThemeEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: MeetingThemeEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpThumbnailUrl: String
          _tmpThumbnailUrl = _stmt.getText(_columnIndexOfThumbnailUrl)
          _item = MeetingThemeEntity(_tmpId,_tmpName,_tmpStatus,_tmpThumbnailUrl)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the attendees text of one event, joined to its calendar either through calendarId or
   * through calendarIdFromCalendarTable. The lookup runs on a read-only connection inside a
   * transaction.
   */
  public override suspend fun getEventAttendees(
    eventId: String,
    calendarId: String,
    breakEvent: Boolean,
  ): String? {
    val _sql: String =
        "SELECT calendar_event_v2.attendees from calendar_event_v2 LEFT JOIN calendar_v2 on calendar_v2.id = calendar_event_v2.calendarId or calendar_v2.id = calendar_event_v2.calendarIdFromCalendarTable WHERE (breakEvent= ? AND calendar_event_v2.id= ? AND calendar_v2.id = ?)"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Parameters follow their order in the SQL: breakEvent as 1/0 first, then the event id,
        // then the calendar id matched against calendar_v2.id.
        var _argIndex: Int = 1
        val _tmp: Int = if (breakEvent) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        _argIndex = 2
        _stmt.bindText(_argIndex, eventId)
        _argIndex = 3
        _stmt.bindText(_argIndex, calendarId)
        // Returns null both when no row matches and when the matching row's attendees column is
        // NULL, so a null result does not by itself mean the event is missing. Only the first
        // matching row is read.
        val _result: String?
        if (_stmt.step()) {
          val _tmp_1: String?
          if (_stmt.isNull(0)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(0)
          }
          _result = _tmp_1
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Fetches the deleted-occurrence list only for the row that has a rule and breakEvent = 0. Break
   * rows and non-recurring rows for the same id are never matched, and LIMIT 1 stops at the first
   * hit.
   */
  public override suspend fun getCalendarEventDeletedRecurringIds(eventId: String):
      DeletedRecurrenceEntity? {
    val _sql: String =
        "SELECT deletedRecurrencesList FROM calendar_event_v2 WHERE id = ? AND rule is not null AND breakEvent = 0 LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, eventId)
        val _result: DeletedRecurrenceEntity?
        if (_stmt.step()) {
          val _tmpDeletedRecurrencesList: List<String>?
          val _tmp: String?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(0)
          }
          // A NULL column is passed to toStringList as null. The wrapper object is still built, so
          // a found row returns a non-null entity even when its list is empty or absent; only "no
          // row" returns null.
          _tmpDeletedRecurrencesList = __commonTypeConverters.toStringList(_tmp)
          _result = DeletedRecurrenceEntity(_tmpDeletedRecurrencesList)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Lists events for the given calendars with their calendar's name, colour, category, entity
   * type, uid and default flag. Declined events are dropped. Non-recurring events and break events
   * are kept only when their endTime falls inside [fromTime, toTime], while every row with a rule
   * is returned whatever its times.
   */
  public override suspend fun getEventsList(
    fromTime: Long,
    toTime: Long,
    calendarIdList: List<String>,
  ): List<EventWithCalendarDetailsEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    // The LEFT JOIN pairs each event row with every calendar row whose id equals either calendarId
    // or calendarIdFromCalendarTable. Because the WHERE then requires calendar_v2.id to be in the
    // list, events with no matching calendar are filtered out.
    _stringBuilder.append("SELECT calendar_event_v2.*, calendar_v2.name as calendarName, calendar_v2.color as calendarColor, calendar_v2.category, calendar_v2.entityType, calendar_v2.calendarUid, calendar_v2.isDefault as isDefaultCalendar from calendar_event_v2 LEFT JOIN calendar_v2 on calendar_v2.id = calendar_event_v2.calendarId or calendar_v2.id = calendar_event_v2.calendarIdFromCalendarTable WHERE calendar_v2.id in (")
    val _inputSize: Int = calendarIdList.size
    // Appends one "?" per calendar id, separated by commas. With an empty list this produces "in
    // ()", which SQLite accepts and which matches nothing, so the result is empty.
    appendPlaceholders(_stringBuilder, _inputSize)
    // Operator grouping matters here. The window test applies only to rows with no rule or with
    // breakEvent = 1, and the trailing OR admits any row that has a rule. With fromTime 1000 and
    // toTime 2000, a one-off event ending at 1500 is returned, one ending at 2500 is not, and a
    // recurring master is returned either way.
    _stringBuilder.append(")  and (eventAttendingStatus is NULL or eventAttendingStatus != 'declined') AND (((rule is NULL OR breakEvent = 1) AND (endTime >= ")
    _stringBuilder.append("?")
    _stringBuilder.append(" AND endTime <= ")
    _stringBuilder.append("?")
    _stringBuilder.append(")) OR (rule is NOT NULL))")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in calendarIdList) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // The time bounds come after the calendar ids. With three ids, the ids take parameters 1
        // to 3, fromTime 4 and toTime 5.
        _argIndex = 1 + _inputSize
        _stmt.bindLong(_argIndex, fromTime)
        _argIndex = 2 + _inputSize
        _stmt.bindLong(_argIndex, toTime)
        // Column indexes are resolved by name once before the loop. getColumnIndexOrThrow throws
        // if a name is missing from the result, for example if a column is renamed in the table
        // but not in the aliases of this SELECT.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfLocation: Int = getColumnIndexOrThrow(_stmt, "location")
        val _columnIndexOfCalendarId: Int = getColumnIndexOrThrow(_stmt, "calendarId")
        val _columnIndexOfAgenda: Int = getColumnIndexOrThrow(_stmt, "agenda")
        val _columnIndexOfEditTag: Int = getColumnIndexOrThrow(_stmt, "editTag")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "startTime")
        val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "endTime")
        val _columnIndexOfIsAllDay: Int = getColumnIndexOrThrow(_stmt, "isAllDay")
        val _columnIndexOfRecurrenceId: Int = getColumnIndexOrThrow(_stmt, "recurrenceId")
        val _columnIndexOfRule: Int = getColumnIndexOrThrow(_stmt, "rule")
        val _columnIndexOfBreakEvent: Int = getColumnIndexOrThrow(_stmt, "breakEvent")
        val _columnIndexOfTimeZone: Int = getColumnIndexOrThrow(_stmt, "timeZone")
        val _columnIndexOfOrganizerId: Int = getColumnIndexOrThrow(_stmt, "organizerId")
        val _columnIndexOfCliqEntityId: Int = getColumnIndexOrThrow(_stmt, "cliqEntityId")
        val _columnIndexOfChatId: Int = getColumnIndexOrThrow(_stmt, "chatId")
        val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
        val _columnIndexOfEventType: Int = getColumnIndexOrThrow(_stmt, "eventType")
        val _columnIndexOfAttendees: Int = getColumnIndexOrThrow(_stmt, "attendees")
        val _columnIndexOfAttachments: Int = getColumnIndexOrThrow(_stmt, "attachments")
        val _columnIndexOfReminders: Int = getColumnIndexOrThrow(_stmt, "reminders")
        val _columnIndexOfDeletedRecurrencesList: Int = getColumnIndexOrThrow(_stmt,
            "deletedRecurrencesList")
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "startDate")
        val _columnIndexOfEndDate: Int = getColumnIndexOrThrow(_stmt, "endDate")
        val _columnIndexOfIsBigChat: Int = getColumnIndexOrThrow(_stmt, "isBigChat")
        val _columnIndexOfRoom: Int = getColumnIndexOrThrow(_stmt, "room")
        val _columnIndexOfChatAccess: Int = getColumnIndexOrThrow(_stmt, "chatAccess")
        val _columnIndexOfScreenShare: Int = getColumnIndexOrThrow(_stmt, "screenShare")
        val _columnIndexOfGridView: Int = getColumnIndexOrThrow(_stmt, "gridView")
        val _columnIndexOfRecordingAccess: Int = getColumnIndexOrThrow(_stmt, "recordingAccess")
        val _columnIndexOfEditWhiteBoard: Int = getColumnIndexOrThrow(_stmt, "editWhiteBoard")
        val _columnIndexOfCoHostIds: Int = getColumnIndexOrThrow(_stmt, "coHostIds")
        val _columnIndexOfSpeakers: Int = getColumnIndexOrThrow(_stmt, "speakers")
        val _columnIndexOfWaitingRoom: Int = getColumnIndexOrThrow(_stmt, "waitingRoom")
        val _columnIndexOfReactionsView: Int = getColumnIndexOrThrow(_stmt, "reactionsView")
        val _columnIndexOfSpecialReactions: Int = getColumnIndexOrThrow(_stmt, "specialReactions")
        val _columnIndexOfChatType: Int = getColumnIndexOrThrow(_stmt, "chatType")
        val _columnIndexOfRecordingEnabled: Int = getColumnIndexOrThrow(_stmt, "recordingEnabled")
        val _columnIndexOfDefaultThemeId: Int = getColumnIndexOrThrow(_stmt, "defaultThemeId")
        val _columnIndexOfCalendarName: Int = getColumnIndexOrThrow(_stmt, "calendarName")
        val _columnIndexOfCalendarColor: Int = getColumnIndexOrThrow(_stmt, "calendarColor")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfEntityType: Int = getColumnIndexOrThrow(_stmt, "entityType")
        val _columnIndexOfCalendarUid: Int = getColumnIndexOrThrow(_stmt, "calendarUid")
        val _columnIndexOfIsDefaultCalendar: Int = getColumnIndexOrThrow(_stmt, "isDefaultCalendar")
        // Builds one item per joined row. An event that matches two calendar rows through the OR
        // join appears once for each.
        val _result: MutableList<EventWithCalendarDetailsEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item_1: EventWithCalendarDetailsEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpEventTitle: String
          _tmpEventTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpEventLocation: String?
          if (_stmt.isNull(_columnIndexOfLocation)) {
            _tmpEventLocation = null
          } else {
            _tmpEventLocation = _stmt.getText(_columnIndexOfLocation)
          }
          val _tmpEventCalendarId: String
          _tmpEventCalendarId = _stmt.getText(_columnIndexOfCalendarId)
          val _tmpEventAgenda: String?
          if (_stmt.isNull(_columnIndexOfAgenda)) {
            _tmpEventAgenda = null
          } else {
            _tmpEventAgenda = _stmt.getText(_columnIndexOfAgenda)
          }
          val _tmpEventEditTag: String?
          if (_stmt.isNull(_columnIndexOfEditTag)) {
            _tmpEventEditTag = null
          } else {
            _tmpEventEditTag = _stmt.getText(_columnIndexOfEditTag)
          }
          val _tmpEventStartTime: Long
          _tmpEventStartTime = _stmt.getLong(_columnIndexOfStartTime)
          val _tmpEventEndTime: Long
          _tmpEventEndTime = _stmt.getLong(_columnIndexOfEndTime)
          val _tmpEventIsAllDay: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsAllDay).toInt()
          _tmpEventIsAllDay = _tmp != 0
          val _tmpEventRecurrenceId: String?
          if (_stmt.isNull(_columnIndexOfRecurrenceId)) {
            _tmpEventRecurrenceId = null
          } else {
            _tmpEventRecurrenceId = _stmt.getText(_columnIndexOfRecurrenceId)
          }
          val _tmpEventRule: String?
          if (_stmt.isNull(_columnIndexOfRule)) {
            _tmpEventRule = null
          } else {
            _tmpEventRule = _stmt.getText(_columnIndexOfRule)
          }
          val _tmpEventBreakEvent: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfBreakEvent).toInt()
          _tmpEventBreakEvent = _tmp_1 != 0
          val _tmpEventTimeZone: String?
          if (_stmt.isNull(_columnIndexOfTimeZone)) {
            _tmpEventTimeZone = null
          } else {
            _tmpEventTimeZone = _stmt.getText(_columnIndexOfTimeZone)
          }
          val _tmpEventOrganizerId: String?
          if (_stmt.isNull(_columnIndexOfOrganizerId)) {
            _tmpEventOrganizerId = null
          } else {
            _tmpEventOrganizerId = _stmt.getText(_columnIndexOfOrganizerId)
          }
          val _tmpCliqEntityId: String?
          if (_stmt.isNull(_columnIndexOfCliqEntityId)) {
            _tmpCliqEntityId = null
          } else {
            _tmpCliqEntityId = _stmt.getText(_columnIndexOfCliqEntityId)
          }
          val _tmpChatId: String?
          if (_stmt.isNull(_columnIndexOfChatId)) {
            _tmpChatId = null
          } else {
            _tmpChatId = _stmt.getText(_columnIndexOfChatId)
          }
          val _tmpEventRole: String?
          if (_stmt.isNull(_columnIndexOfRole)) {
            _tmpEventRole = null
          } else {
            _tmpEventRole = _stmt.getText(_columnIndexOfRole)
          }
          val _tmpEventType: String
          _tmpEventType = _stmt.getText(_columnIndexOfEventType)
          val _tmpEventAttendees: String?
          if (_stmt.isNull(_columnIndexOfAttendees)) {
            _tmpEventAttendees = null
          } else {
            _tmpEventAttendees = _stmt.getText(_columnIndexOfAttendees)
          }
          val _tmpAttachments: List<AttachmentsEntity>?
          val _tmp_2: String?
          if (_stmt.isNull(_columnIndexOfAttachments)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(_columnIndexOfAttachments)
          }
          // Converter text is decoded for every row. A NULL column reaches toAttachmentEntityList,
          // toReminderEntityList or toStringList as null.
          _tmpAttachments = __attachmentEntityConverter.toAttachmentEntityList(_tmp_2)
          val _tmpReminders: List<ReminderEntity>?
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfReminders)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfReminders)
          }
          _tmpReminders = __reminderEntityConverter.toReminderEntityList(_tmp_3)
          val _tmpDeletedRecurrencesList: List<String>?
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfDeletedRecurrencesList)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfDeletedRecurrencesList)
          }
          _tmpDeletedRecurrencesList = __commonTypeConverters.toStringList(_tmp_4)
          val _tmpEventStartDate: String?
          if (_stmt.isNull(_columnIndexOfStartDate)) {
            _tmpEventStartDate = null
          } else {
            _tmpEventStartDate = _stmt.getText(_columnIndexOfStartDate)
          }
          val _tmpEventEndDate: String?
          if (_stmt.isNull(_columnIndexOfEndDate)) {
            _tmpEventEndDate = null
          } else {
            _tmpEventEndDate = _stmt.getText(_columnIndexOfEndDate)
          }
          val _tmpEventIsBigChat: Boolean
          val _tmp_5: Int
          _tmp_5 = _stmt.getLong(_columnIndexOfIsBigChat).toInt()
          _tmpEventIsBigChat = _tmp_5 != 0
          val _tmpEventRoom: Room?
          val _tmp_6: String?
          if (_stmt.isNull(_columnIndexOfRoom)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getText(_columnIndexOfRoom)
          }
          _tmpEventRoom = __roomConverter.toRoom(_tmp_6)
          val _tmpCalendarName: String?
          if (_stmt.isNull(_columnIndexOfCalendarName)) {
            _tmpCalendarName = null
          } else {
            _tmpCalendarName = _stmt.getText(_columnIndexOfCalendarName)
          }
          val _tmpCalendarColor: String?
          if (_stmt.isNull(_columnIndexOfCalendarColor)) {
            _tmpCalendarColor = null
          } else {
            _tmpCalendarColor = _stmt.getText(_columnIndexOfCalendarColor)
          }
          val _tmpCategory: String?
          if (_stmt.isNull(_columnIndexOfCategory)) {
            _tmpCategory = null
          } else {
            _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          }
          val _tmpEntityType: String?
          if (_stmt.isNull(_columnIndexOfEntityType)) {
            _tmpEntityType = null
          } else {
            _tmpEntityType = _stmt.getText(_columnIndexOfEntityType)
          }
          val _tmpCalendarUid: String?
          if (_stmt.isNull(_columnIndexOfCalendarUid)) {
            _tmpCalendarUid = null
          } else {
            _tmpCalendarUid = _stmt.getText(_columnIndexOfCalendarUid)
          }
          // isDefaultCalendar is read with getLong, which yields 0 for NULL, so a missing value
          // becomes false rather than null.
          val _tmpIsDefaultCalendar: Boolean
          val _tmp_7: Int
          _tmp_7 = _stmt.getLong(_columnIndexOfIsDefaultCalendar).toInt()
          _tmpIsDefaultCalendar = _tmp_7 != 0
          // Rebuilds configurations as null only when all 13 flattened columns are NULL, which is
          // exactly what the adapters write for a null object. If any one of them holds a value,
          // an object is built and the remaining NULL columns become null fields.
          val _tmpConfigurations: ConfigurationsEntity?
          if (_stmt.isNull(_columnIndexOfChatAccess) && _stmt.isNull(_columnIndexOfScreenShare)
              && _stmt.isNull(_columnIndexOfGridView) &&
              _stmt.isNull(_columnIndexOfRecordingAccess) &&
              _stmt.isNull(_columnIndexOfEditWhiteBoard) &&
              _stmt.isNull(_columnIndexOfCoHostIds) && _stmt.isNull(_columnIndexOfSpeakers) &&
              _stmt.isNull(_columnIndexOfWaitingRoom) &&
              _stmt.isNull(_columnIndexOfReactionsView) &&
              _stmt.isNull(_columnIndexOfSpecialReactions) &&
              _stmt.isNull(_columnIndexOfChatType) &&
              _stmt.isNull(_columnIndexOfRecordingEnabled) &&
              _stmt.isNull(_columnIndexOfDefaultThemeId)) {
            _tmpConfigurations = null
          } else {
            val _tmpChatAccess: String?
            if (_stmt.isNull(_columnIndexOfChatAccess)) {
              _tmpChatAccess = null
            } else {
              _tmpChatAccess = _stmt.getText(_columnIndexOfChatAccess)
            }
            val _tmpScreenShare: List<String>?
            val _tmp_8: String?
            if (_stmt.isNull(_columnIndexOfScreenShare)) {
              _tmp_8 = null
            } else {
              _tmp_8 = _stmt.getText(_columnIndexOfScreenShare)
            }
            _tmpScreenShare = __commonTypeConverters.toStringList(_tmp_8)
            val _tmpGridView: List<String>?
            val _tmp_9: String?
            if (_stmt.isNull(_columnIndexOfGridView)) {
              _tmp_9 = null
            } else {
              _tmp_9 = _stmt.getText(_columnIndexOfGridView)
            }
            _tmpGridView = __commonTypeConverters.toStringList(_tmp_9)
            val _tmpRecordingAccess: String?
            if (_stmt.isNull(_columnIndexOfRecordingAccess)) {
              _tmpRecordingAccess = null
            } else {
              _tmpRecordingAccess = _stmt.getText(_columnIndexOfRecordingAccess)
            }
            val _tmpEditWhiteBoard: String?
            if (_stmt.isNull(_columnIndexOfEditWhiteBoard)) {
              _tmpEditWhiteBoard = null
            } else {
              _tmpEditWhiteBoard = _stmt.getText(_columnIndexOfEditWhiteBoard)
            }
            val _tmpCoHostIds: List<String>?
            val _tmp_10: String?
            if (_stmt.isNull(_columnIndexOfCoHostIds)) {
              _tmp_10 = null
            } else {
              _tmp_10 = _stmt.getText(_columnIndexOfCoHostIds)
            }
            _tmpCoHostIds = __commonTypeConverters.toStringList(_tmp_10)
            val _tmpSpeakers: List<String>?
            val _tmp_11: String?
            if (_stmt.isNull(_columnIndexOfSpeakers)) {
              _tmp_11 = null
            } else {
              _tmp_11 = _stmt.getText(_columnIndexOfSpeakers)
            }
            _tmpSpeakers = __commonTypeConverters.toStringList(_tmp_11)
            val _tmpWaitingRoom: String?
            if (_stmt.isNull(_columnIndexOfWaitingRoom)) {
              _tmpWaitingRoom = null
            } else {
              _tmpWaitingRoom = _stmt.getText(_columnIndexOfWaitingRoom)
            }
            val _tmpReactionsView: String?
            if (_stmt.isNull(_columnIndexOfReactionsView)) {
              _tmpReactionsView = null
            } else {
              _tmpReactionsView = _stmt.getText(_columnIndexOfReactionsView)
            }
            val _tmpSpecialReactions: String?
            if (_stmt.isNull(_columnIndexOfSpecialReactions)) {
              _tmpSpecialReactions = null
            } else {
              _tmpSpecialReactions = _stmt.getText(_columnIndexOfSpecialReactions)
            }
            val _tmpChatType: String?
            if (_stmt.isNull(_columnIndexOfChatType)) {
              _tmpChatType = null
            } else {
              _tmpChatType = _stmt.getText(_columnIndexOfChatType)
            }
            // recordingEnabled is read with getLong. When it is NULL but another configuration
            // column is set, it reads as 0 and so becomes false.
            val _tmpRecordingEnabled: Boolean
            val _tmp_12: Int
            _tmp_12 = _stmt.getLong(_columnIndexOfRecordingEnabled).toInt()
            _tmpRecordingEnabled = _tmp_12 != 0
            val _tmpDefaultThemeId: String?
            if (_stmt.isNull(_columnIndexOfDefaultThemeId)) {
              _tmpDefaultThemeId = null
            } else {
              _tmpDefaultThemeId = _stmt.getText(_columnIndexOfDefaultThemeId)
            }
            _tmpConfigurations =
                ConfigurationsEntity(_tmpChatAccess,_tmpScreenShare,_tmpGridView,_tmpRecordingAccess,_tmpEditWhiteBoard,_tmpCoHostIds,_tmpSpeakers,_tmpWaitingRoom,_tmpReactionsView,_tmpSpecialReactions,_tmpChatType,_tmpRecordingEnabled,_tmpDefaultThemeId)
          }
          // Arguments are positional and do not follow column order: calendarUid comes tenth,
          // calendar colour and name come after eventType, and the slot after configurations is
          // passed null because the query has no column for it. When the entity's constructor
          // changes, this call must be matched argument by argument.
          _item_1 =
              EventWithCalendarDetailsEntity(_tmpId,_tmpEventTitle,_tmpEventLocation,_tmpEventCalendarId,_tmpEventAgenda,_tmpEventEditTag,_tmpEventStartTime,_tmpEventEndTime,_tmpEventIsAllDay,_tmpCalendarUid,_tmpEventBreakEvent,_tmpEventRecurrenceId,_tmpEventRule,_tmpEventTimeZone,_tmpEventOrganizerId,_tmpEventRole,_tmpEventType,_tmpCalendarColor,_tmpCalendarName,_tmpCategory,_tmpIsDefaultCalendar,_tmpEntityType,_tmpDeletedRecurrencesList,_tmpEventAttendees,_tmpCliqEntityId,_tmpChatId,_tmpAttachments,_tmpReminders,_tmpConfigurations,null,_tmpEventStartDate,_tmpEventEndDate,_tmpEventIsBigChat,_tmpEventRoom)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Fetches at most one event with its calendar details by id, calendarId and break flag. Returns
   * null when nothing matches.
   */
  public override suspend fun getEvent(
    eventId: String,
    calendarId: String,
    breakEvent: Boolean,
  ): EventWithCalendarDetailsEntity? {
    // id and calendarId are compared with LIKE, so "%" and "_" in the arguments act as wildcards
    // and ASCII letter case is ignored. With LIMIT 1, a pattern matching several rows returns only
    // the first one SQLite yields. Unlike getEventsList, there is no filter on calendar_v2, so
    // calendar fields can be null.
    val _sql: String =
        "SELECT calendar_event_v2.*, calendar_v2.name as calendarName, calendar_v2.color as calendarColor, calendar_v2.category, calendar_v2.entityType, calendar_v2.calendarUid, calendar_v2.isDefault as isDefaultCalendar from calendar_event_v2 LEFT JOIN calendar_v2 on calendar_v2.id = calendar_event_v2.calendarId or calendar_v2.id = calendar_event_v2.calendarIdFromCalendarTable WHERE calendar_event_v2.id LIKE ? AND calendar_event_v2.calendarId LIKE ? AND breakEvent = ? LIMIT 1"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, eventId)
        _argIndex = 2
        _stmt.bindText(_argIndex, calendarId)
        _argIndex = 3
        val _tmp: Int = if (breakEvent) 1 else 0
        _stmt.bindLong(_argIndex, _tmp.toLong())
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfLocation: Int = getColumnIndexOrThrow(_stmt, "location")
        val _columnIndexOfCalendarId: Int = getColumnIndexOrThrow(_stmt, "calendarId")
        val _columnIndexOfAgenda: Int = getColumnIndexOrThrow(_stmt, "agenda")
        val _columnIndexOfEditTag: Int = getColumnIndexOrThrow(_stmt, "editTag")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "startTime")
        val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "endTime")
        val _columnIndexOfIsAllDay: Int = getColumnIndexOrThrow(_stmt, "isAllDay")
        val _columnIndexOfRecurrenceId: Int = getColumnIndexOrThrow(_stmt, "recurrenceId")
        val _columnIndexOfRule: Int = getColumnIndexOrThrow(_stmt, "rule")
        val _columnIndexOfBreakEvent: Int = getColumnIndexOrThrow(_stmt, "breakEvent")
        val _columnIndexOfTimeZone: Int = getColumnIndexOrThrow(_stmt, "timeZone")
        val _columnIndexOfOrganizerId: Int = getColumnIndexOrThrow(_stmt, "organizerId")
        val _columnIndexOfCliqEntityId: Int = getColumnIndexOrThrow(_stmt, "cliqEntityId")
        val _columnIndexOfChatId: Int = getColumnIndexOrThrow(_stmt, "chatId")
        val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
        val _columnIndexOfEventType: Int = getColumnIndexOrThrow(_stmt, "eventType")
        val _columnIndexOfAttendees: Int = getColumnIndexOrThrow(_stmt, "attendees")
        val _columnIndexOfAttachments: Int = getColumnIndexOrThrow(_stmt, "attachments")
        val _columnIndexOfReminders: Int = getColumnIndexOrThrow(_stmt, "reminders")
        val _columnIndexOfDeletedRecurrencesList: Int = getColumnIndexOrThrow(_stmt,
            "deletedRecurrencesList")
        val _columnIndexOfStartDate: Int = getColumnIndexOrThrow(_stmt, "startDate")
        val _columnIndexOfEndDate: Int = getColumnIndexOrThrow(_stmt, "endDate")
        val _columnIndexOfIsBigChat: Int = getColumnIndexOrThrow(_stmt, "isBigChat")
        val _columnIndexOfRoom: Int = getColumnIndexOrThrow(_stmt, "room")
        val _columnIndexOfChatAccess: Int = getColumnIndexOrThrow(_stmt, "chatAccess")
        val _columnIndexOfScreenShare: Int = getColumnIndexOrThrow(_stmt, "screenShare")
        val _columnIndexOfGridView: Int = getColumnIndexOrThrow(_stmt, "gridView")
        val _columnIndexOfRecordingAccess: Int = getColumnIndexOrThrow(_stmt, "recordingAccess")
        val _columnIndexOfEditWhiteBoard: Int = getColumnIndexOrThrow(_stmt, "editWhiteBoard")
        val _columnIndexOfCoHostIds: Int = getColumnIndexOrThrow(_stmt, "coHostIds")
        val _columnIndexOfSpeakers: Int = getColumnIndexOrThrow(_stmt, "speakers")
        val _columnIndexOfWaitingRoom: Int = getColumnIndexOrThrow(_stmt, "waitingRoom")
        val _columnIndexOfReactionsView: Int = getColumnIndexOrThrow(_stmt, "reactionsView")
        val _columnIndexOfSpecialReactions: Int = getColumnIndexOrThrow(_stmt, "specialReactions")
        val _columnIndexOfChatType: Int = getColumnIndexOrThrow(_stmt, "chatType")
        val _columnIndexOfRecordingEnabled: Int = getColumnIndexOrThrow(_stmt, "recordingEnabled")
        val _columnIndexOfDefaultThemeId: Int = getColumnIndexOrThrow(_stmt, "defaultThemeId")
        val _columnIndexOfCalendarName: Int = getColumnIndexOrThrow(_stmt, "calendarName")
        val _columnIndexOfCalendarColor: Int = getColumnIndexOrThrow(_stmt, "calendarColor")
        val _columnIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
        val _columnIndexOfEntityType: Int = getColumnIndexOrThrow(_stmt, "entityType")
        val _columnIndexOfCalendarUid: Int = getColumnIndexOrThrow(_stmt, "calendarUid")
        val _columnIndexOfIsDefaultCalendar: Int = getColumnIndexOrThrow(_stmt, "isDefaultCalendar")
        // Only one step is taken. When there is no row, the column lookups above still run,
        // against the empty result, before null is returned.
        val _result: EventWithCalendarDetailsEntity?
        if (_stmt.step()) {
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpEventTitle: String
          _tmpEventTitle = _stmt.getText(_columnIndexOfTitle)
          val _tmpEventLocation: String?
          if (_stmt.isNull(_columnIndexOfLocation)) {
            _tmpEventLocation = null
          } else {
            _tmpEventLocation = _stmt.getText(_columnIndexOfLocation)
          }
          val _tmpEventCalendarId: String
          _tmpEventCalendarId = _stmt.getText(_columnIndexOfCalendarId)
          val _tmpEventAgenda: String?
          if (_stmt.isNull(_columnIndexOfAgenda)) {
            _tmpEventAgenda = null
          } else {
            _tmpEventAgenda = _stmt.getText(_columnIndexOfAgenda)
          }
          val _tmpEventEditTag: String?
          if (_stmt.isNull(_columnIndexOfEditTag)) {
            _tmpEventEditTag = null
          } else {
            _tmpEventEditTag = _stmt.getText(_columnIndexOfEditTag)
          }
          val _tmpEventStartTime: Long
          _tmpEventStartTime = _stmt.getLong(_columnIndexOfStartTime)
          val _tmpEventEndTime: Long
          _tmpEventEndTime = _stmt.getLong(_columnIndexOfEndTime)
          val _tmpEventIsAllDay: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsAllDay).toInt()
          _tmpEventIsAllDay = _tmp_1 != 0
          val _tmpEventRecurrenceId: String?
          if (_stmt.isNull(_columnIndexOfRecurrenceId)) {
            _tmpEventRecurrenceId = null
          } else {
            _tmpEventRecurrenceId = _stmt.getText(_columnIndexOfRecurrenceId)
          }
          val _tmpEventRule: String?
          if (_stmt.isNull(_columnIndexOfRule)) {
            _tmpEventRule = null
          } else {
            _tmpEventRule = _stmt.getText(_columnIndexOfRule)
          }
          val _tmpEventBreakEvent: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfBreakEvent).toInt()
          _tmpEventBreakEvent = _tmp_2 != 0
          val _tmpEventTimeZone: String?
          if (_stmt.isNull(_columnIndexOfTimeZone)) {
            _tmpEventTimeZone = null
          } else {
            _tmpEventTimeZone = _stmt.getText(_columnIndexOfTimeZone)
          }
          val _tmpEventOrganizerId: String?
          if (_stmt.isNull(_columnIndexOfOrganizerId)) {
            _tmpEventOrganizerId = null
          } else {
            _tmpEventOrganizerId = _stmt.getText(_columnIndexOfOrganizerId)
          }
          val _tmpCliqEntityId: String?
          if (_stmt.isNull(_columnIndexOfCliqEntityId)) {
            _tmpCliqEntityId = null
          } else {
            _tmpCliqEntityId = _stmt.getText(_columnIndexOfCliqEntityId)
          }
          val _tmpChatId: String?
          if (_stmt.isNull(_columnIndexOfChatId)) {
            _tmpChatId = null
          } else {
            _tmpChatId = _stmt.getText(_columnIndexOfChatId)
          }
          val _tmpEventRole: String?
          if (_stmt.isNull(_columnIndexOfRole)) {
            _tmpEventRole = null
          } else {
            _tmpEventRole = _stmt.getText(_columnIndexOfRole)
          }
          val _tmpEventType: String
          _tmpEventType = _stmt.getText(_columnIndexOfEventType)
          val _tmpEventAttendees: String?
          if (_stmt.isNull(_columnIndexOfAttendees)) {
            _tmpEventAttendees = null
          } else {
            _tmpEventAttendees = _stmt.getText(_columnIndexOfAttendees)
          }
          val _tmpAttachments: List<AttachmentsEntity>?
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfAttachments)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfAttachments)
          }
          _tmpAttachments = __attachmentEntityConverter.toAttachmentEntityList(_tmp_3)
          val _tmpReminders: List<ReminderEntity>?
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfReminders)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfReminders)
          }
          _tmpReminders = __reminderEntityConverter.toReminderEntityList(_tmp_4)
          val _tmpDeletedRecurrencesList: List<String>?
          val _tmp_5: String?
          if (_stmt.isNull(_columnIndexOfDeletedRecurrencesList)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getText(_columnIndexOfDeletedRecurrencesList)
          }
          _tmpDeletedRecurrencesList = __commonTypeConverters.toStringList(_tmp_5)
          val _tmpEventStartDate: String?
          if (_stmt.isNull(_columnIndexOfStartDate)) {
            _tmpEventStartDate = null
          } else {
            _tmpEventStartDate = _stmt.getText(_columnIndexOfStartDate)
          }
          val _tmpEventEndDate: String?
          if (_stmt.isNull(_columnIndexOfEndDate)) {
            _tmpEventEndDate = null
          } else {
            _tmpEventEndDate = _stmt.getText(_columnIndexOfEndDate)
          }
          val _tmpEventIsBigChat: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsBigChat).toInt()
          _tmpEventIsBigChat = _tmp_6 != 0
          val _tmpEventRoom: Room?
          val _tmp_7: String?
          if (_stmt.isNull(_columnIndexOfRoom)) {
            _tmp_7 = null
          } else {
            _tmp_7 = _stmt.getText(_columnIndexOfRoom)
          }
          _tmpEventRoom = __roomConverter.toRoom(_tmp_7)
          val _tmpCalendarName: String?
          if (_stmt.isNull(_columnIndexOfCalendarName)) {
            _tmpCalendarName = null
          } else {
            _tmpCalendarName = _stmt.getText(_columnIndexOfCalendarName)
          }
          val _tmpCalendarColor: String?
          if (_stmt.isNull(_columnIndexOfCalendarColor)) {
            _tmpCalendarColor = null
          } else {
            _tmpCalendarColor = _stmt.getText(_columnIndexOfCalendarColor)
          }
          val _tmpCategory: String?
          if (_stmt.isNull(_columnIndexOfCategory)) {
            _tmpCategory = null
          } else {
            _tmpCategory = _stmt.getText(_columnIndexOfCategory)
          }
          val _tmpEntityType: String?
          if (_stmt.isNull(_columnIndexOfEntityType)) {
            _tmpEntityType = null
          } else {
            _tmpEntityType = _stmt.getText(_columnIndexOfEntityType)
          }
          val _tmpCalendarUid: String?
          if (_stmt.isNull(_columnIndexOfCalendarUid)) {
            _tmpCalendarUid = null
          } else {
            _tmpCalendarUid = _stmt.getText(_columnIndexOfCalendarUid)
          }
          val _tmpIsDefaultCalendar: Boolean
          val _tmp_8: Int
          _tmp_8 = _stmt.getLong(_columnIndexOfIsDefaultCalendar).toInt()
          _tmpIsDefaultCalendar = _tmp_8 != 0
          // Same all-NULL rule as in getEventsList for deciding between a null configurations
          // object and a built one.
          val _tmpConfigurations: ConfigurationsEntity?
          if (_stmt.isNull(_columnIndexOfChatAccess) && _stmt.isNull(_columnIndexOfScreenShare)
              && _stmt.isNull(_columnIndexOfGridView) &&
              _stmt.isNull(_columnIndexOfRecordingAccess) &&
              _stmt.isNull(_columnIndexOfEditWhiteBoard) &&
              _stmt.isNull(_columnIndexOfCoHostIds) && _stmt.isNull(_columnIndexOfSpeakers) &&
              _stmt.isNull(_columnIndexOfWaitingRoom) &&
              _stmt.isNull(_columnIndexOfReactionsView) &&
              _stmt.isNull(_columnIndexOfSpecialReactions) &&
              _stmt.isNull(_columnIndexOfChatType) &&
              _stmt.isNull(_columnIndexOfRecordingEnabled) &&
              _stmt.isNull(_columnIndexOfDefaultThemeId)) {
            _tmpConfigurations = null
          } else {
            val _tmpChatAccess: String?
            if (_stmt.isNull(_columnIndexOfChatAccess)) {
              _tmpChatAccess = null
            } else {
              _tmpChatAccess = _stmt.getText(_columnIndexOfChatAccess)
            }
            val _tmpScreenShare: List<String>?
            val _tmp_9: String?
            if (_stmt.isNull(_columnIndexOfScreenShare)) {
              _tmp_9 = null
            } else {
              _tmp_9 = _stmt.getText(_columnIndexOfScreenShare)
            }
            _tmpScreenShare = __commonTypeConverters.toStringList(_tmp_9)
            val _tmpGridView: List<String>?
            val _tmp_10: String?
            if (_stmt.isNull(_columnIndexOfGridView)) {
              _tmp_10 = null
            } else {
              _tmp_10 = _stmt.getText(_columnIndexOfGridView)
            }
            _tmpGridView = __commonTypeConverters.toStringList(_tmp_10)
            val _tmpRecordingAccess: String?
            if (_stmt.isNull(_columnIndexOfRecordingAccess)) {
              _tmpRecordingAccess = null
            } else {
              _tmpRecordingAccess = _stmt.getText(_columnIndexOfRecordingAccess)
            }
            val _tmpEditWhiteBoard: String?
            if (_stmt.isNull(_columnIndexOfEditWhiteBoard)) {
              _tmpEditWhiteBoard = null
            } else {
              _tmpEditWhiteBoard = _stmt.getText(_columnIndexOfEditWhiteBoard)
            }
            val _tmpCoHostIds: List<String>?
            val _tmp_11: String?
            if (_stmt.isNull(_columnIndexOfCoHostIds)) {
              _tmp_11 = null
            } else {
              _tmp_11 = _stmt.getText(_columnIndexOfCoHostIds)
            }
            _tmpCoHostIds = __commonTypeConverters.toStringList(_tmp_11)
            val _tmpSpeakers: List<String>?
            val _tmp_12: String?
            if (_stmt.isNull(_columnIndexOfSpeakers)) {
              _tmp_12 = null
            } else {
              _tmp_12 = _stmt.getText(_columnIndexOfSpeakers)
            }
            _tmpSpeakers = __commonTypeConverters.toStringList(_tmp_12)
            val _tmpWaitingRoom: String?
            if (_stmt.isNull(_columnIndexOfWaitingRoom)) {
              _tmpWaitingRoom = null
            } else {
              _tmpWaitingRoom = _stmt.getText(_columnIndexOfWaitingRoom)
            }
            val _tmpReactionsView: String?
            if (_stmt.isNull(_columnIndexOfReactionsView)) {
              _tmpReactionsView = null
            } else {
              _tmpReactionsView = _stmt.getText(_columnIndexOfReactionsView)
            }
            val _tmpSpecialReactions: String?
            if (_stmt.isNull(_columnIndexOfSpecialReactions)) {
              _tmpSpecialReactions = null
            } else {
              _tmpSpecialReactions = _stmt.getText(_columnIndexOfSpecialReactions)
            }
            val _tmpChatType: String?
            if (_stmt.isNull(_columnIndexOfChatType)) {
              _tmpChatType = null
            } else {
              _tmpChatType = _stmt.getText(_columnIndexOfChatType)
            }
            val _tmpRecordingEnabled: Boolean
            val _tmp_13: Int
            _tmp_13 = _stmt.getLong(_columnIndexOfRecordingEnabled).toInt()
            _tmpRecordingEnabled = _tmp_13 != 0
            val _tmpDefaultThemeId: String?
            if (_stmt.isNull(_columnIndexOfDefaultThemeId)) {
              _tmpDefaultThemeId = null
            } else {
              _tmpDefaultThemeId = _stmt.getText(_columnIndexOfDefaultThemeId)
            }
            _tmpConfigurations =
                ConfigurationsEntity(_tmpChatAccess,_tmpScreenShare,_tmpGridView,_tmpRecordingAccess,_tmpEditWhiteBoard,_tmpCoHostIds,_tmpSpeakers,_tmpWaitingRoom,_tmpReactionsView,_tmpSpecialReactions,_tmpChatType,_tmpRecordingEnabled,_tmpDefaultThemeId)
          }
          // Same positional constructor call as in getEventsList, including the null passed after
          // configurations.
          _result =
              EventWithCalendarDetailsEntity(_tmpId,_tmpEventTitle,_tmpEventLocation,_tmpEventCalendarId,_tmpEventAgenda,_tmpEventEditTag,_tmpEventStartTime,_tmpEventEndTime,_tmpEventIsAllDay,_tmpCalendarUid,_tmpEventBreakEvent,_tmpEventRecurrenceId,_tmpEventRule,_tmpEventTimeZone,_tmpEventOrganizerId,_tmpEventRole,_tmpEventType,_tmpCalendarColor,_tmpCalendarName,_tmpCategory,_tmpIsDefaultCalendar,_tmpEntityType,_tmpDeletedRecurrencesList,_tmpEventAttendees,_tmpCliqEntityId,_tmpChatId,_tmpAttachments,_tmpReminders,_tmpConfigurations,null,_tmpEventStartDate,_tmpEventEndDate,_tmpEventIsBigChat,_tmpEventRoom)
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns a Flow that re-runs this one-row query whenever calendar_event_v2 or calendar_v2 is
   * invalidated by a write. The selected value is a constant literal, so collectors learn only
   * that a change happened, plus whether the join produced a row: the literal when
   * calendar_event_v2 has rows, null when it is empty.
   */
  public override fun observeCalendarAndEventChangesQuery(): Flow<String?> {
    val _sql: String =
        "SELECT '33' from calendar_event_v2 ce left outer join calendar_v2 c on ce.calendarId=c.id or ce.calendarIdFromCalendarTable = c.id LIMIT 1"
    // The table names passed here decide which writes trigger a new emission. A query that reads
    // another table would need that table added to the array.
    return createFlow(__db, true, arrayOf("calendar_event_v2", "calendar_v2")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: String?
        if (_stmt.step()) {
          val _tmp: String?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(0)
          }
          _result = _tmp
        } else {
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads all branches with no ordering clause, so row order is whatever SQLite returns.
   */
  public override suspend fun getBranches(): List<BranchEntity> {
    val _sql: String = "SELECT * FROM branches"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfHasResource: Int = getColumnIndexOrThrow(_stmt, "hasResource")
        val _columnIndexOfHasResourceManager: Int = getColumnIndexOrThrow(_stmt,
            "hasResourceManager")
        val _columnIndexOfIsAnyDay: Int = getColumnIndexOrThrow(_stmt, "isAnyDay")
        val _columnIndexOfNotifyEmail: Int = getColumnIndexOrThrow(_stmt, "notifyEmail")
        val _columnIndexOfTimeZone: Int = getColumnIndexOrThrow(_stmt, "timeZone")
        val _columnIndexOfWorkEndDay: Int = getColumnIndexOrThrow(_stmt, "workEndDay")
        val _columnIndexOfWorkEndHour: Int = getColumnIndexOrThrow(_stmt, "workEndHour")
        val _columnIndexOfWorkStartDay: Int = getColumnIndexOrThrow(_stmt, "workStartDay")
        val _columnIndexOfWorkStartHour: Int = getColumnIndexOrThrow(_stmt, "workStartHour")
        val _result: MutableList<BranchEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: BranchEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          // INTEGER back to nullable Boolean: NULL gives null, 0 gives false, any other value
          // gives true. This mirrors the 1/0/NULL encoding in the branch adapter.
          val _tmpHasResource: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfHasResource)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfHasResource).toInt()
          }
          _tmpHasResource = _tmp?.let { it != 0 }
          val _tmpHasResourceManager: Boolean?
          val _tmp_1: Int?
          if (_stmt.isNull(_columnIndexOfHasResourceManager)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfHasResourceManager).toInt()
          }
          _tmpHasResourceManager = _tmp_1?.let { it != 0 }
          val _tmpIsAnyDay: Boolean?
          val _tmp_2: Int?
          if (_stmt.isNull(_columnIndexOfIsAnyDay)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfIsAnyDay).toInt()
          }
          _tmpIsAnyDay = _tmp_2?.let { it != 0 }
          val _tmpNotifyEmail: String?
          if (_stmt.isNull(_columnIndexOfNotifyEmail)) {
            _tmpNotifyEmail = null
          } else {
            _tmpNotifyEmail = _stmt.getText(_columnIndexOfNotifyEmail)
          }
          val _tmpTimeZone: String?
          if (_stmt.isNull(_columnIndexOfTimeZone)) {
            _tmpTimeZone = null
          } else {
            _tmpTimeZone = _stmt.getText(_columnIndexOfTimeZone)
          }
          // workEndDay and workStartDay come back as Int? through getLong().toInt(). NULL stays
          // null instead of becoming 0.
          val _tmpWorkEndDay: Int?
          if (_stmt.isNull(_columnIndexOfWorkEndDay)) {
            _tmpWorkEndDay = null
          } else {
            _tmpWorkEndDay = _stmt.getLong(_columnIndexOfWorkEndDay).toInt()
          }
          val _tmpWorkEndHour: String?
          if (_stmt.isNull(_columnIndexOfWorkEndHour)) {
            _tmpWorkEndHour = null
          } else {
            _tmpWorkEndHour = _stmt.getText(_columnIndexOfWorkEndHour)
          }
          val _tmpWorkStartDay: Int?
          if (_stmt.isNull(_columnIndexOfWorkStartDay)) {
            _tmpWorkStartDay = null
          } else {
            _tmpWorkStartDay = _stmt.getLong(_columnIndexOfWorkStartDay).toInt()
          }
          val _tmpWorkStartHour: String?
          if (_stmt.isNull(_columnIndexOfWorkStartHour)) {
            _tmpWorkStartHour = null
          } else {
            _tmpWorkStartHour = _stmt.getText(_columnIndexOfWorkStartHour)
          }
          _item =
              BranchEntity(_tmpId,_tmpName,_tmpHasResource,_tmpHasResourceManager,_tmpIsAnyDay,_tmpNotifyEmail,_tmpTimeZone,_tmpWorkEndDay,_tmpWorkEndHour,_tmpWorkStartDay,_tmpWorkStartHour)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the buildings whose branchId equals the argument exactly; here = is used, not LIKE. An
   * unknown branch gives an empty list.
   */
  public override suspend fun getBuildingsByBranchId(branchId: String): List<BuildingEntity> {
    val _sql: String = "SELECT * FROM buildings WHERE branchId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, branchId)
        val _columnIndexOfBuildingId: Int = getColumnIndexOrThrow(_stmt, "buildingId")
        val _columnIndexOfBranchId: Int = getColumnIndexOrThrow(_stmt, "branchId")
        val _columnIndexOfBuildingName: Int = getColumnIndexOrThrow(_stmt, "buildingName")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfFloorCount: Int = getColumnIndexOrThrow(_stmt, "floorCount")
        val _columnIndexOfHasResource: Int = getColumnIndexOrThrow(_stmt, "hasResource")
        val _columnIndexOfHasResourceManager: Int = getColumnIndexOrThrow(_stmt,
            "hasResourceManager")
        val _columnIndexOfServiceName: Int = getColumnIndexOrThrow(_stmt, "serviceName")
        val _result: MutableList<BuildingEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: BuildingEntity
          val _tmpBuildingId: String
          _tmpBuildingId = _stmt.getText(_columnIndexOfBuildingId)
          val _tmpBranchId: String
          _tmpBranchId = _stmt.getText(_columnIndexOfBranchId)
          val _tmpBuildingName: String?
          if (_stmt.isNull(_columnIndexOfBuildingName)) {
            _tmpBuildingName = null
          } else {
            _tmpBuildingName = _stmt.getText(_columnIndexOfBuildingName)
          }
          val _tmpDescription: String?
          if (_stmt.isNull(_columnIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          }
          // floorCount keeps NULL as null, so "unknown" and 0 floors remain distinct.
          val _tmpFloorCount: Int?
          if (_stmt.isNull(_columnIndexOfFloorCount)) {
            _tmpFloorCount = null
          } else {
            _tmpFloorCount = _stmt.getLong(_columnIndexOfFloorCount).toInt()
          }
          val _tmpHasResource: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfHasResource)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfHasResource).toInt()
          }
          _tmpHasResource = _tmp?.let { it != 0 }
          val _tmpHasResourceManager: Boolean?
          val _tmp_1: Int?
          if (_stmt.isNull(_columnIndexOfHasResourceManager)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfHasResourceManager).toInt()
          }
          _tmpHasResourceManager = _tmp_1?.let { it != 0 }
          val _tmpServiceName: String?
          if (_stmt.isNull(_columnIndexOfServiceName)) {
            _tmpServiceName = null
          } else {
            _tmpServiceName = _stmt.getText(_columnIndexOfServiceName)
          }
          _item =
              BuildingEntity(_tmpBuildingId,_tmpBranchId,_tmpBuildingName,_tmpDescription,_tmpFloorCount,_tmpHasResource,_tmpHasResourceManager,_tmpServiceName)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the floors of one building by exact buildingId match. branchId is read but not
   * filtered on.
   */
  public override suspend fun getFloorsByBuildingId(buildingId: String): List<FloorEntity> {
    val _sql: String = "SELECT * FROM floors WHERE buildingId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, buildingId)
        val _columnIndexOfFloorId: Int = getColumnIndexOrThrow(_stmt, "floorId")
        val _columnIndexOfBuildingId: Int = getColumnIndexOrThrow(_stmt, "buildingId")
        val _columnIndexOfBranchId: Int = getColumnIndexOrThrow(_stmt, "branchId")
        val _columnIndexOfFloorName: Int = getColumnIndexOrThrow(_stmt, "floorName")
        val _columnIndexOfFloorOrder: Int = getColumnIndexOrThrow(_stmt, "floorOrder")
        val _columnIndexOfFloorMap: Int = getColumnIndexOrThrow(_stmt, "floorMap")
        val _columnIndexOfHasResource: Int = getColumnIndexOrThrow(_stmt, "hasResource")
        val _columnIndexOfHasResourceManager: Int = getColumnIndexOrThrow(_stmt,
            "hasResourceManager")
        val _result: MutableList<FloorEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: FloorEntity
          val _tmpFloorId: String
          _tmpFloorId = _stmt.getText(_columnIndexOfFloorId)
          val _tmpBuildingId: String
          _tmpBuildingId = _stmt.getText(_columnIndexOfBuildingId)
          val _tmpBranchId: String
          _tmpBranchId = _stmt.getText(_columnIndexOfBranchId)
          val _tmpFloorName: String?
          if (_stmt.isNull(_columnIndexOfFloorName)) {
            _tmpFloorName = null
          } else {
            _tmpFloorName = _stmt.getText(_columnIndexOfFloorName)
          }
          val _tmpFloorOrder: Int?
          if (_stmt.isNull(_columnIndexOfFloorOrder)) {
            _tmpFloorOrder = null
          } else {
            _tmpFloorOrder = _stmt.getLong(_columnIndexOfFloorOrder).toInt()
          }
          // floorMap, hasResource and hasResourceManager use the same nullable Boolean decoding as
          // the branch and building readers.
          val _tmpFloorMap: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfFloorMap)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfFloorMap).toInt()
          }
          _tmpFloorMap = _tmp?.let { it != 0 }
          val _tmpHasResource: Boolean?
          val _tmp_1: Int?
          if (_stmt.isNull(_columnIndexOfHasResource)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfHasResource).toInt()
          }
          _tmpHasResource = _tmp_1?.let { it != 0 }
          val _tmpHasResourceManager: Boolean?
          val _tmp_2: Int?
          if (_stmt.isNull(_columnIndexOfHasResourceManager)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfHasResourceManager).toInt()
          }
          _tmpHasResourceManager = _tmp_2?.let { it != 0 }
          _item =
              FloorEntity(_tmpFloorId,_tmpBuildingId,_tmpBranchId,_tmpFloorName,_tmpFloorOrder,_tmpFloorMap,_tmpHasResource,_tmpHasResourceManager)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns up to limit locations, newest timestamp first. This runs on the calling thread through
   * performBlocking.
   */
  public override fun retrieveRecentRooms(limit: Int): List<String> {
    val _sql: String = "SELECT location FROM recent_room_searches ORDER BY timestamp DESC LIMIT ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The limit is bound as a long. SQLite treats a negative LIMIT as no limit, so -1 returns
        // every stored search, and 0 returns none.
        _stmt.bindLong(_argIndex, limit.toLong())
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          val _item: String
          _item = _stmt.getText(0)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Finds events whose stored reminders text is non-empty but lacks either the substring "minutes"
   * or the substring "type". LIKE here ignores ASCII case. Text containing neither word, or only
   * one of them, is returned; text containing both is skipped.
   */
  public override fun getEventRemindersWithoutTypeOrMinutes(): List<EventVsReminderEntity> {
    val _sql: String =
        "SELECT id, reminders FROM calendar_event_v2 WHERE reminders IS NOT NULL AND reminders != '' AND (reminders NOT LIKE '%minutes%' OR reminders NOT LIKE '%type%')"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The SELECT lists exactly two columns, so their indexes are fixed at 0 and 1 instead of
        // being looked up by name.
        val _columnIndexOfId: Int = 0
        val _columnIndexOfReminders: Int = 1
        val _result: MutableList<EventVsReminderEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: EventVsReminderEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpEvent_reminder: String?
          if (_stmt.isNull(_columnIndexOfReminders)) {
            _tmpEvent_reminder = null
          } else {
            _tmpEvent_reminder = _stmt.getText(_columnIndexOfReminders)
          }
          _item = EventVsReminderEntity(_tmpId,_tmpEvent_reminder)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes only events lying wholly inside the window: startTime at or after the start and
   * endTime at or before the end. With a window of 1000 to 2000, an event from 1200 to 1800 is
   * deleted, but one from 900 to 1500 is kept.
   */
  public override suspend fun deleteCalendarEvents(startTime: Long, endTime: Long): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM calendar_event_v2 WHERE startTime >= ? AND endTime <= ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, startTime)
      _argIndex = 2
      _stmt.bindLong(_argIndex, endTime)
      _stmt.step()
    }
  }

  /**
   * Empties meeting_theme on the calling thread inside a write transaction. insertThemeDetails can
   * then refill it.
   */
  public override fun deleteThemeDetails(): Unit = performBlocking(__db, false, true) { _connection
      ->
    val _sql: String = "DELETE FROM meeting_theme"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Deletes only a non-break, non-recurring row. A master with a rule, or a break row with the
   * same id and calendar, is untouched.
   */
  public override suspend fun deleteOnetimeEvent(eventId: String, calendarId: String): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String =
        "DELETE FROM calendar_event_v2 WHERE id = ? AND calendarId = ? AND breakEvent = 0 AND rule is NULL"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, eventId)
      _argIndex = 2
      _stmt.bindText(_argIndex, calendarId)
      _stmt.step()
    }
  }

  /**
   * Overwrites attendees and eventAttendingStatus for one row. Passing null stores NULL, which
   * clears the value. The null status also passes getEventsList's declined filter, because that
   * filter admits NULL.
   */
  public override suspend fun updateEventAttendees(
    eventId: String,
    calendarId: String,
    breakEvent: Boolean,
    attendees: String?,
    attendingStatus: String?,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String =
        "UPDATE calendar_event_v2 SET attendees = ?, eventAttendingStatus=? WHERE id = ? AND calendarId = ? AND breakEvent = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // Parameter order follows the SQL: the two SET values first, then id, calendarId and
      // breakEvent as 1/0.
      if (attendees == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, attendees)
      }
      _argIndex = 2
      if (attendingStatus == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, attendingStatus)
      }
      _argIndex = 3
      _stmt.bindText(_argIndex, eventId)
      _argIndex = 4
      _stmt.bindText(_argIndex, calendarId)
      _argIndex = 5
      val _tmp: Int = if (breakEvent) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      _stmt.step()
    }
  }

  /**
   * Deletes rows with the given recurrence id that have no rule, so the recurring master itself,
   * which has a rule, is never removed by this call. The event id is matched with LIKE, so
   * wildcard characters in it widen the match.
   */
  public override fun deleteEventWithRecurrenceIds(eventId: String, recurrenceId: String): Unit =
      performBlocking(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM calendar_event_v2 WHERE id LIKE ? AND recurrenceId =? AND rule is NULL"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, eventId)
      _argIndex = 2
      _stmt.bindText(_argIndex, recurrenceId)
      _stmt.step()
    }
  }

  /**
   * Deletes every row whose id matches the LIKE pattern, whatever its calendar, breakEvent or
   * rule. This includes the master row and all break rows.
   */
  public override fun deleteEvent(eventId: String): Unit = performBlocking(__db, false, true) {
      _connection ->
    val _sql: String = "DELETE FROM calendar_event_v2 WHERE id LIKE ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, eventId)
      _stmt.step()
    }
  }

  /**
   * breakEvent is bound directly from an Int. Only 0 or 1 can match, because the adapters store
   * that flag as 1/0.
   */
  public override suspend fun deleteEvent(eventId: String, breakEvent: Int): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM calendar_event_v2 WHERE id LIKE ? AND breakEvent = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, eventId)
      _argIndex = 2
      _stmt.bindLong(_argIndex, breakEvent.toLong())
      _stmt.step()
    }
  }

  /**
   * Replaces the deleted-occurrence list on the recurring master only, the row with breakEvent 0
   * and a rule. An empty list is stored as whatever fromStringList produces for it, and a null
   * result stores NULL.
   */
  public override suspend fun updateDeletedRecurrenceIds(eventId: String,
      deletedRecurrenceIds: List<String>): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String =
        "UPDATE calendar_event_v2 SET deletedRecurrencesList = ? WHERE id = ? AND breakEvent = 0 AND rule is not null"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // Uses the same converter and format as the insert adapters, so
      // getCalendarEventDeletedRecurringIds can parse what is written here.
      val _tmp: String? = __commonTypeConverters.fromStringList(deletedRecurrenceIds)
      if (_tmp == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, _tmp)
      }
      _argIndex = 2
      _stmt.bindText(_argIndex, eventId)
      _stmt.step()
    }
  }

  /**
   * Removes every row from calendar_v2. Events stay in their table, but readers that join on
   * calendar_v2 will find no calendar for them until calendars are stored again.
   */
  public override suspend fun deleteAllCalendars(): Unit = performSuspending(__db, false, true) {
      _connection ->
    val _sql: String = "DELETE from calendar_v2"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Removes every event row in one statement. Collectors of observeCalendarAndEventChangesQuery
   * are notified and receive null afterwards, since the join then has no rows.
   */
  public override suspend fun deleteAllEvents(): Unit = performSuspending(__db, false, true) {
      _connection ->
    val _sql: String = "DELETE from calendar_event_v2"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Rewrites 12 of the 13 flattened configuration columns for one row; defaultThemeId is not in
   * the SET clause and keeps its stored value. Null arguments store NULL, and the list arguments
   * go through fromStringList.
   */
  public override suspend fun updateEventConfiguration(
    chatAccess: String?,
    screenShare: List<String>?,
    gridView: List<String>?,
    recordingAccess: String?,
    editWhiteBoard: String?,
    coHostIds: List<String>?,
    speakers: List<String>?,
    waitingRoom: String?,
    recordingEnabled: Boolean,
    reactionsView: String?,
    specialReactions: String?,
    chatType: String?,
    eventId: String,
    calendarId: String,
    breakEvent: Int,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String =
        "UPDATE calendar_event_v2 SET chatAccess = ?, screenShare = ?, gridView = ?, recordingAccess = ?, editWhiteBoard = ?, coHostIds = ?, speakers = ?, waitingRoom = ?, recordingEnabled = ?, reactionsView = ?, specialReactions = ?, chatType = ?  WHERE id = ? AND calendarId = ? AND breakEvent = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      if (chatAccess == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, chatAccess)
      }
      _argIndex = 2
      val _tmp: String? = __commonTypeConverters.fromStringList(screenShare)
      if (_tmp == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, _tmp)
      }
      _argIndex = 3
      val _tmp_1: String? = __commonTypeConverters.fromStringList(gridView)
      if (_tmp_1 == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, _tmp_1)
      }
      _argIndex = 4
      if (recordingAccess == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, recordingAccess)
      }
      _argIndex = 5
      if (editWhiteBoard == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, editWhiteBoard)
      }
      _argIndex = 6
      val _tmp_2: String? = __commonTypeConverters.fromStringList(coHostIds)
      if (_tmp_2 == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, _tmp_2)
      }
      _argIndex = 7
      val _tmp_3: String? = __commonTypeConverters.fromStringList(speakers)
      if (_tmp_3 == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, _tmp_3)
      }
      _argIndex = 8
      if (waitingRoom == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, waitingRoom)
      }
      _argIndex = 9
      // recordingEnabled is non-null here and is always stored as 1 or 0. After this call the
      // all-NULL check in the readers can no longer match the row, so its configurations come back
      // non-null.
      val _tmp_4: Int = if (recordingEnabled) 1 else 0
      _stmt.bindLong(_argIndex, _tmp_4.toLong())
      _argIndex = 10
      if (reactionsView == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, reactionsView)
      }
      _argIndex = 11
      if (specialReactions == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, specialReactions)
      }
      _argIndex = 12
      if (chatType == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, chatType)
      }
      // Key parameters follow the 12 SET values: eventId at 13, calendarId at 14, and breakEvent
      // as its raw Int at 15.
      _argIndex = 13
      _stmt.bindText(_argIndex, eventId)
      _argIndex = 14
      _stmt.bindText(_argIndex, calendarId)
      _argIndex = 15
      _stmt.bindLong(_argIndex, breakEvent.toLong())
      _stmt.step()
    }
  }

  /**
   * Room calls getRequiredConverters to learn which provided type converters must be supplied from
   * outside. The empty list means none are; the four converters used here are created inside this
   * class.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
