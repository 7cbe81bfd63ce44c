/*
 * Gson-mapped holder for the attachment and message restriction objects; either field stays null
 * when its JSON key is absent.
 */
package com.zoho.cliq.chatclient.chats.data

import com.google.gson.annotations.SerializedName

data class RestrictionData(
    @SerializedName("restricted_attachments")
    val restrictedAttachments: RestrictedAttachments?,

    @SerializedName("restricted_message")
    val restrictedMessage: RestrictedMessage?
)
