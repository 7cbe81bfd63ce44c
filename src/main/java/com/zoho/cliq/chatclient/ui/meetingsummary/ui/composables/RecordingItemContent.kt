/*
 * Shows one recording in a 150dp-wide RecordingBox and wires its play action to the view model.
 * Reading tokenState.value during composition recomposes the box whenever the token changes. The
 * play callback reads the token again at click time.
 */
package com.zoho.cliq.chatclient.ui.meetingsummary.ui.composables

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.meetingsummary.data.model.Recordings
import com.zoho.cliq.chatclient.ui.meetingsummary.RecordingBox
import com.zoho.cliq.chatclient.ui.meetingsummary.ui.MeetingSummaryViewModel

import android.content.Context

internal class RecordingItemContent(
    private val cliqUser: CliqUser,
    private val nrsId: String,
    private val recording: Recordings,
    private val viewModel: MeetingSummaryViewModel,
    private val context: Context,
    private val tokenState: MutableState<String>
) {

    @Composable
    operator fun invoke() {

        // tokenState is left out of the keys because the lambda reads tokenState.value when
        // tapped, not when built, so a token that arrives late is still used.
        val onPlayClick = remember(viewModel, cliqUser, context, recording, nrsId) {
            {
                // The index is passed as text, so index 3 becomes "3", and a null owner id falls
                // back to an empty string.
                viewModel.playRecordings(
                    cliqUser,
                    context,
                    recording,
                    tokenState.value,
                    nrsId,
                    recording.index.toString(),
                    recording.owner.id ?: ""
                )
            }
        }
        RecordingBox(
            modifier = Modifier.width(150.dp),
            cliqUser = cliqUser,
            nrsId = nrsId,
            token = tokenState.value,
            recording = recording,
            playRecordings = onPlayClick
        )
    }
}
