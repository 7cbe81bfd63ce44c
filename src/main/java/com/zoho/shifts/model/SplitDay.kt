/*
 * Pairs a date string with a duration string, both required.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class SplitDay(
  val date: String,
  val duration: String
)
