/*
 * Converts external user responses to Room rows. The single-item mapper throws
 * IllegalStateException when zuid or contactStatus is missing. The list mapper catches that
 * exception, logs the stack trace and skips the item, so one bad user never drops the others.
 */
package com.zoho.cliq.chatclient.contacts.data.mappers

import android.util.Log
import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.ExternalUserEntity
import com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses.ExternalUserResponse
import com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses.ExternalUsersResponse
import com.zoho.cliq.chatclient.utils.ZCUtil

internal fun ExternalUsersResponse.toRoomEntity(): List<ExternalUserEntity> {
    val list = mutableListOf<ExternalUserEntity>()
    users?.forEach{
        try {
            list.add(it.toRoomEntity())
        } catch (e: IllegalStateException) {
            Log.e("ZohoCliq",Log.getStackTraceString(e))
        }
    }
    return list
}

internal fun ExternalUserResponse.toRoomEntity() : ExternalUserEntity {
    // emailId is not required here, unlike in the domain mapper, so a row can be stored without an
    // email.
    if(zuid.isNullOrEmpty() || contactStatus == null)
        throw IllegalStateException("zuid - ${zuid}, zoid - $zoid, contactStatus - $contactStatus all of them shouldn't be empty.")
    else
        return ExternalUserEntity(
            zuid = zuid,
            zoid = zoid,
            email =  emailId ,
            status =  contactStatus,
            dName =  displayName,
            lastModifiedTime = ZCUtil.getLong(contactsLastModifiedTime,-1L)
        )
}
