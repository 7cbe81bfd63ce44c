/*
 * Holds three required integers, count, limit and page; generateAdapter asks Moshi codegen to
 * build its JSON adapter.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MetaData(
    val count: Int,

    val limit: Int,

    val page: Int
)
