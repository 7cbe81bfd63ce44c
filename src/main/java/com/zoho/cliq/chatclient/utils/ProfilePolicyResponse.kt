/*
 * Gson wrapper whose "data" field carries the ProfilePolicy payload.
 */
package com.zoho.cliq.chatclient.utils

import com.google.gson.annotations.SerializedName

data class ProfilePolicyResponse(
    @SerializedName("data") val data: ProfilePolicy
)
