/*
 * Four required fields, named exactly like their JSON keys; shifts is a list.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PublishShiftsPost(
    val end_date: String,
    val notify: String,
    val shifts: List<String>,
    val start_date: String
)
