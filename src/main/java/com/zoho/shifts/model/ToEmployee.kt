/*
 * An employee entry with a required id and name and nullable other fields, mapped to JSON by a
 * Moshi-generated adapter.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ToEmployee(
        val employee_id: String,
        val employee: String,
        val status: String?,
        val comment: String?,
        val photo_url: String?,
        val has_conflict: Boolean?,
        val conflicts: Conflicts?)
