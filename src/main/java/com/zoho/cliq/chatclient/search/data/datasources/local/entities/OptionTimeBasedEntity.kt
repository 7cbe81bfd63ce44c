/*
 * Holds a tag with an integer option kept alongside the type.
 */
package com.zoho.cliq.chatclient.search.data.datasources.local.entities

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class OptionTimeBasedEntity(
    type : Int,
    val option : Int
) : TagsEntity(type)
