/*
 * Holds a tag with a date string and the format to read it by, passing type up to TagsEntity.
 */
package com.zoho.cliq.chatclient.search.data.datasources.local.entities

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CustomTimeBasedEntity(
    type: Int,
    val date: String,
    val dateFormat: String
) : TagsEntity(type)
