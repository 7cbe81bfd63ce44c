/*
 * Pairs a feature id with its value, both nullable strings mapped by Gson.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName

data class Feature(
    @SerializedName("feature_id") val featureId:String?,
    @SerializedName("feature_value") val featureValue:String?,
)
