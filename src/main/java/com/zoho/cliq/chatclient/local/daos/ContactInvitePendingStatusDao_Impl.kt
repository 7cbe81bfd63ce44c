/*
 * Implements ContactInvitePendingStatusDao over contact_invite_pending_status, a table of zuid and
 * invitedTime pairs. A single insert adapter, built in the constructor, handles the replacing
 * insert. The three readers run the same newest-first SELECT and differ only in delivery: a Flow
 * that re-emits on table changes, a blocking call and a suspending call. Deletes prepare their SQL
 * on each call, and the multi-delete sizes its IN list to its argument.
 */
package com.zoho.cliq.chatclient.local.daos

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.zoho.cliq.chatclient.local.entities.ContactInvitePendingStatus
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "RemoveRedundantQualifierName")
public class ContactInvitePendingStatusDao_Impl(
  __db: RoomDatabase,
) : ContactInvitePendingStatusDao {
  private val __db: RoomDatabase

  /**
   * Reused by insertContactInvitePendingStatus; it binds zuid to position 1 and invitedTime to
   * position 2, matching the column list in createQuery.
   */
  private val __insertAdapterOfContactInvitePendingStatus:
      EntityInsertAdapter<ContactInvitePendingStatus>
  init {
    this.__db = __db
    this.__insertAdapterOfContactInvitePendingStatus = object :
        EntityInsertAdapter<ContactInvitePendingStatus>() {
      // OR REPLACE deletes a conflicting existing row first, so inserting again under a
      // conflicting key refreshes that row instead of failing.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `contact_invite_pending_status` (`zuid`,`invitedTime`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: ContactInvitePendingStatus) {
        statement.bindText(1, entity.zuid)
        statement.bindLong(2, entity.invitedTime)
      }
    }
  }

  /**
   * Runs as a write inside a transaction and blocks the caller until it completes.
   */
  public override fun insertContactInvitePendingStatus(contactInvitePendingStatus:
      ContactInvitePendingStatus): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfContactInvitePendingStatus.insert(_connection, contactInvitePendingStatus)
  }

  public override fun getContactPendingStatus(): Flow<List<ContactInvitePendingStatus>> {
    val _sql: String = "SELECT * FROM contact_invite_pending_status ORDER BY invitedTime DESC"
    // createFlow runs the query when collected and again after each change to
    // contact_invite_pending_status, emitting a fresh list each time; an empty table emits an
    // empty list.
    return createFlow(__db, false, arrayOf("contact_invite_pending_status")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfZuid: Int = getColumnIndexOrThrow(_stmt, "zuid")
        val _columnIndexOfInvitedTime: Int = getColumnIndexOrThrow(_stmt, "invitedTime")
        val _result: MutableList<ContactInvitePendingStatus> = mutableListOf()
        // Rows already arrive ordered by invitedTime descending, so appending keeps newest first,
        // e.g. stored times 300, 100, 200 yield 300, 200, 100.
        while (_stmt.step()) {
          val _item: ContactInvitePendingStatus
          val _tmpZuid: String
          _tmpZuid = _stmt.getText(_columnIndexOfZuid)
          val _tmpInvitedTime: Long
          _tmpInvitedTime = _stmt.getLong(_columnIndexOfInvitedTime)
          _item = ContactInvitePendingStatus(_tmpZuid,_tmpInvitedTime)
          _result.add(_item)
        }
        _result
      }
    }
  }

  public override fun getContactPendingStatusList(): List<ContactInvitePendingStatus> {
    val _sql: String = "SELECT * FROM contact_invite_pending_status ORDER BY invitedTime DESC"
    // Read-only; blocks the caller until the full list is built.
    return performBlocking(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfZuid: Int = getColumnIndexOrThrow(_stmt, "zuid")
        val _columnIndexOfInvitedTime: Int = getColumnIndexOrThrow(_stmt, "invitedTime")
        val _result: MutableList<ContactInvitePendingStatus> = mutableListOf()
        while (_stmt.step()) {
          val _item: ContactInvitePendingStatus
          val _tmpZuid: String
          _tmpZuid = _stmt.getText(_columnIndexOfZuid)
          val _tmpInvitedTime: Long
          _tmpInvitedTime = _stmt.getLong(_columnIndexOfInvitedTime)
          _item = ContactInvitePendingStatus(_tmpZuid,_tmpInvitedTime)
          _result.add(_item)
        }
        _result
      }
    }
  }

  public override suspend fun getContactPendingStatusListInSus(): List<ContactInvitePendingStatus> {
    val _sql: String = "SELECT * FROM contact_invite_pending_status ORDER BY invitedTime DESC"
    // Same query and mapping as the blocking version, but suspends instead of blocking the thread.
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfZuid: Int = getColumnIndexOrThrow(_stmt, "zuid")
        val _columnIndexOfInvitedTime: Int = getColumnIndexOrThrow(_stmt, "invitedTime")
        val _result: MutableList<ContactInvitePendingStatus> = mutableListOf()
        while (_stmt.step()) {
          val _item: ContactInvitePendingStatus
          val _tmpZuid: String
          _tmpZuid = _stmt.getText(_columnIndexOfZuid)
          val _tmpInvitedTime: Long
          _tmpInvitedTime = _stmt.getLong(_columnIndexOfInvitedTime)
          _item = ContactInvitePendingStatus(_tmpZuid,_tmpInvitedTime)
          _result.add(_item)
        }
        _result
      }
    }
  }

  public override fun deletePendingInviteEntry(zuid: String): Unit =
      performBlocking(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM contact_invite_pending_status WHERE zuid=?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, zuid)
      // One step executes the DELETE; a zuid with no row deletes nothing.
      _stmt.step()
    }
  }

  public override fun deletePendingInviteEntryMultiple(zuids: List<String>): Unit =
      performBlocking(__db, false, true) { _connection ->
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM contact_invite_pending_status WHERE zuid IN (")
    val _inputSize: Int = zuids.size
    // Appends one placeholder per element, e.g. three zuids give "IN (?,?,?)", so the SQL text
    // depends on the list size and is rebuilt on each call.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // Binding starts at index 1 and follows list order, matching the placeholders appended
      // above.
      for (_item: String in zuids) {
        _stmt.bindText(_argIndex, _item)
        _argIndex++
      }
      _stmt.step()
    }
  }

  public companion object {
    /**
     * Empty, because zuid and invitedTime bind directly as text and long.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
