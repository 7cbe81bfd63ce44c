/*
 * Converts meeting themes field by field from the network model to the local MeetingThemeEntity,
 * and from that entity to the domain ThemeDetails, keeping list order and size. JvmName gives Java
 * callers MediaThemeResponseKt instead of a name derived from the file.
 */
@file:JvmName("MediaThemeResponseKt")

package com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses

import com.zoho.cliq.chatclient.calendar.data.datasources.local.entities.MeetingThemeEntity
import com.zoho.cliq.chatclient.calendar.domain.entities.ThemeDetails

fun List<MeetingThemeDetails>.toEntity(): List<MeetingThemeEntity> = this.map { details ->
    MeetingThemeEntity(
        id = details.id,
        name = details.name,
        status = details.status,
        thumbnailUrl = details.thumbnailUrl
    )
}

fun List<MeetingThemeEntity>.toThemeDetails(): List<ThemeDetails> = this.map { entity->
    ThemeDetails(
        id = entity.id,
        name = entity.name,
        status = entity.status,
        thumbnailUrl = entity.thumbnailUrl
    )
}
