/*
 * Puts the pinned-message banner into a ComposeView for callers that cannot compose it themselves.
 * The content reads the user's theme number, light or dark mode, app font choice and optional
 * custom primary colour, and wraps everything in CliqTheme. Inside it, PinnedMessageView is drawn
 * from two ChatViewModel flows: the index of the pin shown on top and the primary pinned message.
 * Taps and close actions leave through PinCallBack.
 */
package com.zoho.cliq.chatclient.ui.util

import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.constants.ColorConstants
import com.zoho.cliq.chatclient.pinnedmessages.data.model.PinnedMessage
import com.zoho.cliq.chatclient.ui.chat.ChatViewModel
import com.zoho.cliq.chatclient.ui.compose.CliqTheme
import com.zoho.cliq.chatclient.ui.compose.HexToJetpackColor
import com.zoho.cliq.chatclient.ui.interfaces.PinCallBack
import com.zoho.cliq.chatclient.ui.mutliplepins.ui.PinnedMessageView

@Deprecated("Calling class should be kotlin and directly call from there.")
fun ComposeView.pinnedMessageUtil(
    allowMultiplePins: Boolean,
    appColor: String,
    pinCallBack: PinCallBack,
    chId: String,
    cliqUser: CliqUser,
    title: String,
    chatViewModel: ChatViewModel
    ) {

    setContent {
        // These remember calls have no keys, so the settings are read on first composition only,
        // and a later theme change is not picked up by recomposition.
        val themeNo by remember { mutableIntStateOf(ColorConstants.getThemeNo(cliqUser)) }
        val isLightTheme by remember { mutableStateOf(!ColorConstants.isDarkTheme(cliqUser)) }
        val isAppFontEnabled by remember { mutableStateOf(ThemeUtil.isAppFontEnabled(cliqUser)) }
        // Stays null when the user has no saved theme colour.
        val primaryColor by remember {
            mutableStateOf<Color?>(
                if (ThemeUtil.isThemeExist(cliqUser)) HexToJetpackColor.getColor(
                    ThemeUtil.getThemeColor(cliqUser)
                ) else null
            )
        }
        CliqTheme(
            primaryColor = primaryColor,
            doDynamicTheme = themeNo,
            isLightTheme = isLightTheme,
            useAppFont = isAppFontEnabled
        ) {
            // Both flows are collected as state, so the banner recomposes whenever the top
            // position or the primary message changes.
            val pinAtTopPosition = chatViewModel.pinAtTopPosition.collectAsState()
            val context = LocalContext.current

            val primaryPinnedMessage = chatViewModel.primaryPinnedMessage.collectAsState()

            // Each tap moves pinAtTopPosition forward by one, then scrolls to the message the view
            // model now reports on top, or passes null when there is none. Closing opens the full
            // pinned list when multiple pins are allowed. Otherwise it shows info for the primary
            // message, which must be present for the cast to PinnedMessage to succeed.
            PinnedMessageView(
                pinAtTopPosition = pinAtTopPosition.value, appColor = appColor,
                primaryPinnedMessage = primaryPinnedMessage, viewModel = chatViewModel,
                allowMultiplePins = allowMultiplePins,
                onPinMessageClick = {
                    chatViewModel.pinAtTopPosition.value = pinAtTopPosition.value + 1
                    val pinnedMessage = chatViewModel.getPinnedMessageAtTop(context)
                    pinCallBack.scrollToPinnedMessage(pinnedMessage?.msgUid)

                }, onCloseClick = {
                    if (allowMultiplePins) {
                        pinCallBack.openPinnedMessage(
                            cliqUser,
                            title,
                            chId
                        )
                    } else {
                        pinCallBack.showPinnedMsgInfo(
                            primaryPinnedMessage.value as PinnedMessage, true
                        )
                    }
                })
        }
    }
}
