/*
 * Holds one message entry from a search response, decoded from JSON by Moshi. Each JSON key is
 * bound to a property through its Json name, so renaming a property does not change which key it
 * reads. Every property is nullable, so a key that is absent or set to JSON null decodes as null
 * instead of failing, and callers must handle null for each field.
 */
package com.zoho.cliq.chatclient.search.data.datasources.remote.responses

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Setting generateAdapter to true makes Moshi's code generator build the adapter at compile time,
 * so decoding does not need reflection on this class.
 */
@JsonClass(generateAdapter = true)
data class Message(
    @Json(name = "addinfo")
    val addinfo: String?,
    @Json(name = "channelimgid")
    val channelimgid: String?,
    @Json(name = "channeltype")
    val channeltype: String?,
    @Json(name = "channeluid")
    val channeluid: String?,
    @Json(name = "chid")
    val chid: String?,
    @Json(name = "ctitle")
    val ctitle: String?,
    @Json(name = "ctype")
    val ctype: String?,
    @Json(name = "message")
    val message: String?,
    @Json(name = "messagetype")
    val messagetype: String?,
    @Json(name = "msguid")
    val msguid: String?,
    @Json(name = "pcount")
    val pcount: Int?,
    @Json(name = "recipientssumm")
    val recipientssumm: String?,
    @Json(name = "sender")
    val sender: String?,
    @Json(name = "sendername")
    val sendername: String?,
    @Json(name = "time")
    val time: String?,
    @Json(name = "parent_chat_id")
    val parentChatId: String?,
    @Json(name = "parent_channel_image_id")
    val parentChannelImageId: String?,
    @Json(name = "attachment_id")
    val attachmentId: String?,
    @Json(name = "thread_state")
    val threadState: String?,
    @Json(name = "fname")
    val fName: String?,
    @Json(name = "fcomment")
    val fComment: String?,
    @Json(name = "contenttype")
    val contentType: String?,
    @Json(name = "parent_message_sender")
    val parentMessageSender: String?,
    @Json(name = "thread_message_id")
    val threadMessageId: String?,
    @Json(name = "sharinginfo")
    val sharingInfo: String?,
    @Json(name = "parent_chat_title")
    val parentChatTitle: String?,
)
