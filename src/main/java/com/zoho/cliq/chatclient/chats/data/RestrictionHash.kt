/*
 * Gson wrapper that unpacks restriction details from the JSON "data" key, leaving the field null
 * if it is missing.
 */
package com.zoho.cliq.chatclient.chats.data

import com.google.gson.annotations.SerializedName

data class RestrictionHash(
    @SerializedName("data")
    val restrictionData: RestrictionData?
)
