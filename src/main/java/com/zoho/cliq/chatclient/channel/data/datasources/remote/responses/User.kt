/*
 * Describes one user as listed in the participant and thread non-follower responses, mapping each
 * JSON key to a Kotlin property name.
 */
package com.zoho.cliq.chatclient.channel.data.datasources.remote.responses

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses.UserPresenceResponse

/**
 * Keys missing from the JSON take the defaults given here: false for isAdmin and sameOrgUser, -1
 * for role, an empty string for zoid and null for isDisabled.
 */
@JsonClass(generateAdapter = true)
data class User(
    @Json(name = "dname")
    val dName: String?,
    @Json(name = "email")
    val email: String?,
    @Json(name = "isadmin")
    val isAdmin: Boolean = false,
    @Json(name = "role")
    val role: Int = -1,
    @Json(name = "sameorguser")
    val sameOrgUser: Boolean = false,
    @Json(name = "status")
    val status: String?,
    @Json(name = "uname")
    val uname: String?,
    @Json(name = "zoid")
    val zoid: String = "",
    @Json(name = "zuid")
    val zuid: String?,
    @Json(name = "botId")
    val botId:String?,
    @Json(name = "bot_unique_name")
    val botUniqueName: String?,
    @Json(name = "current_config")
    val botConfig: List<String>?,
    @Json(name = "photo_id")
    val photoId:String?,
    @Json(name = "presence")
    val presence: UserPresenceResponse?,
    @Json(name = "is_disabled")
    val isDisabled: Boolean? = null,
    @Json(name = "updated_config")
    val updatedConfig: List<String>?
)
