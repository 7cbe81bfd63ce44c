/*
 * Holds one remote-work response from JSON: a user's check-in state together with profile and
 * organisation details. Moshi maps each snake_case key named in @Json onto its property, and
 * unannotated properties such as country, zoid or timezone read the key spelled exactly like the
 * property. Absent keys take the defaults shown, for example checkin_time → -1L and
 * checkin_allowed → true.
 */
package com.zoho.cliq.chatclient.remote_work.data.datasources.remote.responses

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * generateAdapter = true makes Moshi codegen build the adapter at compile time, so every parameter
 * default applies when the key is absent.
 */
@JsonClass(generateAdapter = true)
data class RemoteWork(
    @Json( name = "checkin_status") val checkinStatus: Boolean = false,
    @Json( name = "checkin_time") val checkinTime: Long = -1L,
    @Json( name = "duration") val duration: Long = -1L,
    @Json( name = "status") val status: Status? = null,
    val country: String?, val department: Department?, val designation: Designation?,
    @Json(name = "display_name") val displayName: String?,
    @Json(name = "email_id") val emailId: String?,
    @Json(name = "first_name") val firstName: String?,
    @Json(name = "full_name") val fullName: String?, @Json(name = "nick_name") val nickName: String?,
    @Json(name = "id") val id: String?, val language: String?,
    @Json(name = "last_name") val lastName: String?, @Json(name = "live_feed_status") val liveFeedStatus: String?,
    @Json(name = "location") val location: Boolean = false, val name: String?,
    @Json(name = "organisation_members_count") val organisationMembersCount: Int?,
    @Json(name = "organization_id") val organizationId: String?,
    @Json(name = "recent_departments") val recentDepartments: List<RecentDepartment>?, val timezone: String?,
    @Json(name = "type") val type: String?, val zoid: String?, val zuid: String?,
    @Json( name = "checkin_status_text") val checkInStatusText: String? = null,
    @Json( name = "checkin_building") val checkInBuilding: String?,
    @Json( name = "checkin_allowed") val checkInAllowed: Boolean = true
)
