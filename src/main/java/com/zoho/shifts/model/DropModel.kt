package com.zoho.shifts.model

import com.squareup.moshi.JsonClass
import java.time.ZonedDateTime

// Drop shift model
@JsonClass(generateAdapter=true)
data class DropModel(
    val created_at: String,
    val employee: String,
    val start_time: ZonedDateTime,
    val schedule: String,
    val employee_id: String,
    val id: String,
    val position: String,
    val schedule_id: String,
    val position_id: String,
    val status: String,
    val job_site: String?,
    val job_site_id: String?,
    val end_time: ZonedDateTime?,
    val reason : String?,
    val employee_photo_url : String?,
    val approver_photo_url : String?,
    val approver : String?,
    val approver_comment : String?,
    val comments: List<Comment>?
)
