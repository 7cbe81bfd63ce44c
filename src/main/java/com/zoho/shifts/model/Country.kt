/*
 * One country's dialing code, code and name, converted to and from JSON.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Country(
        val dialing_code: Int,
        val code: String,
        val name: String
)
