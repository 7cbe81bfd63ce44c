/*
 * Gson-mapped entry of a status response, pairing module and object type names with a nullable
 * ObjString payload.
 */
package com.zoho.cliq.chatclient.status.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName

data class StatusResponseItem(
    @SerializedName("module")
    val module: String?,
    @SerializedName("objString")
    val objString: ObjString?,
    @SerializedName("objType")
    val objType: String?
)
