/*
 * Stores call-history rows in the SQLite table calls and reads them back as CallHistoryEntity
 * objects, using Room helpers for connections, transactions and change tracking. Writes go through
 * one of two insert adapters that bind the same 32 columns in a fixed order: one replaces a
 * conflicting stored row, the other keeps it. Reads come in three kinds: Flows that re-run their
 * query whenever a listed table is written, blocking one-shot lists or timestamps, and suspending
 * one-shot lists. Several queries left-join the contacts table on other_end_zuid, and the full-row
 * ones among them add eight name columns to each entity. A single converter instance turns the
 * bot-actions list into text for every insert and back into a list for every full-row read.
 */
package com.zoho.cliq.chatclient.calls.data.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.zoho.cliq.chatclient.calls.data.local.entities.CallHistoryEntity
import com.zoho.cliq.chatclient.calls.data.local.entities.CallsEntity
import com.zoho.cliq.chatclient.calls.data.repository.mapper.BotActionsConverter
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

/**
 * Implements CallsDao over one RoomDatabase. The database, both insert adapters and the converter
 * are set once per instance and then shared by the methods below. Each query prepares its
 * statement on a connection handed in by performBlocking, performSuspending or createFlow, and
 * closes it in a finally block, so no statement outlives the call that made it.
 */
