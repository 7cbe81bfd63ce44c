/*
 * Gson-mapped chat reference holding the JSON title and id strings.
 */
package com.zoho.cliq.chatclient.calls.data.remote.entities

import com.google.gson.annotations.SerializedName

data class Chat(
    @SerializedName("title")val title: String,
    @SerializedName("id")val id: String)
