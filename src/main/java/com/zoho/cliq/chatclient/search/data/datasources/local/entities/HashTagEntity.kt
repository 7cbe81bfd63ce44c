package com.zoho.cliq.chatclient.search.data.datasources.local.entities

import com.squareup.moshi.JsonClass

/**
 * A hashtag filter of a recent search: its name and id.
 */
@JsonClass(generateAdapter = true)
class HashTagEntity(
    type: Int,
    val name: String,
    val id: Long
) : TagsEntity(type)
