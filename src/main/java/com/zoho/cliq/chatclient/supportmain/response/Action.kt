/*
 * Gson model of an action with a name and a type, both nullable.
 */
package com.zoho.cliq.chatclient.supportmain.response

import com.google.gson.annotations.SerializedName

data class Action(
    @SerializedName("name")
    val name: String?,
    @SerializedName("type")
    val type: String?
)
