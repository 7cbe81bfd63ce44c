/*
 * Turns a department members response into Room rows tagged with the given deptId, keeping
 * response order and skipping entries whose zuid is null or empty.
 */
package com.zoho.cliq.chatclient.contacts.data.mappers

import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.DepartmentMemberEntity
import com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses.DepartmentMembersResponse

internal fun DepartmentMembersResponse.toRoomEntity(deptId: String): List<DepartmentMemberEntity> {
    val list = mutableListOf<DepartmentMemberEntity>()
    deptData?.forEach {
        // Unlike the domain mapper, no lead is excluded here and displayName may stay null.
        if(!it.zuid.isNullOrEmpty()) {
            val roomEntity = DepartmentMemberEntity(
                zuid = it.zuid,
                deptId = deptId,
                displayName = it.displayName,
                designation = it.designation?.name,
                emailId = it.emailId,
            )
            list.add(roomEntity)
        }
    }
    return list
}
