/*
 * Renders the transcript entry as a lazy list item. A click sets the view model's
 * isTranscriptScreen flag to 1 and then opens the TranscriptAndSummary route.
 */
package com.zoho.cliq.chatclient.ui.meetingsummary.ui.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

import com.zoho.cliq.chatclient.ui.meetingsummary.ui.MeetingSummaryViewModel

internal class MeetingInfoTranscriptAction(
    private val viewModel: MeetingSummaryViewModel,
    private val navController: NavController
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) =
        with(scope) {
            // The action-items entry navigates to this same route but writes 2, so this value is
            // what tells the two entries apart.
            Transcript(
                onClick = {
                    viewModel.isTranscriptScreen.intValue = 1
                    navController.navigate("TranscriptAndSummary")
                }
            )
        }
}
