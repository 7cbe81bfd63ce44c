/*
 * Holds one lead record read from a remote JSON response, with each property tied to its
 * snake_case key and all thirteen nullable.
 */
package com.zoho.cliq.chatclient.department.data.datasources.remote.responses

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi finds LeadJsonAdapter for this class by name, so its key strings must stay matched to
 * these annotations.
 */
@JsonClass(generateAdapter = true)
data class Lead (
    @Json(name = "country")val country:String?,
    @Json(name = "display_name")val displayName:String?,
    @Json(name = "email_id")val emailId:String?,
    @Json(name = "first_name")val firstName:String?,
    @Json(name = "full_name")val fullName:String?,
    @Json(name = "nick_name")val nickName:String?,
    @Json(name = "id")val id:String?,
    @Json(name = "last_name")val lastName:String?,
    @Json(name = "name")val name:String?,
    @Json(name = "timezone")val timezone:String?,
    @Json(name = "user_org_status")val userOrgStatus:String?,
    @Json(name = "zoid")val zoid:String?,
    @Json(name = "zuid")val zuid:String?
)
