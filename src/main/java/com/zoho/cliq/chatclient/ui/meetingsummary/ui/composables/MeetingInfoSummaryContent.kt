/*
 * Renders the meeting summary section as a lazy list item by passing the user, view model, summary
 * entity and font flag straight to SummaryInfo.
 */
package com.zoho.cliq.chatclient.ui.meetingsummary.ui.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.meetingsummary.data.source.local.entity.MeetingSummaryEntity
import com.zoho.cliq.chatclient.ui.meetingsummary.ui.MeetingSummaryViewModel

internal class MeetingInfoSummaryContent(
    private val cliqUser: CliqUser,
    private val viewModel: MeetingSummaryViewModel,
    private val meetingSummary: MeetingSummaryEntity,
    private val useAppFont: Boolean
) {
    /**
     * The summary entity is non-null in this class, unlike in the recordings entry, so it is
     * forwarded without a check.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope) =
        with(scope) { SummaryInfo(cliqUser, viewModel, meetingSummary, useAppFont) }
}
