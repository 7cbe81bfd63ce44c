/*
 * Gson-mapped data class for one output entry in a support response. Each property is nullable, so
 * a JSON object that lacks any of these keys still maps, with that property left null.
 */
package com.zoho.cliq.chatclient.supportmain.response

import com.google.gson.annotations.SerializedName

data class Output(
    @SerializedName("action")
    val action: Action?,
    @SerializedName("actions")
    val actions: Actions?,
    @SerializedName("button_label")
    val buttonLabel: String?,
    @SerializedName("hint")
    val hint: String?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("inputs")
    val inputs: List<Input>?,
    @SerializedName("meta")
    val meta: Meta?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("version")
    val version: Int?
)