@Suppress("UNCHECKED_CAST", "NAME_SHADOWING", "LocalVariableName", "RedundantVisibilityModifier", "ClassName", "REDUNDANT_PROJECTION", "RemoveRedundantBackticks", "LABEL_NAME_CLASH")
public class CallsDao_Impl(
  __db: RoomDatabase,
) : CallsDao {
  /**
   * The database every statement runs against. No method holds a connection of its own; each one
   * asks a Room helper to lend it one for the length of the block, so nothing stays open between
   * calls.
   */
  private val __db: RoomDatabase

  /**
   * Insert adapter used only by insertCalls. Its statement is INSERT OR REPLACE, so an incoming
   * entity that hits a uniqueness conflict deletes the stored row and writes the new values in
   * full, including the nullable columns the new entity leaves null.
   */
  private val __insertAdapterOfCallsEntity: EntityInsertAdapter<CallsEntity>

  /**
   * Insert adapter used only by insertMissedOrMeetings. It binds the same 32 columns in the same
   * order as the adapter above but issues INSERT OR IGNORE, so on a uniqueness conflict the stored
   * row stays as it is and the incoming entity is dropped without an error.
   */
  private val __insertAdapterOfCallsEntity_1: EntityInsertAdapter<CallsEntity>

  /**
   * One converter instance shared by both insert adapters and every full-row read.
   * fromBotActionsList produces the text stored in bot_actions and toBotActionsList turns that
   * text back into a list, so text written by one must stay readable by the other for rows that
   * are already stored.
   */
  private val __botActionsConverter: BotActionsConverter = BotActionsConverter()

  /**
   * Runs once per instance. The two adapters are anonymous objects created inside this instance,
   * which lets their bind methods reach __botActionsConverter.
   */
  init {
    // The constructor parameter has the same name as the field, so the field has to be assigned
    // through this.
    this.__db = __db
    this.__insertAdapterOfCallsEntity = object : EntityInsertAdapter<CallsEntity>() {
      // The column list and the 32 question marks must stay in step with the bind calls below,
      // because placeholder n receives whatever bind(n, …) sets. Adding a column means adding its
      // name here, adding one more ?, and binding it at the new index in both adapters.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `calls` (`id`,`synchronized`,`callee_mail_id`,`modified_time`,`end_time`,`session_id`,`status_code`,`caller_id`,`call_ended_by`,`start_time`,`attend_time`,`type`,`other_end_zuid`,`callee_id`,`caller_mail_id`,`caller_name`,`callee_name`,`notes`,`is_partial`,`nrs_id`,`title`,`SCOPE`,`whiteboardS`,`participant_count`,`hostName`,`hostId`,`chatTitle`,`recording`,`chatId`,`alert_text`,`bot_actions`,`cliq_alert_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Binds one entity to the prepared statement, indexes 1 to 32 in the order of the column
      // list. Six properties are non-null and are bound directly: id, synchronized, end_time,
      // session_id, start_time and notes. Every nullable property is checked first and bound as
      // SQL NULL when absent, so an unknown value stays different from an empty string or zero.
      protected override fun bind(statement: SQLiteStatement, entity: CallsEntity) {
        statement.bindText(1, entity.id)
        // SQLite has no boolean type, so synchronized is stored as 1 for true and 0 for false. The
        // reads below turn any non-zero stored value back into true.
        val _tmp: Int = if (entity.synchronized) 1 else 0
        statement.bindLong(2, _tmp.toLong())
        // Pattern used for every nullable text column: a Kotlin null becomes bindNull at the same
        // index and anything else is bound as text. Reads apply the reverse check with isNull, so
        // a NULL written here comes back as null.
        val _tmpCalleeMailId: String? = entity.calleeMailId
        if (_tmpCalleeMailId == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpCalleeMailId)
        }
        // modified_time is a nullable String, not a Long like start_time and end_time. It is
        // stored as text and no query in this class filters or sorts on it.
        val _tmpModifiedTime: String? = entity.modifiedTime
        if (_tmpModifiedTime == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpModifiedTime)
        }
        // end_time is bound as a plain Long with no null case. Most reads keep only rows with
        // end_time != -1, so a row stored with -1 here is left out of most lists, counts and sync
        // times until it is written again with another value.
        statement.bindLong(5, entity.endTime)
        // session_id is bound without a null check because the entity declares it non-null. The
        // reads fetch it the same way, with no isNull test.
        statement.bindText(6, entity.sessionId)
        // status_code holds the text compared by the missed-call queries: 'CALL_MISSED',
        // 'CALL_DECLINED', 'CALL_MISSED_ON_BUSY', 'ALERT_MISSED' and 'ALERT_DECLINED'. A row
        // stored with NULL here matches none of those tests, because NULL = 'x' is never true in
        // SQL.
        val _tmpStatusCode: String? = entity.statusCode
        if (_tmpStatusCode == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpStatusCode)
        }
        // caller_id is the column the ForADay queries compare with their user argument. A NULL
        // here keeps the row out of those results, since the comparisons need equal text.
        val _tmpCallerId: String? = entity.callerId
        if (_tmpCallerId == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpCallerId)
        }
        val _tmpCallEndedBy: String? = entity.callEndedBy
        if (_tmpCallEndedBy == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpCallEndedBy)
        }
        // start_time is non-null and drives the ordering of every list query and the value of
        // every sync-time query, all of which read the largest start_time first.
        statement.bindLong(10, entity.startTime)
        // attend_time is nullable, unlike start_time and end_time. A missing value is stored as
        // NULL rather than 0, so a stored 0 and an absent time can still be told apart when read
        // back.
        val _tmpAttendTime: Long? = entity.attendTime
        if (_tmpAttendTime == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpAttendTime)
        }
        // type holds the text the event filters compare against: 'live_event' for getLiveEvents
        // and its counts, 'audio_conference' or 'video_conference' for getEvents and its counts. A
        // row with NULL type is matched by none of those filters.
        val _tmpType: String? = entity.type
        if (_tmpType == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpType)
        }
        // other_end_zuid is the join key to the contacts table. Storing NULL here means the joined
        // queries still list the row but leave its eight name fields null.
        val _tmpOtherEndZuid: String? = entity.otherEndZuid
        if (_tmpOtherEndZuid == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpOtherEndZuid)
        }
        // callee_id is compared with the caller's argument by every missed-call query, both in the
        // trailing callee_id = ? test and in the declined branches.
        val _tmpCalleeId: String? = entity.calleeId
        if (_tmpCalleeId == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpCalleeId)
        }
        val _tmpCallerMailId: String? = entity.callerMailId
        if (_tmpCallerMailId == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpCallerMailId)
        }
        val _tmpCallerName: String? = entity.callerName
        if (_tmpCallerName == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpCallerName)
        }
        val _tmpCalleeName: String? = entity.calleeName
        if (_tmpCalleeName == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpCalleeName)
        }
        // notes is a non-null Boolean stored as 0 or 1. is_partial, just below, is a nullable
        // Boolean and so has three stored states.
        val _tmp_1: Int = if (entity.notes) 1 else 0
        statement.bindLong(18, _tmp_1.toLong())
        val _tmpIsPartial: Boolean? = entity.isPartial
        // Three-way mapping for a nullable Boolean: null becomes SQL NULL, true becomes 1 and
        // false becomes 0. For example, isPartial = false binds 0 at index 19 and isPartial = null
        // binds NULL, and the reads map these back to false and null.
        val _tmp_2: Int? = if (_tmpIsPartial == null) null else if (_tmpIsPartial) 1 else 0
        if (_tmp_2 == null) {
          statement.bindNull(19)
        } else {
          statement.bindLong(19, _tmp_2.toLong())
        }
        val _tmpNrsId: String? = entity.nrsId
        if (_tmpNrsId == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, _tmpNrsId)
        }
        val _tmpTitle: String? = entity.title
        if (_tmpTitle == null) {
          statement.bindNull(21)
        } else {
          statement.bindText(21, _tmpTitle)
        }
        val _tmpScope: String? = entity.scope
        if (_tmpScope == null) {
          statement.bindNull(22)
        } else {
          statement.bindText(22, _tmpScope)
        }
        // whiteboards uses the same three-way mapping at index 23, so a stored NULL comes back as
        // null and not as false.
        val _tmpWhiteboards: Boolean? = entity.whiteboards
        val _tmp_3: Int? = if (_tmpWhiteboards == null) null else if (_tmpWhiteboards) 1 else 0
        if (_tmp_3 == null) {
          statement.bindNull(23)
        } else {
          statement.bindLong(23, _tmp_3.toLong())
        }
        // participant_count is an Int widened to Long for binding, so 12 is stored as 12. The
        // reads narrow it back with toInt().
        val _tmpParticipantCount: Int? = entity.participantCount
        if (_tmpParticipantCount == null) {
          statement.bindNull(24)
        } else {
          statement.bindLong(24, _tmpParticipantCount.toLong())
        }
        val _tmpHostName: String? = entity.hostName
        if (_tmpHostName == null) {
          statement.bindNull(25)
        } else {
          statement.bindText(25, _tmpHostName)
        }
        val _tmpHostId: String? = entity.hostId
        if (_tmpHostId == null) {
          statement.bindNull(26)
        } else {
          statement.bindText(26, _tmpHostId)
        }
        val _tmpChatTitle: String? = entity.chatTitle
        if (_tmpChatTitle == null) {
          statement.bindNull(27)
        } else {
          statement.bindText(27, _tmpChatTitle)
        }
        // recording, at index 28, is the third nullable Boolean and is stored as NULL, 0 or 1 like
        // is_partial and whiteboards.
        val _tmpRecording: Boolean? = entity.recording
        val _tmp_4: Int? = if (_tmpRecording == null) null else if (_tmpRecording) 1 else 0
        if (_tmp_4 == null) {
          statement.bindNull(28)
        } else {
          statement.bindLong(28, _tmp_4.toLong())
        }
        val _tmpChatId: String? = entity.chatId
        if (_tmpChatId == null) {
          statement.bindNull(29)
        } else {
          statement.bindText(29, _tmpChatId)
        }
        // alert_text is an ordinary nullable text column. No query here filters on it; it only
        // travels through to the entity.
        val _tmpAlertText: String? = entity.alertText
        if (_tmpAlertText == null) {
          statement.bindNull(30)
        } else {
          statement.bindText(30, _tmpAlertText)
        }
        // bot_actions is the only column whose value is transformed before it is stored. The
        // converter turns the list into a String, and if it returns null the column gets NULL
        // instead of text.
        val _tmpBotActions = entity.botActions
        val _tmp_5: String? = __botActionsConverter.fromBotActionsList(_tmpBotActions)
        if (_tmp_5 == null) {
          statement.bindNull(31)
        } else {
          statement.bindText(31, _tmp_5)
        }
        // The last placeholder, 32, receives botAlertID, although its column name in the list
        // differs from the property name. The reads look up that column and put it back into the
        // same property.
        val _tmpBotAlertID: String? = entity.botAlertID
        if (_tmpBotAlertID == null) {
          statement.bindNull(32)
        } else {
          statement.bindText(32, _tmpBotAlertID)
        }
      }
    }
    // Second adapter. Its bind body repeats the first adapter's binding index for index, so any
    // change to the column order or to a conversion must be made in both places, or rows written
    // by insertCalls and by insertMissedOrMeetings would no longer line up column by column.
    this.__insertAdapterOfCallsEntity_1 = object : EntityInsertAdapter<CallsEntity>() {
      // The OR IGNORE clause is the only difference from the first query string. Example: a stored
      // row and an incoming entity clash on a unique column, and the stored end_time is 100 while
      // the incoming one is 200. Here 100 survives and 200 is lost; through insertCalls, 200 would
      // replace it.
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `calls` (`id`,`synchronized`,`callee_mail_id`,`modified_time`,`end_time`,`session_id`,`status_code`,`caller_id`,`call_ended_by`,`start_time`,`attend_time`,`type`,`other_end_zuid`,`callee_id`,`caller_mail_id`,`caller_name`,`callee_name`,`notes`,`is_partial`,`nrs_id`,`title`,`SCOPE`,`whiteboardS`,`participant_count`,`hostName`,`hostId`,`chatTitle`,`recording`,`chatId`,`alert_text`,`bot_actions`,`cliq_alert_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: CallsEntity) {
        statement.bindText(1, entity.id)
        val _tmp: Int = if (entity.synchronized) 1 else 0
        statement.bindLong(2, _tmp.toLong())
        val _tmpCalleeMailId: String? = entity.calleeMailId
        if (_tmpCalleeMailId == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpCalleeMailId)
        }
        val _tmpModifiedTime: String? = entity.modifiedTime
        if (_tmpModifiedTime == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpModifiedTime)
        }
        statement.bindLong(5, entity.endTime)
        statement.bindText(6, entity.sessionId)
        val _tmpStatusCode: String? = entity.statusCode
        if (_tmpStatusCode == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpStatusCode)
        }
        val _tmpCallerId: String? = entity.callerId
        if (_tmpCallerId == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpCallerId)
        }
        val _tmpCallEndedBy: String? = entity.callEndedBy
        if (_tmpCallEndedBy == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpCallEndedBy)
        }
        statement.bindLong(10, entity.startTime)
        val _tmpAttendTime: Long? = entity.attendTime
        if (_tmpAttendTime == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmpAttendTime)
        }
        val _tmpType: String? = entity.type
        if (_tmpType == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpType)
        }
        val _tmpOtherEndZuid: String? = entity.otherEndZuid
        if (_tmpOtherEndZuid == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpOtherEndZuid)
        }
        val _tmpCalleeId: String? = entity.calleeId
        if (_tmpCalleeId == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, _tmpCalleeId)
        }
        val _tmpCallerMailId: String? = entity.callerMailId
        if (_tmpCallerMailId == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpCallerMailId)
        }
        val _tmpCallerName: String? = entity.callerName
        if (_tmpCallerName == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpCallerName)
        }
        val _tmpCalleeName: String? = entity.calleeName
        if (_tmpCalleeName == null) {
          statement.bindNull(17)
        } else {
          statement.bindText(17, _tmpCalleeName)
        }
        val _tmp_1: Int = if (entity.notes) 1 else 0
        statement.bindLong(18, _tmp_1.toLong())
        val _tmpIsPartial: Boolean? = entity.isPartial
        val _tmp_2: Int? = if (_tmpIsPartial == null) null else if (_tmpIsPartial) 1 else 0
        if (_tmp_2 == null) {
          statement.bindNull(19)
        } else {
          statement.bindLong(19, _tmp_2.toLong())
        }
        val _tmpNrsId: String? = entity.nrsId
        if (_tmpNrsId == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, _tmpNrsId)
        }
        val _tmpTitle: String? = entity.title
        if (_tmpTitle == null) {
          statement.bindNull(21)
        } else {
          statement.bindText(21, _tmpTitle)
        }
        val _tmpScope: String? = entity.scope
        if (_tmpScope == null) {
          statement.bindNull(22)
        } else {
          statement.bindText(22, _tmpScope)
        }
        val _tmpWhiteboards: Boolean? = entity.whiteboards
        val _tmp_3: Int? = if (_tmpWhiteboards == null) null else if (_tmpWhiteboards) 1 else 0
        if (_tmp_3 == null) {
          statement.bindNull(23)
        } else {
          statement.bindLong(23, _tmp_3.toLong())
        }
        val _tmpParticipantCount: Int? = entity.participantCount
        if (_tmpParticipantCount == null) {
          statement.bindNull(24)
        } else {
          statement.bindLong(24, _tmpParticipantCount.toLong())
        }
        val _tmpHostName: String? = entity.hostName
        if (_tmpHostName == null) {
          statement.bindNull(25)
        } else {
          statement.bindText(25, _tmpHostName)
        }
        val _tmpHostId: String? = entity.hostId
        if (_tmpHostId == null) {
          statement.bindNull(26)
        } else {
          statement.bindText(26, _tmpHostId)
        }
        val _tmpChatTitle: String? = entity.chatTitle
        if (_tmpChatTitle == null) {
          statement.bindNull(27)
        } else {
          statement.bindText(27, _tmpChatTitle)
        }
        val _tmpRecording: Boolean? = entity.recording
        val _tmp_4: Int? = if (_tmpRecording == null) null else if (_tmpRecording) 1 else 0
        if (_tmp_4 == null) {
          statement.bindNull(28)
        } else {
          statement.bindLong(28, _tmp_4.toLong())
        }
        val _tmpChatId: String? = entity.chatId
        if (_tmpChatId == null) {
          statement.bindNull(29)
        } else {
          statement.bindText(29, _tmpChatId)
        }
        val _tmpAlertText: String? = entity.alertText
        if (_tmpAlertText == null) {
          statement.bindNull(30)
        } else {
          statement.bindText(30, _tmpAlertText)
        }
        val _tmpBotActions = entity.botActions
        // Uses the same converter instance as the first adapter, so both insert paths store bot
        // actions in the same text form.
        val _tmp_5: String? = __botActionsConverter.fromBotActionsList(_tmpBotActions)
        if (_tmp_5 == null) {
          statement.bindNull(31)
        } else {
          statement.bindText(31, _tmp_5)
        }
        val _tmpBotAlertID: String? = entity.botAlertID
        if (_tmpBotAlertID == null) {
          statement.bindNull(32)
        } else {
          statement.bindText(32, _tmpBotAlertID)
        }
      }
    }
  }

  /**
   * Runs the replace adapter over the whole list inside one write transaction (read-only false,
   * transaction true). If any insert throws, the transaction is rolled back and none of the list
   * is kept. An empty list runs no statements. Being suspend, it suspends the caller instead of
   * blocking a thread.
   */
  public override suspend fun insertCalls(callsEntity: List<CallsEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCallsEntity.insert(_connection, callsEntity)
  }

  /**
   * Same transactional batch as insertCalls, but through the ignore adapter. Example: inserting
   * [A, B] when A already conflicts with a stored row writes only B and leaves the stored row
   * unchanged. Running it again with the same list then changes nothing.
   */
  public override suspend fun insertMissedOrMeetings(callsEntity: List<CallsEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCallsEntity_1.insert(_connection, callsEntity)
  }

  /**
   * Returns a Flow that runs the query when collected and again after each write to calls or to
   * the contacts table, emitting a fresh list each time. Rows must have end_time != -1 and
   * synchronized = 1, come newest start_time first, and carry name columns from the matching
   * contact, or nulls when there is none.
   */
  public override fun getCalls(): Flow<List<CallHistoryEntity>> {
    // The LEFT OUTER JOIN keeps every calls row even when no contact matches. The contact side
    // matches only when other_end_zuid is non-null and equals its ZUID. Example: a row with
    // other_end_zuid NULL is still listed, with DNAME and the other seven name fields read as
    // null.
    val _sql: String =
        "SELECT *,DNAME,DISPLAY_NAME_FROM_WMS,FIRST_NAME_FROM_WMS,LAST_NAME_FROM_WMS,FIRST_NAME,LAST_NAME, FULL_NAME, NICK_NAME  FROM calls LEFT OUTER JOIN zohocontacts_v2 ON (other_end_zuid IS NOT NULL AND other_end_zuid = zohocontacts_v2.ZUID) WHERE end_time != -1 AND synchronized = 1 ORDER BY start_time DESC"
    // Both tables are listed because the result depends on both, so a change to a contact's name
    // re-emits the list without any change to calls. The false argument runs each re-query without
    // a wrapping transaction.
    return createFlow(__db, false, arrayOf("calls", "zohocontacts_v2")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The statement is closed in finally, so an exception from a column lookup or a read still
      // leaves no prepared statement open on the borrowed connection.
      try {
        // Column positions are looked up by name once per run, before the row loop, and the loop
        // then reads by integer index. If any name is missing from the result,
        // getColumnIndexOrThrow throws and that run fails instead of emitting a partial list.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSynchronized: Int = getColumnIndexOrThrow(_stmt, "synchronized")
        val _columnIndexOfCalleeMailId: Int = getColumnIndexOrThrow(_stmt, "callee_mail_id")
        val _columnIndexOfModifiedTime: Int = getColumnIndexOrThrow(_stmt, "modified_time")
        val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "end_time")
        val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "session_id")
        val _columnIndexOfStatusCode: Int = getColumnIndexOrThrow(_stmt, "status_code")
        val _columnIndexOfCallerId: Int = getColumnIndexOrThrow(_stmt, "caller_id")
        val _columnIndexOfCallEndedBy: Int = getColumnIndexOrThrow(_stmt, "call_ended_by")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
        val _columnIndexOfAttendTime: Int = getColumnIndexOrThrow(_stmt, "attend_time")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        // other_end_zuid is read back as it was stored. It is the same value the join used, so a
        // null here goes with null name fields further down.
        val _columnIndexOfOtherEndZuid: Int = getColumnIndexOrThrow(_stmt, "other_end_zuid")
        val _columnIndexOfCalleeId: Int = getColumnIndexOrThrow(_stmt, "callee_id")
        val _columnIndexOfCallerMailId: Int = getColumnIndexOrThrow(_stmt, "caller_mail_id")
        val _columnIndexOfCallerName: Int = getColumnIndexOrThrow(_stmt, "caller_name")
        val _columnIndexOfCalleeName: Int = getColumnIndexOrThrow(_stmt, "callee_name")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfIsPartial: Int = getColumnIndexOrThrow(_stmt, "is_partial")
        val _columnIndexOfNrsId: Int = getColumnIndexOrThrow(_stmt, "nrs_id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfScope: Int = getColumnIndexOrThrow(_stmt, "SCOPE")
        val _columnIndexOfWhiteboards: Int = getColumnIndexOrThrow(_stmt, "whiteboardS")
        val _columnIndexOfParticipantCount: Int = getColumnIndexOrThrow(_stmt, "participant_count")
        val _columnIndexOfHostName: Int = getColumnIndexOrThrow(_stmt, "hostName")
        val _columnIndexOfHostId: Int = getColumnIndexOrThrow(_stmt, "hostId")
        val _columnIndexOfChatTitle: Int = getColumnIndexOrThrow(_stmt, "chatTitle")
        val _columnIndexOfRecording: Int = getColumnIndexOrThrow(_stmt, "recording")
        val _columnIndexOfChatId: Int = getColumnIndexOrThrow(_stmt, "chatId")
        val _columnIndexOfAlertText: Int = getColumnIndexOrThrow(_stmt, "alert_text")
        val _columnIndexOfBotActions: Int = getColumnIndexOrThrow(_stmt, "bot_actions")
        val _columnIndexOfBotAlertID: Int = getColumnIndexOrThrow(_stmt, "cliq_alert_id")
        // These eight names come from the joined contacts table. If the join were removed from the
        // SQL while these lookups stayed, every run would throw at this line.
        val _columnIndexOfDname: Int = getColumnIndexOrThrow(_stmt, "DNAME")
        val _columnIndexOfDisplayNameFromWms: Int =
            getColumnIndexOrThrow(_stmt, "DISPLAY_NAME_FROM_WMS")
        val _columnIndexOfFirstNameFromWms: Int = getColumnIndexOrThrow(_stmt, "FIRST_NAME_FROM_WMS")
        val _columnIndexOfLastNameFromWms: Int = getColumnIndexOrThrow(_stmt, "LAST_NAME_FROM_WMS")
        val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "FIRST_NAME")
        val _columnIndexOfLastName: Int = getColumnIndexOrThrow(_stmt, "LAST_NAME")
        val _columnIndexOfFullName: Int = getColumnIndexOrThrow(_stmt, "FULL_NAME")
        val _columnIndexOfNickName: Int = getColumnIndexOrThrow(_stmt, "NICK_NAME")
        // The list starts empty, so a query that matches no rows emits an empty list, not null.
        val _result: MutableList<CallHistoryEntity> = mutableListOf()
        // step() moves to the next row and returns false after the last one. Each pass builds one
        // CallHistoryEntity from the current row, in the ORDER BY start_time DESC order of the
        // query.
        while (_stmt.step()) {
          val _item: CallHistoryEntity
          val _tmpId: String
          // id and session_id are read with no isNull check, matching their non-null types in the
          // entity.
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpSynchronized: Boolean
          val _tmp: Int
          // The stored 0 or 1 is read as a Long, narrowed to Int and compared with zero, so any
          // non-zero value, such as 2, becomes true. In this query the filter synchronized = 1
          // means every row read here yields true.
          _tmp = _stmt.getLong(_columnIndexOfSynchronized).toInt()
          _tmpSynchronized = _tmp != 0
          // Every nullable text column follows this shape: isNull is tested first, so that a SQL
          // NULL reaches the entity as Kotlin null instead of going through getText.
          val _tmpCalleeMailId: String?
          if (_stmt.isNull(_columnIndexOfCalleeMailId)) {
            _tmpCalleeMailId = null
          } else {
            _tmpCalleeMailId = _stmt.getText(_columnIndexOfCalleeMailId)
          }
          val _tmpModifiedTime: String?
          if (_stmt.isNull(_columnIndexOfModifiedTime)) {
            _tmpModifiedTime = null
          } else {
            _tmpModifiedTime = _stmt.getText(_columnIndexOfModifiedTime)
          }
          val _tmpEndTime: Long
          // Because of the WHERE clause, end_time in this result is never -1.
          _tmpEndTime = _stmt.getLong(_columnIndexOfEndTime)
          val _tmpSessionId: String
          _tmpSessionId = _stmt.getText(_columnIndexOfSessionId)
          val _tmpStatusCode: String?
          if (_stmt.isNull(_columnIndexOfStatusCode)) {
            _tmpStatusCode = null
          } else {
            _tmpStatusCode = _stmt.getText(_columnIndexOfStatusCode)
          }
          val _tmpCallerId: String?
          if (_stmt.isNull(_columnIndexOfCallerId)) {
            _tmpCallerId = null
          } else {
            _tmpCallerId = _stmt.getText(_columnIndexOfCallerId)
          }
          val _tmpCallEndedBy: String?
          if (_stmt.isNull(_columnIndexOfCallEndedBy)) {
            _tmpCallEndedBy = null
          } else {
            _tmpCallEndedBy = _stmt.getText(_columnIndexOfCallEndedBy)
          }
          val _tmpStartTime: Long
          _tmpStartTime = _stmt.getLong(_columnIndexOfStartTime)
          // attend_time keeps the NULL-versus-number distinction made on insert: NULL gives null
          // and any stored number, including 0, gives that number.
          val _tmpAttendTime: Long?
          if (_stmt.isNull(_columnIndexOfAttendTime)) {
            _tmpAttendTime = null
          } else {
            _tmpAttendTime = _stmt.getLong(_columnIndexOfAttendTime)
          }
          val _tmpType: String?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType)
          }
          val _tmpOtherEndZuid: String?
          if (_stmt.isNull(_columnIndexOfOtherEndZuid)) {
            _tmpOtherEndZuid = null
          } else {
            _tmpOtherEndZuid = _stmt.getText(_columnIndexOfOtherEndZuid)
          }
          val _tmpCalleeId: String?
          if (_stmt.isNull(_columnIndexOfCalleeId)) {
            _tmpCalleeId = null
          } else {
            _tmpCalleeId = _stmt.getText(_columnIndexOfCalleeId)
          }
          val _tmpCallerMailId: String?
          if (_stmt.isNull(_columnIndexOfCallerMailId)) {
            _tmpCallerMailId = null
          } else {
            _tmpCallerMailId = _stmt.getText(_columnIndexOfCallerMailId)
          }
          val _tmpCallerName: String?
          if (_stmt.isNull(_columnIndexOfCallerName)) {
            _tmpCallerName = null
          } else {
            _tmpCallerName = _stmt.getText(_columnIndexOfCallerName)
          }
          val _tmpCalleeName: String?
          if (_stmt.isNull(_columnIndexOfCalleeName)) {
            _tmpCalleeName = null
          } else {
            _tmpCalleeName = _stmt.getText(_columnIndexOfCalleeName)
          }
          val _tmpNotes: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfNotes).toInt()
          _tmpNotes = _tmp_1 != 0
          // A nullable Boolean is read in two steps. The raw value becomes Int?, null for SQL
          // NULL, and then let maps a non-null value to it != 0. Example: stored NULL gives null,
          // 0 gives false and 1 gives true.
          val _tmpIsPartial: Boolean?
          val _tmp_2: Int?
          if (_stmt.isNull(_columnIndexOfIsPartial)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfIsPartial).toInt()
          }
          _tmpIsPartial = _tmp_2?.let { it != 0 }
          val _tmpNrsId: String?
          if (_stmt.isNull(_columnIndexOfNrsId)) {
            _tmpNrsId = null
          } else {
            _tmpNrsId = _stmt.getText(_columnIndexOfNrsId)
          }
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpScope: String?
          if (_stmt.isNull(_columnIndexOfScope)) {
            _tmpScope = null
          } else {
            _tmpScope = _stmt.getText(_columnIndexOfScope)
          }
          val _tmpWhiteboards: Boolean?
          val _tmp_3: Int?
          if (_stmt.isNull(_columnIndexOfWhiteboards)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfWhiteboards).toInt()
          }
          _tmpWhiteboards = _tmp_3?.let { it != 0 }
          val _tmpParticipantCount: Int?
          if (_stmt.isNull(_columnIndexOfParticipantCount)) {
            _tmpParticipantCount = null
          } else {
            // Narrowing with toInt() keeps only the low 32 bits. Counts written through the
            // adapters start as Int and so come back unchanged, but a stored 2147483648 would read
            // as -2147483648.
            _tmpParticipantCount = _stmt.getLong(_columnIndexOfParticipantCount).toInt()
          }
          val _tmpHostName: String?
          if (_stmt.isNull(_columnIndexOfHostName)) {
            _tmpHostName = null
          } else {
            _tmpHostName = _stmt.getText(_columnIndexOfHostName)
          }
          val _tmpHostId: String?
          if (_stmt.isNull(_columnIndexOfHostId)) {
            _tmpHostId = null
          } else {
            _tmpHostId = _stmt.getText(_columnIndexOfHostId)
          }
          val _tmpChatTitle: String?
          if (_stmt.isNull(_columnIndexOfChatTitle)) {
            _tmpChatTitle = null
          } else {
            _tmpChatTitle = _stmt.getText(_columnIndexOfChatTitle)
          }
          val _tmpRecording: Boolean?
          val _tmp_4: Int?
          if (_stmt.isNull(_columnIndexOfRecording)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfRecording).toInt()
          }
          _tmpRecording = _tmp_4?.let { it != 0 }
          val _tmpChatId: String?
          if (_stmt.isNull(_columnIndexOfChatId)) {
            _tmpChatId = null
          } else {
            _tmpChatId = _stmt.getText(_columnIndexOfChatId)
          }
          val _tmpAlertText: String?
          if (_stmt.isNull(_columnIndexOfAlertText)) {
            _tmpAlertText = null
          } else {
            _tmpAlertText = _stmt.getText(_columnIndexOfAlertText)
          }
          // The raw bot_actions text, or null, is read first and handed to the converter on the
          // next line. What a null column turns into is decided by toBotActionsList.
          val _tmp_5: String?
          if (_stmt.isNull(_columnIndexOfBotActions)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getText(_columnIndexOfBotActions)
          }
          // Uses the same converter instance the insert adapters use, so a round trip from list to
          // text to list goes through one format.
          val _tmpBotActions = __botActionsConverter.toBotActionsList(_tmp_5)
          val _tmpBotAlertID: String?
          if (_stmt.isNull(_columnIndexOfBotAlertID)) {
            _tmpBotAlertID = null
          } else {
            _tmpBotAlertID = _stmt.getText(_columnIndexOfBotAlertID)
          }
          val _tmpDname: String?
          if (_stmt.isNull(_columnIndexOfDname)) {
            _tmpDname = null
          } else {
            _tmpDname = _stmt.getText(_columnIndexOfDname)
          }
          val _tmpDisplayNameFromWms: String?
          if (_stmt.isNull(_columnIndexOfDisplayNameFromWms)) {
            _tmpDisplayNameFromWms = null
          } else {
            _tmpDisplayNameFromWms = _stmt.getText(_columnIndexOfDisplayNameFromWms)
          }
          val _tmpFirstNameFromWms: String?
          if (_stmt.isNull(_columnIndexOfFirstNameFromWms)) {
            _tmpFirstNameFromWms = null
          } else {
            _tmpFirstNameFromWms = _stmt.getText(_columnIndexOfFirstNameFromWms)
          }
          val _tmpLastNameFromWms: String?
          if (_stmt.isNull(_columnIndexOfLastNameFromWms)) {
            _tmpLastNameFromWms = null
          } else {
            _tmpLastNameFromWms = _stmt.getText(_columnIndexOfLastNameFromWms)
          }
          val _tmpFirstName: String?
          if (_stmt.isNull(_columnIndexOfFirstName)) {
            _tmpFirstName = null
          } else {
            _tmpFirstName = _stmt.getText(_columnIndexOfFirstName)
          }
          val _tmpLastName: String?
          if (_stmt.isNull(_columnIndexOfLastName)) {
            _tmpLastName = null
          } else {
            _tmpLastName = _stmt.getText(_columnIndexOfLastName)
          }
          val _tmpFullName: String?
          if (_stmt.isNull(_columnIndexOfFullName)) {
            _tmpFullName = null
          } else {
            _tmpFullName = _stmt.getText(_columnIndexOfFullName)
          }
          val _tmpNickName: String?
          if (_stmt.isNull(_columnIndexOfNickName)) {
            _tmpNickName = null
          } else {
            _tmpNickName = _stmt.getText(_columnIndexOfNickName)
          }
          // Positional constructor call: the 32 calls values come first, then the 8 contact names,
          // in the exact order of the entity's parameters. Many neighbours share the type String?,
          // so swapping two of them would still compile but would put values in the wrong fields.
          _item =
              CallHistoryEntity(_tmpId,_tmpSynchronized,_tmpCalleeMailId,_tmpModifiedTime,_tmpEndTime,_tmpSessionId,_tmpStatusCode,_tmpCallerId,_tmpCallEndedBy,_tmpStartTime,_tmpAttendTime,_tmpType,_tmpOtherEndZuid,_tmpCalleeId,_tmpCallerMailId,_tmpCallerName,_tmpCalleeName,_tmpNotes,_tmpIsPartial,_tmpNrsId,_tmpTitle,_tmpScope,_tmpWhiteboards,_tmpParticipantCount,_tmpHostName,_tmpHostId,_tmpChatTitle,_tmpRecording,_tmpChatId,_tmpAlertText,_tmpBotActions,_tmpBotAlertID,_tmpDname,_tmpDisplayNameFromWms,_tmpFirstNameFromWms,_tmpLastNameFromWms,_tmpFirstName,_tmpLastName,_tmpFullName,_tmpNickName)
          _result.add(_item)
        }
        // The filled list is the value of the block, and createFlow emits it as the next item of
        // the Flow.
        _result
      } finally {
        // Closing here releases the statement before the connection goes back to the database, on
        // success and on failure alike.
        _stmt.close()
      }
    }
  }

  /**
   * Runs once, blocks the caller until done, and returns only the type of each row that getCalls
   * would emit, in the same newest-first order. A row with NULL type adds a null entry, so the
   * list has exactly as many entries as rows matched, and entries can be counted per type value.
   */
  public override fun getCallsWithType(): List<String?> {
    // Keeps the same join and WHERE clause as getCalls, so both queries see the same rows at a
    // given moment even though the contact columns are not selected here.
    val _sql: String =
        "SELECT type FROM calls LEFT OUTER JOIN zohocontacts_v2 ON (other_end_zuid IS NOT NULL AND other_end_zuid = zohocontacts_v2.ZUID) WHERE end_time != -1 AND synchronized = 1 ORDER BY start_time DESC"
    // Read-only (true) and outside a transaction (false). No Flow is created, so later writes to
    // calls do not refresh this list.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<String?> = mutableListOf()
        while (_stmt.step()) {
          // Column 0 is the only selected column, so it is read by position and needs no name
          // lookup.
          val _item: String?
          if (_stmt.isNull(0)) {
            _item = null
          } else {
            _item = _stmt.getText(0)
          }
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Flow over calls alone, with no contact join. It re-runs on writes to calls, but writes to the
   * contacts table do not trigger it. Rows must have end_time != -1, callee_id equal to calleeId
   * and one of five status codes, and come newest first. Unlike getCalls there is no synchronized
   * filter, so unsynchronized rows are emitted too.
   */
  public override fun getMissedCalls(calleeId: String): Flow<List<CallHistoryEntity>> {
    // All three placeholders receive calleeId. Example with calleeId "u1": a row with
    // CALL_DECLINED and callee_id "u1" passes, a row with CALL_MISSED and callee_id "u2" fails the
    // trailing callee_id = ? test, and a row with NULL status_code matches none of the status
    // tests and is left out.
    val _sql: String =
        "SELECT * FROM calls WHERE end_time!= -1 AND (status_code = 'CALL_MISSED' OR ((status_code = 'CALL_DECLINED') AND (callee_id =?)) OR status_code = 'CALL_MISSED_ON_BUSY'  OR status_code = 'ALERT_MISSED' OR ((status_code = 'ALERT_DECLINED') AND (callee_id =?))) AND callee_id =? ORDER BY start_time DESC"
    // Only calls is listed, because this query reads no other table.
    return createFlow(__db, false, arrayOf("calls")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Placeholders are numbered left to right in the SQL. Each index has to be bound even
        // though the value is the same each time, because an unbound parameter acts as NULL and
        // callee_id = NULL never matches.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, calleeId)
        _argIndex = 2
        _stmt.bindText(_argIndex, calleeId)
        _argIndex = 3
        _stmt.bindText(_argIndex, calleeId)
        // Only the 32 calls columns are looked up, because SELECT * here has no joined columns.
        // Looking up a name column would throw.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSynchronized: Int = getColumnIndexOrThrow(_stmt, "synchronized")
        val _columnIndexOfCalleeMailId: Int = getColumnIndexOrThrow(_stmt, "callee_mail_id")
        val _columnIndexOfModifiedTime: Int = getColumnIndexOrThrow(_stmt, "modified_time")
        val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "end_time")
        val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "session_id")
        val _columnIndexOfStatusCode: Int = getColumnIndexOrThrow(_stmt, "status_code")
        val _columnIndexOfCallerId: Int = getColumnIndexOrThrow(_stmt, "caller_id")
        val _columnIndexOfCallEndedBy: Int = getColumnIndexOrThrow(_stmt, "call_ended_by")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
        val _columnIndexOfAttendTime: Int = getColumnIndexOrThrow(_stmt, "attend_time")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfOtherEndZuid: Int = getColumnIndexOrThrow(_stmt, "other_end_zuid")
        val _columnIndexOfCalleeId: Int = getColumnIndexOrThrow(_stmt, "callee_id")
        val _columnIndexOfCallerMailId: Int = getColumnIndexOrThrow(_stmt, "caller_mail_id")
        val _columnIndexOfCallerName: Int = getColumnIndexOrThrow(_stmt, "caller_name")
        val _columnIndexOfCalleeName: Int = getColumnIndexOrThrow(_stmt, "callee_name")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfIsPartial: Int = getColumnIndexOrThrow(_stmt, "is_partial")
        val _columnIndexOfNrsId: Int = getColumnIndexOrThrow(_stmt, "nrs_id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfScope: Int = getColumnIndexOrThrow(_stmt, "SCOPE")
        val _columnIndexOfWhiteboards: Int = getColumnIndexOrThrow(_stmt, "whiteboardS")
        val _columnIndexOfParticipantCount: Int = getColumnIndexOrThrow(_stmt, "participant_count")
        val _columnIndexOfHostName: Int = getColumnIndexOrThrow(_stmt, "hostName")
        val _columnIndexOfHostId: Int = getColumnIndexOrThrow(_stmt, "hostId")
        val _columnIndexOfChatTitle: Int = getColumnIndexOrThrow(_stmt, "chatTitle")
        val _columnIndexOfRecording: Int = getColumnIndexOrThrow(_stmt, "recording")
        val _columnIndexOfChatId: Int = getColumnIndexOrThrow(_stmt, "chatId")
        val _columnIndexOfAlertText: Int = getColumnIndexOrThrow(_stmt, "alert_text")
        val _columnIndexOfBotActions: Int = getColumnIndexOrThrow(_stmt, "bot_actions")
        val _columnIndexOfBotAlertID: Int = getColumnIndexOrThrow(_stmt, "cliq_alert_id")
        val _result: MutableList<CallHistoryEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CallHistoryEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpSynchronized: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfSynchronized).toInt()
          _tmpSynchronized = _tmp != 0
          val _tmpCalleeMailId: String?
          if (_stmt.isNull(_columnIndexOfCalleeMailId)) {
            _tmpCalleeMailId = null
          } else {
            _tmpCalleeMailId = _stmt.getText(_columnIndexOfCalleeMailId)
          }
          val _tmpModifiedTime: String?
          if (_stmt.isNull(_columnIndexOfModifiedTime)) {
            _tmpModifiedTime = null
          } else {
            _tmpModifiedTime = _stmt.getText(_columnIndexOfModifiedTime)
          }
          val _tmpEndTime: Long
          // There is no end_time null case: the column is non-null in the entity, and the filter
          // here guarantees it is not -1.
          _tmpEndTime = _stmt.getLong(_columnIndexOfEndTime)
          val _tmpSessionId: String
          _tmpSessionId = _stmt.getText(_columnIndexOfSessionId)
          val _tmpStatusCode: String?
          if (_stmt.isNull(_columnIndexOfStatusCode)) {
            _tmpStatusCode = null
          } else {
            _tmpStatusCode = _stmt.getText(_columnIndexOfStatusCode)
          }
          val _tmpCallerId: String?
          if (_stmt.isNull(_columnIndexOfCallerId)) {
            _tmpCallerId = null
          } else {
            _tmpCallerId = _stmt.getText(_columnIndexOfCallerId)
          }
          val _tmpCallEndedBy: String?
          if (_stmt.isNull(_columnIndexOfCallEndedBy)) {
            _tmpCallEndedBy = null
          } else {
            _tmpCallEndedBy = _stmt.getText(_columnIndexOfCallEndedBy)
          }
          val _tmpStartTime: Long
          _tmpStartTime = _stmt.getLong(_columnIndexOfStartTime)
          val _tmpAttendTime: Long?
          if (_stmt.isNull(_columnIndexOfAttendTime)) {
            _tmpAttendTime = null
          } else {
            _tmpAttendTime = _stmt.getLong(_columnIndexOfAttendTime)
          }
          val _tmpType: String?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType)
          }
          val _tmpOtherEndZuid: String?
          if (_stmt.isNull(_columnIndexOfOtherEndZuid)) {
            _tmpOtherEndZuid = null
          } else {
            _tmpOtherEndZuid = _stmt.getText(_columnIndexOfOtherEndZuid)
          }
          val _tmpCalleeId: String?
          if (_stmt.isNull(_columnIndexOfCalleeId)) {
            _tmpCalleeId = null
          } else {
            _tmpCalleeId = _stmt.getText(_columnIndexOfCalleeId)
          }
          val _tmpCallerMailId: String?
          if (_stmt.isNull(_columnIndexOfCallerMailId)) {
            _tmpCallerMailId = null
          } else {
            _tmpCallerMailId = _stmt.getText(_columnIndexOfCallerMailId)
          }
          val _tmpCallerName: String?
          if (_stmt.isNull(_columnIndexOfCallerName)) {
            _tmpCallerName = null
          } else {
            _tmpCallerName = _stmt.getText(_columnIndexOfCallerName)
          }
          val _tmpCalleeName: String?
          if (_stmt.isNull(_columnIndexOfCalleeName)) {
            _tmpCalleeName = null
          } else {
            _tmpCalleeName = _stmt.getText(_columnIndexOfCalleeName)
          }
          val _tmpNotes: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfNotes).toInt()
          _tmpNotes = _tmp_1 != 0
          val _tmpIsPartial: Boolean?
          val _tmp_2: Int?
          if (_stmt.isNull(_columnIndexOfIsPartial)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfIsPartial).toInt()
          }
          _tmpIsPartial = _tmp_2?.let { it != 0 }
          val _tmpNrsId: String?
          if (_stmt.isNull(_columnIndexOfNrsId)) {
            _tmpNrsId = null
          } else {
            _tmpNrsId = _stmt.getText(_columnIndexOfNrsId)
          }
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpScope: String?
          if (_stmt.isNull(_columnIndexOfScope)) {
            _tmpScope = null
          } else {
            _tmpScope = _stmt.getText(_columnIndexOfScope)
          }
          val _tmpWhiteboards: Boolean?
          val _tmp_3: Int?
          if (_stmt.isNull(_columnIndexOfWhiteboards)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfWhiteboards).toInt()
          }
          _tmpWhiteboards = _tmp_3?.let { it != 0 }
          val _tmpParticipantCount: Int?
          if (_stmt.isNull(_columnIndexOfParticipantCount)) {
            _tmpParticipantCount = null
          } else {
            _tmpParticipantCount = _stmt.getLong(_columnIndexOfParticipantCount).toInt()
          }
          val _tmpHostName: String?
          if (_stmt.isNull(_columnIndexOfHostName)) {
            _tmpHostName = null
          } else {
            _tmpHostName = _stmt.getText(_columnIndexOfHostName)
          }
          val _tmpHostId: String?
          if (_stmt.isNull(_columnIndexOfHostId)) {
            _tmpHostId = null
          } else {
            _tmpHostId = _stmt.getText(_columnIndexOfHostId)
          }
          val _tmpChatTitle: String?
          if (_stmt.isNull(_columnIndexOfChatTitle)) {
            _tmpChatTitle = null
          } else {
            _tmpChatTitle = _stmt.getText(_columnIndexOfChatTitle)
          }
          val _tmpRecording: Boolean?
          val _tmp_4: Int?
          if (_stmt.isNull(_columnIndexOfRecording)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfRecording).toInt()
          }
          _tmpRecording = _tmp_4?.let { it != 0 }
          val _tmpChatId: String?
          if (_stmt.isNull(_columnIndexOfChatId)) {
            _tmpChatId = null
          } else {
            _tmpChatId = _stmt.getText(_columnIndexOfChatId)
          }
          val _tmpAlertText: String?
          if (_stmt.isNull(_columnIndexOfAlertText)) {
            _tmpAlertText = null
          } else {
            _tmpAlertText = _stmt.getText(_columnIndexOfAlertText)
          }
          val _tmp_5: String?
          if (_stmt.isNull(_columnIndexOfBotActions)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getText(_columnIndexOfBotActions)
          }
          // The conversion is identical to the one in getCalls, so a missed call and the same row
          // in the full history carry equal bot-action lists.
          val _tmpBotActions = __botActionsConverter.toBotActionsList(_tmp_5)
          val _tmpBotAlertID: String?
          if (_stmt.isNull(_columnIndexOfBotAlertID)) {
            _tmpBotAlertID = null
          } else {
            _tmpBotAlertID = _stmt.getText(_columnIndexOfBotAlertID)
          }
          // This query does not join contacts, so the name columns stay null
          _item =
              CallHistoryEntity(_tmpId,_tmpSynchronized,_tmpCalleeMailId,_tmpModifiedTime,_tmpEndTime,_tmpSessionId,_tmpStatusCode,_tmpCallerId,_tmpCallEndedBy,_tmpStartTime,_tmpAttendTime,_tmpType,_tmpOtherEndZuid,_tmpCalleeId,_tmpCallerMailId,_tmpCallerName,_tmpCalleeName,_tmpNotes,_tmpIsPartial,_tmpNrsId,_tmpTitle,_tmpScope,_tmpWhiteboards,_tmpParticipantCount,_tmpHostName,_tmpHostId,_tmpChatTitle,_tmpRecording,_tmpChatId,_tmpAlertText,_tmpBotActions,_tmpBotAlertID,null,null,null,null,null,null,null,null)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Flow over rows whose type is 'live_event' and end_time != -1, joined to contacts for names and
   * ordered newest first. It has no synchronized filter, so rows with synchronized 0 are included,
   * and it re-runs on writes to either table.
   */
  public override fun getLiveEvents(): Flow<List<CallHistoryEntity>> {
    // The type test sits in its own parentheses and is joined to the end_time test by AND, so both
    // must hold. A row with NULL type never matches.
    val _sql: String =
        "SELECT *,DNAME,DISPLAY_NAME_FROM_WMS,FIRST_NAME_FROM_WMS,LAST_NAME_FROM_WMS,FIRST_NAME,LAST_NAME, FULL_NAME, NICK_NAME FROM calls LEFT OUTER JOIN zohocontacts_v2 ON (other_end_zuid IS NOT NULL AND other_end_zuid = zohocontacts_v2.ZUID) WHERE end_time != -1 AND (type = 'live_event') ORDER BY start_time DESC"
    // Like getCalls, it lists the contacts table so that name changes re-emit the list even when
    // no live-event row changed.
    return createFlow(__db, false, arrayOf("calls", "zohocontacts_v2")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSynchronized: Int = getColumnIndexOrThrow(_stmt, "synchronized")
        val _columnIndexOfCalleeMailId: Int = getColumnIndexOrThrow(_stmt, "callee_mail_id")
        val _columnIndexOfModifiedTime: Int = getColumnIndexOrThrow(_stmt, "modified_time")
        val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "end_time")
        val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "session_id")
        val _columnIndexOfStatusCode: Int = getColumnIndexOrThrow(_stmt, "status_code")
        val _columnIndexOfCallerId: Int = getColumnIndexOrThrow(_stmt, "caller_id")
        val _columnIndexOfCallEndedBy: Int = getColumnIndexOrThrow(_stmt, "call_ended_by")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
        val _columnIndexOfAttendTime: Int = getColumnIndexOrThrow(_stmt, "attend_time")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfOtherEndZuid: Int = getColumnIndexOrThrow(_stmt, "other_end_zuid")
        val _columnIndexOfCalleeId: Int = getColumnIndexOrThrow(_stmt, "callee_id")
        val _columnIndexOfCallerMailId: Int = getColumnIndexOrThrow(_stmt, "caller_mail_id")
        val _columnIndexOfCallerName: Int = getColumnIndexOrThrow(_stmt, "caller_name")
        val _columnIndexOfCalleeName: Int = getColumnIndexOrThrow(_stmt, "callee_name")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfIsPartial: Int = getColumnIndexOrThrow(_stmt, "is_partial")
        val _columnIndexOfNrsId: Int = getColumnIndexOrThrow(_stmt, "nrs_id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfScope: Int = getColumnIndexOrThrow(_stmt, "SCOPE")
        val _columnIndexOfWhiteboards: Int = getColumnIndexOrThrow(_stmt, "whiteboardS")
        val _columnIndexOfParticipantCount: Int = getColumnIndexOrThrow(_stmt, "participant_count")
        val _columnIndexOfHostName: Int = getColumnIndexOrThrow(_stmt, "hostName")
        val _columnIndexOfHostId: Int = getColumnIndexOrThrow(_stmt, "hostId")
        val _columnIndexOfChatTitle: Int = getColumnIndexOrThrow(_stmt, "chatTitle")
        val _columnIndexOfRecording: Int = getColumnIndexOrThrow(_stmt, "recording")
        val _columnIndexOfChatId: Int = getColumnIndexOrThrow(_stmt, "chatId")
        val _columnIndexOfAlertText: Int = getColumnIndexOrThrow(_stmt, "alert_text")
        val _columnIndexOfBotActions: Int = getColumnIndexOrThrow(_stmt, "bot_actions")
        val _columnIndexOfBotAlertID: Int = getColumnIndexOrThrow(_stmt, "cliq_alert_id")
        val _columnIndexOfDname: Int = getColumnIndexOrThrow(_stmt, "DNAME")
        val _columnIndexOfDisplayNameFromWms: Int =
            getColumnIndexOrThrow(_stmt, "DISPLAY_NAME_FROM_WMS")
        val _columnIndexOfFirstNameFromWms: Int = getColumnIndexOrThrow(_stmt, "FIRST_NAME_FROM_WMS")
        val _columnIndexOfLastNameFromWms: Int = getColumnIndexOrThrow(_stmt, "LAST_NAME_FROM_WMS")
        val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "FIRST_NAME")
        val _columnIndexOfLastName: Int = getColumnIndexOrThrow(_stmt, "LAST_NAME")
        val _columnIndexOfFullName: Int = getColumnIndexOrThrow(_stmt, "FULL_NAME")
        val _columnIndexOfNickName: Int = getColumnIndexOrThrow(_stmt, "NICK_NAME")
        // A period with no live-event rows yields an empty list for that emission.
        val _result: MutableList<CallHistoryEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CallHistoryEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpSynchronized: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfSynchronized).toInt()
          _tmpSynchronized = _tmp != 0
          val _tmpCalleeMailId: String?
          if (_stmt.isNull(_columnIndexOfCalleeMailId)) {
            _tmpCalleeMailId = null
          } else {
            _tmpCalleeMailId = _stmt.getText(_columnIndexOfCalleeMailId)
          }
          val _tmpModifiedTime: String?
          if (_stmt.isNull(_columnIndexOfModifiedTime)) {
            _tmpModifiedTime = null
          } else {
            _tmpModifiedTime = _stmt.getText(_columnIndexOfModifiedTime)
          }
          val _tmpEndTime: Long
          // end_time here cannot be -1 because of the WHERE clause, while synchronized can be
          // either value, since this query does not filter on it.
          _tmpEndTime = _stmt.getLong(_columnIndexOfEndTime)
          val _tmpSessionId: String
          _tmpSessionId = _stmt.getText(_columnIndexOfSessionId)
          val _tmpStatusCode: String?
          if (_stmt.isNull(_columnIndexOfStatusCode)) {
            _tmpStatusCode = null
          } else {
            _tmpStatusCode = _stmt.getText(_columnIndexOfStatusCode)
          }
          val _tmpCallerId: String?
          if (_stmt.isNull(_columnIndexOfCallerId)) {
            _tmpCallerId = null
          } else {
            _tmpCallerId = _stmt.getText(_columnIndexOfCallerId)
          }
          val _tmpCallEndedBy: String?
          if (_stmt.isNull(_columnIndexOfCallEndedBy)) {
            _tmpCallEndedBy = null
          } else {
            _tmpCallEndedBy = _stmt.getText(_columnIndexOfCallEndedBy)
          }
          val _tmpStartTime: Long
          _tmpStartTime = _stmt.getLong(_columnIndexOfStartTime)
          val _tmpAttendTime: Long?
          if (_stmt.isNull(_columnIndexOfAttendTime)) {
            _tmpAttendTime = null
          } else {
            _tmpAttendTime = _stmt.getLong(_columnIndexOfAttendTime)
          }
          val _tmpType: String?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType)
          }
          val _tmpOtherEndZuid: String?
          if (_stmt.isNull(_columnIndexOfOtherEndZuid)) {
            _tmpOtherEndZuid = null
          } else {
            _tmpOtherEndZuid = _stmt.getText(_columnIndexOfOtherEndZuid)
          }
          val _tmpCalleeId: String?
          if (_stmt.isNull(_columnIndexOfCalleeId)) {
            _tmpCalleeId = null
          } else {
            _tmpCalleeId = _stmt.getText(_columnIndexOfCalleeId)
          }
          val _tmpCallerMailId: String?
          if (_stmt.isNull(_columnIndexOfCallerMailId)) {
            _tmpCallerMailId = null
          } else {
            _tmpCallerMailId = _stmt.getText(_columnIndexOfCallerMailId)
          }
          val _tmpCallerName: String?
          if (_stmt.isNull(_columnIndexOfCallerName)) {
            _tmpCallerName = null
          } else {
            _tmpCallerName = _stmt.getText(_columnIndexOfCallerName)
          }
          val _tmpCalleeName: String?
          if (_stmt.isNull(_columnIndexOfCalleeName)) {
            _tmpCalleeName = null
          } else {
            _tmpCalleeName = _stmt.getText(_columnIndexOfCalleeName)
          }
          val _tmpNotes: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfNotes).toInt()
          _tmpNotes = _tmp_1 != 0
          val _tmpIsPartial: Boolean?
          val _tmp_2: Int?
          if (_stmt.isNull(_columnIndexOfIsPartial)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfIsPartial).toInt()
          }
          _tmpIsPartial = _tmp_2?.let { it != 0 }
          val _tmpNrsId: String?
          if (_stmt.isNull(_columnIndexOfNrsId)) {
            _tmpNrsId = null
          } else {
            _tmpNrsId = _stmt.getText(_columnIndexOfNrsId)
          }
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpScope: String?
          if (_stmt.isNull(_columnIndexOfScope)) {
            _tmpScope = null
          } else {
            _tmpScope = _stmt.getText(_columnIndexOfScope)
          }
          val _tmpWhiteboards: Boolean?
          val _tmp_3: Int?
          if (_stmt.isNull(_columnIndexOfWhiteboards)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfWhiteboards).toInt()
          }
          _tmpWhiteboards = _tmp_3?.let { it != 0 }
          val _tmpParticipantCount: Int?
          if (_stmt.isNull(_columnIndexOfParticipantCount)) {
            _tmpParticipantCount = null
          } else {
            _tmpParticipantCount = _stmt.getLong(_columnIndexOfParticipantCount).toInt()
          }
          val _tmpHostName: String?
          if (_stmt.isNull(_columnIndexOfHostName)) {
            _tmpHostName = null
          } else {
            _tmpHostName = _stmt.getText(_columnIndexOfHostName)
          }
          val _tmpHostId: String?
          if (_stmt.isNull(_columnIndexOfHostId)) {
            _tmpHostId = null
          } else {
            _tmpHostId = _stmt.getText(_columnIndexOfHostId)
          }
          val _tmpChatTitle: String?
          if (_stmt.isNull(_columnIndexOfChatTitle)) {
            _tmpChatTitle = null
          } else {
            _tmpChatTitle = _stmt.getText(_columnIndexOfChatTitle)
          }
          val _tmpRecording: Boolean?
          val _tmp_4: Int?
          if (_stmt.isNull(_columnIndexOfRecording)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfRecording).toInt()
          }
          _tmpRecording = _tmp_4?.let { it != 0 }
          val _tmpChatId: String?
          if (_stmt.isNull(_columnIndexOfChatId)) {
            _tmpChatId = null
          } else {
            _tmpChatId = _stmt.getText(_columnIndexOfChatId)
          }
          val _tmpAlertText: String?
          if (_stmt.isNull(_columnIndexOfAlertText)) {
            _tmpAlertText = null
          } else {
            _tmpAlertText = _stmt.getText(_columnIndexOfAlertText)
          }
          val _tmp_5: String?
          if (_stmt.isNull(_columnIndexOfBotActions)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getText(_columnIndexOfBotActions)
          }
          val _tmpBotActions = __botActionsConverter.toBotActionsList(_tmp_5)
          val _tmpBotAlertID: String?
          if (_stmt.isNull(_columnIndexOfBotAlertID)) {
            _tmpBotAlertID = null
          } else {
            _tmpBotAlertID = _stmt.getText(_columnIndexOfBotAlertID)
          }
          val _tmpDname: String?
          if (_stmt.isNull(_columnIndexOfDname)) {
            _tmpDname = null
          } else {
            _tmpDname = _stmt.getText(_columnIndexOfDname)
          }
          val _tmpDisplayNameFromWms: String?
          if (_stmt.isNull(_columnIndexOfDisplayNameFromWms)) {
            _tmpDisplayNameFromWms = null
          } else {
            _tmpDisplayNameFromWms = _stmt.getText(_columnIndexOfDisplayNameFromWms)
          }
          val _tmpFirstNameFromWms: String?
          if (_stmt.isNull(_columnIndexOfFirstNameFromWms)) {
            _tmpFirstNameFromWms = null
          } else {
            _tmpFirstNameFromWms = _stmt.getText(_columnIndexOfFirstNameFromWms)
          }
          val _tmpLastNameFromWms: String?
          if (_stmt.isNull(_columnIndexOfLastNameFromWms)) {
            _tmpLastNameFromWms = null
          } else {
            _tmpLastNameFromWms = _stmt.getText(_columnIndexOfLastNameFromWms)
          }
          val _tmpFirstName: String?
          if (_stmt.isNull(_columnIndexOfFirstName)) {
            _tmpFirstName = null
          } else {
            _tmpFirstName = _stmt.getText(_columnIndexOfFirstName)
          }
          val _tmpLastName: String?
          if (_stmt.isNull(_columnIndexOfLastName)) {
            _tmpLastName = null
          } else {
            _tmpLastName = _stmt.getText(_columnIndexOfLastName)
          }
          val _tmpFullName: String?
          if (_stmt.isNull(_columnIndexOfFullName)) {
            _tmpFullName = null
          } else {
            _tmpFullName = _stmt.getText(_columnIndexOfFullName)
          }
          val _tmpNickName: String?
          if (_stmt.isNull(_columnIndexOfNickName)) {
            _tmpNickName = null
          } else {
            _tmpNickName = _stmt.getText(_columnIndexOfNickName)
          }
          // The same 40-argument order as in getCalls. Entities from the two Flows differ only in
          // which rows the filters let through.
          _item =
              CallHistoryEntity(_tmpId,_tmpSynchronized,_tmpCalleeMailId,_tmpModifiedTime,_tmpEndTime,_tmpSessionId,_tmpStatusCode,_tmpCallerId,_tmpCallEndedBy,_tmpStartTime,_tmpAttendTime,_tmpType,_tmpOtherEndZuid,_tmpCalleeId,_tmpCallerMailId,_tmpCallerName,_tmpCalleeName,_tmpNotes,_tmpIsPartial,_tmpNrsId,_tmpTitle,_tmpScope,_tmpWhiteboards,_tmpParticipantCount,_tmpHostName,_tmpHostId,_tmpChatTitle,_tmpRecording,_tmpChatId,_tmpAlertText,_tmpBotActions,_tmpBotAlertID,_tmpDname,_tmpDisplayNameFromWms,_tmpFirstNameFromWms,_tmpLastNameFromWms,_tmpFirstName,_tmpLastName,_tmpFullName,_tmpNickName)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Flow over rows whose type is 'audio_conference' or 'video_conference' and end_time != -1, with
   * contact names, newest first. It has no synchronized filter and re-runs on writes to calls or
   * the contacts table.
   */
  public override fun getEvents(): Flow<List<CallHistoryEntity>> {
    // The parentheses around the two type tests matter because AND binds tighter than OR. Without
    // them, end_time != -1 AND type = 'audio_conference' OR type = 'video_conference' would also
    // admit video_conference rows with end_time -1.
    val _sql: String =
        "SELECT *,DNAME,DISPLAY_NAME_FROM_WMS,FIRST_NAME_FROM_WMS,LAST_NAME_FROM_WMS,FIRST_NAME,LAST_NAME, FULL_NAME, NICK_NAME FROM calls LEFT OUTER JOIN zohocontacts_v2 ON (other_end_zuid IS NOT NULL AND other_end_zuid = zohocontacts_v2.ZUID) WHERE end_time != -1 AND ((type = 'audio_conference') OR (type = 'video_conference')) ORDER BY start_time DESC"
    // Re-runs on writes to either table, so a row inserted by either insert method shows up in the
    // next emission if it passes the filter.
    return createFlow(__db, false, arrayOf("calls", "zohocontacts_v2")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSynchronized: Int = getColumnIndexOrThrow(_stmt, "synchronized")
        val _columnIndexOfCalleeMailId: Int = getColumnIndexOrThrow(_stmt, "callee_mail_id")
        val _columnIndexOfModifiedTime: Int = getColumnIndexOrThrow(_stmt, "modified_time")
        val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "end_time")
        val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "session_id")
        val _columnIndexOfStatusCode: Int = getColumnIndexOrThrow(_stmt, "status_code")
        val _columnIndexOfCallerId: Int = getColumnIndexOrThrow(_stmt, "caller_id")
        val _columnIndexOfCallEndedBy: Int = getColumnIndexOrThrow(_stmt, "call_ended_by")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
        val _columnIndexOfAttendTime: Int = getColumnIndexOrThrow(_stmt, "attend_time")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfOtherEndZuid: Int = getColumnIndexOrThrow(_stmt, "other_end_zuid")
        val _columnIndexOfCalleeId: Int = getColumnIndexOrThrow(_stmt, "callee_id")
        val _columnIndexOfCallerMailId: Int = getColumnIndexOrThrow(_stmt, "caller_mail_id")
        val _columnIndexOfCallerName: Int = getColumnIndexOrThrow(_stmt, "caller_name")
        val _columnIndexOfCalleeName: Int = getColumnIndexOrThrow(_stmt, "callee_name")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfIsPartial: Int = getColumnIndexOrThrow(_stmt, "is_partial")
        val _columnIndexOfNrsId: Int = getColumnIndexOrThrow(_stmt, "nrs_id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfScope: Int = getColumnIndexOrThrow(_stmt, "SCOPE")
        val _columnIndexOfWhiteboards: Int = getColumnIndexOrThrow(_stmt, "whiteboardS")
        val _columnIndexOfParticipantCount: Int = getColumnIndexOrThrow(_stmt, "participant_count")
        val _columnIndexOfHostName: Int = getColumnIndexOrThrow(_stmt, "hostName")
        val _columnIndexOfHostId: Int = getColumnIndexOrThrow(_stmt, "hostId")
        val _columnIndexOfChatTitle: Int = getColumnIndexOrThrow(_stmt, "chatTitle")
        val _columnIndexOfRecording: Int = getColumnIndexOrThrow(_stmt, "recording")
        val _columnIndexOfChatId: Int = getColumnIndexOrThrow(_stmt, "chatId")
        val _columnIndexOfAlertText: Int = getColumnIndexOrThrow(_stmt, "alert_text")
        val _columnIndexOfBotActions: Int = getColumnIndexOrThrow(_stmt, "bot_actions")
        val _columnIndexOfBotAlertID: Int = getColumnIndexOrThrow(_stmt, "cliq_alert_id")
        val _columnIndexOfDname: Int = getColumnIndexOrThrow(_stmt, "DNAME")
        val _columnIndexOfDisplayNameFromWms: Int =
            getColumnIndexOrThrow(_stmt, "DISPLAY_NAME_FROM_WMS")
        val _columnIndexOfFirstNameFromWms: Int = getColumnIndexOrThrow(_stmt, "FIRST_NAME_FROM_WMS")
        val _columnIndexOfLastNameFromWms: Int = getColumnIndexOrThrow(_stmt, "LAST_NAME_FROM_WMS")
        val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "FIRST_NAME")
        val _columnIndexOfLastName: Int = getColumnIndexOrThrow(_stmt, "LAST_NAME")
        val _columnIndexOfFullName: Int = getColumnIndexOrThrow(_stmt, "FULL_NAME")
        val _columnIndexOfNickName: Int = getColumnIndexOrThrow(_stmt, "NICK_NAME")
        val _result: MutableList<CallHistoryEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CallHistoryEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpSynchronized: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfSynchronized).toInt()
          _tmpSynchronized = _tmp != 0
          val _tmpCalleeMailId: String?
          if (_stmt.isNull(_columnIndexOfCalleeMailId)) {
            _tmpCalleeMailId = null
          } else {
            _tmpCalleeMailId = _stmt.getText(_columnIndexOfCalleeMailId)
          }
          val _tmpModifiedTime: String?
          if (_stmt.isNull(_columnIndexOfModifiedTime)) {
            _tmpModifiedTime = null
          } else {
            _tmpModifiedTime = _stmt.getText(_columnIndexOfModifiedTime)
          }
          val _tmpEndTime: Long
          // end_time here is never -1, for the same reason as in the other list Flows.
          _tmpEndTime = _stmt.getLong(_columnIndexOfEndTime)
          val _tmpSessionId: String
          _tmpSessionId = _stmt.getText(_columnIndexOfSessionId)
          val _tmpStatusCode: String?
          if (_stmt.isNull(_columnIndexOfStatusCode)) {
            _tmpStatusCode = null
          } else {
            _tmpStatusCode = _stmt.getText(_columnIndexOfStatusCode)
          }
          val _tmpCallerId: String?
          if (_stmt.isNull(_columnIndexOfCallerId)) {
            _tmpCallerId = null
          } else {
            _tmpCallerId = _stmt.getText(_columnIndexOfCallerId)
          }
          val _tmpCallEndedBy: String?
          if (_stmt.isNull(_columnIndexOfCallEndedBy)) {
            _tmpCallEndedBy = null
          } else {
            _tmpCallEndedBy = _stmt.getText(_columnIndexOfCallEndedBy)
          }
          val _tmpStartTime: Long
          _tmpStartTime = _stmt.getLong(_columnIndexOfStartTime)
          val _tmpAttendTime: Long?
          if (_stmt.isNull(_columnIndexOfAttendTime)) {
            _tmpAttendTime = null
          } else {
            _tmpAttendTime = _stmt.getLong(_columnIndexOfAttendTime)
          }
          val _tmpType: String?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType)
          }
          val _tmpOtherEndZuid: String?
          if (_stmt.isNull(_columnIndexOfOtherEndZuid)) {
            _tmpOtherEndZuid = null
          } else {
            _tmpOtherEndZuid = _stmt.getText(_columnIndexOfOtherEndZuid)
          }
          val _tmpCalleeId: String?
          if (_stmt.isNull(_columnIndexOfCalleeId)) {
            _tmpCalleeId = null
          } else {
            _tmpCalleeId = _stmt.getText(_columnIndexOfCalleeId)
          }
          val _tmpCallerMailId: String?
          if (_stmt.isNull(_columnIndexOfCallerMailId)) {
            _tmpCallerMailId = null
          } else {
            _tmpCallerMailId = _stmt.getText(_columnIndexOfCallerMailId)
          }
          val _tmpCallerName: String?
          if (_stmt.isNull(_columnIndexOfCallerName)) {
            _tmpCallerName = null
          } else {
            _tmpCallerName = _stmt.getText(_columnIndexOfCallerName)
          }
          val _tmpCalleeName: String?
          if (_stmt.isNull(_columnIndexOfCalleeName)) {
            _tmpCalleeName = null
          } else {
            _tmpCalleeName = _stmt.getText(_columnIndexOfCalleeName)
          }
          val _tmpNotes: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfNotes).toInt()
          _tmpNotes = _tmp_1 != 0
          val _tmpIsPartial: Boolean?
          val _tmp_2: Int?
          if (_stmt.isNull(_columnIndexOfIsPartial)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfIsPartial).toInt()
          }
          _tmpIsPartial = _tmp_2?.let { it != 0 }
          val _tmpNrsId: String?
          if (_stmt.isNull(_columnIndexOfNrsId)) {
            _tmpNrsId = null
          } else {
            _tmpNrsId = _stmt.getText(_columnIndexOfNrsId)
          }
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpScope: String?
          if (_stmt.isNull(_columnIndexOfScope)) {
            _tmpScope = null
          } else {
            _tmpScope = _stmt.getText(_columnIndexOfScope)
          }
          val _tmpWhiteboards: Boolean?
          val _tmp_3: Int?
          if (_stmt.isNull(_columnIndexOfWhiteboards)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfWhiteboards).toInt()
          }
          _tmpWhiteboards = _tmp_3?.let { it != 0 }
          val _tmpParticipantCount: Int?
          if (_stmt.isNull(_columnIndexOfParticipantCount)) {
            _tmpParticipantCount = null
          } else {
            _tmpParticipantCount = _stmt.getLong(_columnIndexOfParticipantCount).toInt()
          }
          val _tmpHostName: String?
          if (_stmt.isNull(_columnIndexOfHostName)) {
            _tmpHostName = null
          } else {
            _tmpHostName = _stmt.getText(_columnIndexOfHostName)
          }
          val _tmpHostId: String?
          if (_stmt.isNull(_columnIndexOfHostId)) {
            _tmpHostId = null
          } else {
            _tmpHostId = _stmt.getText(_columnIndexOfHostId)
          }
          val _tmpChatTitle: String?
          if (_stmt.isNull(_columnIndexOfChatTitle)) {
            _tmpChatTitle = null
          } else {
            _tmpChatTitle = _stmt.getText(_columnIndexOfChatTitle)
          }
          val _tmpRecording: Boolean?
          val _tmp_4: Int?
          if (_stmt.isNull(_columnIndexOfRecording)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfRecording).toInt()
          }
          _tmpRecording = _tmp_4?.let { it != 0 }
          val _tmpChatId: String?
          if (_stmt.isNull(_columnIndexOfChatId)) {
            _tmpChatId = null
          } else {
            _tmpChatId = _stmt.getText(_columnIndexOfChatId)
          }
          val _tmpAlertText: String?
          if (_stmt.isNull(_columnIndexOfAlertText)) {
            _tmpAlertText = null
          } else {
            _tmpAlertText = _stmt.getText(_columnIndexOfAlertText)
          }
          val _tmp_5: String?
          if (_stmt.isNull(_columnIndexOfBotActions)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getText(_columnIndexOfBotActions)
          }
          val _tmpBotActions = __botActionsConverter.toBotActionsList(_tmp_5)
          val _tmpBotAlertID: String?
          if (_stmt.isNull(_columnIndexOfBotAlertID)) {
            _tmpBotAlertID = null
          } else {
            _tmpBotAlertID = _stmt.getText(_columnIndexOfBotAlertID)
          }
          val _tmpDname: String?
          if (_stmt.isNull(_columnIndexOfDname)) {
            _tmpDname = null
          } else {
            _tmpDname = _stmt.getText(_columnIndexOfDname)
          }
          val _tmpDisplayNameFromWms: String?
          if (_stmt.isNull(_columnIndexOfDisplayNameFromWms)) {
            _tmpDisplayNameFromWms = null
          } else {
            _tmpDisplayNameFromWms = _stmt.getText(_columnIndexOfDisplayNameFromWms)
          }
          val _tmpFirstNameFromWms: String?
          if (_stmt.isNull(_columnIndexOfFirstNameFromWms)) {
            _tmpFirstNameFromWms = null
          } else {
            _tmpFirstNameFromWms = _stmt.getText(_columnIndexOfFirstNameFromWms)
          }
          val _tmpLastNameFromWms: String?
          if (_stmt.isNull(_columnIndexOfLastNameFromWms)) {
            _tmpLastNameFromWms = null
          } else {
            _tmpLastNameFromWms = _stmt.getText(_columnIndexOfLastNameFromWms)
          }
          val _tmpFirstName: String?
          if (_stmt.isNull(_columnIndexOfFirstName)) {
            _tmpFirstName = null
          } else {
            _tmpFirstName = _stmt.getText(_columnIndexOfFirstName)
          }
          val _tmpLastName: String?
          if (_stmt.isNull(_columnIndexOfLastName)) {
            _tmpLastName = null
          } else {
            _tmpLastName = _stmt.getText(_columnIndexOfLastName)
          }
          val _tmpFullName: String?
          if (_stmt.isNull(_columnIndexOfFullName)) {
            _tmpFullName = null
          } else {
            _tmpFullName = _stmt.getText(_columnIndexOfFullName)
          }
          val _tmpNickName: String?
          if (_stmt.isNull(_columnIndexOfNickName)) {
            _tmpNickName = null
          } else {
            _tmpNickName = _stmt.getText(_columnIndexOfNickName)
          }
          // Each matching row yields one entity, and rows of both conference types arrive mixed in
          // a single start_time order.
          _item =
              CallHistoryEntity(_tmpId,_tmpSynchronized,_tmpCalleeMailId,_tmpModifiedTime,_tmpEndTime,_tmpSessionId,_tmpStatusCode,_tmpCallerId,_tmpCallEndedBy,_tmpStartTime,_tmpAttendTime,_tmpType,_tmpOtherEndZuid,_tmpCalleeId,_tmpCallerMailId,_tmpCallerName,_tmpCalleeName,_tmpNotes,_tmpIsPartial,_tmpNrsId,_tmpTitle,_tmpScope,_tmpWhiteboards,_tmpParticipantCount,_tmpHostName,_tmpHostId,_tmpChatTitle,_tmpRecording,_tmpChatId,_tmpAlertText,_tmpBotActions,_tmpBotAlertID,_tmpDname,_tmpDisplayNameFromWms,_tmpFirstNameFromWms,_tmpLastNameFromWms,_tmpFirstName,_tmpLastName,_tmpFullName,_tmpNickName)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Despite the name it returns the matching ids rather than a number, and the count is the size
   * of the list. It uses the same WHERE clause as getCalls but no join and no ORDER BY, so the ids
   * come in no guaranteed order.
   */
  public override fun getCallsCount(): List<String> {
    val _sql: String =
        "SELECT id FROM calls WHERE end_time != -1 AND synchronized = 1"
    // One blocking, read-only read outside a transaction; the list reflects the table at the
    // moment of the call.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // An empty table gives an empty list, whose size 0 is the count.
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          val _item: String
          // id is non-null in the schema the entity follows, so each row yields one String with no
          // null branch.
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
   * Returns the ids of rows that getEvents would emit: end_time != -1 and type 'audio_conference'
   * or 'video_conference', in no guaranteed order. The list size is the number of such rows.
   */
  public override fun getEventsCount(): List<String> {
    val _sql: String =
        "SELECT id FROM calls WHERE end_time != -1 AND ((type = 'audio_conference') OR (type = 'video_conference'))"
    // Same blocking, read-only shape as getCallsCount; nothing here observes later changes.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<String> = mutableListOf()
        while (_stmt.step()) {
          val _item: String
          // Column 0 is id, the only selected column.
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
   * Returns the type of each events row, one entry per row. Every entry equals one of the two
   * filtered types, so counting entries per value splits the total; for example
   * ['audio_conference', 'video_conference', 'video_conference'] gives 1 audio and 2 video.
   */
  public override fun getEventsCountWithType(): List<String?> {
    val _sql: String =
        "SELECT type FROM calls WHERE end_time != -1 AND ((type = 'audio_conference') OR (type = 'video_conference'))"
    // Read-only and outside a transaction, like the other count queries.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<String?> = mutableListOf()
        while (_stmt.step()) {
          val _item: String?
          if (_stmt.isNull(0)) {
            _item = null
          } else {
            _item = _stmt.getText(0)
          }
          // Entries are added in step order, which has no defined order here because the SQL has
          // no ORDER BY.
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the ids of rows with type 'live_event' and end_time != -1, with no synchronized
   * filter, matching what getLiveEvents would emit. The size of the list is the count.
   */
  public override fun getLiveEventsCount(): List<String> {
    val _sql: String =
        "SELECT id FROM calls WHERE end_time != -1 AND (type = 'live_event')"
    // Blocks the caller for one read and does not watch the table afterwards.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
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
   * Returns the type of each live-event row, so every entry is 'live_event' and the size of the
   * list equals the size of getLiveEventsCount at the same moment.
   */
  public override fun getLiveEventsCountWithType(): List<String?> {
    val _sql: String =
        "SELECT type FROM calls WHERE end_time != -1 AND (type = 'live_event')"
    // Same blocking, read-only shape as the other count queries.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<String?> = mutableListOf()
        while (_stmt.step()) {
          val _item: String?
          if (_stmt.isNull(0)) {
            _item = null
          } else {
            _item = _stmt.getText(0)
          }
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the ids of rows that getMissedCalls would emit for the same calleeId, without
   * ordering. The size of the list is the number of missed or declined entries addressed to that
   * callee.
   */
  public override fun getMissedCallCount(calleeId: String): List<String> {
    val _sql: String =
        "SELECT id FROM calls WHERE end_time != -1 AND (status_code = 'CALL_MISSED' OR ((status_code = 'CALL_DECLINED') AND (callee_id =?)) OR status_code = 'CALL_MISSED_ON_BUSY'  OR status_code = 'ALERT_MISSED' OR ((status_code = 'ALERT_DECLINED') AND (callee_id =?))) AND callee_id =?"
    // One blocking read outside a transaction, so the result does not update when calls changes.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The three placeholders are bound with calleeId in SQL order. Leaving any of them unbound
        // would make its comparison NULL and drop the rows that depend on it.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, calleeId)
        _argIndex = 2
        _stmt.bindText(_argIndex, calleeId)
        _argIndex = 3
        _stmt.bindText(_argIndex, calleeId)
        // Without a match the list is empty, so the count is 0.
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
   * Returns the type of each row that getMissedCallCount returns an id for, with one entry per
   * row. A row with NULL type adds a null entry, because type is not part of this filter.
   */
  public override fun getMissedCallCountWithType(calleeId: String): List<String?> {
    val _sql: String =
        "SELECT type FROM calls WHERE end_time != -1 AND (status_code = 'CALL_MISSED' OR ((status_code = 'CALL_DECLINED') AND (callee_id =?)) OR status_code = 'CALL_MISSED_ON_BUSY'  OR status_code = 'ALERT_MISSED' OR ((status_code = 'ALERT_DECLINED') AND (callee_id =?))) AND callee_id =?"
    // Read-only and blocking, like the other count queries.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The bindings are the same as in getMissedCallCount, so both lists are built from the
        // same rows.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, calleeId)
        _argIndex = 2
        _stmt.bindText(_argIndex, calleeId)
        _argIndex = 3
        _stmt.bindText(_argIndex, calleeId)
        val _result: MutableList<String?> = mutableListOf()
        while (_stmt.step()) {
          val _item: String?
          if (_stmt.isNull(0)) {
            _item = null
          } else {
            _item = _stmt.getText(0)
          }
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the largest start_time among rows with end_time != -1 and synchronized = 1, or 0L when
   * there is none. Example: rows starting at 500 and 900 give 900, and an empty table gives 0.
   */
  public override fun getSyncTime(): Long {
    val _sql: String =
        "SELECT start_time FROM calls WHERE end_time != -1 AND synchronized = 1  ORDER BY start_time DESC LIMIT 1 "
    // Read-only, blocking and single-row: ORDER BY start_time DESC LIMIT 1 leaves at most one row
    // to step through.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Long
        // step() returning false means no row matched, and the else branch then supplies 0. A
        // stored start_time of 0 would give the same result, so 0 cannot tell "no rows" from
        // "latest start at 0".
        if (_stmt.step()) {
          val _tmp: Long
          _tmp = _stmt.getLong(0)
          _result = _tmp
        } else {
          // 0L is the value a caller gets for an empty or fully filtered table.
          _result = 0L
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the latest start_time among rows with status 'CALL_MISSED' and end_time != -1, or 0L.
   * Only that one status counts; rows with CALL_DECLINED, CALL_MISSED_ON_BUSY or the ALERT codes
   * are ignored, and callee_id and synchronized are not checked.
   */
  public override fun getMissedCallSyncTime(): Long {
    val _sql: String =
        "SELECT start_time FROM calls WHERE end_time != -1 AND status_code = 'CALL_MISSED' ORDER BY start_time DESC LIMIT 1"
    // A single blocking read, as in getSyncTime.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Long
        if (_stmt.step()) {
          val _tmp: Long
          // start_time is non-null, so the value is read with no null check.
          _tmp = _stmt.getLong(0)
          _result = _tmp
        } else {
          _result = 0L
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the latest start_time among audio or video conference rows with end_time != -1, or 0L
   * when there are none. synchronized is not checked.
   */
  public override fun getEventsSyncTime(): Long {
    val _sql: String =
        "SELECT start_time FROM calls WHERE end_time != -1 AND ((type = 'audio_conference') OR (type = 'video_conference')) ORDER BY start_time DESC LIMIT 1"
    // Blocking and read-only; at most one row is stepped.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Long
        if (_stmt.step()) {
          val _tmp: Long
          _tmp = _stmt.getLong(0)
          _result = _tmp
        } else {
          _result = 0L
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the latest start_time among 'live_event' rows with end_time != -1, or 0L when there
   * are none. For example, live events starting at 300 and 700 give 700.
   */
  public override fun getLiveEventsSyncTime(): Long {
    val _sql: String =
        "SELECT start_time FROM calls WHERE end_time != -1 AND (type = 'live_event') ORDER BY start_time DESC LIMIT 1"
    // Same single-row, blocking read as the other sync-time queries.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Long
        if (_stmt.step()) {
          val _tmp: Long
          _tmp = _stmt.getLong(0)
          _result = _tmp
        } else {
          _result = 0L
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Suspends for one read-only query and returns rows where start_time >= fromTime, end_time <=
   * toTime and userID is the caller or the callee, with contact names, newest first. Neither type
   * nor status is filtered. Example with fromTime 1000 and toTime 2000: a row from 1500 to 1800 is
   * returned and a row from 1500 to 2500 is not.
   */
  public override suspend fun getOneToOneCallInfoOfUserForADay(
    fromTime: Long,
    toTime: Long,
    userID: String,
  ): List<CallHistoryEntity> {
    // This query has no end_time != -1 test, so a row with start_time inside the window and
    // end_time -1 passes, because -1 <= toTime holds for any toTime of -1 or more.
    val _sql: String =
        "SELECT *,DNAME,DISPLAY_NAME_FROM_WMS,FIRST_NAME_FROM_WMS,LAST_NAME_FROM_WMS,FIRST_NAME,LAST_NAME, FULL_NAME, NICK_NAME FROM calls LEFT OUTER JOIN zohocontacts_v2 ON (other_end_zuid IS NOT NULL AND other_end_zuid = zohocontacts_v2.ZUID) WHERE (start_time>= ? AND end_time<= ?) AND (caller_id = ? OR callee_id = ?) ORDER BY start_time DESC"
    // performSuspending with read-only true and no transaction; the caller suspends until the
    // whole list is built.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The binding order follows the placeholders: fromTime, toTime, then userID twice for the
        // caller_id and callee_id tests. Leaving index 4 unbound would silently drop every row
        // where the user is only the callee.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, fromTime)
        _argIndex = 2
        _stmt.bindLong(_argIndex, toTime)
        _argIndex = 3
        _stmt.bindText(_argIndex, userID)
        _argIndex = 4
        _stmt.bindText(_argIndex, userID)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSynchronized: Int = getColumnIndexOrThrow(_stmt, "synchronized")
        val _columnIndexOfCalleeMailId: Int = getColumnIndexOrThrow(_stmt, "callee_mail_id")
        val _columnIndexOfModifiedTime: Int = getColumnIndexOrThrow(_stmt, "modified_time")
        val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "end_time")
        val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "session_id")
        val _columnIndexOfStatusCode: Int = getColumnIndexOrThrow(_stmt, "status_code")
        val _columnIndexOfCallerId: Int = getColumnIndexOrThrow(_stmt, "caller_id")
        val _columnIndexOfCallEndedBy: Int = getColumnIndexOrThrow(_stmt, "call_ended_by")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
        val _columnIndexOfAttendTime: Int = getColumnIndexOrThrow(_stmt, "attend_time")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfOtherEndZuid: Int = getColumnIndexOrThrow(_stmt, "other_end_zuid")
        val _columnIndexOfCalleeId: Int = getColumnIndexOrThrow(_stmt, "callee_id")
        val _columnIndexOfCallerMailId: Int = getColumnIndexOrThrow(_stmt, "caller_mail_id")
        val _columnIndexOfCallerName: Int = getColumnIndexOrThrow(_stmt, "caller_name")
        val _columnIndexOfCalleeName: Int = getColumnIndexOrThrow(_stmt, "callee_name")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfIsPartial: Int = getColumnIndexOrThrow(_stmt, "is_partial")
        val _columnIndexOfNrsId: Int = getColumnIndexOrThrow(_stmt, "nrs_id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfScope: Int = getColumnIndexOrThrow(_stmt, "SCOPE")
        val _columnIndexOfWhiteboards: Int = getColumnIndexOrThrow(_stmt, "whiteboardS")
        val _columnIndexOfParticipantCount: Int = getColumnIndexOrThrow(_stmt, "participant_count")
        val _columnIndexOfHostName: Int = getColumnIndexOrThrow(_stmt, "hostName")
        val _columnIndexOfHostId: Int = getColumnIndexOrThrow(_stmt, "hostId")
        val _columnIndexOfChatTitle: Int = getColumnIndexOrThrow(_stmt, "chatTitle")
        val _columnIndexOfRecording: Int = getColumnIndexOrThrow(_stmt, "recording")
        val _columnIndexOfChatId: Int = getColumnIndexOrThrow(_stmt, "chatId")
        val _columnIndexOfAlertText: Int = getColumnIndexOrThrow(_stmt, "alert_text")
        val _columnIndexOfBotActions: Int = getColumnIndexOrThrow(_stmt, "bot_actions")
        val _columnIndexOfBotAlertID: Int = getColumnIndexOrThrow(_stmt, "cliq_alert_id")
        val _columnIndexOfDname: Int = getColumnIndexOrThrow(_stmt, "DNAME")
        val _columnIndexOfDisplayNameFromWms: Int =
            getColumnIndexOrThrow(_stmt, "DISPLAY_NAME_FROM_WMS")
        val _columnIndexOfFirstNameFromWms: Int = getColumnIndexOrThrow(_stmt, "FIRST_NAME_FROM_WMS")
        val _columnIndexOfLastNameFromWms: Int = getColumnIndexOrThrow(_stmt, "LAST_NAME_FROM_WMS")
        val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "FIRST_NAME")
        val _columnIndexOfLastName: Int = getColumnIndexOrThrow(_stmt, "LAST_NAME")
        val _columnIndexOfFullName: Int = getColumnIndexOrThrow(_stmt, "FULL_NAME")
        val _columnIndexOfNickName: Int = getColumnIndexOrThrow(_stmt, "NICK_NAME")
        val _result: MutableList<CallHistoryEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CallHistoryEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpSynchronized: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfSynchronized).toInt()
          _tmpSynchronized = _tmp != 0
          val _tmpCalleeMailId: String?
          if (_stmt.isNull(_columnIndexOfCalleeMailId)) {
            _tmpCalleeMailId = null
          } else {
            _tmpCalleeMailId = _stmt.getText(_columnIndexOfCalleeMailId)
          }
          val _tmpModifiedTime: String?
          if (_stmt.isNull(_columnIndexOfModifiedTime)) {
            _tmpModifiedTime = null
          } else {
            _tmpModifiedTime = _stmt.getText(_columnIndexOfModifiedTime)
          }
          val _tmpEndTime: Long
          // Unlike the Flow queries, end_time read here can be -1, as the window test shows.
          _tmpEndTime = _stmt.getLong(_columnIndexOfEndTime)
          val _tmpSessionId: String
          _tmpSessionId = _stmt.getText(_columnIndexOfSessionId)
          val _tmpStatusCode: String?
          if (_stmt.isNull(_columnIndexOfStatusCode)) {
            _tmpStatusCode = null
          } else {
            _tmpStatusCode = _stmt.getText(_columnIndexOfStatusCode)
          }
          val _tmpCallerId: String?
          if (_stmt.isNull(_columnIndexOfCallerId)) {
            _tmpCallerId = null
          } else {
            _tmpCallerId = _stmt.getText(_columnIndexOfCallerId)
          }
          val _tmpCallEndedBy: String?
          if (_stmt.isNull(_columnIndexOfCallEndedBy)) {
            _tmpCallEndedBy = null
          } else {
            _tmpCallEndedBy = _stmt.getText(_columnIndexOfCallEndedBy)
          }
          val _tmpStartTime: Long
          _tmpStartTime = _stmt.getLong(_columnIndexOfStartTime)
          val _tmpAttendTime: Long?
          if (_stmt.isNull(_columnIndexOfAttendTime)) {
            _tmpAttendTime = null
          } else {
            _tmpAttendTime = _stmt.getLong(_columnIndexOfAttendTime)
          }
          val _tmpType: String?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType)
          }
          val _tmpOtherEndZuid: String?
          if (_stmt.isNull(_columnIndexOfOtherEndZuid)) {
            _tmpOtherEndZuid = null
          } else {
            _tmpOtherEndZuid = _stmt.getText(_columnIndexOfOtherEndZuid)
          }
          val _tmpCalleeId: String?
          if (_stmt.isNull(_columnIndexOfCalleeId)) {
            _tmpCalleeId = null
          } else {
            _tmpCalleeId = _stmt.getText(_columnIndexOfCalleeId)
          }
          val _tmpCallerMailId: String?
          if (_stmt.isNull(_columnIndexOfCallerMailId)) {
            _tmpCallerMailId = null
          } else {
            _tmpCallerMailId = _stmt.getText(_columnIndexOfCallerMailId)
          }
          val _tmpCallerName: String?
          if (_stmt.isNull(_columnIndexOfCallerName)) {
            _tmpCallerName = null
          } else {
            _tmpCallerName = _stmt.getText(_columnIndexOfCallerName)
          }
          val _tmpCalleeName: String?
          if (_stmt.isNull(_columnIndexOfCalleeName)) {
            _tmpCalleeName = null
          } else {
            _tmpCalleeName = _stmt.getText(_columnIndexOfCalleeName)
          }
          val _tmpNotes: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfNotes).toInt()
          _tmpNotes = _tmp_1 != 0
          val _tmpIsPartial: Boolean?
          val _tmp_2: Int?
          if (_stmt.isNull(_columnIndexOfIsPartial)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfIsPartial).toInt()
          }
          _tmpIsPartial = _tmp_2?.let { it != 0 }
          val _tmpNrsId: String?
          if (_stmt.isNull(_columnIndexOfNrsId)) {
            _tmpNrsId = null
          } else {
            _tmpNrsId = _stmt.getText(_columnIndexOfNrsId)
          }
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpScope: String?
          if (_stmt.isNull(_columnIndexOfScope)) {
            _tmpScope = null
          } else {
            _tmpScope = _stmt.getText(_columnIndexOfScope)
          }
          val _tmpWhiteboards: Boolean?
          val _tmp_3: Int?
          if (_stmt.isNull(_columnIndexOfWhiteboards)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfWhiteboards).toInt()
          }
          _tmpWhiteboards = _tmp_3?.let { it != 0 }
          val _tmpParticipantCount: Int?
          if (_stmt.isNull(_columnIndexOfParticipantCount)) {
            _tmpParticipantCount = null
          } else {
            _tmpParticipantCount = _stmt.getLong(_columnIndexOfParticipantCount).toInt()
          }
          val _tmpHostName: String?
          if (_stmt.isNull(_columnIndexOfHostName)) {
            _tmpHostName = null
          } else {
            _tmpHostName = _stmt.getText(_columnIndexOfHostName)
          }
          val _tmpHostId: String?
          if (_stmt.isNull(_columnIndexOfHostId)) {
            _tmpHostId = null
          } else {
            _tmpHostId = _stmt.getText(_columnIndexOfHostId)
          }
          val _tmpChatTitle: String?
          if (_stmt.isNull(_columnIndexOfChatTitle)) {
            _tmpChatTitle = null
          } else {
            _tmpChatTitle = _stmt.getText(_columnIndexOfChatTitle)
          }
          val _tmpRecording: Boolean?
          val _tmp_4: Int?
          if (_stmt.isNull(_columnIndexOfRecording)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfRecording).toInt()
          }
          _tmpRecording = _tmp_4?.let { it != 0 }
          val _tmpChatId: String?
          if (_stmt.isNull(_columnIndexOfChatId)) {
            _tmpChatId = null
          } else {
            _tmpChatId = _stmt.getText(_columnIndexOfChatId)
          }
          val _tmpAlertText: String?
          if (_stmt.isNull(_columnIndexOfAlertText)) {
            _tmpAlertText = null
          } else {
            _tmpAlertText = _stmt.getText(_columnIndexOfAlertText)
          }
          val _tmp_5: String?
          if (_stmt.isNull(_columnIndexOfBotActions)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getText(_columnIndexOfBotActions)
          }
          val _tmpBotActions = __botActionsConverter.toBotActionsList(_tmp_5)
          val _tmpBotAlertID: String?
          if (_stmt.isNull(_columnIndexOfBotAlertID)) {
            _tmpBotAlertID = null
          } else {
            _tmpBotAlertID = _stmt.getText(_columnIndexOfBotAlertID)
          }
          val _tmpDname: String?
          if (_stmt.isNull(_columnIndexOfDname)) {
            _tmpDname = null
          } else {
            _tmpDname = _stmt.getText(_columnIndexOfDname)
          }
          val _tmpDisplayNameFromWms: String?
          if (_stmt.isNull(_columnIndexOfDisplayNameFromWms)) {
            _tmpDisplayNameFromWms = null
          } else {
            _tmpDisplayNameFromWms = _stmt.getText(_columnIndexOfDisplayNameFromWms)
          }
          val _tmpFirstNameFromWms: String?
          if (_stmt.isNull(_columnIndexOfFirstNameFromWms)) {
            _tmpFirstNameFromWms = null
          } else {
            _tmpFirstNameFromWms = _stmt.getText(_columnIndexOfFirstNameFromWms)
          }
          val _tmpLastNameFromWms: String?
          if (_stmt.isNull(_columnIndexOfLastNameFromWms)) {
            _tmpLastNameFromWms = null
          } else {
            _tmpLastNameFromWms = _stmt.getText(_columnIndexOfLastNameFromWms)
          }
          val _tmpFirstName: String?
          if (_stmt.isNull(_columnIndexOfFirstName)) {
            _tmpFirstName = null
          } else {
            _tmpFirstName = _stmt.getText(_columnIndexOfFirstName)
          }
          val _tmpLastName: String?
          if (_stmt.isNull(_columnIndexOfLastName)) {
            _tmpLastName = null
          } else {
            _tmpLastName = _stmt.getText(_columnIndexOfLastName)
          }
          val _tmpFullName: String?
          if (_stmt.isNull(_columnIndexOfFullName)) {
            _tmpFullName = null
          } else {
            _tmpFullName = _stmt.getText(_columnIndexOfFullName)
          }
          val _tmpNickName: String?
          if (_stmt.isNull(_columnIndexOfNickName)) {
            _tmpNickName = null
          } else {
            _tmpNickName = _stmt.getText(_columnIndexOfNickName)
          }
          // The entities are built exactly as in getCalls, with name fields null when no contact
          // matched.
          _item =
              CallHistoryEntity(_tmpId,_tmpSynchronized,_tmpCalleeMailId,_tmpModifiedTime,_tmpEndTime,_tmpSessionId,_tmpStatusCode,_tmpCallerId,_tmpCallEndedBy,_tmpStartTime,_tmpAttendTime,_tmpType,_tmpOtherEndZuid,_tmpCalleeId,_tmpCallerMailId,_tmpCallerName,_tmpCalleeName,_tmpNotes,_tmpIsPartial,_tmpNrsId,_tmpTitle,_tmpScope,_tmpWhiteboards,_tmpParticipantCount,_tmpHostName,_tmpHostId,_tmpChatTitle,_tmpRecording,_tmpChatId,_tmpAlertText,_tmpBotActions,_tmpBotAlertID,_tmpDname,_tmpDisplayNameFromWms,_tmpFirstNameFromWms,_tmpLastNameFromWms,_tmpFirstName,_tmpLastName,_tmpFullName,_tmpNickName)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Suspends for one read-only query and returns rows whose start_time lies in [fromTime, toTime],
   * both ends included, whose caller_id equals callerID and whose status is missed or declined.
   * The declined codes also need callee_id equal to calleeId. The contact join adds names, and
   * rows come newest first.
   */
  public override suspend fun getMissedCallInfoOfUserForADay(
    fromTime: Long,
    toTime: Long,
    calleeId: String,
    callerID: String,
  ): List<CallHistoryEntity> {
    // Example with callerID "a" and calleeId "b": a row from "a" with CALL_MISSED matches whatever
    // its callee_id, while a row from "a" with CALL_DECLINED matches only if callee_id is "b".
    // end_time is not tested, so rows with end_time -1 can appear.
    val _sql: String =
        "SELECT *,DNAME,DISPLAY_NAME_FROM_WMS,FIRST_NAME_FROM_WMS,LAST_NAME_FROM_WMS,FIRST_NAME,LAST_NAME, FULL_NAME, NICK_NAME FROM calls LEFT OUTER JOIN zohocontacts_v2 ON (other_end_zuid IS NOT NULL AND other_end_zuid = zohocontacts_v2.ZUID) WHERE (start_time>=? AND start_time<=?) AND caller_id =? AND (status_code = 'CALL_MISSED' OR ((status_code = 'CALL_DECLINED') AND (callee_id =?)) OR status_code = 'CALL_MISSED_ON_BUSY' OR status_code = 'ALERT_MISSED' OR ((status_code = 'ALERT_DECLINED') AND (callee_id =?))) ORDER BY start_time DESC"
    // Read-only, outside a transaction, and suspending rather than blocking.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The binding order follows the SQL, not the parameter list: the two times come first,
        // callerID goes to index 3, and calleeId to indexes 4 and 5. Swapping the two ids here
        // would compile and return a different set of rows.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, fromTime)
        _argIndex = 2
        _stmt.bindLong(_argIndex, toTime)
        _argIndex = 3
        _stmt.bindText(_argIndex, callerID)
        _argIndex = 4
        _stmt.bindText(_argIndex, calleeId)
        _argIndex = 5
        _stmt.bindText(_argIndex, calleeId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSynchronized: Int = getColumnIndexOrThrow(_stmt, "synchronized")
        val _columnIndexOfCalleeMailId: Int = getColumnIndexOrThrow(_stmt, "callee_mail_id")
        val _columnIndexOfModifiedTime: Int = getColumnIndexOrThrow(_stmt, "modified_time")
        val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "end_time")
        val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "session_id")
        val _columnIndexOfStatusCode: Int = getColumnIndexOrThrow(_stmt, "status_code")
        val _columnIndexOfCallerId: Int = getColumnIndexOrThrow(_stmt, "caller_id")
        val _columnIndexOfCallEndedBy: Int = getColumnIndexOrThrow(_stmt, "call_ended_by")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
        val _columnIndexOfAttendTime: Int = getColumnIndexOrThrow(_stmt, "attend_time")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfOtherEndZuid: Int = getColumnIndexOrThrow(_stmt, "other_end_zuid")
        val _columnIndexOfCalleeId: Int = getColumnIndexOrThrow(_stmt, "callee_id")
        val _columnIndexOfCallerMailId: Int = getColumnIndexOrThrow(_stmt, "caller_mail_id")
        val _columnIndexOfCallerName: Int = getColumnIndexOrThrow(_stmt, "caller_name")
        val _columnIndexOfCalleeName: Int = getColumnIndexOrThrow(_stmt, "callee_name")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _columnIndexOfIsPartial: Int = getColumnIndexOrThrow(_stmt, "is_partial")
        val _columnIndexOfNrsId: Int = getColumnIndexOrThrow(_stmt, "nrs_id")
        val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfScope: Int = getColumnIndexOrThrow(_stmt, "SCOPE")
        val _columnIndexOfWhiteboards: Int = getColumnIndexOrThrow(_stmt, "whiteboardS")
        val _columnIndexOfParticipantCount: Int = getColumnIndexOrThrow(_stmt, "participant_count")
        val _columnIndexOfHostName: Int = getColumnIndexOrThrow(_stmt, "hostName")
        val _columnIndexOfHostId: Int = getColumnIndexOrThrow(_stmt, "hostId")
        val _columnIndexOfChatTitle: Int = getColumnIndexOrThrow(_stmt, "chatTitle")
        val _columnIndexOfRecording: Int = getColumnIndexOrThrow(_stmt, "recording")
        val _columnIndexOfChatId: Int = getColumnIndexOrThrow(_stmt, "chatId")
        val _columnIndexOfAlertText: Int = getColumnIndexOrThrow(_stmt, "alert_text")
        val _columnIndexOfBotActions: Int = getColumnIndexOrThrow(_stmt, "bot_actions")
        val _columnIndexOfBotAlertID: Int = getColumnIndexOrThrow(_stmt, "cliq_alert_id")
        val _columnIndexOfDname: Int = getColumnIndexOrThrow(_stmt, "DNAME")
        val _columnIndexOfDisplayNameFromWms: Int =
            getColumnIndexOrThrow(_stmt, "DISPLAY_NAME_FROM_WMS")
        val _columnIndexOfFirstNameFromWms: Int = getColumnIndexOrThrow(_stmt, "FIRST_NAME_FROM_WMS")
        val _columnIndexOfLastNameFromWms: Int = getColumnIndexOrThrow(_stmt, "LAST_NAME_FROM_WMS")
        val _columnIndexOfFirstName: Int = getColumnIndexOrThrow(_stmt, "FIRST_NAME")
        val _columnIndexOfLastName: Int = getColumnIndexOrThrow(_stmt, "LAST_NAME")
        val _columnIndexOfFullName: Int = getColumnIndexOrThrow(_stmt, "FULL_NAME")
        val _columnIndexOfNickName: Int = getColumnIndexOrThrow(_stmt, "NICK_NAME")
        val _result: MutableList<CallHistoryEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CallHistoryEntity
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpSynchronized: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfSynchronized).toInt()
          _tmpSynchronized = _tmp != 0
          val _tmpCalleeMailId: String?
          if (_stmt.isNull(_columnIndexOfCalleeMailId)) {
            _tmpCalleeMailId = null
          } else {
            _tmpCalleeMailId = _stmt.getText(_columnIndexOfCalleeMailId)
          }
          val _tmpModifiedTime: String?
          if (_stmt.isNull(_columnIndexOfModifiedTime)) {
            _tmpModifiedTime = null
          } else {
            _tmpModifiedTime = _stmt.getText(_columnIndexOfModifiedTime)
          }
          val _tmpEndTime: Long
          // end_time is read as stored, including -1, because this query does not exclude it.
          _tmpEndTime = _stmt.getLong(_columnIndexOfEndTime)
          val _tmpSessionId: String
          _tmpSessionId = _stmt.getText(_columnIndexOfSessionId)
          val _tmpStatusCode: String?
          if (_stmt.isNull(_columnIndexOfStatusCode)) {
            _tmpStatusCode = null
          } else {
            _tmpStatusCode = _stmt.getText(_columnIndexOfStatusCode)
          }
          val _tmpCallerId: String?
          if (_stmt.isNull(_columnIndexOfCallerId)) {
            _tmpCallerId = null
          } else {
            _tmpCallerId = _stmt.getText(_columnIndexOfCallerId)
          }
          val _tmpCallEndedBy: String?
          if (_stmt.isNull(_columnIndexOfCallEndedBy)) {
            _tmpCallEndedBy = null
          } else {
            _tmpCallEndedBy = _stmt.getText(_columnIndexOfCallEndedBy)
          }
          val _tmpStartTime: Long
          _tmpStartTime = _stmt.getLong(_columnIndexOfStartTime)
          val _tmpAttendTime: Long?
          if (_stmt.isNull(_columnIndexOfAttendTime)) {
            _tmpAttendTime = null
          } else {
            _tmpAttendTime = _stmt.getLong(_columnIndexOfAttendTime)
          }
          val _tmpType: String?
          if (_stmt.isNull(_columnIndexOfType)) {
            _tmpType = null
          } else {
            _tmpType = _stmt.getText(_columnIndexOfType)
          }
          val _tmpOtherEndZuid: String?
          if (_stmt.isNull(_columnIndexOfOtherEndZuid)) {
            _tmpOtherEndZuid = null
          } else {
            _tmpOtherEndZuid = _stmt.getText(_columnIndexOfOtherEndZuid)
          }
          val _tmpCalleeId: String?
          if (_stmt.isNull(_columnIndexOfCalleeId)) {
            _tmpCalleeId = null
          } else {
            _tmpCalleeId = _stmt.getText(_columnIndexOfCalleeId)
          }
          val _tmpCallerMailId: String?
          if (_stmt.isNull(_columnIndexOfCallerMailId)) {
            _tmpCallerMailId = null
          } else {
            _tmpCallerMailId = _stmt.getText(_columnIndexOfCallerMailId)
          }
          val _tmpCallerName: String?
          if (_stmt.isNull(_columnIndexOfCallerName)) {
            _tmpCallerName = null
          } else {
            _tmpCallerName = _stmt.getText(_columnIndexOfCallerName)
          }
          val _tmpCalleeName: String?
          if (_stmt.isNull(_columnIndexOfCalleeName)) {
            _tmpCalleeName = null
          } else {
            _tmpCalleeName = _stmt.getText(_columnIndexOfCalleeName)
          }
          val _tmpNotes: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfNotes).toInt()
          _tmpNotes = _tmp_1 != 0
          val _tmpIsPartial: Boolean?
          val _tmp_2: Int?
          if (_stmt.isNull(_columnIndexOfIsPartial)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfIsPartial).toInt()
          }
          _tmpIsPartial = _tmp_2?.let { it != 0 }
          val _tmpNrsId: String?
          if (_stmt.isNull(_columnIndexOfNrsId)) {
            _tmpNrsId = null
          } else {
            _tmpNrsId = _stmt.getText(_columnIndexOfNrsId)
          }
          val _tmpTitle: String?
          if (_stmt.isNull(_columnIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          }
          val _tmpScope: String?
          if (_stmt.isNull(_columnIndexOfScope)) {
            _tmpScope = null
          } else {
            _tmpScope = _stmt.getText(_columnIndexOfScope)
          }
          val _tmpWhiteboards: Boolean?
          val _tmp_3: Int?
          if (_stmt.isNull(_columnIndexOfWhiteboards)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getLong(_columnIndexOfWhiteboards).toInt()
          }
          _tmpWhiteboards = _tmp_3?.let { it != 0 }
          val _tmpParticipantCount: Int?
          if (_stmt.isNull(_columnIndexOfParticipantCount)) {
            _tmpParticipantCount = null
          } else {
            _tmpParticipantCount = _stmt.getLong(_columnIndexOfParticipantCount).toInt()
          }
          val _tmpHostName: String?
          if (_stmt.isNull(_columnIndexOfHostName)) {
            _tmpHostName = null
          } else {
            _tmpHostName = _stmt.getText(_columnIndexOfHostName)
          }
          val _tmpHostId: String?
          if (_stmt.isNull(_columnIndexOfHostId)) {
            _tmpHostId = null
          } else {
            _tmpHostId = _stmt.getText(_columnIndexOfHostId)
          }
          val _tmpChatTitle: String?
          if (_stmt.isNull(_columnIndexOfChatTitle)) {
            _tmpChatTitle = null
          } else {
            _tmpChatTitle = _stmt.getText(_columnIndexOfChatTitle)
          }
          val _tmpRecording: Boolean?
          val _tmp_4: Int?
          if (_stmt.isNull(_columnIndexOfRecording)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getLong(_columnIndexOfRecording).toInt()
          }
          _tmpRecording = _tmp_4?.let { it != 0 }
          val _tmpChatId: String?
          if (_stmt.isNull(_columnIndexOfChatId)) {
            _tmpChatId = null
          } else {
            _tmpChatId = _stmt.getText(_columnIndexOfChatId)
          }
          val _tmpAlertText: String?
          if (_stmt.isNull(_columnIndexOfAlertText)) {
            _tmpAlertText = null
          } else {
            _tmpAlertText = _stmt.getText(_columnIndexOfAlertText)
          }
          val _tmp_5: String?
          if (_stmt.isNull(_columnIndexOfBotActions)) {
            _tmp_5 = null
          } else {
            _tmp_5 = _stmt.getText(_columnIndexOfBotActions)
          }
          val _tmpBotActions = __botActionsConverter.toBotActionsList(_tmp_5)
          val _tmpBotAlertID: String?
          if (_stmt.isNull(_columnIndexOfBotAlertID)) {
            _tmpBotAlertID = null
          } else {
            _tmpBotAlertID = _stmt.getText(_columnIndexOfBotAlertID)
          }
          val _tmpDname: String?
          if (_stmt.isNull(_columnIndexOfDname)) {
            _tmpDname = null
          } else {
            _tmpDname = _stmt.getText(_columnIndexOfDname)
          }
          val _tmpDisplayNameFromWms: String?
          if (_stmt.isNull(_columnIndexOfDisplayNameFromWms)) {
            _tmpDisplayNameFromWms = null
          } else {
            _tmpDisplayNameFromWms = _stmt.getText(_columnIndexOfDisplayNameFromWms)
          }
          val _tmpFirstNameFromWms: String?
          if (_stmt.isNull(_columnIndexOfFirstNameFromWms)) {
            _tmpFirstNameFromWms = null
          } else {
            _tmpFirstNameFromWms = _stmt.getText(_columnIndexOfFirstNameFromWms)
          }
          val _tmpLastNameFromWms: String?
          if (_stmt.isNull(_columnIndexOfLastNameFromWms)) {
            _tmpLastNameFromWms = null
          } else {
            _tmpLastNameFromWms = _stmt.getText(_columnIndexOfLastNameFromWms)
          }
          val _tmpFirstName: String?
          if (_stmt.isNull(_columnIndexOfFirstName)) {
            _tmpFirstName = null
          } else {
            _tmpFirstName = _stmt.getText(_columnIndexOfFirstName)
          }
          val _tmpLastName: String?
          if (_stmt.isNull(_columnIndexOfLastName)) {
            _tmpLastName = null
          } else {
            _tmpLastName = _stmt.getText(_columnIndexOfLastName)
          }
          val _tmpFullName: String?
          if (_stmt.isNull(_columnIndexOfFullName)) {
            _tmpFullName = null
          } else {
            _tmpFullName = _stmt.getText(_columnIndexOfFullName)
          }
          val _tmpNickName: String?
          if (_stmt.isNull(_columnIndexOfNickName)) {
            _tmpNickName = null
          } else {
            _tmpNickName = _stmt.getText(_columnIndexOfNickName)
          }
          // Same constructor order as the other full-row reads, so entities from every query carry
          // fields in identical positions.
          _item =
              CallHistoryEntity(_tmpId,_tmpSynchronized,_tmpCalleeMailId,_tmpModifiedTime,_tmpEndTime,_tmpSessionId,_tmpStatusCode,_tmpCallerId,_tmpCallEndedBy,_tmpStartTime,_tmpAttendTime,_tmpType,_tmpOtherEndZuid,_tmpCalleeId,_tmpCallerMailId,_tmpCallerName,_tmpCalleeName,_tmpNotes,_tmpIsPartial,_tmpNrsId,_tmpTitle,_tmpScope,_tmpWhiteboards,_tmpParticipantCount,_tmpHostName,_tmpHostId,_tmpChatTitle,_tmpRecording,_tmpChatId,_tmpAlertText,_tmpBotActions,_tmpBotAlertID,_tmpDname,_tmpDisplayNameFromWms,_tmpFirstNameFromWms,_tmpLastNameFromWms,_tmpFirstName,_tmpLastName,_tmpFullName,_tmpNickName)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes every row of calls in one write transaction and leaves the contacts table untouched.
   * Flows watching calls re-run afterwards and, with no rows left, emit empty lists.
   */
  public override suspend fun clearCalls() {
    // There is no WHERE clause, so synchronized, unsynchronized and end_time -1 rows are all
    // removed.
    val _sql: String = "DELETE FROM calls "
    // Read-only false and transaction true, so the delete either completes fully or is rolled back
    // if it throws.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // A single step() executes the DELETE; it returns no rows, so the result is not inspected.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Companion object that reports which converter classes must be supplied to this class from
   * outside.
   */
  public companion object {
    /**
     * Returns an empty list, because the only converter this class uses is constructed directly in
     * its own field.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
