/*
 * Holds the details of the person a contact reports to, read from a JSON object in which every
 * field may be absent or null, so each property is a nullable String. Each property carries both a
 * Gson @SerializedName and a Moshi @Json name, so either library maps the same snake_case keys
 * onto it.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter = true, Moshi uses ReportingToJsonAdapter for this type instead of
 * reflecting over the constructor.
 */
@JsonClass(generateAdapter = true)
data class ReportingTo (
    @SerializedName("country")
    @Json(name = "country") val country: String?,
    @SerializedName("display_name")
    @Json(name = "display_name") val displayName: String?,
    @SerializedName("email_id")
    @Json(name = "email_id") val emailId: String?,
    @SerializedName("first_name")
    @Json(name = "first_name") val firstName: String?,
    @SerializedName("full_name")
    @Json(name = "full_name") val fullName: String?,
    @SerializedName("nick_name")
    @Json(name = "nick_name") val nickName: String?,
    @SerializedName("id")
    @Json(name = "id") val id: String?,
    @SerializedName("last_name")
    @Json(name = "last_name") val lastName: String?,
    @SerializedName("name")
    @Json(name = "name") val name: String?,
    @SerializedName("status")
    @Json(name = "status") val status: String?,
    @SerializedName("timezone")
    @Json(name = "timezone") val timezone: String?,
    @SerializedName("user_org_status")
    @Json(name = "user_org_status") val userOrgStatus: String?,
    @SerializedName("zoid")
    @Json(name = "zoid") val zoid: String?,
    @SerializedName("zuid")
    @Json(name = "zuid") val zuid: String?
)
