/*
 * Reserves blank space in a lazy list below a header whose height is passed in, so the list
 * content starts underneath that header.
 */
package com.zoho.cliq.chatclient.ui.meetingsummary.ui.composables

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal class MeetingInfoHeaderSpacer(private val headerHeightDp: Dp) {
    @Composable
    operator fun invoke(scope: LazyItemScope) =
        with(scope) {
            // Padding is applied before height, so it adds to the space taken rather than sitting
            // inside it. A 200dp header gives a 140dp spacer plus 16dp of padding, 156dp in all.
            Spacer(
                modifier =
                    Modifier
                        .padding(bottom = 16.dp)
                        .height(headerHeightDp - 60.dp)
            )
        }
}
