/*
 * Holds a time with optional user and chat id lists and a sid; Gson maps the keys user_ids and
 * chat_ids.
 */
package com.zoho.cliq.chatclient.contacts.domain.entities

import com.google.gson.annotations.SerializedName

data class IpReachabilityTester(
    val time:Long,
    @SerializedName("user_ids")
    val userIds:List<String>?,
    @SerializedName("chat_ids")
    val chatIds:List<String>?,
    val sid:String?
)
