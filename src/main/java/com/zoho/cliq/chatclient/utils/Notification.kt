/*
 * Notification settings per conversation kind (mentions, bots, channels, direct messages, groups),
 * each a nullable string read from the JSON keys shown.
 */
package com.zoho.cliq.chatclient.utils

import com.google.gson.annotations.SerializedName

data class Notification(
      @SerializedName("atmentions")
      val atMentions: String?,
      @SerializedName("bot")
      val bot: String?,
      @SerializedName("channel")
      val channel: String?,
      @SerializedName("direct_message")
      val directMessage: String?,
      @SerializedName("group")
      val group: String?

)
