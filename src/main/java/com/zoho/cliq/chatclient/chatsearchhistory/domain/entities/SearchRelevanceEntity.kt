/*
 * Pairs a keyword with its created time; responseChatIds defaults to null.
 */
package com.zoho.cliq.chatclient.chatsearchhistory.domain.entities

data class SearchRelevanceEntity(
    val keyword:String,
    val createdTime:Long,
    val responseChatIds:String?=null
)
