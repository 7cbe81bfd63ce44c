/*
 * Holds a device position and its accuracy for Gson, sent under the same key names, with a status
 * that defaults to "granted".
 */
package com.zoho.cliq.chatclient.remote_work.data.datasources.remote.requests

import com.google.gson.annotations.SerializedName

data class GeoLocation(
    @SerializedName(value = "accuracy")
    val accuracy : Double,
    @SerializedName(value = "latitude")
    val latitude : Double,
    @SerializedName(value = "longitude")
    val longitude : Double,
    @SerializedName(value = "status")
    val status : String = "granted"
)
