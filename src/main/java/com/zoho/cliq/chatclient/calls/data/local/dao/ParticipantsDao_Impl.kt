/*
 * Implements ParticipantsDao on a RoomDatabase for the `calls_participants` table. Writes go
 * through one insert adapter that skips conflicting rows. Reads come as Flows of participants
 * left-joined with `zohocontacts_v2`, filtered by either `nrs_id` or `session_id`. The counts are
 * blocking reads, and a suspending delete empties the whole table. Both Flows watch both tables,
 * so an insert or clear here, or any write to the contacts table, makes the open Flows re-query
 * and emit a fresh list.
 */
package com.zoho.cliq.chatclient.calls.data.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.zoho.cliq.chatclient.calls.data.local.entities.CallParticipantWithContactEntity
import com.zoho.cliq.chatclient.calls.data.local.entities.ParticipantsEntity
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class ParticipantsDao_Impl(
  private val __db: RoomDatabase,
) : ParticipantsDao {
  /**
   * Holds the single prepared-insert helper used by insertParticipants; it binds each entity in
   * turn into the statement built from createQuery.
   */
  private val __insertAdapterOfParticipantsEntity: EntityInsertAdapter<ParticipantsEntity> =
      object : EntityInsertAdapter<ParticipantsEntity>() {
        // With OR IGNORE, a row that breaks a uniqueness or key constraint is dropped without
        // error and the stored row keeps its old values, so re-inserting a participant never
        // refreshes its name or times.
        protected override fun createQuery(): String =
            "INSERT OR IGNORE INTO `calls_participants` (`email_id`,`name`,`start_time`,`end_time`,`role`,`nrs_id`,`id`,`session_id`) VALUES (?,?,?,?,?,?,?,?)"

        // Placeholder numbers follow the column order in the INSERT text: email_id is 1 and
        // session_id is 8, so adding or reordering a column means changing both the query and
        // these indices.
        protected override fun bind(statement: SQLiteStatement, entity: ParticipantsEntity) {
          val _tmpEmailId: String? = entity.emailId
          // emailId is nullable, so a missing email is stored as SQL NULL rather than text; the
          // Flows read it back as null.
          if (_tmpEmailId == null) {
            statement.bindNull(1)
          } else {
            statement.bindText(1, _tmpEmailId)
          }
          // These five values are bound without null checks because the entity fields are read as
          // non-null values here.
          statement.bindText(2, entity.name)
          statement.bindLong(3, entity.startTime)
          statement.bindLong(4, entity.endTime)
          statement.bindText(5, entity.role)
          statement.bindText(6, entity.nrsId)
          statement.bindText(7, entity.id)
          // sessionId may be null, which leaves such a row out of any getLiveEventParticipants
          // query, since `session_id = ?` never matches NULL.
          val _tmpSessionId: String? = entity.sessionId
          if (_tmpSessionId == null) {
            statement.bindNull(8)
          } else {
            statement.bindText(8, _tmpSessionId)
          }
        }
      }

  /**
   * Runs as a writable transaction (read-only false, transaction true), so a failure partway
   * through the list leaves none of its rows inserted. An empty list writes nothing.
   */
  public override fun insertParticipants(participantsEntities: List<ParticipantsEntity>): Unit =
      performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfParticipantsEntity.insert(_connection, participantsEntities)
  }

  /**
   * Emits the participants whose nrs_id matches, newest start_time first, each paired with its
   * contact's name fields when one is found.
   */
  public override fun getParticipants(nrsId: String):
      Flow<List<CallParticipantWithContactEntity>> {
    // The LEFT OUTER JOIN keeps participants that have no contact row, and for them every contact
    // column reads as NULL. Because SELECT * already includes the contact columns, the names
    // listed again repeat columns; the name lookup below still resolves each of them.
    val _sql: String =
        "SELECT *,DNAME,DISPLAY_NAME_FROM_WMS,FIRST_NAME_FROM_WMS,LAST_NAME_FROM_WMS,FIRST_NAME,LAST_NAME, FULL_NAME FROM calls_participants LEFT OUTER JOIN zohocontacts_v2 ON (id IS NOT NULL AND id = zohocontacts_v2.ZUID) WHERE nrs_id =? ORDER BY start_time DESC"
    // Read-only work outside a transaction; the table array tells Room which tables to watch, so a
    // change to either one re-runs this block.
    return createFlow(__db, false, arrayOf("calls_participants", "zohocontacts_v2")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The try/finally closes the prepared statement even when a column lookup or a read throws.
      try {
        // The query has a single placeholder, so nrsId always goes to index 1.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, nrsId)
        // Columns are looked up by name once per query, not per row; getColumnIndexOrThrow fails
        // if a name is absent from the result.
        val _columnIndexOfEmailId: Int = getColumnIndexOrThrow(_stmt, "email_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
        val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "end_time")
        val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
        val _columnIndexOfNrsId: Int = getColumnIndexOrThrow(_stmt, "nrs_id")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "session_id")
        val _columnIndexOfDNAME: Int = getColumnIndexOrThrow(_stmt, "DNAME")
        val _columnIndexOfDISPLAYNAMEFROMWMS: Int = getColumnIndexOrThrow(_stmt,
            "DISPLAY_NAME_FROM_WMS")
        val _columnIndexOfFIRSTNAMEFROMWMS: Int = getColumnIndexOrThrow(_stmt,
            "FIRST_NAME_FROM_WMS")
        val _columnIndexOfLASTNAMEFROMWMS: Int = getColumnIndexOrThrow(_stmt,
            "LAST_NAME_FROM_WMS")
        val _columnIndexOfFIRSTNAME: Int = getColumnIndexOrThrow(_stmt, "FIRST_NAME")
        val _columnIndexOfLASTNAME: Int = getColumnIndexOrThrow(_stmt, "LAST_NAME")
        val _columnIndexOfFULLNAME: Int = getColumnIndexOrThrow(_stmt, "FULL_NAME")
        // NICK_NAME is not in the explicit select list, so it is found only through the *
        // expansion of the joined contacts table.
        val _columnIndexOfNICKNAME: Int = getColumnIndexOrThrow(_stmt, "NICK_NAME")
        val _result: MutableList<CallParticipantWithContactEntity> = mutableListOf()
        // Each step moves to the next row in start_time DESC order: rows with start times 100 and
        // 200 come out as 200 then 100. When nothing matches, the Flow emits an empty list.
        while (_stmt.step()) {
          val _item: CallParticipantWithContactEntity
          val _tmpEmailId: String?
          if (_stmt.isNull(_columnIndexOfEmailId)) {
            _tmpEmailId = null
          } else {
            _tmpEmailId = _stmt.getText(_columnIndexOfEmailId)
          }
          // name, start/end time, role, nrs_id and id belong to calls_participants, so the join
          // never nulls them; they are read directly.
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpStartTime: Long
          _tmpStartTime = _stmt.getLong(_columnIndexOfStartTime)
          val _tmpEndTime: Long
          _tmpEndTime = _stmt.getLong(_columnIndexOfEndTime)
          val _tmpRole: String
          _tmpRole = _stmt.getText(_columnIndexOfRole)
          val _tmpNrsId: String
          _tmpNrsId = _stmt.getText(_columnIndexOfNrsId)
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpSessionId: String?
          if (_stmt.isNull(_columnIndexOfSessionId)) {
            _tmpSessionId = null
          } else {
            _tmpSessionId = _stmt.getText(_columnIndexOfSessionId)
          }
          // Every contact field goes through an isNull check, since an unmatched join leaves all
          // of them NULL.
          val _tmpDNAME: String?
          if (_stmt.isNull(_columnIndexOfDNAME)) {
            _tmpDNAME = null
          } else {
            _tmpDNAME = _stmt.getText(_columnIndexOfDNAME)
          }
          val _tmpDISPLAYNAMEFROMWMS: String?
          if (_stmt.isNull(_columnIndexOfDISPLAYNAMEFROMWMS)) {
            _tmpDISPLAYNAMEFROMWMS = null
          } else {
            _tmpDISPLAYNAMEFROMWMS = _stmt.getText(_columnIndexOfDISPLAYNAMEFROMWMS)
          }
          val _tmpFIRSTNAMEFROMWMS: String?
          if (_stmt.isNull(_columnIndexOfFIRSTNAMEFROMWMS)) {
            _tmpFIRSTNAMEFROMWMS = null
          } else {
            _tmpFIRSTNAMEFROMWMS = _stmt.getText(_columnIndexOfFIRSTNAMEFROMWMS)
          }
          val _tmpLASTNAMEFROMWMS: String?
          if (_stmt.isNull(_columnIndexOfLASTNAMEFROMWMS)) {
            _tmpLASTNAMEFROMWMS = null
          } else {
            _tmpLASTNAMEFROMWMS = _stmt.getText(_columnIndexOfLASTNAMEFROMWMS)
          }
          val _tmpFIRSTNAME: String?
          if (_stmt.isNull(_columnIndexOfFIRSTNAME)) {
            _tmpFIRSTNAME = null
          } else {
            _tmpFIRSTNAME = _stmt.getText(_columnIndexOfFIRSTNAME)
          }
          val _tmpLASTNAME: String?
          if (_stmt.isNull(_columnIndexOfLASTNAME)) {
            _tmpLASTNAME = null
          } else {
            _tmpLASTNAME = _stmt.getText(_columnIndexOfLASTNAME)
          }
          val _tmpFULLNAME: String?
          if (_stmt.isNull(_columnIndexOfFULLNAME)) {
            _tmpFULLNAME = null
          } else {
            _tmpFULLNAME = _stmt.getText(_columnIndexOfFULLNAME)
          }
          val _tmpNICKNAME: String?
          if (_stmt.isNull(_columnIndexOfNICKNAME)) {
            _tmpNICKNAME = null
          } else {
            _tmpNICKNAME = _stmt.getText(_columnIndexOfNICKNAME)
          }
          // Arguments are positional: participant fields first, then the contact name fields,
          // ending with the nickname; the order must match the entity's constructor.
          _item =
              CallParticipantWithContactEntity(_tmpEmailId,_tmpName,_tmpStartTime,_tmpEndTime,_tmpRole,_tmpNrsId,_tmpId,_tmpSessionId,_tmpDNAME,_tmpDISPLAYNAMEFROMWMS,_tmpFIRSTNAMEFROMWMS,_tmpLASTNAMEFROMWMS,_tmpFIRSTNAME,_tmpLASTNAME,_tmpFULLNAME,_tmpNICKNAME)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Same join, columns and mapping as getParticipants, except that rows are selected by session_id
   * instead of nrs_id.
   */
  public override fun getLiveEventParticipants(sessionId: String):
      Flow<List<CallParticipantWithContactEntity>> {
    // Only the WHERE column differs from the nrs_id query; an edit to the select list or join
    // should be made in both.
    val _sql: String =
        "SELECT *,DNAME,DISPLAY_NAME_FROM_WMS,FIRST_NAME_FROM_WMS,LAST_NAME_FROM_WMS,FIRST_NAME,LAST_NAME, FULL_NAME FROM calls_participants LEFT OUTER JOIN zohocontacts_v2 ON (id IS NOT NULL AND id = zohocontacts_v2.ZUID) WHERE session_id =? ORDER BY start_time DESC"
    // Watches the same two tables, so it re-emits on the same writes as getParticipants.
    return createFlow(__db, false, arrayOf("calls_participants", "zohocontacts_v2")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, sessionId)
        val _columnIndexOfEmailId: Int = getColumnIndexOrThrow(_stmt, "email_id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
        val _columnIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "end_time")
        val _columnIndexOfRole: Int = getColumnIndexOrThrow(_stmt, "role")
        val _columnIndexOfNrsId: Int = getColumnIndexOrThrow(_stmt, "nrs_id")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "session_id")
        val _columnIndexOfDNAME: Int = getColumnIndexOrThrow(_stmt, "DNAME")
        val _columnIndexOfDISPLAYNAMEFROMWMS: Int = getColumnIndexOrThrow(_stmt,
            "DISPLAY_NAME_FROM_WMS")
        val _columnIndexOfFIRSTNAMEFROMWMS: Int = getColumnIndexOrThrow(_stmt,
            "FIRST_NAME_FROM_WMS")
        val _columnIndexOfLASTNAMEFROMWMS: Int = getColumnIndexOrThrow(_stmt,
            "LAST_NAME_FROM_WMS")
        val _columnIndexOfFIRSTNAME: Int = getColumnIndexOrThrow(_stmt, "FIRST_NAME")
        val _columnIndexOfLASTNAME: Int = getColumnIndexOrThrow(_stmt, "LAST_NAME")
        val _columnIndexOfFULLNAME: Int = getColumnIndexOrThrow(_stmt, "FULL_NAME")
        val _columnIndexOfNICKNAME: Int = getColumnIndexOrThrow(_stmt, "NICK_NAME")
        val _result: MutableList<CallParticipantWithContactEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: CallParticipantWithContactEntity
          val _tmpEmailId: String?
          if (_stmt.isNull(_columnIndexOfEmailId)) {
            _tmpEmailId = null
          } else {
            _tmpEmailId = _stmt.getText(_columnIndexOfEmailId)
          }
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpStartTime: Long
          _tmpStartTime = _stmt.getLong(_columnIndexOfStartTime)
          val _tmpEndTime: Long
          _tmpEndTime = _stmt.getLong(_columnIndexOfEndTime)
          val _tmpRole: String
          _tmpRole = _stmt.getText(_columnIndexOfRole)
          val _tmpNrsId: String
          _tmpNrsId = _stmt.getText(_columnIndexOfNrsId)
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpSessionId: String?
          if (_stmt.isNull(_columnIndexOfSessionId)) {
            _tmpSessionId = null
          } else {
            _tmpSessionId = _stmt.getText(_columnIndexOfSessionId)
          }
          val _tmpDNAME: String?
          if (_stmt.isNull(_columnIndexOfDNAME)) {
            _tmpDNAME = null
          } else {
            _tmpDNAME = _stmt.getText(_columnIndexOfDNAME)
          }
          val _tmpDISPLAYNAMEFROMWMS: String?
          if (_stmt.isNull(_columnIndexOfDISPLAYNAMEFROMWMS)) {
            _tmpDISPLAYNAMEFROMWMS = null
          } else {
            _tmpDISPLAYNAMEFROMWMS = _stmt.getText(_columnIndexOfDISPLAYNAMEFROMWMS)
          }
          val _tmpFIRSTNAMEFROMWMS: String?
          if (_stmt.isNull(_columnIndexOfFIRSTNAMEFROMWMS)) {
            _tmpFIRSTNAMEFROMWMS = null
          } else {
            _tmpFIRSTNAMEFROMWMS = _stmt.getText(_columnIndexOfFIRSTNAMEFROMWMS)
          }
          val _tmpLASTNAMEFROMWMS: String?
          if (_stmt.isNull(_columnIndexOfLASTNAMEFROMWMS)) {
            _tmpLASTNAMEFROMWMS = null
          } else {
            _tmpLASTNAMEFROMWMS = _stmt.getText(_columnIndexOfLASTNAMEFROMWMS)
          }
          val _tmpFIRSTNAME: String?
          if (_stmt.isNull(_columnIndexOfFIRSTNAME)) {
            _tmpFIRSTNAME = null
          } else {
            _tmpFIRSTNAME = _stmt.getText(_columnIndexOfFIRSTNAME)
          }
          val _tmpLASTNAME: String?
          if (_stmt.isNull(_columnIndexOfLASTNAME)) {
            _tmpLASTNAME = null
          } else {
            _tmpLASTNAME = _stmt.getText(_columnIndexOfLASTNAME)
          }
          val _tmpFULLNAME: String?
          if (_stmt.isNull(_columnIndexOfFULLNAME)) {
            _tmpFULLNAME = null
          } else {
            _tmpFULLNAME = _stmt.getText(_columnIndexOfFULLNAME)
          }
          val _tmpNICKNAME: String?
          if (_stmt.isNull(_columnIndexOfNICKNAME)) {
            _tmpNICKNAME = null
          } else {
            _tmpNICKNAME = _stmt.getText(_columnIndexOfNICKNAME)
          }
          _item =
              CallParticipantWithContactEntity(_tmpEmailId,_tmpName,_tmpStartTime,_tmpEndTime,_tmpRole,_tmpNrsId,_tmpId,_tmpSessionId,_tmpDNAME,_tmpDISPLAYNAMEFROMWMS,_tmpFIRSTNAMEFROMWMS,_tmpLASTNAMEFROMWMS,_tmpFIRSTNAME,_tmpLASTNAME,_tmpFULLNAME,_tmpNICKNAME)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs synchronously as a read-only query outside a transaction, so it blocks the caller until
   * SQLite answers.
   */
  public override fun getParticipantsCount(nrsId: String): Int = performBlocking(__db, true,
      false) { _connection ->
    val _sql: String = "SELECT Count(*) FROM calls_participants WHERE  nrs_id = ? "
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, nrsId)
      val _result: Int
      // Count(*) yields one row even when nothing matches, so the else branch is only a fallback;
      // zero matches give 0 from the row itself.
      if (_stmt.step()) {
        val _tmp: Int
        // The count arrives as a 64-bit value and is narrowed to Int. For three rows with nrs_id
        // "x", this returns 3.
        _tmp = _stmt.getLong(0).toInt()
        _result = _tmp
      } else {
        _result = 0
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Same as getParticipantsCount but keyed on session_id; rows whose session_id is NULL are never
   * counted.
   */
  public override fun getLiveEventParticipantsCount(sessionId: String): Int =
      performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT Count(*) FROM calls_participants WHERE  session_id = ? "
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, sessionId)
      val _result: Int
      if (_stmt.step()) {
        val _tmp: Int
        _tmp = _stmt.getLong(0).toInt()
        _result = _tmp
      } else {
        _result = 0
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Deletes every participant row regardless of nrs_id or session_id, as a suspending write in a
   * transaction; both Flows then re-emit, usually an empty list.
   */
  public override suspend fun clearParticipants(): Unit = performSuspending(__db, false,
      true) { _connection ->
    val _sql: String = "DELETE FROM calls_participants "
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // A single step runs the DELETE; it returns no rows, so the step result is ignored.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * The returned list is empty: none of the bound or read types here need a Room type converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
