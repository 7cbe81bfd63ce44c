/*
 * Holds one chat record parsed from JSON, with each property bound to its snake_case key and every
 * property nullable so a missing key simply leaves it null. last_message_info is kept untyped
 * because it can arrive either as plain text or as a nested structure.
 */
package com.zoho.cliq.chatclient.remote.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.zoho.cliq.chatclient.remote.utils.RetrofitBuilder

@JsonClass(generateAdapter = true)
data class RemotePinChat(
    @Json(name = "id")
    val id: String?,
    @Json(name = "last_message_info")
    val lastMessageInfo: Any?,
    @Json(name = "participant_count")
    val participantCount: Int?,
    @Json(name = "recipients_summary")
    val recipientsSummary: String?,
    @Json(name = "thread_state")
    val threadState: String?,
    @Json(name = "title")
    val title: String?,
    @Json(name = "type")
    val type: String?,
    @Json(name = "addinfo")
    val addInfo:String?
){
    /**
     * A value that is already a String is returned as it is. Any other value, such as a map
     * decoded from a nested JSON object, is turned back into JSON text through
     * RetrofitBuilder.gson, so callers always receive text.
     */
    fun lastMessageInfoAsString():String{
        return if (lastMessageInfo is String) lastMessageInfo else RetrofitBuilder.gson.toJson(lastMessageInfo)
    }
}
