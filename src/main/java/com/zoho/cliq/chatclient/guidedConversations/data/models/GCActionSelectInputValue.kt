/*
 * Action value holding chosen option strings under JSON key "selections"; the list may be null.
 */
package com.zoho.cliq.chatclient.guidedConversations.data.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GCActionSelectInputValue(
    @Json(name = "selections")
    val selections: List<String>?,
) : GCActionRequestValues()
