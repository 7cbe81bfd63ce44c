/*
 * Names the kinds of chat history requests, such as latest, pinned, muted or thread chats.
 */
package com.zoho.cliq.chatclient.chathistory

enum class ChatHistoryApiType {
    LASTESTCHATS,
    OLDESTCHATS,
    PINNEDCHATS,
    CHATSBYCHATIDS,
    DRAFTEDCHATS,
    MUTEDCHATS,
    THREADCHATS,
    FINDTHREADCHATS,
    FINDCHATS,
    FINDCHATSBYUSERID,
    LATESTCHATOFAUSER,
    OLDESTCHATOFAUSER
}
