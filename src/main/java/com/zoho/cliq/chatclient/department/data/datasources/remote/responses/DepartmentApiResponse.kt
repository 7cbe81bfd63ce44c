/*
 * Moshi model of a departments list response: the records under "data", the "has_more" flag and
 * the "object" and "url" strings, every one nullable.
 */
package com.zoho.cliq.chatclient.department.data.datasources.remote.responses

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DepartmentApiResponse(
    @Json(name = "data") val data: List<DeptData>?,
    @Json(name = "has_more") val hasMore: Boolean?,
    @Json(name = "object") val objectX: String?,
    @Json(name = "url") val url: String?
)
