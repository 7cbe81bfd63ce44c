/*
 * Gson model for one department member. Every field is nullable, so absent keys leave null, and
 * designation and presence are nested objects parsed by their own types.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName

data class DeptMemberData(
    @SerializedName("designation")
    val designation: Designation?,
    @SerializedName("display_name")
    val displayName: String?,
    @SerializedName("email_id")
    val emailId: String?,
    @SerializedName("presence")
    val presence: UserPresenceResponse?,
    @SerializedName("timezone")
    val timezone: String?,
    @SerializedName("zoid")
    val zoid: String?,
    @SerializedName("zuid")
    val zuid: String?
)
