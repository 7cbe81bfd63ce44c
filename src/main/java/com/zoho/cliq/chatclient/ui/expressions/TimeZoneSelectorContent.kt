/*
 * Shows the time zone picker screen only while scheduledMessageViewModel.showTimeZoneScreen holds
 * true, handing timeZoneViewModel to the screen as its model. A chosen Timezone and a tap on the
 * navigation icon are passed straight to the caller's two callbacks, and nothing else happens
 * here. needTopMargin decides whether the screen is pushed down by the status bar height.
 */
package com.zoho.cliq.chatclient.ui.expressions

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zoho.cliq.chatclient.chats.config.DeviceConfig
import com.zoho.cliq.chatclient.timezone.data.Timezone
import com.zoho.cliq.chatclient.ui.scheduledMessage.ScheduledMessageViewModel
import com.zoho.cliq.chatclient.ui.timezone.composables.TimeZoneSelectorScreen
import com.zoho.cliq.chatclient.ui.viewmodel.TimeZoneViewModel
import com.zoho.cliq.chatclient.utils.ViewUtil

class TimeZoneSelectorContent(
    private val scheduledMessageViewModel: ScheduledMessageViewModel,
    private val needTopMargin: Boolean,
    private val timeZoneViewModel: TimeZoneViewModel,
    private val onSelectedListener: (Timezone) -> Unit,
    private val onNavigationExitSelected: () -> Unit
) {

    @Composable
    operator fun invoke() {
        // When the flag is false, nothing is composed, and neither callback can fire.
        if (scheduledMessageViewModel.showTimeZoneScreen.value) {
            TimeZoneSelectorScreen(
                modifier = Modifier.padding(
                    start = 0.dp,
                    top = if (needTopMargin) {
                        // The status bar height goes through ViewUtil.pxToDp before becoming a Dp,
                        // and the two positional 0.dp arguments below fill end and bottom.
                        ViewUtil.pxToDp(DeviceConfig.statusBarHeight).dp
                    } else {
                        0.dp
                    },
                    0.dp,
                    0.dp
                ),
                model = timeZoneViewModel,
                onSelected = { timezone ->
                    onSelectedListener(timezone)
                },
                onNavigationIconClicked = {
                    onNavigationExitSelected()
                }
            )
        }
    }
}
