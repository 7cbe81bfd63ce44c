/*
 * Fixed set of chat-list filters, each a singleton carrying a name; extension functions map each
 * one to an API string and a state number.
 */
package com.zoho.cliq.chatclient.chats

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.R

sealed class  ChatFilter(val filterName : String) {
    /**
     * Read from app resources on first access, so the SDK's app context must already be set by
     * then.
     */
    object AllChats : ChatFilter(CliqSdk.getAppContext().getString(R.string.all))
    object ThreadChats : ChatFilter(CliqSdk.getAppContext().getString(R.string.threads))
    object DMs : ChatFilter(CliqSdk.getAppContext().getString(R.string.dm))
    object Channels : ChatFilter(CliqSdk.getAppContext().getString(R.string.channels))
    object Muted : ChatFilter(CliqSdk.getAppContext().getString(R.string.muted))
    object GroupChats : ChatFilter(CliqSdk.getAppContext().getString(R.string.groups))
    object PinFolder : ChatFilter("pin_folder")
    object MyPins : ChatFilter("my_pins")
}
