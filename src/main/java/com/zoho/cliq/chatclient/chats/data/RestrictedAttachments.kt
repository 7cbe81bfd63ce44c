/*
 * Gson model pairing an attachment's actual_status and status strings, either possibly null.
 */
package com.zoho.cliq.chatclient.chats.data

import com.google.gson.annotations.SerializedName

data class RestrictedAttachments(
    @SerializedName("actual_status") val actualStatus: String?,
    @SerializedName("status") val status: String?
)
