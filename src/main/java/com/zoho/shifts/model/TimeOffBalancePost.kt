/*
 * Moshi model with six nullable fields; the two dates are ZonedDateTime, read through whatever
 * adapter the supplied Moshi returns for that type.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass
import java.time.ZonedDateTime

@JsonClass(generateAdapter = true)
data class TimeOffBalancePost(val id: String?,
                              val employee_id: String?,
                              val start_date: ZonedDateTime?,
                              val end_date: ZonedDateTime?,
                              val type_id: String?,
                              val day_type: String?)
