/*
 * Holds dx, dy, scale and a fit_to_container flag that defaults to false.
 */
package com.zoho.cliq.chatclient.calendar.data.datasources.remote.responses

import com.google.gson.annotations.SerializedName

data class EditDetails(
    val dx: Float,
    val dy: Float,
    @SerializedName("fit_to_container")
    val fitToContainer: Boolean = false,
    val scale: Float
)
