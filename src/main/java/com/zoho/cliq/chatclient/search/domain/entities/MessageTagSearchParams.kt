/*
 * Groups optional filters for a message search: user, chat, hashtag and file id lists, search
 * texts and a time window.
 */
package com.zoho.cliq.chatclient.search.domain.entities

/**
 * Null lists and times mean the filter is unset, while message and rawSearchContent default to an
 * empty string instead.
 */
data class MessageTagSearchParams(
    val fromUserIds: ArrayList<String>? = null,
    val toUserIds: ArrayList<String>? = null,
    val inChatIds: ArrayList<String>? = null,
    val hashTagIds: ArrayList<String>? = null,
    val fileObjectIds: ArrayList<String>? = null,
    var linkSearchContent: String? = null,
    var fileSearchContent: String? = null,
    var fileNameSearchContent: String? = null,
    var message: String = "",
    var fromTime: Long? = null,
    var toTime: Long? = null,
    val rawSearchContent: String = ""
)
