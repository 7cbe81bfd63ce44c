/*
 * Lists three user listing choices: ALL, PARTICIPANTS and OTHERS.
 */
package com.zoho.cliq.chatclient.chats.domain

enum class UserListing{
    ALL,
    PARTICIPANTS,
    OTHERS
}
