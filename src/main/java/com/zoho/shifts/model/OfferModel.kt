/*
 * Holds one offer record as read from JSON: ten required fields (nine strings plus a start time)
 * and nine nullable ones, among them a list of ToEmployee entries and an optional end time.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass
import java.time.ZonedDateTime

/**
 * With generateAdapter = true, Moshi uses the OfferModelJsonAdapter class for this type instead of
 * reflection; the snake_case property names are the JSON keys themselves.
 */
@JsonClass(generateAdapter = true)
data class OfferModel(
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
        val employee_photo_url: String?,
        val to_employees: List<ToEmployee>?,
        val approver_photo_url: String?,
        val approver: String?,
        val approver_comment: String?,
        val job_site_id: String?,
        val job_site: String?,
        val end_time: ZonedDateTime?,
        val reason: String?
)
