/*
 * Turns remote user name data into Room contact name rows, dropping any entry whose zuid is null
 * or empty while keeping the rest in order.
 */
package com.zoho.cliq.chatclient.contacts.data.mappers

import com.zoho.cliq.chatclient.contacts.data.datasources.local.entities.ContactNameEntity
import com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses.UserNameData

internal fun List<UserNameData>.toUserNameRoomEntityList() : List<ContactNameEntity> {
    val list = mutableListOf<ContactNameEntity>()
    forEach {
        it.toUserNameRoomEntity()?.let { ent ->
            list.add(ent)
        }
    } // ignore wrong users
    return list
}

internal fun UserNameData.toUserNameRoomEntity() : ContactNameEntity? {
    // Returning null instead of throwing lets the list mapper skip this entry.
    if(zuid.isNullOrEmpty())
        return null
    return ContactNameEntity(
        zuid = zuid,
        displayName = displayName,
        firstName = firstName,
        lastName = lastName,
        nickName = nickName
    )
}
