/*
 * Wraps a list of Employee values as one JSON object for Moshi.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Employees(
    val employees: List<Employee>
)
