/*
 * Gson-mapped status payload of code, key and message; a Kotlin caller that omits scode gets the
 * available status code as text.
 */
package com.zoho.cliq.chatclient.status.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName
import com.zoho.cliq.chatclient.status.domain.entities.Status

data class ObjString(
    @SerializedName("scode")
    val scode: String = Status.AVAILABLE.statusCode.toString(),
    @SerializedName("skey")
    val skey: String?,
    @SerializedName("smsg")
    val smsg: String?
)
