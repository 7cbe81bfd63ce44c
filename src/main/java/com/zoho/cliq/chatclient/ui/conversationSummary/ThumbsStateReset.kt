/*
 * Callback that calls the view model's updateThumbsState with false.
 */
package com.zoho.cliq.chatclient.ui.conversationSummary

internal class ThumbsStateReset(
    private val viewModel: ConversationSummaryViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.updateThumbsState(false)
    }
}
