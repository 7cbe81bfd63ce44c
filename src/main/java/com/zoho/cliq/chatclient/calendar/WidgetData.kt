/*
 * Carries a calendar widget payload of a chat id, event details, host and operation string, all
 * nullable, read from JSON keys by Gson and marked Serializable.
 */
package com.zoho.cliq.chatclient.calendar

import com.google.gson.annotations.SerializedName
import java.io.Serializable

private const val CHAT_ID_KEY = "chat_id"
private const val EVENT_DETAILS_KEY = "event_details"
private const val HOST_KEY = "host"
private const val OPERATION_KEY = "operation"

data class WidgetData (
    @SerializedName(CHAT_ID_KEY)
    val chatId : String?,
    @SerializedName(EVENT_DETAILS_KEY)
    val eventDetails: EventDetails?,
    @SerializedName(HOST_KEY)
    val host: Host?,
    @SerializedName(OPERATION_KEY)
    val operation: String?
) : Serializable
