/*
 * Holds two required strings, phone and name, read through a generated adapter.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Contacts(
  val phone: String,
  val name: String
)
