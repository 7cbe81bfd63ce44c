/*
 * Renders the time zone selector into a ComposeView inside the user's Cliq theme. renderCompose
 * reads the user's theme number, dark mode setting, app font setting and custom theme colour once.
 * It stores them in Compose state and then sets content that shows the selector only while the
 * scheduled message view model's showTimeZoneScreen flag is true. Selection and exit events from
 * the screen are passed to the caller's two lambdas.
 */
package com.zoho.cliq.chatclient.ui.expressions.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import com.zoho.cliq.chatclient.CliqUser
import com.zoho.cliq.chatclient.chats.config.DeviceConfig
import com.zoho.cliq.chatclient.ktx.pxTodp
import com.zoho.cliq.chatclient.timezone.data.Timezone
import com.zoho.cliq.chatclient.ui.compose.CliqTheme
import com.zoho.cliq.chatclient.ui.compose.HexToJetpackColor
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.scheduledMessage.ScheduledMessageViewModel
import com.zoho.cliq.chatclient.ui.timezone.composables.TimeZoneSelectorScreen
import com.zoho.cliq.chatclient.ui.util.ThemeUtil
import com.zoho.cliq.chatclient.ui.viewmodel.TimeZoneViewModel
import com.zoho.cliq.chatclient.utils.ColorConstants

object ComposeRenderHelper {

    fun renderCompose(
        cliqUser: CliqUser,
        composeView: ComposeView,
        timeZoneViewModel: TimeZoneViewModel,
        scheduledMessageViewModel: ScheduledMessageViewModel,
        onSelectedListener: (Timezone) -> Unit,
        onNavigationExitSelected: () -> Unit
    ) {
        // These defaults are overwritten just below, and since the states are local, no later
        // write can change the theme of this render.
        val themeNumber: MutableState<Int> = mutableStateOf(1)
        val lightTheme: MutableState<Boolean> = mutableStateOf(true)
        val isAppFontEnabled: MutableState<Boolean> = mutableStateOf(false)
        val themeColor: MutableState<Color?> = mutableStateOf(HexToJetpackColor.getColor(getAppColor(1)))
        themeNumber.value = ColorConstants.getThemeNo(cliqUser)
        lightTheme.value = !ColorConstants.isDarkTheme(cliqUser)
        isAppFontEnabled.value = ThemeUtil.isAppFontEnabled(cliqUser)
        // Null is passed as the theme colour when no custom theme exists for the user.
        themeColor.value = if (ThemeUtil.isThemeExist(cliqUser)) HexToJetpackColor.getColor(ThemeUtil.getThemeColor(cliqUser)) else null

        composeView.apply {
            // Calling renderCompose again on the same view replaces its content with a newly
            // themed tree.
            setContent {
                CliqTheme(
                    themeColor.value,
                    themeNumber.value,
                    lightTheme.value,
                    isAppFontEnabled.value
                ) {
                    // the selector screen sits below the status bar
                    if (scheduledMessageViewModel.showTimeZoneScreen.value) TimeZoneSelectorScreen(
                        Modifier
                            .padding(
                                start = 0.dp,
                                top = DeviceConfig.getStatusBarHeight().pxTodp().dp,
                                end = 0.dp,
                                bottom = 0.dp
                            ),
                        timeZoneViewModel,
                        { onSelectedListener(it) },
                        { onNavigationExitSelected() }
                    )
                }
            }
        }
    }
}
