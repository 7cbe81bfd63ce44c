/*
 * Shows a full-screen placeholder for an empty call list: an illustration chosen by the system
 * dark-mode setting, a title naming the selected call tab, and a secondary line that puts that
 * same tab name into a formatted message. The outer column fills the screen and centers its
 * content. The inner column holds the image and both texts, and is shifted 70 dp upward from the
 * center. The tab name is looked up twice, through two matching when expressions with no else
 * branch, so any new CallTabType case must be handled in both.
 */
package com.zoho.cliq.chatclient.ui.ui.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zoho.cliq.chatclient.calls.domain.entities.CallTabType
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.compose.cliqColors

/**
 * callType only selects the tab label used by the two texts; the image does not depend on it.
 */
@Composable
fun EmptyState(callType: CallTabType) {
    // Centering on both axes places the inner block in the middle of the screen before its
    // negative offset moves it up.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.cliqColors.surface.white5),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Empty state image and messages
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .offset(y = (-70).dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // requiredWidth and requiredHeight fix the image at 260 by 220 dp even if the parent's
            // constraints are tighter.
            Image(
                painter = painterResource(
                    id = if (isSystemInDarkTheme()) {
                        // isSystemInDarkTheme reads the device setting, not the app's
                        // MaterialTheme, so the dark artwork appears whenever the system is in
                        // dark mode.
                        R.drawable.cliq_ic_no_calls_dark
                    } else {
                        R.drawable.cliq_ic_no_calls_light
                    },
                ),
                contentDescription = "No Call",
                modifier = Modifier
                    .requiredWidth(260.dp)
                    .requiredHeight(
                        220.dp,
                    ),
            )
            // Empty state title
            Text(
                text = when (callType) {
                    // The title is the tab label on its own, for example the All label when
                    // callType is All.
                    CallTabType.All -> {
                        stringResource(R.string.cliq_all)
                    }

                    CallTabType.MissedCall -> {
                        stringResource(id = R.string.call_history_missed_calls)
                    }

                    CallTabType.Events -> {
                        stringResource(R.string.events)
                    }

                    CallTabType.LiveEvents -> {
                        stringResource(R.string.live_events)
                    }
                },
                modifier = Modifier.padding(bottom = 6.dp),
                color = MaterialTheme.cliqColors.text.primary1,
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1,
            )

            // The message comes from R.string.emptyState, with the tab label as its single format
            // argument; where the label lands in the sentence depends on that string's
            // placeholder.
            Text(
                text = stringResource(
                    R.string.emptyState,
                    when (callType) {
                        // This must map each case to the same resource as the title's when
                        // expression so the title and the message name the same tab.
                        CallTabType.All -> {
                            stringResource(R.string.cliq_all)
                        }

                        CallTabType.MissedCall -> {
                            stringResource(id = R.string.call_history_missed_calls)
                        }

                        CallTabType.Events -> {
                            stringResource(R.string.events)
                        }

                        CallTabType.LiveEvents -> {
                            stringResource(R.string.live_events)
                        }
                    },
                ),

                color = MaterialTheme.cliqColors.text.secondary,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1,
            )
        }
    }
}
