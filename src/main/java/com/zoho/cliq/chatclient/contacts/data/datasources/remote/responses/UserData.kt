/*
 * Describes one user's profile as returned by a remote contacts response, covering identity,
 * organization, presence, reporting line and check-in details. Every property is nullable and has
 * no default, so under Moshi a key absent from the JSON leaves that property null rather than
 * failing the parse. Each property carries matching Gson and Moshi annotations, so either library
 * reads the same snake_case keys into it.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserData(
    @SerializedName("checkin_status")
    @Json(name = "checkin_status")
    val checkinStatus: Boolean?,
    @SerializedName("checkin_status_text")
    @Json(name = "checkin_status_text")
    val checkinStatusText: String?,
    @SerializedName("country")
    @Json(name = "country")
    val country: String?,
    @SerializedName("department")
    @Json(name = "department")
    val department: Department?,
    @SerializedName("designation")
    @Json(name = "designation")
    val designation: Designation?,
    @SerializedName("display_name")
    @Json(name = "display_name")
    val displayName: String?,
    @SerializedName("email_id")
    @Json(name = "email_id")
    val emailId: String?,
    @SerializedName("employee_id")
    @Json(name = "employee_id")
    val employeeId: String?,
    @SerializedName("first_name")
    @Json(name = "first_name")
    val firstName: String?,
    @SerializedName("full_name")
    @Json(name = "full_name")
    val fullName: String?,
    @SerializedName("nick_name")
    @Json(name = "nick_name")
    val nickName: String?,
    @SerializedName("id")
    @Json(name = "id")
    val id: String?,
    @SerializedName("image_url")
    @Json(name = "image_url")
    val imageUrl: String?,
    @SerializedName("language")
    @Json(name = "language")
    val language: String?,
    @SerializedName("last_name")
    @Json(name = "last_name")
    val lastName: String?,
    @SerializedName("name")
    @Json(name = "name")
    val name: String?,
    @SerializedName("organization_id")
    @Json(name = "organization_id")
    val organizationId: String?,
    @SerializedName("presence")
    @Json(name = "presence")
    val presence: UserPresenceResponse?,
    @SerializedName("reportingto")
    @Json(name = "reportingto")
    val reportingto: ReportingTo?,
    @SerializedName("status")
    @Json(name = "status")
    val status: String?,
    @SerializedName("timezone")
    @Json(name = "timezone")
    val timezone: String?,
    @SerializedName("type")
    @Json(name = "type")
    val type: String?,
    @SerializedName("is_checkin_status_view_premission_restricted")
    @Json(name = "is_checkin_status_view_premission_restricted")
    val isCheckInStatusViewPermissionRestricted: Boolean?,
    @SerializedName("user_org_status")
    @Json(name = "user_org_status")
    val userOrgStatus : String?,
    @SerializedName("work_location")
    @Json(name = "work_location")
    val workLocation: String?,
    @SerializedName("zoid")
    @Json(name = "zoid")
    val zoid: String?,
    @SerializedName("zuid")
    @Json(name = "zuid")
    val zuid: String?,
    @SerializedName("checkin_building")
    @Json(name = "checkin_building")
    val checkInBuilding: String?,
    @SerializedName("usage_count")
    @Json(name = "usage_count")
    val usageCount: String?
)
