/*
 * Pairs response metadata with the list of open-shift pickup requests.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OpenShiftRequestWrapper(
    val meta: MetaData,
    val pickup_requests: List<OpenShiftRequestModel>
)
