/*
 * Moshi model of one department record as the server sends it; every field is nullable, so a
 * missing or null key gives null, and the lead arrives as a nested Lead.
 */
package com.zoho.cliq.chatclient.department.data.datasources.remote.responses

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeptData(
    @Json(name = "id") val id: String?,
    @Json(name = "is_default") val isDefault: Boolean?,
    @Json(name = "lead") val lead: Lead?,
    @Json(name = "lead_zuid") val leadZuid: String?,
    @Json(name = "members_count") val membersCount: Int?,
    @Json(name = "name") val name: String?,
    @Json(name = "parent_department_id") val parentDepartmentId: String?,
    @Json(name = "parent_department_name") val parentDepartmentName: String?
)
