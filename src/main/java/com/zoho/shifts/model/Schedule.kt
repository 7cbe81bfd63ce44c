/*
 * Holds a schedule's id and name, both required by Pickable, plus optional latitude and longitude
 * kept as strings.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass
import com.zoho.shifts.component.Pickable

@JsonClass(generateAdapter = true)
data class Schedule(override val id: String,
                    override val name: String,
                    val latitude: String?,
                    val longitude: String?): Pickable
