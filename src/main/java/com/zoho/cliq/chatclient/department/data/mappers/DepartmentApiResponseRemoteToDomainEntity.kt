/*
 * Turns a department API response into search results for a key. A department is kept only if its
 * id is non-empty, it has more than zero members, and its non-empty name matches the key. A match
 * is either a case-sensitive substring or SearchUtil's word-split title match. Entries whose
 * mapping throws NullPointerException are logged and skipped.
 */
package com.zoho.cliq.chatclient.department.data.mappers

import android.util.Log
import com.zoho.cliq.chatclient.department.data.datasources.remote.responses.DepartmentApiResponse
import com.zoho.cliq.chatclient.department.data.datasources.remote.responses.DeptData
import com.zoho.cliq.chatclient.department.domain.entities.DepartmentSearch
import com.zoho.cliq.chatclient.search.SearchUtil

fun DepartmentApiResponse.toDomainEntity(searchKey: String): List<DepartmentSearch> = ArrayList<DepartmentSearch>()
    .also { list ->
        val filterDepartments:(DeptData) -> Boolean = { department ->
            department.name?.run {
                // contains is case-sensitive, so "sal" does not match "Sales" this way and relies
                // on the word-split match.
                isNotEmpty() && (contains(searchKey) || SearchUtil.searchWordSplitTitleMatches(searchKey, department.name))
            } ?: false
        }

        // A null membersCount counts as 0, so such departments are excluded.
        data?.forEach { deptData ->
            if (!deptData.id.isNullOrEmpty() &&  (deptData.membersCount ?: 0) > 0 && filterDepartments(deptData)) {
                try {
                    list.add(deptData.toDepartmentSearch())
                } catch (e: NullPointerException) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                }
            }
        }
    }

/**
 * Throws NullPointerException on a null id or name.
 */
fun DeptData.toDepartmentSearch(): DepartmentSearch {
    return DepartmentSearch(
        id = this.id!!,
        name = this.name!!,
        membersCount = this.membersCount ?: 0,
        leadName = this.lead?.name
    )
}
