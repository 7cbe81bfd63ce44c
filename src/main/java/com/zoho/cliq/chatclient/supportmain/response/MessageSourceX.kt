/*
 * Gson model of a message source, holding id, name, owner_id and type, all as nullable strings.
 */
package com.zoho.cliq.chatclient.supportmain.response

import com.google.gson.annotations.SerializedName

data class MessageSourceX(
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("owner_id")
    val ownerId: String?,
    @SerializedName("type")
    val type: String?
)
