/*
 * Widget payload read by Gson: event data under the data key, plus nullable origin chat id and
 * type.
 */
package com.zoho.cliq.chatclient.calendar

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EventNativeWidget(
    @SerializedName("data")
    val widgetData: WidgetData?,
    @SerializedName("origin_chat_id")
    val originChatId: String?,
    @SerializedName("type")
    val type: String?
) : Serializable
