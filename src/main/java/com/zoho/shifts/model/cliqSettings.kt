/*
 * Moshi-serializable value with two optional strings and one required boolean flag.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class cliqSettings(
    val cliq_org_id: String?,
    val cliq_zsoid: String?,
    val is_chat_enabled: Boolean
)
