/*
 * Builds the Compose UI for conversation summaries: a result screen and a configuration screen,
 * both reading their state from ConversationSummaryViewModel. The result screen shows a filter
 * header, a summary card and an optional feedback card. The summary card switches between loading,
 * failed, empty and summary states using the view model's flags. User actions go back to the
 * caller through lambda parameters, and thumbs feedback goes back to the view model. BulletedList
 * turns the summary HTML into bullet rows, where a tapped URL annotation opens a link and a long
 * press triggers copying. Chips, a titled chip section and the regenerate button are also defined
 * here, along with private wrappers that forward their arguments unchanged to the public
 * composables.
 */
package com.zoho.cliq.chatclient.ui.conversationSummary

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.compose.cliqColors
import com.zoho.cliq.chatclient.ui.intelligence.WasThisHelpfulCard
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Tune
import androidx.compose.material3.Icon
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon as MaterialIcon
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.viewinterop.AndroidView
import com.zoho.cliq.chatclient.ui.composables.IconWithText
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.material.icons.outlined.Close
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.ui.composables.UserProfileImage
import androidx.compose.material.icons.outlined.AddCircleOutline
import androidx.compose.material.icons.outlined.AutoFixNormal
import android.content.res.Configuration
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import com.zoho.cliq.chatclient.ui.compose.CliqTheme

// Conversation summary screen: header, summary and an optional feedback card
// laid out in a constraint layout.
@Composable
fun ConversationSummary(
    modifier: Modifier = Modifier,
    chatID: String?,
    viewModel: ConversationSummaryViewModel,
    onFilterClicked: () -> Unit,
    onSummaryCopy: () -> Unit,
    onRetry: () -> Unit
) {
    // A ConstraintLayout is used because the summary's bottom anchor changes with the feedback
    // flag. The background matches the header's, so the two areas read as one surface.
    ConstraintLayout(
        modifier = modifier
            .background(MaterialTheme.cliqColors.surface.white3)
    ) {
        // All three refs are created even when the feedback card is not drawn. The feedback ref is
        // only linked to while doShowFeedback is true.
        val (header, summary, feedback) = createRefs()
        val context = LocalContext.current

        // The subtitle wording depends on how many users are selected. With no users and 7 days,
        // the first string gets just 7. With three users, the third string gets the first entry's
        // value, then 2 (size minus one), then 7.
        val selectedUsersText =
            when {
                viewModel.selectedUserList.isEmpty() -> {
                    context.getString(R.string.summary_for_past_num_of_days, viewModel.numberOfDays.value)
                }
                // selectedUserList is read as a map, so the name shown comes from the value of its
                // first entry. With exactly one user, no extra count is passed.
                viewModel.selectedUserList.size == 1 -> {
                    context.resources.getString(
                        R.string.summary_for_past_num_of_days_one_user,
                        viewModel.selectedUserList.entries.firstOrNull()?.value,
                        viewModel.numberOfDays.value
                    )
                }
                else -> {
                    // The middle argument counts the users beyond the first. For example, 4
                    // selected users give 3.
                    context.resources.getString(
                        R.string.summary_for_past_num_of_days_multiple_user,
                        viewModel.selectedUserList.entries.firstOrNull()?.value,
                        viewModel.selectedUserList.size - 1,
                        viewModel.numberOfDays.value
                    )
                }
            }

        // The header is pinned to the top of the layout. The tint and day count are passed by
        // position, and the filter tap is handed straight through to the caller.
        SummaryBottomHeader(
            modifier = Modifier
                .constrainAs(header) {
                    top.linkTo(parent.top)
                }
                .fillMaxWidth()
                .background(MaterialTheme.cliqColors.surface.white3)
                .padding(horizontal = 12.dp, vertical = 10.dp),
            MaterialTheme.cliqColors.text.secondary,
            viewModel.numberOfDays.value,
            selectedUsersText,
            onFilterClicked = onFilterClicked
        )
        // onSummaryCopy is wrapped in a new lambda that is passed down to BulletedList, where a
        // long press on a bullet calls it. onRetry goes to the failure card's retry button.
        Summary(
            modifier = Modifier
                .constrainAs(summary) {
                    top.linkTo(header.bottom)
                    // The summary is constrained between the header and the feedback card (or the
                    // layout bottom when no card is shown), so it takes the space left between them.
                    bottom.linkTo(if (viewModel.doShowFeedback.value) feedback.top else parent.bottom)
                },
            viewModel = viewModel,
            onCopy = { onSummaryCopy() },
            onRetry = onRetry
        )
        // Because doShowFeedback is read both here and in the summary's bottom constraint,
        // toggling it recomposes both and changes where the summary ends.
        if(viewModel.doShowFeedback.value) {
            // The selection the card shows comes from isThumbsUpSelected. Taps report back through
            // updateThumbsState, with true for thumbs up and false for thumbs down.
            WasThisHelpfulCard(
                Modifier.constrainAs(feedback) {
                    bottom.linkTo(parent.bottom)
                },
                chatID = chatID,
                rounded = false,
                padding = PaddingValues(),
                containerColor = MaterialTheme.cliqColors.surface.white3,
                textColour = MaterialTheme.cliqColors.text.tertiary,
                iconColour = MaterialTheme.cliqColors.text.tertiary,
                selectedColour = MaterialTheme.cliqColors.themeColor,
                isThumbsUpSelected = viewModel.isThumbsUpSelected.value,
                onThumbsUpSelected = { viewModel.updateThumbsState(true) },
                onThumbsDownSelected = { viewModel.updateThumbsState(false) }
            )
        }
    }
}

