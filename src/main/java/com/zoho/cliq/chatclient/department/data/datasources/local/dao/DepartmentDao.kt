/*
 * Declares Room access to the department table as an upsert: each entity is first inserted with
 * conflicts ignored, and the existing row is updated in place only when that insert is skipped.
 */
package com.zoho.cliq.chatclient.department.data.datasources.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.zoho.cliq.chatclient.department.data.datasources.local.entities.DepartmentEntity

@Dao
interface DepartmentDao {
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertDepartment(departmentEntity: DepartmentEntity): Long

    @Query(
        "UPDATE department SET name = :name, parentId = :parentId, leadZuid = :leadZuid, " +
                "leadName = :leadName, leadMail = :leadMail, parentName = :parentName, memberCount = :memberCount " +
                "WHERE id = :deptId"
    )
    suspend fun updateDepartment(deptId: String, name: String, parentId: String?, leadZuid: String,
                                 leadName: String, leadMail: String?, parentName: String?, memberCount: Int)

    @Transaction
    suspend fun insertOrUpdateDepartments(entities: List<DepartmentEntity>) {
        entities.forEach {
            val rowId = insertDepartment(it)
            // The update leaves sanitizedName and nextToken alone, so their stored values are
            // kept.
            if (rowId < 0) { // Insert failed due to existing primary key
                updateDepartment(it.id, it.name, it.parentId, it.leadZuid, it.leadName, it.leadMail, it.parentName, it.memberCount)
            }
        }
    }
}
