/*
 * Request body for editing a scheduled message; Gson writes the text field under the key "text".
 */
package com.zoho.cliq.chatclient.scheduledMessage.data.datasources.remote

import com.google.gson.annotations.SerializedName

data class UpdateMessageRemote(
    @SerializedName("text") val text: String? = null
)
