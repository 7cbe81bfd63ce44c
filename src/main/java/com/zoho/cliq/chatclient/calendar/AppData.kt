/*
 * Gson-mapped, serializable wrapper for an optional cliqdata object.
 */
package com.zoho.cliq.chatclient.calendar

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AppData(
    @SerializedName("cliqdata")
    val cliqData: CliqData?
) : Serializable
