/*
 * Gives the department feature two local entry points: a search query that returns a cursor and is
 * handed to DepartmentQueries, and a suspend upsert that goes through the department DAO of the
 * user's Room database.
 */
package com.zoho.cliq.chatclient.department.data.datasources.local

import android.database.Cursor

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.database.SqlToRoomDatabase
import com.zoho.cliq.chatclient.department.data.datasources.local.entities.DepartmentEntity
import com.zoho.cliq.chatclient.local.queries.DepartmentQueries

import javax.inject.Inject

class DepartmentLocalDataSource @Inject constructor() {

    fun refreshDepartmentQuery(
        cliqUser: CliqUser,
        columnNames: String?,
        searchText: String?,
        departmentIdsIncluded: List<String>?,
        limit: Int
    ): Cursor? {
        val queries = DepartmentQueries
        // searchText must not be null, because the !! throws NullPointerException before the query
        // runs.
        return queries.refreshDepartmentQuery(cliqUser, columnNames, searchText!!, departmentIdsIncluded, limit)
    }

    suspend fun insertOrUpdateDepartments(cliqUser: CliqUser, departments: List<DepartmentEntity>) {
        SqlToRoomDatabase.getDatabase(CliqSdk.appContext, cliqUser).departmentDao().insertOrUpdateDepartments(departments)
    }
}
