/*
 * Top-level JSON wrapper holding an optional DataApi payload named data.
 */
package com.zoho.cliq.chatclient.chatlets.data.modle

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChatletsToolsApi(
    val data: DataApi?
)
