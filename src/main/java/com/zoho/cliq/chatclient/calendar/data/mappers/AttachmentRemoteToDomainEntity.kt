/*
 * Maps remote attachments to domain attachments, skipping any item whose id, name or contentType
 * is null and logging the error instead of failing the whole list.
 */
package com.zoho.cliq.chatclient.calendar.data.mappers

import android.util.Log
import com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses.Attachment
import com.zoho.cliq.chatclient.calendar.domain.entities.EventAttachment

internal fun List<Attachment>.toDomainEntity():List<EventAttachment> {
    val attachmentList = mutableListOf<EventAttachment>()
    this.forEach {
        try {
            attachmentList.add(it.toDomainEntity())
        }catch (exception:NullPointerException){
            Log.e("ZohoCliq", Log.getStackTraceString(exception))
            // No need to cause a crash of the whole list because of one malformed item
        }
    }
    return attachmentList
}


/**
 * Each !! throws NullPointerException on a missing field, and the list mapper above catches it;
 * size is copied as is.
 */
internal fun Attachment.toDomainEntity(): EventAttachment {
    return EventAttachment(
        id = id!!,
        name = name!!,
        size = size,
        contentType = contentType!!
    )
}
