package com.zoho.cliq.chatclient.database.entities

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Single-column indices support lookups by chatId, mentionedId or msgId alone, and the composite
 * index, led by msgId, serves queries that filter on both msgId and chatId.
 */
@Entity(tableName = "chat_table", indices = [ Index(value = ["chatId"]), Index(value = ["mentionedId"]), Index(value = ["msgId"]), Index(value = ["msgId","chatId"])])
data class MentionsEntity(
    @PrimaryKey(autoGenerate = true)  var pkId: Int,
    val chatId: String?=null,
    val zUId: String? = null,
    val dName: String? = null,
    val title: String? = null,
    var message: String? = null,
    val msgId: String? = null,
    val mentionedId:String?=null,
    val mentionedOn: Int? = null,
    val joined: String? = null,
    val channels: String? = null,
    val type: Int? = null,
    val cType: String? = null,
    var status: Int? = null,
    val meta: String? = null,
    val unRead: Int? = null,
    val mine: Int? = null,
    val sTime: Int? = null,
    val filePath: Int? = null,
    val isTemp: Int? = null,
    val msgUId: String? = null,
    val visibility: Int? = 1,
    var revision: Int? = 0,
    val modified: Int? =null,
    val addInfo: String? =null
) : ChatMessageItemEntity() {
}
