/*
 * The Moshi model for the auto-follow reply, holding only its required status string.
 */
package com.zoho.cliq.chatclient.actionsrepository

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AutoFollowResponse(@Json(name = "status") val status: String)
