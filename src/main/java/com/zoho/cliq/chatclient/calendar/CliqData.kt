/*
 * Gson-mapped, serializable chat and entity data: chat id and name, entity id and type, and custom
 * reminder strings. The entity type defaults to -1 when not passed.
 */
package com.zoho.cliq.chatclient.calendar

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CliqData(
    @SerializedName("chatId")
    val chatId: String?,
    @SerializedName("chat_name")
    val chatName: String?,
    @SerializedName("cliq_entity_id")
    val cliqEntityId: String?,
    @SerializedName("cliq_entity_type")
    val cliqEntityType: Long = -1L,
    @SerializedName("custom_reminders")
    val customReminders: List<String>?
) : Serializable
