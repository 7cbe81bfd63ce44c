/*
 * Serializable id and name pair read by Gson from those keys.
 */
package com.zoho.cliq.chatclient.calendar

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Host(
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?
): Serializable
