/*
 * Holds an id, an employee string and an optional photo URL; id fulfils Identifable.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass
import com.zoho.shifts.component.Identifable

@JsonClass(generateAdapter = true)
data class EmployeeOption(override val id: String, val employee: String, val photo_url: String?) : Identifable {
}
