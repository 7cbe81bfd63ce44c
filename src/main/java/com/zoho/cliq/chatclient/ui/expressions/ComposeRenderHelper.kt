/*
 * Renders a two-bar loading shimmer into a ComposeView, styled from the user's theme settings as
 * they are when the call is made.
 */
package com.zoho.cliq.chatclient.ui.expressions

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.constants.ColorConstants
import com.zoho.cliq.chatclient.ui.compose.HexToJetpackColor
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.util.ThemeUtil

object ComposeRenderHelper {

    /**
     * Shows the two-bar loading shimmer in composeView in the user's theme; isLeft gives it the
     * colours of an incoming message.
     */
    @JvmStatic
    fun renderShimmer(composeView: ComposeView, cliqUser: CliqUser, isLeft: Boolean) {
        val themeId = mutableStateOf(ColorConstants.getThemeNo(cliqUser))
        // Uses the user's theme colour when a theme exists and gives one; otherwise, including a
        // null theme colour, the app colour.
        val themeColor = mutableStateOf(
            HexToJetpackColor.getColor(
                (if (ThemeUtil.isThemeExist(cliqUser)) ThemeUtil.getThemeColor(cliqUser) else null) ?: getAppColor(cliqUser)
            )
        )
        val isLightTheme = mutableStateOf(!ColorConstants.isDarkTheme(cliqUser))
        val useAppFont = mutableStateOf(ThemeUtil.isAppFontEnabled(cliqUser))
        val content = ShimmerThemeContent(themeId, themeColor, isLightTheme, useAppFont, composeView, isLeft)
        // This method sets these states once, so picking up a later theme change needs another
        // call.
        composeView.setContent { content() }
    }
}