/**
 * A full-height column with SpaceBetween keeps the header, duration and user sections at the top
 * and pushes the regenerate button to the bottom of the screen.
 */
@Composable
fun SummaryConfiguration(
    viewModel: ConversationSummaryViewModel,
    title: String,
    navigateToSelectUsers: () -> Unit,
    onBackPressed: () -> Unit,
    onRegenerateSummary: () -> Unit
) {
    Column(
        modifier = Modifier
            .background(MaterialTheme.cliqColors.surface.white3)
            .fillMaxHeight(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        Column (
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The header is passed by position: modifier, then the back callback, then the title,
            // which appears as a subtitle under the fixed heading.
            SummaryConfigurationHeader(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp, vertical = 10.dp),
                { onBackPressed() }, title
            )

            // The duration and user sections get the same view model instance as this screen.
            // navigateToSelectUsers is forwarded to the user section unchanged.
            SummaryDuration(viewModel)

            SummaryUserSelection(navigateToSelectUsers, viewModel)
        }

        val context = LocalContext.current
        val regenerateSummaryButtonText = context.getString(R.string.regenerate_summary)

        // The 16dp side padding here combines with the button's own 8dp bottom padding to keep it
        // off the screen edges.
        RegenerateSummary(
            modifier = Modifier.padding(horizontal = 16.dp),
            regenerateSummaryButtonText,
            { onRegenerateSummary() }
        )
    }

}

/**
 * Draws the summary header: a centred title and a filter icon share one full-width Box, so the
 * title stays centred on the whole width whatever the icon's size. A centred description line sits
 * below them.
 */
@Composable
fun SummaryBottomHeader(
    modifier: Modifier,
    tint: Color,
    count: Int,
    description: String,
    onFilterClicked: () -> Unit
) {
    val context = LocalContext.current
    val title = context.getString(R.string.summary)

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                modifier = Modifier.align(Alignment.Center),
                text = title,
                fontSize = 17.sp,
                fontWeight = FontWeight.Medium,
                color = MaterialTheme.cliqColors.text.primary1
            )

            // Only the icon reacts to taps. Its tint comes from the caller rather than the theme.
            Icon(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .clickable(onClick = { onFilterClicked() }),
                imageVector = Icons.Outlined.Tune,
                contentDescription = "filter",
                tint = tint
            )
        }

        // The 42dp margins on both sides make the description wrap inside a narrower band than the
        // title row, centred under it.
        Text(
            modifier = Modifier
                .padding(start = 42.dp, top = 6.dp, end = 42.dp)
                .align(Alignment.CenterHorizontally),
            text = description,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
            color = MaterialTheme.cliqColors.text.tertiary
        )

    }
}

