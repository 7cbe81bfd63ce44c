/*
 * Renders the chat toolbar's subtitle row in Compose, showing either a connection-status line with
 * animated dots, a thread-path line, or a presence icon followed by the subtitle text.
 * composeChatSubtitleView reads the theme settings once, wraps the content in CliqTheme and feeds
 * ToolbarSubtitleContent from the ChatViewModel. AnimateDottedText supplies the looping dot count
 * used by the connection branch.
 */
package com.zoho.cliq.chatclient.ui.compose

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateValue
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.SubdirectoryArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.constants.ColorConstants
import com.zoho.cliq.chatclient.constants.ConnectionConstants
import com.zoho.cliq.chatclient.status.domain.entities.Status
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.chat.ChatViewModel
import com.zoho.cliq.chatclient.ui.composables.ParticipantsCount
import com.zoho.cliq.chatclient.ui.composables.StatusIcon
import com.zoho.cliq.chatclient.ui.util.ThemeUtil

@Deprecated("Calling class should be kotlin and directly call from there.")
fun ComposeView.composeChatSubtitleView(cliqUser: CliqUser, chatViewModel: ChatViewModel){
    // The theme values are read once, when this function runs, and nothing in this function writes
    // these states again, so setContent only sees their initial values.
    val themeId = mutableStateOf(
        ColorConstants.getThemeNo(cliqUser)
    )
    val isLightTheme = mutableStateOf(
        !ColorConstants.isDarkTheme(cliqUser)
    )
    val useAppFont = mutableStateOf(
        ThemeUtil.isAppFontEnabled(cliqUser)
    )
    // This is null when ThemeUtil reports no theme; otherwise it is the stored theme colour
    // converted by HexToJetpackColor.
    val themeColor = mutableStateOf(
        if(ThemeUtil.isThemeExist(cliqUser)){
            HexToJetpackColor.getColor(
                ThemeUtil.getThemeColor(cliqUser)
            )
        } else null
    )

    setContent {
        CliqTheme(color = themeColor.value, themeId = themeId.value, isLightTheme =  isLightTheme.value, useAppFont = useAppFont.value) {
            // Presence comes from collectAsState with a null initial value, so no status icon is
            // drawn until presenceDataStream emits a pair.
            ToolbarSubtitleContent(chatViewModel.toolBarSubtitleTextState.value, chatViewModel.presenceDataStream.collectAsState(null).value,
                chatViewModel.threadAttributes.value, chatViewModel.networkStatus.value)
        }
    }
}

@Composable
fun ToolbarSubtitleContent(subTitle : String?, presence: Pair<Int,Int>?, fullPath : String? = null, networkStatus : ConnectionConstants.Status? = null){

    // A non-null networkStatus takes priority, then a non-null fullPath. The presence icon and
    // subtitle are shown only when both are null.
    Row(modifier = Modifier.fillMaxWidth(),verticalAlignment = Alignment.CenterVertically) {
        networkStatus?.let {networkStatus->
            val subtitleText = when(networkStatus){
                ConnectionConstants.Status.CONNECTING ->{
                    LocalContext.current.getString(R.string.syncing_messages)
                }
                ConnectionConstants.Status.DISCONNECTED->{
                    LocalContext.current.getString(R.string.cliq_state_nonetwork)
                }else ->{
                // Any status other than CONNECTING or DISCONNECTED also shows the syncing text.
                LocalContext.current.getString(R.string.syncing_messages)
            }
            }
            // The animated count sets how many dots follow the text. For example, when the
            // animation yields 2, two dots are appended, and the line redraws as the count
            // changes.
            Text(
                text = subtitleText + ".".repeat(AnimateDottedText().value),
                color = MaterialTheme.cliqColors.text.tertiary,
                fontSize = 14.sp,
                fontStyle = FontStyle.Italic,
                fontWeight = FontWeight.Normal,
                letterSpacing = 0.14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        } ?: run {
            // In thread mode, fullPath is passed to ParticipantsCount as its count, followed by an
            // arrow icon and the subtitle.
            fullPath?.let {
                ParticipantsCount(count = it)
                Spacer(modifier = Modifier.width(4.dp))
                Icon(imageVector = Icons.Filled.SubdirectoryArrowRight,null,
                    modifier = Modifier.size(16.dp),
                    tint = MaterialTheme.cliqColors.text.tertiary)
                Spacer(modifier = Modifier.width(2.dp))
                // The subtitle's first character is dropped before display, and a null subtitle
                // shows as an empty string.
                Text(text = subTitle?.drop(1) ?: "", overflow = TextOverflow.Ellipsis, maxLines = 1, style = TextStyle(
                    color = MaterialTheme.cliqColors.text.secondary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal
                ))
            } ?: run {
                presence?.let {
                    // Keying on both pair values reruns the check only when the status code or the
                    // variant changes. Because && binds tighter than ||, the result is true only
                    // when the variant is below 3 and the status is one of the five listed codes.
                    // For example, (AVAILABLE, 1) gives true, while (AVAILABLE, 3) or (an unlisted
                    // code, 1) gives false.
                    val showPrefix = remember(key1 = it.first, key2 = it.second) {
                        !(it.second >= 3 || it.first != Status.AVAILABLE.statusCode
                                && it.first != Status.IDLE.statusCode
                                && it.first != Status.BUSY.statusCode
                                && it.first != Status.INVISIBLE.statusCode
                                && it.first != Status.OFFLINE.statusCode)
                    }
                    // The icon is 11sp when showPrefix holds and 16sp otherwise. Converting from
                    // sp with the current density makes the icon size follow the user's font
                    // scale.
                    val ss = if (showPrefix) 11.sp else 16.sp
                    val ll = with(LocalDensity.current) {
                        ss.toDp()
                    }
                    // it.second is passed as the variant and it.first as the status code.
                    StatusIcon(modifier = Modifier.size(ll), variant = it.second, statusCode = it.first)
                    Spacer(modifier = Modifier.width(4.dp))
                }
                // This text is drawn whether or not presence is null.
                Text(text = subTitle ?: "", color = MaterialTheme.cliqColors.text.tertiary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    letterSpacing = 0.14.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1)
            }
        }
    }
}

@Composable
fun AnimateDottedText() : State<Int>{
    val infiniteTransition = rememberInfiniteTransition(label = "infinite transition")

    // Animates an Int from 0 toward 4 linearly over 2000 ms and then restarts at 0, so the dot
    // count grows and resets every two seconds.
    val animateInt = infiniteTransition.animateValue(
        0,
        4,
        Int.VectorConverter,
        infiniteRepeatable(
            animation = tween(
                durationMillis = 2000,
                easing = LinearEasing
            ),
            repeatMode = RepeatMode.Restart,
        ),
    )
    // The count is returned as a State, so callers that read .value during composition recompose
    // whenever it changes.
    return animateInt
}
