/*
 * Holds one call participant parsed by Gson from JSON. SerializedName binds each property to its
 * JSON key, so Kotlin names can change without affecting parsing.
 */
package com.zoho.cliq.chatclient.calls.data.remote.entities

import com.google.gson.annotations.SerializedName

data class ParticipantsRemoteData(
    @SerializedName("email_id")
    val  emailId :String? ,
    @SerializedName("name")
    val  name :String? ,
    @SerializedName("end_time")
    val  endTime :Long ,
    @SerializedName("start_time")
    val  startTime :Long ,
    @SerializedName("role")
    val  role :String ,
    @SerializedName("id")
    val  id :String ,
)
