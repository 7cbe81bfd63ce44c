/*
 * Carries seven required string fields as an immutable value that Moshi converts to and from JSON.
 */
package com.zoho.shifts.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CliqRegisterPost(
    val oscode: String,
    val appid: String,
    val nfid: String,
    val insid: String,
    val nfchannel: String,
    val sinfo: String,
    val dinfo: String

)
