/*
 * Converts one external user response into a domain ExternalUser, throwing when zuid, emailId or
 * contactStatus is missing.
 */
package com.zoho.cliq.chatclient.contacts.data.mappers

import com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses.ExternalUserResponse
import com.zoho.cliq.chatclient.contacts.domain.entities.ExternalUser

internal fun ExternalUserResponse.toDomainEntity(
    obtainSCode: ((String)->Int?)? = null,
    obtainSType: ((String)->Int?)? = null
): ExternalUser {
    // An empty zuid or emailId is rejected just like a null one, and the NullPointerException goes
    // to the caller.
    if(zuid.isNullOrEmpty() || emailId.isNullOrEmpty() || contactStatus == null)
        throw NullPointerException("zuid, email, contactStatus all of them should be non-null")
    else {
        // Both lookups are optional: without obtainSType, sType falls back to 1, and without
        // obtainSCode, sCode stays null.
        val domainEntity = ExternalUser(
            zuid = zuid,
            zoid = zoid,
            displayName = displayName ?: "",
            email = emailId,
            contactStatus = contactStatus,
            sCode = obtainSCode?.invoke(zuid),
            sType = obtainSType?.invoke(zuid) ?: 1,
        )
        return domainEntity
    }
}
