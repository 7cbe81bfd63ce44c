/*
 * Holds a tag with a month number kept alongside the type.
 */
package com.zoho.cliq.chatclient.search.data.datasources.local.entities

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class MonthTimeBasedEntity(
    type: Int,
    val month : Int
): TagsEntity(type)
