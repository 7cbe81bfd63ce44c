/*
 * Moshi JSON value in which objString is required, while module and objType may be null.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CliqRegisterResponse(
    val objString: ObjectString,
    val module: String?,
    val objType: String?
)
