/*
 * Holds an employee's bid: employee_id, employee and bid_status are required, while the photo URL,
 * conflict flag and conflicts may be null.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Bid(
    val employee_id: String,
    val employee: String,
    val bid_status: String,
    val employee_photo_url: String?,
    val has_conflict: Boolean?,
    val conflicts: Conflicts?
)
