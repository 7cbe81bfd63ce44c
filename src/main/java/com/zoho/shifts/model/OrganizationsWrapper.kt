/*
 * Wraps a required, non-null list of Organization values for Moshi.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OrganizationsWrapper(
    val organizations: List<Organization>
)
