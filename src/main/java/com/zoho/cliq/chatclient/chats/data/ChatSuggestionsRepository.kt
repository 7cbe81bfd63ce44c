/*
 * Builds the cursors behind user and channel suggestion lists for one user by delegating to a
 * local data source backed by contact storage. For user suggestions, the query's single quotes are
 * doubled first. The call then goes to a channel-specific lookup when the chat is a ChannelChat,
 * and to the general user lookup otherwise. Channel suggestions pass the query through unchanged.
 */
package com.zoho.cliq.chatclient.chats.data

import android.database.Cursor
import android.text.Editable
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.data.datasources.ChatSuggestionLocalDataSource
import com.zoho.cliq.chatclient.chats.domain.ChannelChat
import com.zoho.cliq.chatclient.chats.domain.Chat
import com.zoho.cliq.chatclient.chats.domain.ChatSuggestionData
import com.zoho.cliq.chatclient.chats.domain.UserListing
import com.zoho.cliq.chatclient.contacts.data.datasources.local.ContactLocalDataSource

class ChatSuggestionsRepository(private val cliqUser: CliqUser) {

    /**
     * Each repository instance creates its own data source, which both methods share.
     */
    private val chatSuggestionLocalDataSource = ChatSuggestionLocalDataSource(ContactLocalDataSource())

    fun getUserSuggestionCursor(
        query: String,
        chid: String?,
        chat: Chat?,
        editable: Editable?,
        participants: String?,
        teamMembers: String?,
        includeSpecialMention: Boolean,
        userListing: UserListing
    ): ChatSuggestionData<Cursor?> {

        // Each single quote is doubled, as in SQL string literals: O'Brien becomes O''Brien. Only
        // this method escapes the query.
        val modifiedString = query.replace("'", "''")
        // A null chat, or any chat that is not a ChannelChat, takes the else branch.
        return if (chat is ChannelChat) {
            // The channel branch requires a non-null chid and throws NullPointerException
            // otherwise. includeSpecialMention is not passed on this branch.
            chatSuggestionLocalDataSource.getChannelChatSuggestionCursor(
                cliqUser,
                query = modifiedString,
                chid!!,
                editable,
                participants,
                teamMembers,
                userListing
            )
        } else {
            chatSuggestionLocalDataSource.getUserSuggestionCursor(
                cliqUser,
                query = modifiedString,
                chid,
                chat,
                editable,
                participants,
                includeSpecialMention,
                userListing
            )
        }
    }

    /**
     * Unlike the user variant, this returns a non-null Cursor type and applies no quote escaping.
     */
    fun getChannelSuggestionCursor(
        query: String,
        chid: String,
        editable: Editable?
    ): ChatSuggestionData<Cursor> {
        return chatSuggestionLocalDataSource.getChannelSuggestionCursor(
            cliqUser,
            query,
            chid,
            editable
        )
    }
}
