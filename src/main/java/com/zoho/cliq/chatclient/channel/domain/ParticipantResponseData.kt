/*
 * Holds participant results of any type with an optional search string and next token.
 */
package com.zoho.cliq.chatclient.channel.domain

data class ParticipantResponseData<T>(
    val usersList : T,
    val searchStr : String?,
    val nextToken : String?
)
