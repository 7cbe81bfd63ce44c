/*
 * Composable body of the conversation summary's constraint layout. On each run it rebuilds the
 * layout refs and shows the loader, the failure block, the no-summary text or the bulleted
 * summary, depending on the view model's flags. Each child is placed by its own constraint object.
 * The flags are checked independently, so more than one child can appear in the same pass. After a
 * composition succeeds, a remembered capture records the resulting constraints in the shared start
 * and end states or sends them to the channel.
 */
package com.zoho.cliq.chatclient.ui.conversationSummary

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.compose.cliqColors

import kotlinx.coroutines.channels.Channel

internal class SummaryConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val viewModel: ConversationSummaryViewModel,
    private val onRetry: () -> Unit,
    private val onCopy: () -> Unit
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The tracker is written on every run, before any refs are created.
        contentTracker.value = Unit

        // The source is marked as Content only if it is still unset, so a source recorded earlier
        // is not overwritten.
        if(compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        with(scope) {
            // The scope is reset before createRefs, so each pass starts cleared and does not carry
            // over refs or constraints from the previous composition.
            reset()
            // Four refs are destructured, one for each possible child; a ref whose child is hidden
            // is never used.
            val (summaryLoader, summaryFailed, noSummary, bulletedList) = createRefs()

            // Only visible children call constrainAs, so the captured set holds constraints only
            // for what this pass shows.
            if(viewModel.doShowSummaryLoader.value) {
                SummaryLoader(
                    modifier = Modifier.constrainAs(summaryLoader, SummaryLoaderConstraint)
                )
            }
            if(viewModel.doShowSummaryFailed.value) {
                SummaryFailed(
                    Modifier.constrainAs(summaryFailed, SummaryFailedConstraint),
                    LocalContext.current.getString(
                        R.string.summary_generation_failed
                    ),
                    onRetry
                )
            }
            if(viewModel.showNoSummary.value) {
                Text(
                    text = LocalContext.current.getString(
                        R.string.no_summary
                    ),
                    modifier = Modifier
                        .wrapContentHeight()
                        .constrainAs(noSummary, NoSummaryConstraint)
                        .padding(
                            horizontal = 12.dp
                        ),
                    color = MaterialTheme.cliqColors.text.tertiary,
                    fontSize = 14.sp,
                    letterSpacing = 0.25.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 20.sp
                )
            }
            if(viewModel.doShowSummary.value) {
                BulletedList(
                    Modifier.constrainAs(bulletedList, BulletedListConstraint),
                    viewModel.summaryString.value,
                    true,
                    onRetry,
                    onCopy
                )
            }
        }

        // The capture is keyed only on scope and channel. A different start or end state passed
        // later is not used until one of those keys changes.
        val capture = remember(scope, channel) {
            ConstraintSetCapture(scope, start, end, channel)
        }

        // SideEffect runs the capture after each successful composition, once all constrainAs
        // calls of that pass have been made.
        SideEffect(capture)
    }
}
