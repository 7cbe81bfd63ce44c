/*
 * Composable for the details fragment's conversation summary area. It reads all of its state from
 * the fragment and its summary view model. Inside a full-width box it shows the bulleted summary
 * or a failure message, each only while isSummaryShown is true and the matching view-model flag is
 * on. Both retry actions ask the view model to generate the summary again for the fragment's user
 * and chat.
 */
package com.zoho.cliq.chatclient.ui.chatactions

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.conversationSummary.BulletedList
import com.zoho.cliq.chatclient.ui.conversationSummary.SummaryFailed

internal class SummaryContent(private val fragment: DetailsFragment) {
    @Composable
    operator fun invoke() {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            if (fragment.conversationSummaryViewModel.doShowSummary.value && fragment.isSummaryShown) {
                // A null summary string is shown as empty text, and copying does nothing here. A
                // retry needs cliqUser and chid to be set on the fragment, or the non-null
                // assertions throw.
                BulletedList(
                    modifier = Modifier
                        .align(alignment = Alignment.Center),
                    fragment.conversationSummaryViewModel.summaryString.value ?: "",
                    false,
                    onRetry = {
                        fragment.conversationSummaryViewModel.generateSummary(
                            fragment.cliqUser!!,
                            fragment.chid!!
                        )
                    },
                    onCopy = {}
                )
            }
            // This is checked separately from the summary flag, so each block appears or
            // disappears on its own condition.
            if (fragment.conversationSummaryViewModel.doShowSummaryFailed.value && fragment.isSummaryShown) {
                // The message text is read with requireContext, so this only works while the
                // fragment is attached.
                SummaryFailed(
                    modifier = Modifier
                        .align(alignment = Alignment.Center),
                    fragment.requireContext().getString(R.string.summary_generation_failed),
                    onRetry = {
                        fragment.conversationSummaryViewModel.generateSummary(
                            fragment.cliqUser!!,
                            fragment.chid!!
                        )
                    }
                )
            }
        }
    }
}
