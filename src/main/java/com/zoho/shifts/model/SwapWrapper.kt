/*
 * Pairs MetaData with the swap request list, read by Moshi from keys meta and swap_requests.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SwapWrapper(
    val meta: MetaData,
    val swap_requests: List<SwapModel>
)
