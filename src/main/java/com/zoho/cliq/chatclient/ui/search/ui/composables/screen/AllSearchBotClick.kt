/*
 * Click handler for a bot row in the all-results search, usable as a plain () -> Unit callback.
 */
package com.zoho.cliq.chatclient.ui.search.ui.composables.screen

import android.content.Context
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.bots.domain.entities.BotSearch
import com.zoho.cliq.chatclient.ui.search.ui.viewmodels.SearchViewModel
import com.zoho.cliq.chatclient.ui.util.AdvanceSearchItemClickUtil

internal class AllSearchBotClick(
    private val searchViewModel: SearchViewModel,
    private val bot: BotSearch,
    private val cliqUser: CliqUser,
    private val context: Context
) : () -> Unit {
    override operator fun invoke() {
        // Records the bot as a recent search first, then hands its subscription state, chat id,
        // name and id to the shared bot-click helper.
        searchViewModel.updateSearchToRecent(bot)
        AdvanceSearchItemClickUtil.botClick(
            cliqUser = cliqUser,
            subscribed = bot.subscribed,
            chatId = bot.chatId,
            name = bot.name,
            id = bot.id,
            context = context
        )
    }
}
