/*
 * Declares Room operations that replace the stored members of one department: a bulk insert that
 * overwrites conflicting rows, a delete by department id, and a transaction running both.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.DepartmentMemberEntity

@Dao
interface DepartmentMembersDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(members: List<DepartmentMemberEntity>)

    /**
     * Runs the delete before the insert inside one transaction, so a failing insert also rolls
     * back the delete.
     */
    @Transaction
    suspend fun clearAndInsertMembers(deptId: String, members: List<DepartmentMemberEntity>) {
        deleteMembers(deptId)
        insert(members)
    }

    /**
     * LIKE treats % and _ in deptId as wildcards and ignores ASCII case, so the id a_1 also
     * matches ab1.
     */
    @Query("DELETE FROM department_members WHERE dept_Id LIKE :deptId")
    suspend fun deleteMembers(deptId: String)

}
