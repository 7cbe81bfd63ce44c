/*
 * Gson wrapper that maps the message_source key to a nullable MessageSourceX.
 */
package com.zoho.cliq.chatclient.supportmain.response

import com.google.gson.annotations.SerializedName

data class Meta(
    @SerializedName("message_source")
    val messageSource: MessageSourceX?
)
