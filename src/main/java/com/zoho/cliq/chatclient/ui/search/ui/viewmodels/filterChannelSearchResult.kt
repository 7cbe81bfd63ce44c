/*
 * Keeps the channels from channelsResult whose chatId is not a key in availableChatIds, for
 * example keys {c1} with channels c1 and c2 gives [c2].
 */
package com.zoho.cliq.chatclient.ui.search.ui.viewmodels

import com.zoho.cliq.chatclient.ui.search.ui.models.AllCategoryResult
import com.zoho.cliq.chatclient.ui.search.ui.models.ChannelSearchResult

private fun filterChannelSearchResult(
    allCategoryResult: AllCategoryResult,
    channelsResult: ChannelSearchResult?,
    availableChatIds: HashMap<String, String>)
:ChannelSearchResult?{

    val channelSearchResult = allCategoryResult.channelSearchResult.value.let {
        // The result is null when the all-category value is null; otherwise it copies that value,
        // not channelsResult, replacing its channels.
        return@let it?.run {
            (channelsResult?.channels?.filter {
                !availableChatIds.containsKey(it.chatId)
            }?:kotlin.run {
                // A null channelsResult or channel list yields an empty channel list.
                emptyList()
            }).let {
                copy(channels = it)
            }
        }
    }
    return channelSearchResult
}
