/*
 * Holds a tag for one chat, with its id, type and title, plus dmZuid, which may be null.
 */
package com.zoho.cliq.chatclient.search.data.datasources.local.entities

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class InEntity(
    type: Int,
    val chatId: String,
    val chatType: Int,
    val title : String,
    val dmZuid : String?

) : TagsEntity(type)
