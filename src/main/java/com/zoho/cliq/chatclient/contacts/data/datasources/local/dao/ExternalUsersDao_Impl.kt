/*
 * Stores external users in the `external_user` SQLite table through Room and reads them back as
 * ExternalUserEntity objects. Two insert adapters share one bind routine and differ only in their
 * conflict clause: one overwrites the existing row, the other keeps it. The read methods each
 * prepare a statement on a connection from the database, map every row to an entity, and close the
 * statement in a finally block. The status values 0 and 1, -3 and -6, and -1 split the rows into
 * three groups, and each group's list, search, count and delete queries must use the same set of
 * values. Three methods wrap interface default bodies in one transaction.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.ExternalUserEntity
import kotlin.reflect.KClass

/**
 * Implements ExternalUsersDao over one RoomDatabase. Each operation borrows a connection inside
 * performSuspending, performBlocking or performInTransactionSuspending, so no statement or cursor
 * lives beyond a single call.
 */
@Suppress("UNCHECKED_CAST")
public class ExternalUsersDao_Impl(
  __db: RoomDatabase,
) : ExternalUsersDao {
  /**
   * The database every operation takes its connection from. It is assigned once in the init block
   * and never reassigned.
   */
  private val __db: RoomDatabase

  init {
    this.__db = __db
  }

  /**
   * Upsert adapter. Under SQLite's OR REPLACE, a row that breaks a unique or primary key
   * constraint is deleted and the new row is inserted in its place, so every column, including
   * lastModifiedTime, takes the entity's values.
   */
  private val __insertOrReplaceAdapterOfExternalUserEntity: EntityInsertAdapter<ExternalUserEntity> = object : EntityInsertAdapter<ExternalUserEntity>() {
    // The column list fixes the placeholder order: zuid=1, zoid=2, email=3, status=4, dName=5,
    // lastModifiedTime=6. The bind indices below must follow it.
    protected override fun createQuery(): String = "INSERT OR REPLACE INTO `external_user` (`zuid`,`zoid`,`email`,`status`,`dName`,`lastModifiedTime`) VALUES (?,?,?,?,?,?)"

    // Binds placeholders by 1-based index. A nullable field gets an explicit bindNull so that no
    // value left over from an earlier use of the statement carries into this row.
    protected override fun bind(statement: SQLiteStatement, entity: ExternalUserEntity) {
      statement.bindText(1, entity.zuid)
      // The field is copied into a local first so the null check and the bind both use the same
      // value.
      val _tmpZoid: String? = entity.zoid
      if (_tmpZoid == null) {
        statement.bindNull(2)
      } else {
        statement.bindText(2, _tmpZoid)
      }
      val _tmpEmail: String? = entity.email
      if (_tmpEmail == null) {
        statement.bindNull(3)
      } else {
        statement.bindText(3, _tmpEmail)
      }
      // status is an Int stored as an INTEGER column. It widens to Long here and is narrowed back
      // with toInt when rows are read.
      statement.bindLong(4, entity.status.toLong())
      val _tmpDName: String? = entity.dName
      if (_tmpDName == null) {
        statement.bindNull(5)
      } else {
        statement.bindText(5, _tmpDName)
      }
      // lastModifiedTime is the value every list query sorts on, newest first.
      statement.bindLong(6, entity.lastModifiedTime)
    }
  }

  /**
   * Insert-only adapter. Under OR IGNORE, a row that conflicts with an existing one is skipped and
   * the stored row stays unchanged. Only the single-entity insert uses it.
   */
  private val __insertOrIgnoreAdapterOfExternalUserEntity: EntityInsertAdapter<ExternalUserEntity> = object : EntityInsertAdapter<ExternalUserEntity>() {
    // The column order matches the replace adapter, and the bind body below is identical to it.
    // Changing one adapter means changing the other.
    protected override fun createQuery(): String = "INSERT OR IGNORE INTO `external_user` (`zuid`,`zoid`,`email`,`status`,`dName`,`lastModifiedTime`) VALUES (?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: ExternalUserEntity) {
      statement.bindText(1, entity.zuid)
      val _tmpZoid: String? = entity.zoid
      if (_tmpZoid == null) {
        statement.bindNull(2)
      } else {
        statement.bindText(2, _tmpZoid)
      }
      val _tmpEmail: String? = entity.email
      if (_tmpEmail == null) {
        statement.bindNull(3)
      } else {
        statement.bindText(3, _tmpEmail)
      }
      statement.bindLong(4, entity.status.toLong())
      val _tmpDName: String? = entity.dName
      if (_tmpDName == null) {
        statement.bindNull(5)
      } else {
        statement.bindText(5, _tmpDName)
      }
      statement.bindLong(6, entity.lastModifiedTime)
    }
  }

  /**
   * Upserts one entity through the replace adapter. performSuspending is called with read-only
   * false and in-transaction true.
   */
  public override suspend fun updateOrInsertExternalUser(entity: ExternalUserEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertOrReplaceAdapterOfExternalUserEntity.insert(_connection, entity)
  }

  /**
   * Upserts every entity in the list with the replace adapter, inside one transaction. If a row
   * fails, the transaction is rolled back, so none of the batch is kept. An empty list writes
   * nothing.
   */
  public override suspend fun insert(entities: List<ExternalUserEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertOrReplaceAdapterOfExternalUserEntity.insert(_connection, entities)
  }

  /**
   * Inserts one entity only if it does not conflict. Unlike the other two inserts, an existing row
   * is left untouched.
   */
  public override suspend fun insert(entity: ExternalUserEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertOrIgnoreAdapterOfExternalUserEntity.insertAndReturnId(_connection, entity)
    _result
  }

  // The interface's default implementations run inside a single transaction.
   override suspend fun updateOrInsertUser(entity: ExternalUserEntity): Unit = performInTransactionSuspending(__db) {
    super@ExternalUsersDao_Impl.updateOrInsertUser(entity)
  }

   /**
    * The nullable list is passed through unchanged, so the interface body decides what a null or
    * empty list means.
    */
   override suspend fun clearAndInsertPendingUsers(entities: List<ExternalUserEntity>?): Unit = performInTransactionSuspending(__db) {
    super@ExternalUsersDao_Impl.clearAndInsertPendingUsers(entities)
  }

   /**
    * This mirrors the pending variant but hands the list to the connected-users default body.
    */
   override suspend fun clearAndInsertConnectedUsers(entities: List<ExternalUserEntity>?): Unit = performInTransactionSuspending(__db) {
    super@ExternalUsersDao_Impl.clearAndInsertConnectedUsers(entities)
  }

  /**
   * Lists every row whose status is 0 or 1, newest lastModifiedTime first. The result is empty
   * when no row matches.
   */
  public override suspend fun getConnectedUsers(): List<ExternalUserEntity> {
    // This status pair must match getConnectedUsersCount and deleteConnectedUsers, or the count
    // and the deletion would cover different rows than this list.
    val _sql: String = "SELECT * FROM external_user WHERE status = 1 OR status = 0 ORDER BY lastModifiedTime DESC"
    // The flags are read-only true and in-transaction false, the pattern every query method here
    // follows.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are looked up once, before the loop, and reused for each row. A missing
        // column throws here instead of returning a partial list.
        val _columnIndexOfZuid: Int = getColumnIndexOrThrow(_stmt, "zuid")
        val _columnIndexOfZoid: Int = getColumnIndexOrThrow(_stmt, "zoid")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfDName: Int = getColumnIndexOrThrow(_stmt, "dName")
        val _columnIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_stmt, "lastModifiedTime")
        // Rows are added in the order the statement returns them, so the sort comes from ORDER BY.
        val _result: MutableList<ExternalUserEntity> = mutableListOf()
        // step advances one row and returns false after the last one, which ends the loop.
        while (_stmt.step()) {
          val _item: ExternalUserEntity
          val _tmpZuid: String
          // zuid is read without a null check because the entity field is non-null. zoid, email
          // and dName are nullable, so each is checked with isNull first.
          _tmpZuid = _stmt.getText(_columnIndexOfZuid)
          val _tmpZoid: String?
          if (_stmt.isNull(_columnIndexOfZoid)) {
            _tmpZoid = null
          } else {
            _tmpZoid = _stmt.getText(_columnIndexOfZoid)
          }
          val _tmpEmail: String?
          if (_stmt.isNull(_columnIndexOfEmail)) {
            _tmpEmail = null
          } else {
            _tmpEmail = _stmt.getText(_columnIndexOfEmail)
          }
          val _tmpStatus: Int
          // The column is read as a Long and narrowed to Int, the reverse of the widening done in
          // bind.
          _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
          val _tmpDName: String?
          if (_stmt.isNull(_columnIndexOfDName)) {
            _tmpDName = null
          } else {
            _tmpDName = _stmt.getText(_columnIndexOfDName)
          }
          val _tmpLastModifiedTime: Long
          _tmpLastModifiedTime = _stmt.getLong(_columnIndexOfLastModifiedTime)
          // Arguments are passed by position in the constructor's parameter order. Reordering the
          // entity's parameters would silently swap the values.
          _item = ExternalUserEntity(_tmpZuid,_tmpZoid,_tmpEmail,_tmpStatus,_tmpDName,_tmpLastModifiedTime)
          _result.add(_item)
        }
        // The block's last expression is the list, which becomes the method's result.
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * This is the connected-users query with a text filter. searchKey is bound as given, so
   * wildcards must come from the caller. For example, "%an%" matches a dName "Joanna", but a plain
   * "an" matches only a value equal to "an".
   */
  public override suspend fun getConnectedUsers(searchKey: String): List<ExternalUserEntity> {
    // A row matches if either dName or email matches. When one of them is NULL, LIKE on it is not
    // true, so the row can match only through the other column.
    val _sql: String = "SELECT * FROM external_user WHERE (status = 1 OR status = 0) AND (dName LIKE ? OR email LIKE ?) ORDER BY lastModifiedTime DESC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The same key fills both placeholders, first for dName and then for email.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, searchKey)
        _argIndex = 2
        _stmt.bindText(_argIndex, searchKey)
        val _columnIndexOfZuid: Int = getColumnIndexOrThrow(_stmt, "zuid")
        val _columnIndexOfZoid: Int = getColumnIndexOrThrow(_stmt, "zoid")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfDName: Int = getColumnIndexOrThrow(_stmt, "dName")
        val _columnIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_stmt, "lastModifiedTime")
        val _result: MutableList<ExternalUserEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ExternalUserEntity
          val _tmpZuid: String
          _tmpZuid = _stmt.getText(_columnIndexOfZuid)
          val _tmpZoid: String?
          if (_stmt.isNull(_columnIndexOfZoid)) {
            _tmpZoid = null
          } else {
            _tmpZoid = _stmt.getText(_columnIndexOfZoid)
          }
          val _tmpEmail: String?
          if (_stmt.isNull(_columnIndexOfEmail)) {
            _tmpEmail = null
          } else {
            _tmpEmail = _stmt.getText(_columnIndexOfEmail)
          }
          val _tmpStatus: Int
          _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
          val _tmpDName: String?
          if (_stmt.isNull(_columnIndexOfDName)) {
            _tmpDName = null
          } else {
            _tmpDName = _stmt.getText(_columnIndexOfDName)
          }
          val _tmpLastModifiedTime: Long
          _tmpLastModifiedTime = _stmt.getLong(_columnIndexOfLastModifiedTime)
          _item = ExternalUserEntity(_tmpZuid,_tmpZoid,_tmpEmail,_tmpStatus,_tmpDName,_tmpLastModifiedTime)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Lists rows whose status is -3 or -6, newest first. The result is mapped exactly as in
   * getConnectedUsers.
   */
  public override suspend fun getPendingUsers(): List<ExternalUserEntity> {
    // The status set must stay the same as in getPendingUsers(searchKey), getPendingUsersCount and
    // deletePendingUsers.
    val _sql: String = "SELECT * FROM external_user WHERE status = -3 OR status = -6  ORDER BY lastModifiedTime DESC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfZuid: Int = getColumnIndexOrThrow(_stmt, "zuid")
        val _columnIndexOfZoid: Int = getColumnIndexOrThrow(_stmt, "zoid")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfDName: Int = getColumnIndexOrThrow(_stmt, "dName")
        val _columnIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_stmt, "lastModifiedTime")
        val _result: MutableList<ExternalUserEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ExternalUserEntity
          val _tmpZuid: String
          _tmpZuid = _stmt.getText(_columnIndexOfZuid)
          val _tmpZoid: String?
          if (_stmt.isNull(_columnIndexOfZoid)) {
            _tmpZoid = null
          } else {
            _tmpZoid = _stmt.getText(_columnIndexOfZoid)
          }
          val _tmpEmail: String?
          if (_stmt.isNull(_columnIndexOfEmail)) {
            _tmpEmail = null
          } else {
            _tmpEmail = _stmt.getText(_columnIndexOfEmail)
          }
          val _tmpStatus: Int
          _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
          val _tmpDName: String?
          if (_stmt.isNull(_columnIndexOfDName)) {
            _tmpDName = null
          } else {
            _tmpDName = _stmt.getText(_columnIndexOfDName)
          }
          val _tmpLastModifiedTime: Long
          _tmpLastModifiedTime = _stmt.getLong(_columnIndexOfLastModifiedTime)
          _item = ExternalUserEntity(_tmpZuid,_tmpZoid,_tmpEmail,_tmpStatus,_tmpDName,_tmpLastModifiedTime)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * This is the pending-users query with the same two-placeholder LIKE filter and caller-supplied
   * wildcards as the connected search.
   */
  public override suspend fun getPendingUsers(searchKey: String): List<ExternalUserEntity> {
    val _sql: String = "SELECT * FROM external_user WHERE (status = -3 OR status = -6) AND (dName LIKE ? OR email LIKE ?) ORDER BY lastModifiedTime DESC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, searchKey)
        _argIndex = 2
        _stmt.bindText(_argIndex, searchKey)
        val _columnIndexOfZuid: Int = getColumnIndexOrThrow(_stmt, "zuid")
        val _columnIndexOfZoid: Int = getColumnIndexOrThrow(_stmt, "zoid")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfDName: Int = getColumnIndexOrThrow(_stmt, "dName")
        val _columnIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_stmt, "lastModifiedTime")
        val _result: MutableList<ExternalUserEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ExternalUserEntity
          val _tmpZuid: String
          _tmpZuid = _stmt.getText(_columnIndexOfZuid)
          val _tmpZoid: String?
          if (_stmt.isNull(_columnIndexOfZoid)) {
            _tmpZoid = null
          } else {
            _tmpZoid = _stmt.getText(_columnIndexOfZoid)
          }
          val _tmpEmail: String?
          if (_stmt.isNull(_columnIndexOfEmail)) {
            _tmpEmail = null
          } else {
            _tmpEmail = _stmt.getText(_columnIndexOfEmail)
          }
          val _tmpStatus: Int
          _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
          val _tmpDName: String?
          if (_stmt.isNull(_columnIndexOfDName)) {
            _tmpDName = null
          } else {
            _tmpDName = _stmt.getText(_columnIndexOfDName)
          }
          val _tmpLastModifiedTime: Long
          _tmpLastModifiedTime = _stmt.getLong(_columnIndexOfLastModifiedTime)
          _item = ExternalUserEntity(_tmpZuid,_tmpZoid,_tmpEmail,_tmpStatus,_tmpDName,_tmpLastModifiedTime)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Lists rows whose status is -1, newest first. It is the group counted by getInvitedUsersCount
   * and removed by deleteInvitedUsers.
   */
  public override suspend fun getInvitedUsers(): List<ExternalUserEntity> {
    // One status value is checked here, so no parentheses are needed. The search variant adds its
    // LIKE clause with AND.
    val _sql: String = "SELECT * FROM external_user WHERE status = -1 ORDER BY lastModifiedTime DESC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfZuid: Int = getColumnIndexOrThrow(_stmt, "zuid")
        val _columnIndexOfZoid: Int = getColumnIndexOrThrow(_stmt, "zoid")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfDName: Int = getColumnIndexOrThrow(_stmt, "dName")
        val _columnIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_stmt, "lastModifiedTime")
        val _result: MutableList<ExternalUserEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ExternalUserEntity
          val _tmpZuid: String
          _tmpZuid = _stmt.getText(_columnIndexOfZuid)
          val _tmpZoid: String?
          if (_stmt.isNull(_columnIndexOfZoid)) {
            _tmpZoid = null
          } else {
            _tmpZoid = _stmt.getText(_columnIndexOfZoid)
          }
          val _tmpEmail: String?
          if (_stmt.isNull(_columnIndexOfEmail)) {
            _tmpEmail = null
          } else {
            _tmpEmail = _stmt.getText(_columnIndexOfEmail)
          }
          val _tmpStatus: Int
          _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
          val _tmpDName: String?
          if (_stmt.isNull(_columnIndexOfDName)) {
            _tmpDName = null
          } else {
            _tmpDName = _stmt.getText(_columnIndexOfDName)
          }
          val _tmpLastModifiedTime: Long
          _tmpLastModifiedTime = _stmt.getLong(_columnIndexOfLastModifiedTime)
          _item = ExternalUserEntity(_tmpZuid,_tmpZoid,_tmpEmail,_tmpStatus,_tmpDName,_tmpLastModifiedTime)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The invited search takes the same searchKey handling as the other searches: the same key is
   * bound twice and no wildcards are added.
   */
  public override suspend fun getInvitedUsers(searchKey: String): List<ExternalUserEntity> {
    val _sql: String = "SELECT * FROM external_user WHERE status = -1 AND (dName LIKE ? OR email LIKE ?) ORDER BY lastModifiedTime DESC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, searchKey)
        _argIndex = 2
        _stmt.bindText(_argIndex, searchKey)
        val _columnIndexOfZuid: Int = getColumnIndexOrThrow(_stmt, "zuid")
        val _columnIndexOfZoid: Int = getColumnIndexOrThrow(_stmt, "zoid")
        val _columnIndexOfEmail: Int = getColumnIndexOrThrow(_stmt, "email")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfDName: Int = getColumnIndexOrThrow(_stmt, "dName")
        val _columnIndexOfLastModifiedTime: Int = getColumnIndexOrThrow(_stmt, "lastModifiedTime")
        val _result: MutableList<ExternalUserEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: ExternalUserEntity
          val _tmpZuid: String
          _tmpZuid = _stmt.getText(_columnIndexOfZuid)
          val _tmpZoid: String?
          if (_stmt.isNull(_columnIndexOfZoid)) {
            _tmpZoid = null
          } else {
            _tmpZoid = _stmt.getText(_columnIndexOfZoid)
          }
          val _tmpEmail: String?
          if (_stmt.isNull(_columnIndexOfEmail)) {
            _tmpEmail = null
          } else {
            _tmpEmail = _stmt.getText(_columnIndexOfEmail)
          }
          val _tmpStatus: Int
          _tmpStatus = _stmt.getLong(_columnIndexOfStatus).toInt()
          val _tmpDName: String?
          if (_stmt.isNull(_columnIndexOfDName)) {
            _tmpDName = null
          } else {
            _tmpDName = _stmt.getText(_columnIndexOfDName)
          }
          val _tmpLastModifiedTime: Long
          _tmpLastModifiedTime = _stmt.getLong(_columnIndexOfLastModifiedTime)
          _item = ExternalUserEntity(_tmpZuid,_tmpZoid,_tmpEmail,_tmpStatus,_tmpDName,_tmpLastModifiedTime)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Counts rows whose status is -1. COUNT(zuid) counts only rows where zuid is not NULL.
   */
  public override suspend fun getInvitedUsersCount(): Int {
    // An aggregate with no GROUP BY yields one row even when the table is empty, and in that case
    // the count is 0.
    val _sql: String = "SELECT COUNT(zuid) FROM external_user WHERE status = -1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // If step finds no row, the result falls back to 0 so the method still returns an Int.
        if (_stmt.step()) {
          val _tmp: Int
          // Column 0 is the only selected column. The SQL count is a 64-bit value narrowed to Int
          // here.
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
  }

  /**
   * Counts the pending group using the status pair -3 and -6. It is read the same way as
   * getInvitedUsersCount.
   */
  public override suspend fun getPendingUsersCount(): Int {
    val _sql: String = "SELECT COUNT(zuid) FROM external_user WHERE (status = -3 OR status = -6)"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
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
  }

  /**
   * Counts the connected group using statuses 0 and 1, the same set used by getConnectedUsers and
   * deleteConnectedUsers.
   */
  public override suspend fun getConnectedUsersCount(): Int {
    val _sql: String = "SELECT COUNT(zuid) FROM external_user WHERE (status = 1 OR status = 0)"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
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
  }

  /**
   * This is the only method that is not suspend. performBlocking runs it on the calling thread, so
   * it blocks that thread until the query finishes.
   */
  public override fun getExternalUserMailId(zuid: String): String? {
    val _sql: String = "SELECT email from external_user WHERE zuid=?"
    // The result is null both when no row has this zuid and when the stored email is NULL, and
    // callers cannot tell the two apart.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, zuid)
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
   * Removes the rows whose zuid equals the argument. If no row matches, nothing changes and no
   * error is raised.
   */
  public override suspend fun delete(zuid: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM external_user WHERE zuid = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, zuid)
      // A single step runs the whole DELETE. A data-changing statement returns no rows, so there
      // is nothing to loop over.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes the pending group, using the same -3 and -6 pair as the pending list and count
   * queries.
   */
  public override suspend fun deletePendingUsers(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM external_user WHERE status = -3 or status = -6"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes the connected group, statuses 0 and 1. The interface's clear-and-insert path may reach
   * this inside its transaction.
   */
  public override suspend fun deleteConnectedUsers(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM external_user WHERE status = 0 or status = 1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes only rows with status -1 and leaves the other groups in place.
   */
  public override suspend fun deleteInvitedUsers(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM external_user WHERE status = -1"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Changes only the status of the matching row, so zoid, email, dName and lastModifiedTime keep
   * their stored values. If no row matches, nothing is written.
   */
  public override suspend fun updateContactStatus(zuid: String, contactStatus: Int): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE external_user SET status=? WHERE zuid=?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, contactStatus.toLong())
      _argIndex = 2
      _stmt.bindText(_argIndex, zuid)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Overwrites zoid, email, status and dName for one zuid. Binding zuid to both the SET and the
   * WHERE placeholders leaves the key unchanged. lastModifiedTime is not in the SET list, so the
   * row's place in the sorted lists does not move.
   */
  public override suspend fun update(
    zuid: String,
    zoid: String?,
    email: String?,
    status: Int,
    dName: String?,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE external_user SET zuid = ?, zoid = ?, email = ?, status = ?, dName = ? WHERE zuid = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // Parameters are bound in SET order, 1 to 5. Null zoid, email or dName arguments write SQL
      // NULL and do not skip the column.
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, zuid)
      _argIndex = 2
      if (zoid == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, zoid)
      }
      _argIndex = 3
      if (email == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, email)
      }
      _argIndex = 4
      _stmt.bindLong(_argIndex, status.toLong())
      _argIndex = 5
      if (dName == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, dName)
      }
      // Placeholder 6 is the WHERE key, which here is the same zuid as placeholder 1.
      _argIndex = 6
      _stmt.bindText(_argIndex, zuid)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Returns an empty list because every column maps directly to String, Int or Long, so no type
     * converters are needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
