/*
 * Moshi's generated adapter maps the JSON meta and offer_requests fields into this pair.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OfferWrapper(val meta : MetaData, val offer_requests : List<OfferModel>)
