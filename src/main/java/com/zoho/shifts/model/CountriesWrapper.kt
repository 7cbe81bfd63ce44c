/*
 * Wraps a required, non-null list of Country under the key countries.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CountriesWrapper(
  val countries: List<Country>
)
