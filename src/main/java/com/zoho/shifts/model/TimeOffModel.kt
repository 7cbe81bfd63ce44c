/*
 * Describes a time-off entry for Moshi's generated adapter. Day type, both dates, employee and
 * employee id have no default, so the JSON must supply them; every other field defaults to null.
 * The ZonedDateTime fields need a matching adapter on the Moshi instance.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass
import java.time.ZonedDateTime

@JsonClass(generateAdapter = true)
data class TimeOffModel(

    val day_type: String,

    val end_date: ZonedDateTime,

    val employee: String,

    val employee_id: String,

    val start_date: ZonedDateTime,

    val requested_by_id:String?=null,

    val type_id: String?=null,

    val created_at: ZonedDateTime?=null,

    val type:String?=null,

    val duration:String?=null,

    val requested_by:String?=null,

    val id:String?=null,

    val status:String?=null,

    val photo_url: String?=null,

    val is_paid: Boolean?=null,

    val reason:String?=null,

    val comments: List<Comment>? = null,

    )
