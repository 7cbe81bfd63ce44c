/*
 * Gson maps each JSON chat object onto Chat by matching the SerializedName keys to the JSON field
 * names. Every property is nullable, so a key absent from the payload reads as null. Chat
 * instances are reached through Data.chats inside ChatsApiResponse.
 */
package com.zoho.cliq.chatclient.chats.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName

/**
 * Several JSON keys, such as chat_type and parent_chat_id, differ from the property names.
 * Renaming a property is therefore harmless, but editing an annotation string stops that field
 * from being filled. Flags like pinned and removed stay raw Ints, and times stay Longs.
 */
data class Chat(
    @SerializedName("addinfo")
    val addinfo: String?,
    @SerializedName("chat_type")
    val chatType: Int?,
    @SerializedName("chatid")
    val chatid: String?,
    @SerializedName("deletedtime")
    val deletedtime: Long?,
    @SerializedName("is121")
    val is121: Boolean?,
    @SerializedName("is_follower")
    val isFollower: Boolean?,
    @SerializedName("lastmsginfo")
    val lastmsginfo: String?,
    @SerializedName("lmtime")
    val lmtime: Long?,
    @SerializedName("parent_chat_id")
    val parentChatId: String?,
    @SerializedName("parent_chat_title")
    val parentChatTitle: String?,
    @SerializedName("parent_message_sender")
    val parentMessageSender: String?,
    @SerializedName("pcount")
    val pcount: Int?,
    @SerializedName("persistannonusers")
    val persistannonusers: String?,
    @SerializedName("pinned")
    val pinned: Int?,
    @SerializedName("readmsgs")
    val readmsgs: Int?,
    @SerializedName("recipants")
    val recipants: String?,
    @SerializedName("recipantssummary")
    val recipantssummary: String?,
    @SerializedName("removed")
    val removed: Int?,
    @SerializedName("removedtime")
    val removedtime: Long?,
    @SerializedName("thread_message_id")
    val threadMessageId: String?,
    @SerializedName("thread_state")
    val threadState: String?,
    @SerializedName("title")
    val title: String?
)
// The ? makes the parameter nullable, meaning it can accept null as a value.