/**
 * Draws the bordered grey card that holds one of four states, chosen by separate view model flags.
 * Each flag is checked on its own, so if several are true at once, every matching block is drawn
 * inside the same card.
 */
@Composable
fun Summary(
    modifier: Modifier = Modifier,
    viewModel: ConversationSummaryViewModel,
    onCopy: () -> Unit,
    onRetry: () -> Unit
) {
    // Padding comes before background and border, so the outer 12dp (4dp on top) acts as a margin
    // around the rounded card instead of space inside it.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 12.dp, end = 12.dp, top = 4.dp, bottom = 12.dp)
            .background(color = MaterialTheme.cliqColors.surface.grey.copy(alpha = 0.6f), shape = RoundedCornerShape(8.dp))
            .border(width = 1.dp, color = MaterialTheme.cliqColors.surface.separatorGrey, shape = RoundedCornerShape(8.dp))
    ) {
        ConstraintLayout(
            modifier = Modifier.fillMaxWidth().padding(top = 18.dp, start = 6.dp, end = 12.dp, bottom = 8.dp),
        ) {
            // Four refs are declared, one per state, and each conditional block below attaches to
            // its ref only when its flag is true.
            val (loader, failed, noSummary, summary) = createRefs()

              // The loader is linked on all four sides to the parent, which centres it in the
              // card.
              if (viewModel.doShowSummaryLoader.value) {
                  SummaryLoader(
                      modifier = Modifier.constrainAs(loader){
                          top.linkTo(parent.top)
                          bottom.linkTo(parent.bottom)
                          start.linkTo(parent.start)
                          end.linkTo(parent.end)
                      }
                  )
              }
              // The failure card reads its message from a string resource and calls onRetry from
              // its retry button.
              if (viewModel.doShowSummaryFailed.value){
                  SummaryFailed(
                      modifier = Modifier.constrainAs(failed){
                          top.linkTo(parent.top)
                          bottom.linkTo(parent.bottom)
                          start.linkTo(parent.start)
                          end.linkTo(parent.end)
                      },
                      retryText = LocalContext.current.getString(R.string.summary_generation_failed),
                      onRetry = onRetry
                  )
              }

            // The empty-state message is centred like the loader, with 12dp side padding applied
            // after the constraint so that long text wraps inside the card.
            if (viewModel.showNoSummary.value){
                Text(
                    modifier = Modifier.wrapContentHeight()
                        .constrainAs(noSummary){
                            top.linkTo(parent.top)
                            bottom.linkTo(parent.bottom)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                        .padding(horizontal = 12.dp),
                    text = LocalContext.current.getString(R.string.no_summary),
                    color = MaterialTheme.cliqColors.text.tertiary,
                    fontSize = 14.sp,
                    letterSpacing = 0.25.sp,
                    textAlign = TextAlign.Center,
                    lineHeight = 20.sp
                )
            }

              // The summary is anchored to the top and both sides with fillToConstraints, so it
              // takes the card's width and grows downward. A null summaryString is rendered as an
              // empty string.
              if (viewModel.doShowSummary.value){
                  BulletedList(
                      modifier = Modifier.constrainAs(loader){
                          width = Dimension.fillToConstraints
                          top.linkTo(parent.top)
                          start.linkTo(parent.start)
                          end.linkTo(parent.end)
                      },
                      htmlString = viewModel.summaryString.value ?: "",
                      isSelectable = true,
                      onRetry = onRetry,
                      onCopy =  onCopy
                  )
              }

        }
    }
}

/**
 * Draws a fixed 200 by 120dp rounded card holding a spinner and a "generating" label. Its position
 * is worked out from the width it is given.
 */
