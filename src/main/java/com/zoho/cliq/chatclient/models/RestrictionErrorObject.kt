/*
 * Gson-mapped error payload; a missing ERRCODE or ERRMSG leaves -1 or null.
 */
package com.zoho.cliq.chatclient.models

import com.google.gson.annotations.SerializedName

data class RestrictionErrorObject(
        @SerializedName("ERRCODE")
        var errorCode : Int = -1,
        @SerializedName("ERRMSG")
        var errorMessage : String? = null
)
