/*
 * Carries settings decoded from a remote response, mapping each snake_case JSON key to a property
 * through Gson's @SerializedName. Being Serializable lets a whole instance be written with Java
 * serialization.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses

import com.zoho.cliq.chatclient.calls.data.remote.entities.Chat
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only chatAccess, chat and themeId have defaults, so direct Kotlin calls must pass every other
 * argument. recordingStatus is the one non-nullable property, and as a primitive Boolean it reads
 * false when its key is absent and the parser skips the constructor.
 */
data class Configurations (

    @SerializedName("chat_access")
    var chatAccess: String?=null,

    @SerializedName("cohost_ids")
    var cohostIds : List<String>?,

    @SerializedName("edit_whiteboard")
    var editWhiteboard : String?,
    @SerializedName("grid_view")
    var gridView : List<String>?,
    @SerializedName("reaction_view")
    var reactionView : String?,
    @SerializedName("recording_access")
    var recordingAccess : String?,
    @SerializedName("recording_status")
    var recordingStatus : Boolean,
    @SerializedName("screen_share")
    var screenShare : List<String>?,
    @SerializedName("speakers")
    var speakers: List<String>?,

   @SerializedName("special_reactions")
    var specialReactions : String?,

    @SerializedName("chat_type")
    var chatType : String?,

    @SerializedName("waiting_room")
    var waitingRoom : String?,
    @SerializedName("chat")
    val chat: Chat? = null,

    @SerializedName("theme_id")
    val themeId: String? = null):Serializable
