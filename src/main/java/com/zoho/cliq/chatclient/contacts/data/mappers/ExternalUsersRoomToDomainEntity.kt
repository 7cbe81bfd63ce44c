/*
 * Maps stored external user rows to domain ExternalUser objects one by one, in list order, passing
 * the same pair of lookups to every row.
 */
package com.zoho.cliq.chatclient.contacts.data.mappers

import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.ExternalUserEntity
import com.zoho.cliq.chatclient.contacts.domain.entities.ExternalUser

internal fun List<ExternalUserEntity>.toDomainEntity(
    obtainSCode: (String) -> Int? = { null },
    obtainSType: (String) -> Int? = { null },
): List<ExternalUser> {
    val list = mutableListOf<ExternalUser>()
    forEach {
        val userEntity = it.toDomainEntity(obtainSCode,obtainSType)
        list.add(userEntity)
    }
    return list
}

internal fun ExternalUserEntity.toDomainEntity(
    obtainSCode: (String) -> Int? = { null },
    obtainSType: (String) -> Int? = { null },
): ExternalUser {
        // With the default lookups, sCode is null and sType becomes 1; a null dName becomes an
        // empty displayName, while email and status are copied unchanged.
        val domainEntity = ExternalUser(
            zuid = zuid,
            zoid = this.zoid,
            displayName = dName?:"",
            email = email,
            contactStatus = status,
            sCode = obtainSCode(zuid),
            sType = obtainSType(zuid) ?:1
        )
        return domainEntity
}
