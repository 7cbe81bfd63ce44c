/*
 * Converts chat filters to and from their API strings and maps each filter to a state number; the
 * two extension functions use exhaustive when blocks over the sealed class.
 */
package com.zoho.cliq.chatclient.chats

fun ChatFilter.getToApiValue() : String{
    return when(this){
        ChatFilter.AllChats -> "all"
        ChatFilter.ThreadChats -> "threads"
        ChatFilter.DMs -> "dm"
        ChatFilter.Channels -> "channel"
        ChatFilter.GroupChats -> "chat"
        ChatFilter.Muted -> "muted"
        ChatFilter.PinFolder -> "pin_folder"
        ChatFilter.MyPins -> "my_pins"
    }
}
fun ChatFilter.getToChatState() : Int{
    return when(this){
        ChatFilter.AllChats -> 1
        ChatFilter.ThreadChats -> 7
        ChatFilter.DMs -> 5
        ChatFilter.Channels -> 6
        ChatFilter.GroupChats -> 8
        ChatFilter.Muted -> 3
        ChatFilter.PinFolder -> 10
        ChatFilter.MyPins -> 9
    }
}

/**
 * Unknown values fall back to AllChats, e.g. "groups" yields AllChats while "chat" yields
 * GroupChats; every value produced by getToApiValue maps back to the same filter.
 */
fun getChatFilterFromApiValue(apiValue : String) : ChatFilter{
    return when(apiValue){
        "all" -> ChatFilter.AllChats
        "threads" -> ChatFilter.ThreadChats
        "dm" -> ChatFilter.DMs
        "channel" -> ChatFilter.Channels
        "chat" -> ChatFilter.GroupChats
        "muted" -> ChatFilter.Muted
        "pin_folder" -> ChatFilter.PinFolder
        "my_pins" -> ChatFilter.MyPins
        else -> {
            ChatFilter.AllChats
        }
    }
}
