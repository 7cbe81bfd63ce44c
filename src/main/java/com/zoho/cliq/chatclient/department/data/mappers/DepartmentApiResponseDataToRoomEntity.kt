/*
 * Converts a department API response into Room entities for local storage. Entries with a null or
 * empty id are skipped. Each remaining entry goes through toDepartmentRoomEntity, and a
 * NullPointerException from its non-null assertions is logged, dropping just that entry.
 */
package com.zoho.cliq.chatclient.department.data.mappers

import android.util.Log
import com.zoho.cliq.chatclient.department.data.datasources.local.entities.DepartmentEntity
import com.zoho.cliq.chatclient.department.data.datasources.remote.responses.DepartmentApiResponse
import com.zoho.cliq.chatclient.department.data.datasources.remote.responses.DeptData
import com.zoho.cliq.chatclient.ktx.removeNonAlphaNumAndExtraSpaces

fun DepartmentApiResponse.toRoomEntity(): List<DepartmentEntity> = ArrayList<DepartmentEntity>()
    .also { list ->
        data?.forEach { deptData ->
            if (!deptData.id.isNullOrEmpty()) {
                try {
                    list.add(deptData.toDepartmentRoomEntity())
                } catch (e: NullPointerException) {
                    Log.e("ZohoCliq", Log.getStackTraceString(e))
                }
            }
        }
    }

/**
 * Throws NullPointerException when name or the lead's name is null, or when both leadZuid and
 * lead.zuid are null.
 */
fun DeptData.toDepartmentRoomEntity(): DepartmentEntity {
    val name = this.name
    // leadZuid prefers the top-level field and falls back to the lead object's zuid; memberCount
    // defaults to 0 and nextToken always starts null.
    return DepartmentEntity(
        id = this.id!!,
        name = name!!,
        parentId = this.parentDepartmentId,
        leadZuid = this.leadZuid ?: this.lead?.zuid!!,
        leadName = this.lead?.name!!,
        parentName = this.parentDepartmentName,
        memberCount = this.membersCount ?: 0,
        sanitizedName = name?.removeNonAlphaNumAndExtraSpaces()?.lowercase()?.run {
            // The comparison ignores case, so sanitizedName is stored only when stripping
            // characters changed the name beyond casing; otherwise it is null.
            if (!equals(this@toDepartmentRoomEntity.name, true)) {
                this
            } else {
                null
            }
        },
        leadMail = this.lead?.emailId,
        nextToken = null
    )
}
