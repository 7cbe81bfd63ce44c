/*
 * Holds seven non-null string fields, all required when Moshi builds it from JSON.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceRegisterPost(
    val os_code: String,
    val app_id: String,
    val nf_id: String,
    val ins_id: String,
    val nf_channel: String,
    val os_info: String,
    val device_info: String
)
