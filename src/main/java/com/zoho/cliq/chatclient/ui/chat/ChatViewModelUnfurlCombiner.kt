/*
 * Shows the message indicator only when a badge pair exists: (true, null) gives false, and (true,
 * badge) gives true.
 */
package com.zoho.cliq.chatclient.ui.chat

class ChatViewModelUnfurlCombiner : suspend (Boolean, Pair<Int, Int>?) -> Boolean {

    override suspend fun invoke(
        showMsgIndicator: Boolean,
        floatingIndicatorBadge: Pair<Int, Int>?
    ): Boolean {

        return if (floatingIndicatorBadge != null) {
            showMsgIndicator
        } else {
            false
        }
    }
}
