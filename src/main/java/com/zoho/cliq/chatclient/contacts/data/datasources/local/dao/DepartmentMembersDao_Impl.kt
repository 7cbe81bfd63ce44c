/*
 * Implements DepartmentMembersDao on a RoomDatabase. The insert adapter built in init writes each
 * DepartmentMemberEntity with INSERT OR REPLACE, while deleteMembers prepares its own statement.
 * Both writes go through performSuspending as writable work inside a transaction.
 * clearAndInsertMembers wraps the interface's default body in one outer transaction, so its delete
 * and insert commit or fail together.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.DepartmentMemberEntity
import kotlin.reflect.KClass

@Suppress(names =
    ["RemoveRedundantQualifierName", "UNCHECKED_CAST", "LocalVariableName"])
public class DepartmentMembersDao_Impl(
  __db: RoomDatabase
) : DepartmentMembersDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfDepartmentMemberEntity:
      EntityInsertAdapter<DepartmentMemberEntity>

  init {
    this.__db = __db
    // The adapter is created once per DAO and reused on every insert call; each entity in a list
    // is bound and executed with the same SQL.
    this.__insertAdapterOfDepartmentMemberEntity = object :
        EntityInsertAdapter<DepartmentMemberEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `department_members` (`dept_Zuid`,`dept_Id`,`dept_Display_Name`,`dept_Designation`,`dept_Email`) VALUES (?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DepartmentMemberEntity) {
        // zuid and deptId are bound without null checks; the other three columns get SQL NULL when
        // the entity field is null.
        statement.bindText(1, entity.zuid)
        statement.bindText(2, entity.deptId)
        val _tmpDisplayName: String? = entity.displayName
        if (_tmpDisplayName == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpDisplayName)
        }
        val _tmpDesignation: String? = entity.designation
        if (_tmpDesignation == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpDesignation)
        }
        val _tmpEmailId: String? = entity.emailId
        if (_tmpEmailId == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpEmailId)
        }
      }
    }
  }

  public override suspend fun insert(members: List<DepartmentMemberEntity>) {
    // The flags request a writable connection and a transaction, so a failure partway through the
    // list leaves none of the rows inserted.
    return performSuspending(__db, false, true, { _connection ->
      __insertAdapterOfDepartmentMemberEntity.insert(_connection, members)
    })}

  /**
   * super@ calls the interface's default body. Because it runs inside
   * performInTransactionSuspending, the nested delete and insert join this one transaction.
   */
  public override suspend fun clearAndInsertMembers(deptId: String, members: List<DepartmentMemberEntity>): Unit = performInTransactionSuspending(__db, { super@DepartmentMembersDao_Impl.clearAndInsertMembers(deptId, members) })

  public override suspend fun deleteMembers(deptId: String) {
    return performSuspending(__db, false, true, { _connection ->
      val _sql: String = "DELETE FROM department_members WHERE dept_Id LIKE ?"
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        // deptId is bound as the LIKE pattern, so wildcard characters in it widen the match; use
        // closes the statement after step runs the delete.
        _stmt.bindText(_argIndex, deptId)
        _stmt.step()
      }
    })
  }

  public companion object {
    /**
     * The list is empty because every column this DAO binds is plain text, so no type converters
     * are needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
