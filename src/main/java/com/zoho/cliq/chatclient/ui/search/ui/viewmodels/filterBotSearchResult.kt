/*
 * Keeps the bots from botsResult whose chatId is not a key in availableChatIds, for example keys
 * {c1} with bots c1 and c2 gives [c2].
 */
package com.zoho.cliq.chatclient.ui.search.ui.viewmodels

import com.zoho.cliq.chatclient.ui.search.ui.models.AllCategoryResult
import com.zoho.cliq.chatclient.ui.search.ui.models.BotSearchResult

private fun filterBotSearchResult(
    allCategoryResult: AllCategoryResult,
    botsResult: BotSearchResult?,
    availableChatIds: HashMap<String, String>)
:BotSearchResult?{

    val botSearchResult = allCategoryResult.botSearchResult.value.let {
        // The result is null when the all-category value is null; otherwise it copies that value,
        // not botsResult, replacing its bots.
        return@let it?.run {
            (botsResult?.bots?.filter {
                !availableChatIds.containsKey(it.chatId)
            }?:kotlin.run {
                // A null botsResult or bot list yields an empty bot list.
                emptyList()
            }).let {
                copy(bots = it)
            }
        }
    }
    return botSearchResult
}
