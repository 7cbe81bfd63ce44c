/*
 * Gson model of one form input field from a response, with its label, hint, placeholder, type,
 * value, format and a list of Option choices.
 */
package com.zoho.cliq.chatclient.supportmain.response

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so an absent key yields null. For mandatory and triggerOnChange,
 * callers must treat null separately from false.
 */
data class Input(
    @SerializedName("format")
    val format: String?,
    @SerializedName("hint")
    val hint: String?,
    @SerializedName("label")
    val label: String?,
    @SerializedName("mandatory")
    val mandatory: Boolean?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("options")
    val options: List<Option>?,
    @SerializedName("placeholder")
    val placeholder: String?,
    @SerializedName("trigger_on_change")
    val triggerOnChange: Boolean?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("value")
    val value: String?
)
