/*
 * Gson-mapped details read from a JSON object; every field is nullable, so a key missing from the
 * payload leaves null instead of failing. logoUrls stays an untyped Hashtable, so callers must
 * cast its entries.
 */
package com.zoho.cliq.chatclient.networkonboarding.responses

import com.google.gson.annotations.SerializedName

import java.util.Hashtable

data class Data(
    @SerializedName("desc")
    val desc: String?,
    @SerializedName("first_name")
    val firstName: String?,
    @SerializedName("last_name")
    val lastName: String?,
    @SerializedName("logo_urls")
    val logoUrls: Hashtable<*, *>?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("policy")
    val policy: String?,
    @SerializedName("scope_id_url")
    val scopeIdUrl: String?,
    @SerializedName("screen_name")
    val screenName: String?,
    @SerializedName("url")
    val url: String?
)
