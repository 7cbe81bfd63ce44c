/*
 * Enumerates seven channel event kinds, each given a string identical to its own constant name.
 */
package com.zoho.cliq.chatclient.constants

enum class AdminChannelEventType(name: String) {
    ADD_MEMBER("ADD_MEMBER"),
    REMOVE_MEMBER("REMOVE_MEMBER"),
    ROLE_CHANGE("ROLE_CHANGE"),
    UNARCHIVE("UNARCHIVE"),
    NAME_CHANGE("NAME_CHANGE"),
    SCOPE_CHANGE("SCOPE_CHANGE"),
    VISIBILITY_CHANGE("VISIBILITY_CHANGE")
}
