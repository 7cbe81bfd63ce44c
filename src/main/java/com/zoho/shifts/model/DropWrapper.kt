/*
 * Moshi-serializable pair of response metadata and a list of DropModel.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DropWrapper(
        val meta: MetaData,
        val drop_requests: List<DropModel>
)
