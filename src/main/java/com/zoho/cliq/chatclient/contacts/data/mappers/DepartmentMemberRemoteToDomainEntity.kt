/*
 * Builds domain department members from a department members response, skipping entries with a
 * null or empty zuid and the entry matching leadZuid, and fills status fields through the two
 * caller-supplied lookups keyed by zuid.
 */
package com.zoho.cliq.chatclient.contacts.data.mappers

import com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses.DepartmentMembersResponse
import com.zoho.cliq.chatclient.contacts.domain.entities.DepartmentMember

internal fun DepartmentMembersResponse.toDomainEntity(leadZuid:String?,obtainSCode:(String)->Int?,obtainSType: (String) -> Int?): List<DepartmentMember> {
    val list = mutableListOf<DepartmentMember>()
    deptData?.forEach {
        // A null leadZuid excludes nobody, because every zuid reaching this comparison is
        // non-empty.
        if(!it.zuid.isNullOrEmpty() && leadZuid != it.zuid) {
            // Both lookups must return a value for each kept zuid; a null from either throws
            // NullPointerException and aborts the whole list.
            val domainEntity = DepartmentMember(
                zuid = it.zuid,
                displayName = it.displayName?:"",
                email = it.emailId,
                status = obtainSCode(it.zuid)!!,
                statusType = obtainSType(it.zuid)!!,
                designation = it.designation?.name,
                isLead = false,
            )
            list.add(domainEntity)
        }
    }
    return list

}
