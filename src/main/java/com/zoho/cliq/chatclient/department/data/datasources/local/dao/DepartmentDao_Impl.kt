/*
 * Implements DepartmentDao against a RoomDatabase. An insert adapter built once binds all ten
 * department columns for the insert that ignores conflicts. The update method prepares and binds
 * its own statement, and the batch upsert wraps the interface's default loop in a transaction. The
 * insert returns a row id, which that loop reads to decide whether to update.
 */
package com.zoho.cliq.chatclient.department.data.datasources.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.zoho.cliq.chatclient.department.data.datasources.local.entities.DepartmentEntity

import kotlin.reflect.KClass

class DepartmentDao_Impl(
  __db: RoomDatabase,
) : DepartmentDao {
  private val __db: RoomDatabase

  /**
   * Holds the insert SQL and its binding; it is built once in init and reused for every
   * insertDepartment call.
   */
  private val __insertAdapterOfDepartmentEntity: EntityInsertAdapter<DepartmentEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfDepartmentEntity = object : EntityInsertAdapter<DepartmentEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `department` (`id`,`name`,`parentId`,`leadZuid`,`leadName`,`leadMail`,`parentName`,`memberCount`,`sanitizedName`,`nextToken`) VALUES (?,?,?,?,?,?,?,?,?,?)"

      // Binds positions 1 to 10 in the same order as the column list in createQuery, and nullable
      // fields bind SQL NULL instead of text.
      protected override fun bind(statement: SQLiteStatement, entity: DepartmentEntity) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.name)
        val _tmpParentId: String? = entity.parentId
        if (_tmpParentId == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpParentId)
        }
        statement.bindText(4, entity.leadZuid)
        statement.bindText(5, entity.leadName)
        val _tmpLeadMail: String? = entity.leadMail
        if (_tmpLeadMail == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpLeadMail)
        }
        val _tmpParentName: String? = entity.parentName
        if (_tmpParentName == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, _tmpParentName)
        }
        // memberCount is widened to Long because integer binding takes a Long.
        statement.bindLong(8, entity.memberCount.toLong())
        val _tmpSanitizedName: String? = entity.sanitizedName
        if (_tmpSanitizedName == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpSanitizedName)
        }
        val _tmpNextToken: String? = entity.nextToken
        if (_tmpNextToken == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpNextToken)
        }
      }
    }
  }

  /**
   * The returned id is negative when OR IGNORE skips the row because the id already exists, which
   * is the case insertOrUpdateDepartments checks with rowId < 0.
   */
  public override suspend fun insertDepartment(departmentEntity: DepartmentEntity): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfDepartmentEntity.insertAndReturnId(_connection, departmentEntity)
    _result
  }

  /**
   * super@DepartmentDao_Impl calls the interface's default loop, so its inserts and updates all
   * share this one transaction.
   */
  public override suspend fun insertOrUpdateDepartments(entities: List<DepartmentEntity>) = performInTransactionSuspending(__db) {
    super@DepartmentDao_Impl.insertOrUpdateDepartments(entities)
  }

  public override suspend fun updateDepartment(
    deptId: String,
    name: String,
    parentId: String?,
    leadZuid: String,
    leadName: String,
    leadMail: String?,
    parentName: String?,
    memberCount: Int,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE department SET name = ?, parentId = ?, leadZuid = ?, leadName = ?, leadMail = ?, parentName = ?, memberCount = ? WHERE id = ?"
    // Parameters bind in SQL order, not argument order, so deptId goes last, at position 8 in the
    // WHERE clause.
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, name)
      _argIndex = 2
      if (parentId == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, parentId)
      }
      _argIndex = 3
      _stmt.bindText(_argIndex, leadZuid)
      _argIndex = 4
      _stmt.bindText(_argIndex, leadName)
      _argIndex = 5
      if (leadMail == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, leadMail)
      }
      _argIndex = 6
      if (parentName == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, parentName)
      }
      _argIndex = 7
      _stmt.bindLong(_argIndex, memberCount.toLong())
      _argIndex = 8
      _stmt.bindText(_argIndex, deptId)
      // step runs the update once and no row count is returned, so an unknown deptId changes
      // nothing without any error.
      _stmt.step()
    }
  }

  public companion object {
    /**
     * No type converters are needed, since every column binds as text, a long or null.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
