/*
 * Holds one worker's shift record as read from JSON: employee, employee_id and id are required
 * strings, and every other field may be null, with the three times held as ZonedDateTime.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass
import java.time.ZonedDateTime

/**
 * Moshi's code generator builds WhosWorkingModelJsonAdapter from this class, and the property
 * names serve directly as JSON keys, so renaming one changes the wire format.
 */
@JsonClass(generateAdapter  = true)
data class WhosWorkingModel(val employee:String,
                            val employee_id:String,
                            val id:String,
                            val start_time: ZonedDateTime?,
                            val schedule:String?,
                            val job_site:String?,
                            val photo_url:String?,
                            val position:String?,
                            val schedule_id:String?,
                            val clocked_in_at: ZonedDateTime?,
                            val position_id:String?,
                            val notes:String?,
                            val break_name:String?,
                            val job_site_id:String?,
                            val break_id:String?,
                            val end_time: ZonedDateTime?)
