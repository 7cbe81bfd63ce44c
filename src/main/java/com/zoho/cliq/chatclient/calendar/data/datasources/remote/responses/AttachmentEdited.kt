/*
 * Gson model that names an attachment by id, with a flag marking it deleted.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName

data class AttachmentEdited(
    @SerializedName("id")
    val id: String,
    @SerializedName("deleted")
    val deleted: Boolean
)
