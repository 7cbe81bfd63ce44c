/*
 * Carries one required break_id string, mapped to JSON by a Moshi-generated adapter.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UnSchdeuleBreakPost(
        val break_id: String)
