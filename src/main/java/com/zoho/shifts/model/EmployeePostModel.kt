/*
 * Holds nullable employee fields that Moshi reads from and writes to JSON, using each property
 * name as its JSON key.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass
import com.zoho.shifts.manager.SerializeNulls

/**
 * generateAdapter makes Moshi use the generated EmployeePostModelJsonAdapter class.
 */
@JsonClass(generateAdapter = true)
@SerializeNulls
data class EmployeePostModel(
    val access_level_id: String?,
    val first_name: String?,
    val last_name: String?,
    val mobile: String?,
    val mobile_country_code: String?,
    val positions: List<Id>?,
    val schedules: List<Id>?,
    val send_invitation: Boolean?,
    val timezone: String?,
    val work_email: String?,
    val hire_date: String?,
)
