package com.zoho.shifts.model

import com.squareup.moshi.JsonClass
import com.zoho.shifts.component.Pickable

/**
 * Moshi uses the checked-in adapter; both JSON fields are required and non-null.
 */
@JsonClass(generateAdapter = true)
data class TimeoffType(
    override val name: String,
    override val id: String
) : Pickable
