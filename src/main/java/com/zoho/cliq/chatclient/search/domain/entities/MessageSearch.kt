/*
 * Holds one message search hit as a BaseSearch. As a data class it compares by every field, and
 * the last four fields default to null.
 */
package com.zoho.cliq.chatclient.search.domain.entities

data class MessageSearch(
    val title: String?,
    val sender: String,
    val dName: String?,
    val msgUId: String,
    val msg: String?,
    val fName: String?,
    val fComment: String?,
    val sharing: String?,
    val chatId: String?,
    val time: Long,
    val chatType: Int?,
    val contentType: String? = null,
    val parentChatTitle: String? = null,
    val channelType: Int? = null,
    val channelId: String? = null
) : BaseSearch()
