/*
 * A time zone id plus an integer offset, read from and written to JSON by TimezoneJsonAdapter.
 */
package com.zoho.cliq.chatclient.probablepresence.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Timezone(
    val id: String,
    val offset: Int
)
