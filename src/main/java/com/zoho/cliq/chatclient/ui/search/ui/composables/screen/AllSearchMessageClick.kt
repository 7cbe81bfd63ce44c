/*
 * Click handler for a message row in the all-results search, exposed as a () -> Unit callback with
 * no recent-search step.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables.screen

import android.content.Context
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.search.domain.entities.MessageSearch
import com.zoho.cliq.chatclient.ui.util.AdvanceSearchItemClickUtil

internal class AllSearchMessageClick(
    private val cliqUser: CliqUser,
    private val message: MessageSearch,
    private val context: Context
) : () -> Unit {
    override operator fun invoke() {
        // Besides the chat id, title and chat type, the helper also receives the message's time
        // and channel id.
        AdvanceSearchItemClickUtil.messageClick(
            cliqUser = cliqUser,
            chatId = message.chatId,
            title = message.title,
            msgTime = message.time,
            cType = message.chatType,
            channelId = message.channelId,
            context = context
        )
    }
}
