/*
 * Wraps a nullable string-to-string map that Gson reads from the JSON key "params".
 */
package com.zoho.cliq.chatclient.supportmain

import com.google.gson.annotations.SerializedName

data class FormViewParams (
    @SerializedName("params")
    val params : Map<String,String> ?= null
)
