/*
 * Supplies the content of a ConstraintLayout that shows a bot voice alert as a vertical stack: a
 * sheet handle, a title row, the transcript text, and a row with a play/stop button and an
 * optional actions button. The stack is held together by constraint refs. One remembered isPlaying
 * state drives the play button's label and icon, and the launched effect and the toggle click
 * handler share it. Each composition first marks the content as composed and resets the scope. It
 * ends with a side effect that receives the scope, start, end and channel.
 */
package com.zoho.cliq.chatclient.ui.botVoiceAlert.composables.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material.icons.outlined.MoreVert
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.botVoiceAlert.BotVoiceAlertInfo
import com.zoho.cliq.chatclient.ui.compose.cliqColors
import com.zoho.cliq.chatclient.ui.unfurlHandler.BottomSheetHandle
import com.zoho.cliq.chatclient.ui.R
import kotlinx.coroutines.channels.Channel

/**
 * Acts as the composable content lambda. contentTracker, compositionSource, start, end and channel
 * are only written or passed on here, while the callbacks and botVoiceAlertInfo feed the visible
 * UI.
 */
class TranscriptWithAudioConstraintLayoutContent(
    private val contentTracker:MutableState<Unit>,
    private val compositionSource:Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Unit>,
    private val start:MutableState<Int>,
    private val end:MutableState<Int>,
    private val botVoiceAlertInfo: BotVoiceAlertInfo,
    private val context: Context,
    private val onSpeechStop: () -> Unit,
    private val onPlayStart: () -> Unit,
    private val cliqUser: CliqUser,
    private val onCopy: () -> Unit,
    private val onActions: () -> Unit
) : @Composable (() -> Unit) {


    @Composable
    override fun invoke() {
        // Tells the constraint layout that its content has been composed
        contentTracker.value = Unit
        // Only an Unknown source is promoted to Content; a source that is already set is left as
        // it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        with(scope) {
            // Starts the scope afresh on each pass, so createRefs below does not add new
            // references on top of those from the previous composition.
            reset()
            // Kept across recompositions and shared by the effect, the toggle click and the
            // button's label and icon, so all of them see one playing flag.
            val isPlaying = remember {
                mutableStateOf(false)
            }
            // Keyed on Unit, so the effect starts once when this content enters composition.
            // TranscriptWithAudioEffect instances built on later recompositions are ignored, even
            // if botVoiceAlertInfo or the callbacks have changed.
            LaunchedEffect(
                Unit,
                TranscriptWithAudioEffect(
                    botVoiceAlertInfo = botVoiceAlertInfo,
                    isPlaying = isPlaying,
                    stopPlayback = onSpeechStop,
                    playStart = onPlayStart,
                    context = context
                )
            )
            // Vertical chain: the title sits below the handle, the transcript below the title, and
            // the button row below the transcript; only top edges are linked.
            val (bottomSheetHandle, voiceBotTitleContainer, voiceBotTranscript, playAndActionButtonContainer) = createRefs()

            BottomSheetHandle(
                modifier = Modifier.constrainAs(bottomSheetHandle) {}
                    .padding(vertical = 10.dp),
                color = MaterialTheme.cliqColors.surface.slateGrey
            )

            TitleContainer(
                modifier = Modifier.constrainAs(voiceBotTitleContainer) { top.linkTo(bottomSheetHandle.bottom) }.padding(vertical = 10.dp),
                botName = botVoiceAlertInfo.botName,
                formattedTime = botVoiceAlertInfo.getFormattedTime(cliqUser),
                onCopy = remember(onCopy) { onCopy }
            )

            // A null alertText becomes an empty string, so the Text and its ref are still laid out
            // and the button row keeps its anchor.
            Text(
                modifier = Modifier.constrainAs(voiceBotTranscript) { top.linkTo(voiceBotTitleContainer.bottom) }.padding(top = 8.dp),
                text = botVoiceAlertInfo.alertText ?: "",
                fontSize = 16.sp,
                color = MaterialTheme.cliqColors.text.primary1,
                fontWeight = FontWeight.Normal,
            )


            // Each button has weight 1f, so two buttons split the row evenly; with no actions
            // list, the play button takes the full width.
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 16.dp).constrainAs(playAndActionButtonContainer) { top.linkTo(voiceBotTranscript.bottom) },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                ActionsButton(
                    modifier = Modifier.weight(1f),
                    text = if (isPlaying.value) context.getString(R.string.stop)
                    else context.getString(R.string.play),
                    imageVector = if (isPlaying.value) Icons.Filled.Stop else Icons.Filled.PlayArrow,
                    contentDescription = "Play Transcript",
                    textColor = MaterialTheme.cliqColors.text.primaryWhite,
                    backgroundColor = MaterialTheme.cliqColors.themeColor,
                    border = false,
                    onClick = remember(onSpeechStop, botVoiceAlertInfo, context, onPlayStart) {
                        // Rebuilt only when onSpeechStop, botVoiceAlertInfo, context or
                        // onPlayStart change. isPlaying is the same remembered state throughout,
                        // so it is not a key.
                        TranscriptWithAudioPlayToggle(
                            isPlaying = isPlaying,
                            stopPlayback = onSpeechStop,
                            botVoiceAlertInfo = botVoiceAlertInfo,
                            context = context,
                            playStart = onPlayStart
                        )
                    }
                )
                // Shown whenever actionsList is non-null, even if that list is empty.
                if (botVoiceAlertInfo.actionsList != null) {
                    ActionsButton(
                        modifier = Modifier.padding(start = 10.dp).weight(1f),
                        text = context.getString(R.string.chat_title_tab_actions),
                        imageVector = Icons.Outlined.MoreVert,
                        contentDescription = "Actions button",
                        textColor = MaterialTheme.cliqColors.themeColor,
                        backgroundColor = MaterialTheme.cliqColors.surface.white3,
                        border = true,
                        onClick = remember(onActions) {
                            TranscriptWithAudioActionsClick(
                                onActions = onActions
                            )
                        }
                    )
                }
            }
            // Rebuilt only when scope or channel change; start and end are not keys.
            val sideEffect = remember(scope, channel) {
                TranscriptWithAudioSideEffect(
                    scope = scope,
                    start = start,
                    end = end,
                    channel = channel
                )
            }
            // SideEffect runs after every successful composition, so this runs once all refs and
            // constraints above have been declared.
            SideEffect(sideEffect)

        }
    }


}
