/*
 * Holds hour and balance figures as strings, plus three year flags, for one preview row; every
 * property is nullable.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(
    generateAdapter = true
)
data class BalancePreviewItem(
    val booking_hours: String?,
    val is_previous_year: Boolean?,
    val as_of_date: String?,
    val approved_balance: String?,
    val is_current_year: Boolean?,
    val balance_after_booking: String?,
    val is_next_year: Boolean?,
    val available: String?,
    val negative_balance_err: String?
)
