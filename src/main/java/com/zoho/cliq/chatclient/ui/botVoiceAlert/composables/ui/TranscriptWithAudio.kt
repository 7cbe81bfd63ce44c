/*
 * Renders the body of a bottom sheet for a bot voice alert: a drag handle, the bot name with its
 * formatted time and a copy icon, the alert text, and a row of buttons. TranscriptWithAudio keeps
 * one Boolean state holder and passes it, with the context and the play and stop callbacks, to
 * startVoiceAlertPlayback once on first composition and again on each Play press. That state
 * decides whether the main button reads Play or Stop. TitleContainer and ActionsButton hold no
 * state and only forward clicks to the lambdas they receive.
 */
package com.zoho.cliq.chatclient.ui.botVoiceAlert.composables.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.material.icons.outlined.MoreVert
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.botVoiceAlert.BotVoiceAlertInfo
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.compose.cliqColors
import com.zoho.cliq.chatclient.ui.unfurlHandler.BottomSheetHandle

@Composable
fun TranscriptWithAudio(
    modifier: Modifier,
    botVoiceAlertInfo: BotVoiceAlertInfo,
    cliqUser: CliqUser,
    onCopy: () -> Unit,
    onActions: () -> Unit,
    onSpeechStop: () -> Unit,
    onPlayStart: () -> Unit
) {
    // The context is read here, in composable scope, so the launched effect, the click handlers
    // and the string lookups all use the same instance; CompositionLocals cannot be read inside
    // those non-composable lambdas.
    val context = LocalContext.current;
    ConstraintLayout(
        modifier = modifier.wrapContentHeight()
            .background(MaterialTheme.cliqColors.surface.white3)
            .padding(start = 16.dp, end = 16.dp, bottom = 16.dp)
    ) {
        // True means speech counts as playing, and the main button then shows Stop; false shows
        // Play. Because it is remembered, it starts again at false if this composable leaves and
        // re-enters composition.
        val state = remember { mutableStateOf(false) }

        // Keyed on Unit, so playback starts once when the sheet first composes and is not
        // restarted on recomposition, even if botVoiceAlertInfo later changes.
        LaunchedEffect(Unit) {
            startVoiceAlertPlayback(
                botVoiceAlertInfo,
                context,
                state,
                onPlayStart,
                onSpeechStop
            )
        }
        // These are the refs for the handle, the title block, the alert text and the button row;
        // each child links its top to the bottom of the one before, which fixes the vertical
        // order.
        val (handle, title, text, actions) = createRefs();

        BottomSheetHandle(
            modifier = Modifier.constrainAs(handle) {
                top.linkTo(parent.top)
            }.padding(vertical = 10.dp),
            color = MaterialTheme.cliqColors.surface.slateGrey
        )

        // A null formatted time becomes an empty subtitle, so the title block keeps its layout
        // either way.
        TitleContainer(
            modifier = Modifier.constrainAs(title){
                top.linkTo(handle.bottom)
            }.padding(vertical = 10.dp),
            title = botVoiceAlertInfo.botName,
            subtitle = botVoiceAlertInfo.getFormattedTime(cliqUser) ?: "",
            onCopy = { onCopy() },
        )

        // A null alertText is shown as an empty string instead of being skipped, so the button row
        // still sits below the title block.
        Text(
            text = botVoiceAlertInfo.alertText ?: "",
            modifier = Modifier.constrainAs(text){
                top.linkTo(title.bottom)
            }.padding(
                start = 0.dp,
                top = 8.dp,
                end = 0.dp,
                bottom = 0.dp
            ),
            color = MaterialTheme.cliqColors.text.primary1,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
        )

        Row(
            modifier = Modifier.fillMaxWidth().padding(
                start = 0.dp,
                top = 16.dp,
                end = 0.dp,
                bottom = 0.dp
            ).constrainAs(actions) {
                top.linkTo(text.bottom)
            },
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ActionsButton(
                modifier = Modifier.weight(1f),
                actionText = if (state.value) context.getString(R.string.stop) else context.getString(R.string.play),
                actionIcon = if (state.value) Icons.Filled.Stop else Icons.Filled.PlayArrow,
                contentDescription = "Play Transcript",
                color = MaterialTheme.cliqColors.text.primaryWhite,
                backgroundColor = MaterialTheme.cliqColors.themeColor,
                showBorder = false
            ) {
                // Toggles between stopping the current speech and playing the alert again
                if (state.value) {
                    // The state is cleared before onSpeechStop runs, so the button switches back
                    // to Play on the next recomposition whatever the callback does.
                    state.value = false;
                    onSpeechStop();
                } else {
                    // This runs straight from the click lambda rather than a coroutine, so
                    // startVoiceAlertPlayback cannot be a suspend function.
                    startVoiceAlertPlayback(botVoiceAlertInfo, context, state, onPlayStart, onSpeechStop)
                }
            }

            // The Actions button appears only when actionsList is non-null, so an empty list still
            // shows it. Both buttons have weight 1f and split the row evenly; without this one,
            // Play fills the whole width.
            if(botVoiceAlertInfo.actionsList != null) ActionsButton(
                modifier = Modifier.padding(start = 10.dp).weight(1f),
                actionText = context.getString(R.string.chat_title_tab_actions),
                actionIcon = Icons.Outlined.MoreVert,
                contentDescription = "Actions button",
                color = MaterialTheme.cliqColors.themeColor,
                backgroundColor = MaterialTheme.cliqColors.surface.white3,
                showBorder = true
            ) {
                onActions();
            }
        }
    }
}

