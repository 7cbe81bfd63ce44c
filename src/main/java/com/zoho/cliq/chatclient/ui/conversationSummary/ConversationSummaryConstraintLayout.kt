/*
 * Builds the children of a constraint layout for the conversation summary: a header with the
 * filter text, the summary body and an optional feedback card. Content must run in the composition
 * inside that layout. Each time it runs, it writes contentTracker, which the measure policy reads,
 * and fills in compositionSource if it is unset. After each applied composition, a side effect
 * moves the scope through start and end and sends it down channel. The view model supplies the
 * selected users, the day count, feedback visibility and thumbs state. The callbacks carry filter,
 * copy and retry clicks back out.
 */
package com.zoho.cliq.chatclient.ui.conversationSummary

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.compose.cliqColors
import com.zoho.cliq.chatclient.ui.intelligence.WasThisHelpfulCard
import kotlinx.coroutines.channels.Channel

class ConversationSummaryConstraintLayout(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Any>,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val viewModel: ConversationSummaryViewModel,
    private val onFilterClicked: () -> Unit,
    private val onSummaryCopy: () -> Unit,
    private val onRetry: () -> Unit,
    private val chatId: String,
) {
    @Composable
    fun Content()
    {
        // Writing the tracker lets the measure policy know the content was recomposed
        contentTracker.value = Unit
        // Only an Unknown source is replaced, so a source already set to something else is left as
        // it is.
        if (compositionSource.value == CompositionSource.Unknown) compositionSource.value = CompositionSource.Content


        // Reset comes before createRefs so each recomposition starts from an empty scope instead
        // of adding to the previous pass's refs.
        scope.reset()
        // The three refs are destructured in order: header, summary body, feedback card.
        val (headerRef, summaryRef, wasThisHelpfulRef) = scope.createRefs()
        val context = LocalContext.current
        scope.run {
              // Picks the header string by how many users are selected. For example, three
              // selected users give the first entry's value, 2 for the rest, and the day count.
              val summaryText = when{
                  viewModel.selectedUserList.isEmpty()-> context.getString(R.string.summary_for_past_num_of_days,viewModel.numberOfDays.value)
                  viewModel.selectedUserList.size == 1-> context.getString(R.string.summary_for_past_num_of_days_one_user,viewModel.selectedUserList.entries.firstOrNull()?.value,viewModel.numberOfDays.value)
                  else-> context.getString(R.string.summary_for_past_num_of_days_multiple_user,viewModel.selectedUserList.entries.firstOrNull()?.value,viewModel.selectedUserList.size - 1,viewModel.numberOfDays.value)
              }
                SummaryBottomHeader(
                    modifier = Modifier
                        .constrainAs(headerRef) {
                            top.linkTo(parent.top)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                        .fillMaxWidth()
                        .background(MaterialTheme.cliqColors.surface.white3)
                        .padding(horizontal = 12.dp, vertical = 10.dp),
                    textColor = MaterialTheme.cliqColors.text.secondary,
                    numberOfDays = viewModel.numberOfDays.value.toInt(),
                    summaryText = summaryText,
                    onFilterClicked = onFilterClicked
                )
        }

        scope.run {
                Summary(
                    modifier = Modifier
                        .constrainAs(summaryRef){
                            // The body sits between the header and the feedback card.
                            // preferredWrapContent lets it take its content height but no more
                            // than the space those links leave.
                            top.linkTo(headerRef.bottom)
                            bottom.linkTo(wasThisHelpfulRef.top)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            height = Dimension.preferredWrapContent
                        },
                    viewModel = viewModel,
                    onSummaryCopy = { onSummaryCopy() },
                    onRetry = onRetry
                )
        }

        scope.run {
           // When feedback is hidden the card is not composed, so wasThisHelpfulRef gets no
           // constraints of its own.
           if (viewModel.doShowFeedback.value) {
                   // Thumbs up reports true and thumbs down reports false to the view model, which
                   // also supplies the selected state shown here.
                   WasThisHelpfulCard(
                       Modifier.constrainAs(wasThisHelpfulRef) {
                           bottom.linkTo(parent.bottom)
                           start.linkTo(parent.start)
                           end.linkTo(parent.end)
                       },
                       chatId,
                       false,
                       PaddingValues(),
                       onPrimaryButtonClick = {
                           viewModel.updateThumbsState(true)
                       },
                       onSecondaryButtonClick = {
                           viewModel.updateThumbsState(false)
                       },
                       surfaceColour = MaterialTheme.cliqColors.surface.white3,
                       borderCol = MaterialTheme.cliqColors.text.tertiary,
                       textColour = MaterialTheme.cliqColors.text.tertiary,
                       themeColour = MaterialTheme.cliqColors.themeColor,
                       thumbsUpSelected = viewModel.isThumbsUpSelected.value
                   )
           }
        }
        // Hands the updated layout scope over once the composition is applied
        val onContentChanged = remember<() -> Unit>(scope, channel) {
            {
                // The old end becomes start before end takes the current scope, so start always
                // holds the scope from the pass before.
                start.value = end.value
                end.value = scope
                // trySend does not suspend, so this callback never waits on the channel.
                channel.trySend(scope)
            }
        }
        // SideEffect runs the callback after every composition that is applied, and not for one
        // that is discarded.
        SideEffect(onContentChanged)
    }
}
