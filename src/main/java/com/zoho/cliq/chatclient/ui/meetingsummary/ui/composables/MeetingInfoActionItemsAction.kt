/*
 * Renders the action-items entry as a lazy list item. A click sets the view model's
 * isTranscriptScreen flag to 2 and then opens the TranscriptAndSummary route.
 */
package com.zoho.cliq.chatclient.ui.meetingsummary.ui.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

import com.zoho.cliq.chatclient.ui.meetingsummary.ui.MeetingSummaryViewModel

internal class MeetingInfoActionItemsAction(
    private val viewModel: MeetingSummaryViewModel,
    private val navController: NavController
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) =
        with(scope) {
            // The transcript entry navigates to this same route but writes 1, so the flag value is
            // the only difference between the two clicks.
            ActionItems(
                onClick = {
                    viewModel.isTranscriptScreen.intValue = 2
                    navController.navigate("TranscriptAndSummary")
                }
            )
        }
}
