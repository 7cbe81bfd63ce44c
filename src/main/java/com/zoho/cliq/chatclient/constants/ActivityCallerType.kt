/*
 * Enumerates four caller kinds; only identity and order are defined.
 */
package com.zoho.cliq.chatclient.constants

enum class ActivityCallerType {
    CreateChannelActivity,
    ActionsFragment,
    MyBaseActivity,
    ChatActivity
}
