/*
 * Draws one call entry of a lazy list, chosen by index, using either the bot call layout or the
 * standard call layout.
 */
package com.zoho.cliq.chatclient.ui.ui.info

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calls.data.local.entities.BotAction
import com.zoho.cliq.chatclient.calls.domain.entities.CallsData

internal class CallsInfoScreenItemContent(
    private val items: List<CallsData>,
    private val isBotInfo: Boolean,
    private val onBotMoreOptionsClicked: (List<BotAction?>) -> Unit,
    private val currentUser: CliqUser,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items; any index outside 0 until items.size throws.
        val data=items[index]
        // isBotInfo is fixed per instance, so every row of one instance uses the same layout, and
        // only bot rows receive the more-options callback.
        if (isBotInfo) {
            BotCallsList(
                call = data,
                onBotMoreOptionsClicked = onBotMoreOptionsClicked,
                cliqUser = currentUser,
            )
        } else {
            CallsList(call = data, cliqUser = currentUser)
        }
    }
}
