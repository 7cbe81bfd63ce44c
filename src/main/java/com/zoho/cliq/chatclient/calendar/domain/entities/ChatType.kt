/*
 * Enumerates two chat options, ContinueInChannel and CreateNewThread.
 */
package com.zoho.cliq.chatclient.calendar.domain.entities

enum class ChatType {
    ContinueInChannel,
    CreateNewThread,
}
