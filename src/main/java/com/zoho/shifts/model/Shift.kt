/*
 * Shift is a JSON-mapped record of one work shift with its schedule, job site, position, employee,
 * conflict flags and nested break, drop, swap and offer requests. Only start_time is required, and
 * every other property defaults to null, so a payload that leaves those keys out still parses.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass
import java.time.ZonedDateTime

/**
 * Moshi codegen builds this adapter at compile time, and the property names serve directly as the
 * JSON keys. The Moshi instance also needs an adapter for ZonedDateTime, because Moshi has none
 * built in.
 */
@JsonClass(generateAdapter = true)
data class Shift(
    val start_time: ZonedDateTime,
    val schedule: String? = null,
    val job_site: String? = null,
    val breaks: List<Break>? = null,
    val color: String? = null,
    val job_site_id: String? = null,
    val is_confirmed: Boolean? = null,
    val end_time: ZonedDateTime? = null,
    val id: String? = null,
    val position: String? = null,
    val schedule_id: String? = null,
    val position_id: String? = null,
    val photo_url: String? = null,
    val employee: String? = null,
    val employee_id: String? = null,
    val is_time_off_conflict: Boolean? = null,
    val is_shift_conflict: Boolean? = null,
    val is_availability_conflict: Boolean? = null,
    val count: Int? = null,
    val is_published: Boolean? = null,
    val job_site_address: String? = null,
    val notes: String? = null,
    val drop_requests: List<DropRequest>? = null,
    val swap_requests: List<SwapModel>? = null,
    val offer_requests: List<OfferRequest>? = null,
    val hide_end_time: Boolean? = null,
    val recurring_id: String? = null,
    val latitude: String? = null,
    val longitude: String? = null,
    val apply_to: String? = null
)