@Composable
fun TitleContainer(modifier: Modifier, title: String, subtitle: String, onCopy: () -> Unit) {
    ConstraintLayout(
        modifier = modifier.background(MaterialTheme.cliqColors.surface.white3)
    ) {
        // The copy icon is pinned to the parent's end, and the title spans from the parent's start
        // up to the icon.
        val (title_id, subtitle_id, copy) = createRefs()
        Text(
            text = title,
            modifier = Modifier.fillMaxWidth().constrainAs(title_id){
                start.linkTo(parent.start)
                end.linkTo(copy.start)
            }.padding(
                start = 42.dp,
                top = 0.dp,
                end = 6.dp,
                bottom = 0.dp
            ),
            color = MaterialTheme.cliqColors.text.primary1,
            fontSize = 17.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
        )
        Icon(
            Icons.Outlined.ContentCopy,
            contentDescription = "Copy",
            modifier = Modifier.constrainAs(copy){
                // The icon has no top constraint, so it sits at the top of the block beside the
                // title's first line.
                end.linkTo(parent.end)
            }.size(24.dp).clickable(onClick = { onCopy() }),
            tint = MaterialTheme.cliqColors.text.tertiary
        )
        Text(
            text = subtitle,
            modifier = Modifier.constrainAs(subtitle_id){
                // Only a vertical constraint is given, so the subtitle sits at the parent's start
                // edge; its center alignment works within its own wrapped width.
                top.linkTo(title_id.bottom)
            }.padding(horizontal = 42.dp, vertical = 6.dp),
            color = MaterialTheme.cliqColors.text.tertiary,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
        )
    }
}


@Composable
fun ActionsButton(
    modifier: Modifier,
    actionText: String,
    actionIcon: ImageVector,
    contentDescription: String,
    color: Color,
    backgroundColor: Color,
    showBorder: Boolean,
    onClick: () -> Unit
) {
    // One shape is shared by the background, border and clip, so the fill, outline and click
    // ripple all follow the same 8dp corners. Clipping before clickable keeps the ripple inside
    // them.
    val shape = RoundedCornerShape(8.dp);
    Row(
        modifier = modifier
            .background(backgroundColor, shape)
            .border(if (showBorder) 1.5.dp else 0.dp, MaterialTheme.cliqColors.surface.lineGrey, shape)
            .clip(shape).clickable(onClick = { onClick() }),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top
    ) {
        // The row aligns its children to the top, so the icon centers itself; the text's 12dp
        // vertical padding sets the button's height.
        Icon(
            actionIcon,
            contentDescription = contentDescription,
            modifier = Modifier.align(Alignment.CenterVertically).size(24.dp),
            tint = color
        )
        Text(
            text = actionText,
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 12.dp),
            color = color,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}
