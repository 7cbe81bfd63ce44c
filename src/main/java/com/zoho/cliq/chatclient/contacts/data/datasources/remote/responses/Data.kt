/*
 * Holds one user's profile as Gson reads it from a JSON response: each @SerializedName maps a
 * snake_case key to a property, and department, designation, presence and reportingto are parsed
 * into their own response types. Every field is nullable, so callers must handle any key the JSON
 * omits, which Gson leaves as null.
 */
package com.zoho.cliq.chatclient.contacts.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName

/**
 * Because this is a data class, equals and hashCode compare all 27 fields, including the nested
 * objects.
 */
data class Data(
    @SerializedName("checkin_status") val checkinStatus: Boolean?,
    @SerializedName("checkin_status_text") val checkinStatusText: String?,
    @SerializedName("country") val country: String?,
    @SerializedName("department") val department: Department?,
    @SerializedName("designation") val designation: Designation?,
    @SerializedName("display_name") val displayName: String?,
    @SerializedName("email_id") val emailId: String?,
    @SerializedName("employee_id") val employeeId: String?,
    @SerializedName("first_name") val firstName: String?,
    @SerializedName("full_name") val fullName: String?,
    @SerializedName("iamuid") val iamuid: Int?,
    @SerializedName("id") val id: String?,
    @SerializedName("image_url") val imageUrl: String?,
    @SerializedName("language") val language: String?,
    @SerializedName("last_name") val lastName: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("organization_id") val organizationId: String?,
    @SerializedName("presence") val presence: UserPresenceResponse?,
    @SerializedName("reportingto") val reportingto: ReportingTo?,
    @SerializedName("status") val status: String?,
    @SerializedName("timeoffset") val timeoffset: Int?,
    @SerializedName("timezone") val timezone: String?,
    @SerializedName("type") val type: String?,
    @SerializedName("user_org_status") val userOrgStatus: String?,
    @SerializedName("work_location") val workLocation: String?,
    @SerializedName("zoid") val zoid: String?,
    @SerializedName("zuid") val zuid: String?
)
