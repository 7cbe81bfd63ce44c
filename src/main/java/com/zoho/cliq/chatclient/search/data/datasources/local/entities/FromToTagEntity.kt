package com.zoho.cliq.chatclient.search.data.datasources.local.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Property cType is read and written under the JSON key "chatType".
 */
@JsonClass(generateAdapter = true)
class FromToTagEntity(
    @Json(name = "type") type: Int,
    @Json(name = "id") val id : String,
    @Json(name = "displayName") val displayName : String,
    @Json(name = "chatType") val cType: Int
) : TagsEntity(type)
