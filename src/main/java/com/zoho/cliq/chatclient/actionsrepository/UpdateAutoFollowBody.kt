/*
 * The request body for the auto-follow PUT, written as {"auto_follow_threads": value}.
 */
package com.zoho.cliq.chatclient.actionsrepository

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UpdateAutoFollowBody(@Json(name = "auto_follow_threads") val autoFollowThread: String)
