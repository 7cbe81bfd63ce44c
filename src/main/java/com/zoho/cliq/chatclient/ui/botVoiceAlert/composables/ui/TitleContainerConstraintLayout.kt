/*
 * Lays out a header inside a shared constraint layout scope: a centred title, a copy icon at the
 * top end, and a centred subtitle under the title. Each composition clears the scope, rebuilds the
 * three refs and their constraints, and also writes the tracker and composition-source states.
 * After composition, a side effect snapshots the scope's constraints. The first snapshot seeds
 * both start and end, and later snapshots are offered to the channel, which the caller owns and
 * reads.
 */
package com.zoho.cliq.chatclient.ui.botVoiceAlert.composables.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.zoho.cliq.chatclient.ui.compose.cliqColors
import kotlinx.coroutines.channels.Channel
import androidx.constraintlayout.compose.RawConstraintSet

@Composable
fun TitleContainerConstraintLayout(
    contentTracker: MutableState<Unit>,
    compositionSource: Ref<CompositionSource>,
    scope: ConstraintLayoutScope,
    channel: Channel<RawConstraintSet>,
    start: MutableState<RawConstraintSet?>,
    end: MutableState<RawConstraintSet?>,
    title: String,
    onCopy: () -> Unit,
    subtitle: String
) {
    // Assigned on every composition of this content, including recompositions.
    contentTracker.value = Unit

    // Only changes the source from Unknown to Content, and leaves any other recorded source as it
    // is.
    if (compositionSource.value == CompositionSource.Unknown) {
        compositionSource.value = CompositionSource.Content
    }

    // Drops the refs and constraints from the previous pass, so the snapshot taken below holds
    // only what this pass declares.
    scope.reset()

    with(scope) {
        val (titleText, subtitleText, copyButton) = scope.createRefs()

        Text(
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(titleText) {
                    top.linkTo(parent.top)
                    this.start.linkTo(parent.start)
                    // The title ends at the icon's start, so the full-width title stays out of the
                    // icon's 24dp column.
                    this.end.linkTo(copyButton.start)
                }
                .padding(start = 42.dp, end = 6.dp),
            text = title,
            textAlign = TextAlign.Center,
            fontSize = 17.sp,
            fontWeight = FontWeight.Medium,
            color = MaterialTheme.cliqColors.text.primary1
        )

        Icon(
            imageVector = Icons.Outlined.ContentCopy,
            contentDescription = "Copy",
            modifier = Modifier
                .constrainAs(copyButton) {
                    top.linkTo(parent.top)
                    this.end.linkTo(parent.end)
                }
                .size(24.dp)
                .clickable { onCopy.invoke() },
            tint = MaterialTheme.cliqColors.text.tertiary
        )

        Text(
            modifier = Modifier.constrainAs(subtitleText){
                // Unlike the title, the subtitle spans the whole parent width below the title,
                // with equal 42dp padding on each side.
                top.linkTo(titleText.bottom)
                this.start.linkTo(parent.start)
                this.end.linkTo(parent.end)
            }.padding(horizontal = 42.dp, vertical = 6.dp),
            text = subtitle,
            textAlign = TextAlign.Center,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            color = MaterialTheme.cliqColors.text.tertiary
        )
    }

    // The first pass stores the constraint set; later passes send it through the channel
    SideEffect {
        // clone() copies the container, so the next pass's reset does not change a set that has
        // already been stored or sent.
        val rawSet = RawConstraintSet(scope.containerObject.clone())
        if (start.value != null && end.value != null) {
            // trySend does not suspend, and its result is ignored, so a set the channel cannot
            // accept is dropped.
            channel.trySend(rawSet)
        } else {
            // If either state is still null, both are overwritten, so the next snapshot takes the
            // channel branch.
            start.value = rawSet
            end.value = start.value
        }
    }
}
