/*
 * JSON body holding one employee_id, read and written by EmployeeIdJsonAdapter.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EmployeeId(
    val employee_id: String
)
