/*
 * Holds one user's presence entry as parsed from JSON, mapping short keys such as "lstime",
 * "scode" and "wmsid" to properties. Every field is nullable, so any key may be missing.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserPresenceResponse (
        @SerializedName("lstime")
        @Json(name = "lstime")
        val lastSeenTime: String?,

        @SerializedName("privacylevel")
        @Json(name = "privacylevel")
        val privacyLevel: String?,

        @SerializedName("scode")
        @Json(name = "scode")
        val sCode: Int?,

        @SerializedName("smsg")
        @Json(name = "smsg")
        val sMsg: String?,

        @SerializedName("st")
        @Json(name = "st")
        val st: Int?,

        @SerializedName("wmsid")
        @Json(name = "wmsid")
        val wmsId: String?
)
