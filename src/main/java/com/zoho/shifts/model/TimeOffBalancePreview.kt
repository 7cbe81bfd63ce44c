/*
 * Models a time-off balance preview for Moshi; every field is nullable, so any key missing from
 * the JSON simply becomes null.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TimeOffBalancePreview(
    val preview: List<BalancePreviewItem>?,

    val policy_type: String?,
    val error_msg: String?,
    val time_off_type: String?,
    val is_policy_exist: Boolean?,
    val warnings: List<String>?,
    val is_emp_active: Boolean?
)