@Composable
fun SummaryLoader(modifier: Modifier = Modifier){
    BoxWithConstraints(modifier = modifier.fillMaxWidth()) {
        // maxWidth is the incoming constraint. For example, with 320dp available the start padding
        // is 120dp, which puts the card's end edge at the end of the space.
        val width = maxWidth
        // Pushes the 200dp card to the end of the available width
        val startPadding = when(width){
            200.dp -> 0.dp
            else ->width-200.dp
        }
        // The card takes the failure card's grey and the spinner and label its secondary text
        // colour.
        val indicatorCardColor = MaterialTheme.cliqColors.surface.grey
        val indicatorColor = MaterialTheme.cliqColors.text.secondary
        // Padding is applied first so that it offsets the card. Clip comes before background so
        // that the grey fill has rounded corners.
        Box(
            modifier = Modifier
                .padding(start = startPadding)
                .size(200.dp, 120.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(indicatorCardColor),
            contentAlignment = Alignment.Center
        ){
            // The spinner is 20dp with a 3dp stroke, followed by a 12dp gap and a label with 20dp
            // end padding. The parent Box centres the row in the card.
            Row {
                CircularProgressIndicator(
                    modifier = Modifier.size(20.dp),
                    color = indicatorColor,
                    strokeWidth = 3.dp
                )
                Spacer(modifier = Modifier.width(12.dp))
                Text(
                    modifier = Modifier.padding(end = 20.dp),
                    text = LocalContext.current.getString(R.string.generating_summary1),
                    color = indicatorColor,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    letterSpacing = 0.25.sp,
                    lineHeight = 20.sp
                )
            }
        }
    }
}

/**
 * Draws a 240dp-wide card with an error icon, the message and an outlined retry button. weight(1f)
 * lets the message take the leftover width and wrap, while the icon and button keep their own
 * sizes.
 */
@Composable
fun SummaryFailed(modifier: Modifier, retryText: String, onRetry: () -> Unit){
    Card(
        modifier = modifier.wrapContentHeight().width(240.dp),
        shape = RoundedCornerShape(12.dp),
        border = BorderStroke(1.dp, MaterialTheme.cliqColors.surface.separatorGrey),
        backgroundColor = MaterialTheme.cliqColors.surface.grey
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon has a null content description and is tinted with the theme's chillie emote
            // colour.
            Image(
                modifier = Modifier.size(20.dp),
                painter = painterResource(id = R.drawable.summary_failed),
                contentDescription = null,
                colorFilter = ColorFilter.tint(MaterialTheme.cliqColors.emote.chillie)
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                modifier = Modifier.weight(1f),
                text = retryText,
                color = MaterialTheme.cliqColors.text.secondary,
                fontSize = 13.sp,
                lineHeight = 20.sp
            )
            Spacer(modifier = Modifier.width(4.dp))
            // The whole inner card is clickable and calls onRetry. Its transparent background lets
            // the outer grey show through, inside a theme-coloured outline.
            Card(
                modifier = Modifier.wrapContentSize().clickable { onRetry.invoke() },
                shape = RoundedCornerShape(6.dp),
                border = BorderStroke(width = 1.dp, color = MaterialTheme.cliqColors.themeColor),
                backgroundColor = Color.Transparent
            ) {
                Text(
                    modifier = Modifier.padding(8.dp),
                    text = LocalContext.current.getString(R.string.retry),
                    color = MaterialTheme.cliqColors.themeColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }
}

/**
 * Shows an AI summary header with a help icon, then one bullet row per item parsed from
 * htmlString. parseHtmlString splits the HTML into items, and parseInlineHtml turns each item into
 * an AnnotatedString. Both results are remembered against their input, so they are only recomputed
 * when that input changes.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun BulletedList(
    modifier: Modifier = Modifier,
    htmlString: String,
    isSelectable: Boolean,
    onRetry: () -> Unit,
    onCopy: () -> Unit
) {

    // The view model is fetched from the composition's ViewModelStoreOwner instead of being passed
    // in. In this function it is only used to set its isBannerShown flag.
    val viewModel = viewModel<ConversationSummaryViewModel>()
    // This is a local flag for the disclaimer. remember keeps it across recompositions, but it
    // starts false again whenever this composable re-enters the composition.
    var isBannerShown: MutableState<Boolean> = remember { mutableStateOf(false) }
    // While the local flag is set, each recomposition writes false to the view model's
    // isBannerShown and draws the disclaimer. The disclaimer's dismiss callback closes it by
    // clearing only the local flag.
    if (isBannerShown.value) {
        viewModel.isBannerShown.value = false
        SummaryDisclaimer(horizontalBias = 0f) {
            isBannerShown.value = false
        }
    }

    Column(modifier = modifier.padding(vertical = 8.dp)) {

        // Header with Icon and Title
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            MaterialIcon(
                imageVector = Icons.Default.AutoAwesome,
                contentDescription = "AI Badge",
                modifier = Modifier.size(16.dp),
                tint = MaterialTheme.cliqColors.text.secondary
            )
            Spacer(Modifier.width(4.dp))
            Text(
                text = stringResource(R.string.cliq_ai_summary),
                style = MaterialTheme.typography.body2.copy(
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    letterSpacing = 0.25.sp
                ),
                color = MaterialTheme.cliqColors.text.secondary
            )

            Spacer(Modifier.width(4.dp))

            // The help icon is the only thing that opens the disclaimer. Clip comes before size,
            // so the 14dp icon is cut to a circle.
            Image(
                painter = painterResource(id = R.drawable.qus),
                modifier = Modifier.clip(CircleShape).size(14.dp)
                    .clickable { isBannerShown.value = true },
                colorFilter = ColorFilter.tint(MaterialTheme.cliqColors.text.tertiary),
                contentDescription = null
            )
        }

        Spacer(Modifier.height(2.dp))

        // HTML parsing
        val parsedList = remember(htmlString) { parseHtmlString(htmlString) }

        // Render Bulleted List
        parsedList.forEach { item ->
            Row(verticalAlignment = Alignment.Top) {
                // The 8dp top offset lowers the 6dp dot from the row's top edge, so it sits beside
                // the first line of text.
                Box(Modifier.padding(top = 8.dp)) {
                    Box(
                        modifier = Modifier
                            .size(6.dp)
                            .background(MaterialTheme.cliqColors.text.tertiary, CircleShape)
                    )
                }
                Spacer(Modifier.width(8.dp))
                // Keyed on the item string, so a row's annotated text is rebuilt only when that
                // item changes.
                val annotatedText = remember(item) { parseInlineHtml(item) }
                // In selectable mode the text sits inside a SelectionContainer, so parts of it can
                // be selected. Otherwise both branches handle taps and long presses the same way.
                if (isSelectable) {
                    val context = LocalContext.current
                    SelectionContainer(Modifier.weight(1f)){
                        // combinedClickable supplies a long press that calls onCopy. Its onClick
                        // is left empty, so taps are handled by ClickableText's onClick, which
                        // receives the character offset that was tapped.
                        ClickableText(
                            text = annotatedText,
                            modifier = Modifier
                            .combinedClickable(
                                onClick = {

                                },
                                onLongClick = {
                                    onCopy.invoke()
                                }
                            ),
                            onClick = { offset ->
                                annotatedText.getStringAnnotations(
                                    tag = "URL",
                                    start = offset,
                                    end = offset
                                )
                                    .firstOrNull()?.let {
                                        // Only annotations tagged "URL" that cover the tapped
                                        // offset count. The first one's item is parsed to a Uri
                                        // and passed to openSafeUrl. Taps on plain text find no
                                        // annotation and do nothing.
                                        context.openSafeUrl(Uri.parse(it.item))
                                    }
                            })
                    }
                } else {
                    val context = LocalContext.current
                    // Here no container wraps the text, so weight(1f) goes on the text itself to
                    // fill the space after the bullet.
                    ClickableText(
                        text = annotatedText,
                        modifier = Modifier.weight(1f).combinedClickable(
                            onClick = {},
                            onLongClick = {onCopy.invoke()}
                        ),
                        onClick = { offset ->
                            annotatedText.getStringAnnotations(
                                tag = "URL",
                                start = offset,
                                end = offset
                            )
                                .firstOrNull()?.let {
                                    context.openSafeUrl(Uri.parse(it.item))
                                }
                        })
                }


            }
        }


    }
}

/**
 * Draws a back arrow at the start and a fixed "summary configuration" heading centred across the
 * full width. The caller's title appears as a smaller subtitle below them.
 */
@Composable
fun SummaryConfigurationHeader(modifier: Modifier,onBackPressed: () -> Unit,title:String) {
    var context = LocalContext.current
    Column(modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        Box(modifier = Modifier.fillMaxWidth()) {
            // This local modifier shadows the parameter. The parameter is applied only to the
            // outer Column.
            val modifier = Modifier.align(Alignment.CenterStart)
            Icon(
                imageVector = Icons.AutoMirrored.Outlined.ArrowBack,
                contentDescription = "filter",
                modifier = modifier
                    .clickable {
                        onBackPressed.invoke()
                    },
                tint = MaterialTheme.cliqColors.text.primary1
            )
            val textModifer = Modifier.align(Alignment.Center)
            Text(text = context.getString(R.string.summary_configuration), modifier = textModifer,
                color = MaterialTheme.cliqColors.text.primary1,
                fontSize = 17.sp,
                fontWeight = FontWeight.Medium
            )
        }
       // The Modifier here is passed positionally as Text's second parameter, which is why it
       // follows the text without a name.
       Text(text = title,Modifier
           .padding(top = 6.dp)
           .align(Alignment.CenterHorizontally),
           color = MaterialTheme.cliqColors.text.tertiary,
           fontSize = 14.sp,
           fontWeight = FontWeight.Normal)
    }

}

// This part of the file holds two top-level composables for conversation summaries:
// a removable user chip, and a titled section that lays out the summary's items.
@Composable
fun UserChip(cliqUser : CliqUser, photoID :String,userName:String,imageSize:Int = 20, onUserRemove:()->Unit){
    // The border is drawn before padding(end = 6dp), so that padding adds space inside the border.
    // The close icon therefore sits 18dp (6 + 12) from the chip's end edge, against 12dp at the
    // start.
    Box(modifier = Modifier.wrapContentSize().border(2.dp,MaterialTheme.cliqColors.themeColor, shape = RoundedCornerShape(38.dp)).padding(end =6.dp), contentAlignment = Alignment.TopStart){
        Row(modifier = Modifier.wrapContentSize().padding(horizontal = 12.dp, vertical = 7.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically ) {
            // photoID is passed as userId and userName as profileName. imageSize is converted to
            // dp and defaults to 20.
            UserProfileImage(cliqUser = cliqUser, userId = photoID, profileName = userName, size = imageSize.dp)
            Text(text = userName, modifier = Modifier.padding(horizontal = 4.dp), color = MaterialTheme.cliqColors.text.primary2, fontSize = 14.sp, fontWeight = FontWeight.Medium)
            // Only the close icon is clickable, and it calls onUserRemove directly.
            Image(imageVector = Icons.Outlined.Close, contentDescription ="close", modifier = Modifier.size(18.dp).clickable(onClick = onUserRemove),
                colorFilter = ColorFilter.tint(color = MaterialTheme.cliqColors.text.tertiary))

        }
    }
}
/**
 * Draws a titled section whose chips come from SummaryChipsContent, built from config, the view
 * model, the context and the optional remove callback. The lambda it returns is invoked with the
 * FlowRow's scope, so the chips wrap onto new lines.
 */
@Composable
fun SummarySection(viewModel: ConversationSummaryViewModel,modifier: Modifier,sectionTitle:String, onUserRemove:(()->Unit)? = null,config: SummaryConfigurationOptions){
    val context = LocalContext.current
    Column(modifier = modifier.fillMaxWidth().background(MaterialTheme.cliqColors.surface.white3), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        Text(text = sectionTitle, modifier = Modifier.padding(vertical = 11.dp), color = MaterialTheme.cliqColors.text.secondary, fontSize = 15.sp, fontWeight = FontWeight.Medium)
        // wrapContentHeight(unbounded = true) lets the FlowRow measure taller than the incoming
        // maximum height when many chips wrap.
        FlowRow(modifier = Modifier.wrapContentHeight(unbounded = true).padding(vertical = 6.dp)){ SummaryChipsContent(config, viewModel, context, onUserRemove).invoke(this) }
    }
}

/**
 * Draws a full-width theme-coloured button that is clickable across the whole box. The 22dp icon
 * has 6dp of end padding inside its size, so the glyph itself is drawn at 16dp before the label.
 */
@Composable
fun RegenerateSummary(modifier: Modifier, text: String, onClick: () -> Unit) {
    Box(
        modifier = modifier
            .padding(bottom = 8.dp)
            .fillMaxWidth()
            .background(MaterialTheme.cliqColors.themeColor, shape = RoundedCornerShape(10.dp))
            .clickable(
                onClick = { onClick() }
            )
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    vertical = 12.dp
                ), horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(modifier = Modifier.size(22.dp).padding(end = 6.dp), imageVector = Icons.Outlined.AutoFixNormal, tint = MaterialTheme.cliqColors.text.primaryWhite, contentDescription = "wand")
            Text(text = text, color = MaterialTheme.cliqColors.text.primaryWhite, fontSize = 16.sp, fontWeight = FontWeight.Medium)
        }
    }
}


/**
 * Draws an outlined pill with a theme-coloured add icon and label. The border and clickable area
 * cover the same box, and onAdd is wrapped in a new lambda.
 */
@Composable
fun AddChip(modifier: Modifier, onAdd: () -> Unit) {
    Box(
        modifier = modifier
            .border(
                1.dp,
                MaterialTheme.cliqColors.surface.separatorGrey,
                shape = RoundedCornerShape(20.dp)
            )
            .clickable(
                onClick = { onAdd() }
            ).wrapContentSize()

    ) {
        Row(
            modifier = Modifier
                .padding(
                    horizontal = 12.dp,
                    vertical = 7.dp
                ), horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Icon(
                modifier = Modifier.size(18.dp),
                imageVector = Icons.Outlined.AddCircleOutline,
                tint = MaterialTheme.cliqColors.themeColor,
                contentDescription = "add icon"
            )
            // The label reuses the chat-mention "add" string resource.
            Text(
                modifier = Modifier.padding(start = 8.dp),
                text = LocalContext.current.getString(R.string.chat_message_mention_add),
                color = MaterialTheme.cliqColors.themeColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}

/**
 * Draws a plain-text bullet row. Each point gets 8dp of bottom spacing except the last, so for
 * three items only the first two add space and the list ends flush.
 */
@Composable
fun SummaryItem(isLast : Boolean , summaryPoint : String){

    Row(
        modifier= Modifier.Companion.padding(start = 8.dp),
        verticalAlignment = Alignment.Top
    ) {

        // The bullet is the Unicode bullet character, held at the top of the row so it lines up
        // with the point's first line.
        Text(
            text = "\u2022",
            modifier = Modifier.Companion
                .fillMaxHeight()
                .align(Alignment.Top),
            color = MaterialTheme.cliqColors.text.primary1
        )

        Text(
            text = summaryPoint,
            modifier = Modifier.Companion.padding(
                start = 6.dp,
                bottom = if (isLast) 0.dp else 8.dp
            ),
            color = MaterialTheme.cliqColors.text.primary1,
            fontSize = 16.sp,
            letterSpacing = 0.25.sp,
            lineHeight = 20.sp
        )

    }

}

/**
 * Light preview showing a single SummaryItem on a white background.
 */
@Preview(
    showBackground = true,
    backgroundColor = 0xFFFFFFFF,
)
@Composable
fun ConversationSummaryPreview(){

    CliqTheme {

        SummaryItem(isLast = true, summaryPoint = "This is success summary")

    }

}

/**
 * The same item rendered in night mode, to check the theme's dark colours.
 */
@Preview(
    showBackground = true,
    uiMode = Configuration.UI_MODE_NIGHT_YES,
)
@Composable
fun ConversationSummaryConfigurationPreview(){

    CliqTheme {

        SummaryItem(isLast = true, summaryPoint = "This is success summary")

    }

}


@Preview
@Composable
fun UserChipPreview(){

}

// Restart helpers that re-invoke each summary composable with its own arguments.
@Composable
private fun SummaryRestartScope(
    modifier: Modifier,
    model: ConversationSummaryViewModel,
    onClick: () -> Unit,
    onAction: () -> Unit
) {
    // Arguments are positional in Summary's order: modifier, view model, copy callback, retry
    // callback.
    Summary(
        modifier,
        model,
        onClick,
        onAction
    )

}
@Composable
private fun SummaryBottomHeaderRestartScope(
    modifier: Modifier,
    tintValue: Long,
    count: Int,
    description: String,
    onClick: () -> Unit
) {
    // tintValue carries a packed colour. toULong keeps its bits, and Color(ULong) reads them back
    // as the colour.
    SummaryBottomHeader(
        modifier,
        Color(tintValue.toULong()),
        count,
        description,
        onClick
    )

}
@Composable
private fun SummaryConfigurationRestartScope(
    model: ConversationSummaryViewModel,
    title: String,
    onClick: () -> Unit,
    onAction: () -> Unit,
    onAction2: () -> Unit
) {
    // onClick, onAction and onAction2 map in order to navigateToSelectUsers, onBackPressed and
    // onRegenerateSummary.
    SummaryConfiguration(
        model,
        title,
        onClick,
        onAction,
        onAction2
    )

}
@Composable
private fun SummaryConfigurationHeaderRestartScope(
    modifier: Modifier,
    onClick: () -> Unit,
    title: String
) {
    // onClick becomes onBackPressed, and the title is passed last, matching the header's declared
    // order.
    SummaryConfigurationHeader(
        modifier,
        onClick,
        title
    )

}
@Composable
private fun SummaryDurationRestartScope(
    model: ConversationSummaryViewModel
) {
    // Forwards the view model unchanged to SummaryDuration.
    SummaryDuration(
        model
    )

}
@Composable
private fun SummaryFailedRestartScope(
    modifier: Modifier,
    retryText: String,
    onClick: () -> Unit
) {
    // onClick becomes the failure card's retry callback.
    SummaryFailed(
        modifier,
        retryText,
        onClick
    )

}
@Composable
private fun SummaryItemRestartScope(
    isLast: Boolean,
    summaryPoint: String
) {
    // Forwards the last-item flag and the point text in SummaryItem's order.
    SummaryItem(
        isLast,
        summaryPoint
    )

}
@Composable
private fun SummaryLoaderRestartScope(
    modifier: Modifier
) {
    // Forwards the modifier; the loader's size and placement are still decided inside
    // SummaryLoader.
    SummaryLoader(
        modifier
    )

}
@Composable
private fun SummarySectionRestartScope(
    model: ConversationSummaryViewModel,
    modifier: Modifier,
    sectionTitle: String,
    onClick: () -> Unit,
    options: SummaryConfigurationOptions
) {
    // onClick fills SummarySection's nullable onUserRemove slot, so through this wrapper the
    // callback is never null.
    SummarySection(
        model,
        modifier,
        sectionTitle,
        onClick,
        options
    )

}
@Composable
private fun SummaryUserSelectionRestartScope(
    navigateToSelectUsers: () -> Unit,
    viewModel: ConversationSummaryViewModel
) {
    // Forwards the navigation callback first and the view model second, matching
    // SummaryUserSelection's order.
    SummaryUserSelection(
        navigateToSelectUsers,
        viewModel
    )

}
/**
 * imageSize is always passed explicitly here, so UserChip's default of 20 never applies through
 * this wrapper.
 */
@Composable
private fun UserChipRestartScope(
    user: CliqUser,
    photoId: String,
    userName: String,
    imageSize: Int,
    onClick: () -> Unit
) {
    // photoId and userName are both String, so the compiler cannot catch them being swapped. Pass them in the
    // order UserChip declares.
    UserChip(
        user,
        photoId,
        userName,
        imageSize,
        onClick
    )

}
