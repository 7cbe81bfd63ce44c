/*
 * Renders the recordings section as a lazy list item. It passes the summary entity's nrsId and
 * recordings list to RecordingsInfo, along with the user, navigation, context and view model.
 */
package com.zoho.cliq.chatclient.ui.meetingsummary.ui.composables

import android.content.Context

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.meetingsummary.data.source.local.entity.MeetingSummaryEntity
import com.zoho.cliq.chatclient.ui.meetingsummary.ui.MeetingSummaryViewModel

internal class MeetingInfoRecordingsContent(
    private val cliqUser: CliqUser,
    private val navController: NavController,
    private val context: Context,
    private val meetingSummary: MeetingSummaryEntity?,
    private val viewModel: MeetingSummaryViewModel
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) =
        with(scope) {
            // meetingSummary must be non-null by the time this item composes, because the !!
            // throws otherwise. After that check, the next argument can read recordings without
            // another null check.
            RecordingsInfo(
                cliqUser,
                navController,
                context,
                meetingSummary!!.nrsId,
                meetingSummary.recordings,
                viewModel
            )
        }
}
