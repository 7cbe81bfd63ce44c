/*
 * Wraps the optional "other_dc_users" array; the list and each of its entries are typed nullable.
 */
package com.zoho.cliq.chatclient.channel.data.datasources.remote.responses

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NonInvitedUsersInformation(
    @Json(name = "other_dc_users") val otherDcUsers: List<String?>?
)
