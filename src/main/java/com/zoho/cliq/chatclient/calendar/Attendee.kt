/*
 * Gson-mapped, serializable record of one attendee. When attendance and privilege are not passed
 * to the constructor, they default to -1.
 */
package com.zoho.cliq.chatclient.calendar

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Attendee(
    @SerializedName("attendance")
    val attendance: Int = -1,
    @SerializedName("dName")
    val dName: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("privilege")
    val privilege: Int = -1,
    @SerializedName("status")
    val status: String?,
    @SerializedName("zuid")
    val zuid: String?
) : Serializable
