/*
 * Holds one external user's contact fields as sent by the server. Every property is nullable, so
 * an absent key or a JSON null decodes to null instead of failing.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The Kotlin property contactsLastModifiedTime differs from its key, contact_last_modified_time,
 * so renaming either side must keep both annotations in step.
 */
@JsonClass(generateAdapter = true)
data class ExternalUserResponse(
    @SerializedName("contact_status")@Json(name = "contact_status") val contactStatus: Int?,
    @SerializedName("display_name")@Json(name = "display_name") val displayName: String?,
    @SerializedName("email_id")@Json(name = "email_id") val emailId: String?,
    @SerializedName("id")@Json(name = "id") val id: String?,
    @SerializedName("is_mutual")@Json(name = "is_mutual") val isMutual: Boolean?,
    @SerializedName("name")@Json(name = "name") val name: String?,
    @SerializedName("type")@Json(name = "type") val type: String?,
    @SerializedName("zoid")@Json(name = "zoid") val zoid: String?,
    @SerializedName("zuid")@Json(name = "zuid") val zuid: String?,
    @SerializedName("contact_last_modified_time")@Json(name = "contact_last_modified_time") val contactsLastModifiedTime: String?
)
