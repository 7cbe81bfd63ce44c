/*
 * Data holder pairing an id and employee string with an optional photo URL, serialized by Moshi.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass
import com.zoho.shifts.component.Identifable

@JsonClass(generateAdapter = true)
data class OfferOption(override val id: String, val employee: String, val photo_url: String?) : Identifable
