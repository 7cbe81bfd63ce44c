/*
 * Holds the inner object of an invite reply: a chat id under "chid", details on users who were not
 * invited, "pc" and a Boolean status, each optional.
 */
package com.zoho.cliq.chatclient.channel.data.datasources.remote.responses

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Data(
    @Json(name = "chid") val chatId: String?,
    @Json(name = "non_invited_users_information") val nonInvitedUsersInformation: NonInvitedUsersInformation?,
    @Json(name = "pc") val pc: Int?,
    @Json(name = "status") val status: Boolean?
)
