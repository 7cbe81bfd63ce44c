/*
 * Compose building blocks for a meeting-summary screen: a summary card with collapsible formatted
 * text and thumbs feedback, a loading skeleton, tappable Transcript and Action Items rows, and a
 * strip of recordings. SummaryInfo holds the collapsed/expanded line limit and passes it down to
 * ExpandingText. ExpandingText also shares two states, the last text layout and a truncation flag,
 * with ExpandingTextLambda, and reads them to add a trailing "Read more" link. Flags on
 * MeetingSummaryViewModel decide which branch is drawn: fetching, in progress, failed, reviewed,
 * or recording error. RecordingsInfo starts one token fetch and hands its result state to every
 * recording cell.
 */
package com.zoho.cliq.chatclient.ui.meetingsummary.ui.composables

import android.app.Activity
import android.content.Context
import android.text.SpannableStringBuilder
import android.view.HapticFeedbackConstants
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ThumbDown as ThumbDownFilled
import androidx.compose.material.icons.filled.ThumbUp as ThumbUpFilled
import androidx.compose.material.icons.outlined.ThumbDown
import androidx.compose.material.icons.outlined.ThumbUp
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.meetingsummary.data.model.Recordings
import com.zoho.cliq.chatclient.meetingsummary.data.source.local.entity.MeetingSummaryEntity
import com.zoho.cliq.chatclient.parser.MentionsParser
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.composables.cliqColors
import com.zoho.cliq.chatclient.ui.compose.CliqColors
import com.zoho.cliq.chatclient.ui.compose.getRobotoFontFamily
import com.zoho.cliq.chatclient.ui.constants.getAppColor
import com.zoho.cliq.chatclient.ui.ktx.activityContext
import com.zoho.cliq.chatclient.ui.meetingsummary.ui.MeetingSummaryViewModel
import com.zoho.cliq.chatclient.ui.util.ChatMessageAdapterUtil
import com.zoho.cliq.chatclient.utils.chat.MarkDownUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Shows the overview card with its feedback strip when the entity has an overview; otherwise shows
 * a skeleton while fetching, or a centred status message.
 */
@Composable
fun SummaryInfo(
    cliqUser: CliqUser,
    viewModel: MeetingSummaryViewModel,
    entity: MeetingSummaryEntity?,
    isScreenShare: Boolean = false
) {
    // A value of 10 means collapsed and Int.MAX_VALUE means expanded. ExpandingText adds its "Read
    // more" link only when maxLine is exactly 10, so the collapsed value has to stay 10 both here
    // and in the toggle below.
    val readMoreState = remember {
        mutableIntStateOf(
            10
        )
    }
    Column(
        modifier = Modifier.padding(horizontal = 16.dp)
            .padding(bottom = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier
                .padding(vertical = 12.dp),
            text = stringResource(id = R.string.summary),
            color = MaterialTheme.cliqColors.text.secondary,
            fontWeight = FontWeight(500),
            fontSize = 15.sp,
            maxLines = 1
        )
        // The summary card needs both a non-null entity and a non-null overview; any other case
        // falls to the status branch.
        if (entity != null && entity.overView != null) {
            Box(
                modifier = Modifier.fillMaxWidth()
                    .clip(RoundedCornerShape(16.dp, 16.dp, 4.dp, 4.dp))
                    .background(MaterialTheme.cliqColors.surface.themeGrey)
                    .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 12.dp),
                contentAlignment = Alignment.TopStart
            ) {
                ExpandingText(
                    cliqUser,
                    entity.overView ?: "",
                    readMoreState.intValue,
                    isScreenShare
                ) {
                    // Flips between the two limits. For example, 10 becomes Int.MAX_VALUE, which
                    // shows every line, and a second tap goes back to 10.
                    readMoreState.intValue = if (readMoreState.intValue == 10) Int.MAX_VALUE else 10
                }
            }
            // The top card rounds only its top corners and the feedback box below rounds only its
            // bottom corners, so with this 2dp gap they read as one rounded group.
            Spacer(modifier = Modifier.height(2.dp))
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(4.dp, 4.dp, 16.dp, 16.dp))
                    .background(MaterialTheme.cliqColors.surface.themeGrey)
                    .padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 4.dp),
                contentAlignment = Alignment.TopStart
            ) {
                FeedbackView(
                    cliqUser = cliqUser, viewModel = viewModel,
                    nrsId = entity.nrsId, isScreenShare = false
                )
            }
        } else {
            // Picks one of three states: fetching shows the skeleton, a positive API result shows
            // "generation in progress", and anything else shows the "unable to load" message.
            if (viewModel.isSummaryFetching.value) {
                SkeletonCardView(isScreenShare)
            } else {
               Box(
                   modifier = Modifier.fillMaxWidth(),
                   contentAlignment = Alignment.Center
               ) {
                  Text(
                      modifier = Modifier.padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 16.dp),
                      text = if (viewModel.isSummaryApiResult.value) stringResource(R.string.summary_generation_in_progress) else stringResource(R.string.unable_to_load_summary_please_try_again_later),
                      textAlign = TextAlign.Center,
                      color = MaterialTheme.cliqColors.text.tertiary,
                      fontWeight = FontWeight(400),
                      fontSize = 16.sp
                  )
               }
            }
        }
    }
}

/**
 * Placeholder card shown while the summary loads, or an italic in-progress line when isScreenShare
 * is set.
 */
@Composable
fun SkeletonCardView(isScreenShare: Boolean =false) {
    // brush1 fades from themeGrey to grey and back across the width, while brush2 goes one way
    // only, for the shorter last bar.
    val brush1 = Brush.horizontalGradient(
        colors = listOf(
            MaterialTheme.cliqColors.surface.themeGrey,
            MaterialTheme.cliqColors.surface.grey,
            MaterialTheme.cliqColors.surface.themeGrey,
        )
    )
    val brush2 = Brush.horizontalGradient(
        colors = listOf(
            MaterialTheme.cliqColors.surface.themeGrey,
            MaterialTheme.cliqColors.surface.grey,
        )
    )
    Column(
        modifier = Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(size = 16.dp))
            .background(MaterialTheme.cliqColors.surface.themeGrey, RoundedCornerShape(16.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(space = 10.dp),
        horizontalAlignment = Alignment.Start
    ){
        if (isScreenShare){
            Text(
                modifier = Modifier.padding(vertical = 26.dp).fillMaxWidth(),
                text = stringResource(R.string.summary_generation_in_progress),
                textAlign = TextAlign.Center,
                color = MaterialTheme.cliqColors.text.primary1,
                fontWeight = FontWeight(400),
                fontSize = 16.sp,
                fontStyle = FontStyle.Italic,
                maxLines = 1
            )
        }else{
            // Three 20dp bars spaced 10dp apart; the third takes half the width to look like the
            // end of a paragraph.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(20.dp)
                    .background(brush=brush1, shape = RoundedCornerShape(12.dp))
            )
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(20.dp)
                    .background(brush=brush1, shape = RoundedCornerShape(12.dp))
            )
            Spacer(
                modifier = Modifier
                    .fillMaxWidth(fraction = .5f)
                    .height(20.dp)
                    .background(brush=brush2, shape = RoundedCornerShape(12.dp))
            )
        }
    }
}

/**
 * Renders the overview as formatted, selectable text. When collapsed it cuts the text at the tenth
 * line and appends a "... Read more" link annotated as READ_MORE; the readMore callback is passed
 * on unchanged.
 */
@Composable
fun ExpandingText(
    cliqUser: CliqUser,
    text: String,
    maxLine: Int,
    isScreenShare: Boolean = false,
    readMore :() -> Unit
) {
    val context = LocalContext.current
    // Holds the last TextLayoutResult and is null until a layout is stored. finalText reads it to
    // find where the tenth line ends.
    val showMore = remember {
        mutableStateOf<TextLayoutResult?>(null)
    }
    // Theme colours are captured here and used inside the remember blocks. Because annotatedText
    // is keyed only on text, a later theme change does not restyle text that is already built.
    val themeColor = MaterialTheme.cliqColors.themeColor
    val primary1Color = MaterialTheme.cliqColors.text.primary1
    // Truncation flag shared with ExpandingTextLambda. finalText is keyed on its value, so a
    // change to it rebuilds the shortened text.
    val isLongText = remember {
        mutableStateOf(false)
    }

    // Line markdown is applied first, then mentions and HTML are parsed, then code blocks are
    // replaced, then URLs are formatted. Only the plain characters of that result are kept,
    // because toString() drops the Android spans, and the whole string then gets one uniform
    // style.
    val annotatedText = remember(text){
        val builder = AnnotatedString.Builder()
        // Parses mentions and markdown into styled text
        val formattedString = MentionsParser.parseHtmlData(
            cliqUser,
            null,
            false,
            context,
            false,
            MarkDownUtil.applyLineMarkDown(text),
            null,
            false,
            true,
            CliqColors.primary1Dark.toArgb(),
            true,
            null,
            null,
            false,
            null,
            false
        )

        val formattedCodeBlockSpan = MarkDownUtil.matchAndReplaceCodeBlock(SpannableStringBuilder(formattedString), false, false)
        builder.append(
            ChatMessageAdapterUtil.formatUrlString(
                cliqUser, context, getAppColor(cliqUser),
                formattedCodeBlockSpan,
                context.getColor(R.color.cliq_text_Primary1_Dark)
            ).toString()
        )
         // One span covers the full length; the screen-share variant switches to the Roboto family
         // and nothing else changes.
         builder.addStyle(
                SpanStyle(
                    color = primary1Color,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = if (isScreenShare) getRobotoFontFamily(context) else FontFamily.Default
                ), 0, builder.length)

        builder.toAnnotatedString()

    }

    // Keyed on maxLine and the truncation flag but not on showMore, so the layout is read when the
    // flag or limit changes, not on every layout pass.
    val finalText = remember(annotatedText,maxLine,isLongText.value) {
        var result = annotatedText
        // In the expanded state (maxLine is Int.MAX_VALUE), or for short text, the formatted text
        // is returned unchanged.
        if (maxLine == 10 && isLongText.value) {
            // Index 9 is the tenth line, and visibleEnd true leaves out trailing whitespace. If no
            // layout is stored yet, the result is null and the full text is kept.
            val lastCharIndex = showMore.value?.getLineEnd(maxLine - 1, true)
            val readMorePart = "... Read more"
            if (lastCharIndex != null) {
                // This leaves room for the 13 characters of "... Read more". For example, a tenth
                // line ending at 850 gives 837, so characters 0 to 836 are kept. The coercion
                // stops the index going negative when the line ends before 13.
                val insertIndex = (lastCharIndex - readMorePart.length).coerceAtLeast(0)

                val builder = AnnotatedString.Builder()

                // Trailing spaces are trimmed so the ellipsis sits right after the last word. Any
                // styling on result is lost here because only .text is kept.
                val baseText = result.subSequence(0, insertIndex).text.trimEnd()
                builder.append(baseText)
                builder.append("... ")
                // At this point builder.length covers only the base text and "... ", so the link
                // that follows gets its own style.
                builder.addStyle(SpanStyle(
                    color = primary1Color,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily =if (isScreenShare) getRobotoFontFamily(context) else FontFamily.Default), 0, builder.length
                )

                val start = builder.length
                builder.append("Read more")

                builder.addStyle(SpanStyle(
                    color = themeColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    textDecoration = TextDecoration.Underline,
                    fontFamily = if (isScreenShare) getRobotoFontFamily(context) else FontFamily.Default
                ),
                    start,
                    builder.length
                )

                // Marks exactly the "Read more" range with tag READ_MORE so it can be found later
                // with getStringAnnotations on that tag.
                builder.addStringAnnotation(
                    tag = "READ_MORE",
                    annotation = "Read more",
                    start = start,
                    end = builder.length
                )

                result = builder.toAnnotatedString()
            }
        }
        result
    }

    // Selection handles use the theme colour, and the selected background uses the same colour at
    // 40% alpha.
    val textSelectionColors = TextSelectionColors(
        handleColor = themeColor,
        backgroundColor = themeColor.copy(alpha = 0.4f)
    )

    CompositionLocalProvider(
        LocalTextSelectionColors provides textSelectionColors
    ) {
        SelectionContainer {
            // ExpandingTextLambda returns a composable lambda that is invoked at once. It receives
            // both shared states that finalText depends on.
            ExpandingTextLambda(
                finalText = finalText, maxLine = maxLine, readMore = readMore,
                textLayoutResultState = showMore, isTextTruncated = isLongText
            )()
        }
    }
}


/**
 * Footer row with an AI attribution line and either a "feedback received" note or
 * thumbs-up/thumbs-down buttons.
 */
@Composable
fun FeedbackView(modifier: Modifier = Modifier, cliqUser: CliqUser, viewModel: MeetingSummaryViewModel, nrsId: String, isScreenShare: Boolean) {
    val context = LocalContext.current
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the attribution take the spare width, which pushes the buttons or the
        // note to the end of the row.
        Text(
            modifier = Modifier.padding(vertical = 12.dp)
                .weight(1f),
            text = stringResource(R.string.powered_by_zoho_ai), color = MaterialTheme.cliqColors.text.secondary,
            fontWeight = FontWeight(400), fontSize = 15.sp, lineHeight = 18.sp, fontStyle = FontStyle.Italic,
            maxLines = 1
        )
        // Once the view model reports a review, both buttons are replaced by the note.
        if (viewModel.isReviewed.value) {
            Text(
                text = stringResource(R.string.feedback_received),
                color = MaterialTheme.cliqColors.text.secondary,
                fontWeight = FontWeight(400),
                fontSize = 15.sp,
                fontStyle = FontStyle.Italic,
                maxLines = 1
            )
        } else {
            // Icon state is local to this composition; a tap switches it to the filled icon right
            // away, without waiting on the view model.
            val imageVector = remember {
                mutableStateOf(Icons.Outlined.ThumbUp)
            }
            // Haptics go through the decor view of the hosting Activity. If the context does not
            // resolve to an Activity, the safe cast gives null and only the haptic is skipped; the
            // feedback call still runs. FLAG_IGNORE_GLOBAL_SETTING asks for the haptic even when
            // the system setting is off.
            IconButton(
                modifier = Modifier.size(40.dp),
                onClick = {
                    val activity: Activity? = context.activityContext() as? Activity
                    activity?.window?.decorView?.performHapticFeedback(
                        HapticFeedbackConstants.VIRTUAL_KEY,
                        HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                    )
                    imageVector.value = Icons.Filled.ThumbUpFilled
                    viewModel.updateAISummaryFeedback(cliqUser, nrsId, 0)
                },
                content = {
                    Icon(
                        imageVector = imageVector.value,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = MaterialTheme.cliqColors.text.secondary
                    )
                }
            )
            val imageVectorThumbDown = remember {
                mutableStateOf(Icons.Outlined.ThumbDown)
            }
            // Same flow as the thumbs-up button, but it sends feedback value 1 where thumbs-up
            // sends 0.
            IconButton(
                modifier = Modifier.size(40.dp),
                onClick = {
                    val activity: Activity? = context.activityContext() as? Activity
                    activity?.window?.decorView?.performHapticFeedback(
                        HapticFeedbackConstants.VIRTUAL_KEY,
                        HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
                    )
                    imageVectorThumbDown.value = Icons.Filled.ThumbDownFilled
                    viewModel.updateAISummaryFeedback(cliqUser, nrsId, 1)
                },
                content = {
                    Icon(
                        imageVector = imageVectorThumbDown.value,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = MaterialTheme.cliqColors.text.secondary
                    )
                }
            )
        }
    }
}

/**
 * A full-width tappable row with an icon, the Transcript title and a chevron; tapping anywhere on
 * the row calls onClick.
 */
@Composable
fun Transcript(modifier: Modifier =Modifier,onClick: () -> Unit) {
    Row(
        modifier = modifier.clickable {
            onClick()
        },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            modifier = Modifier
                .padding(start = 16.dp, top = 12.dp, end = 14.dp, bottom = 12.dp)
                .size(24.dp),
            painter = painterResource(id = R.drawable.cliq_description),
            contentDescription = null,
            tint = MaterialTheme.cliqColors.text.primary1
        )
        // weight(1f) fills the middle so the chevron stays at the end.
        Text(
            modifier = Modifier.weight(1f),
            text = stringResource(id = R.string.transcript),
            color = MaterialTheme.cliqColors.text.primary1,
            fontWeight = FontWeight(500),
            fontSize = 16.sp,
            maxLines = 1
        )
        Icon(
            modifier = Modifier.padding(12.dp)
                .size(24.dp),
            painter = painterResource(id = R.drawable.cliq_chevron_right),
            contentDescription = null,
            tint = MaterialTheme.cliqColors.text.tertiary
        )
    }
}

/**
 * Same layout as Transcript, with the auto-awesome icon and the Action Items title.
 */
@Composable
fun ActionItems(modifier: Modifier =Modifier,onClick:() -> Unit) {
    Row(
        modifier = modifier
            .clickable {
                onClick()
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            modifier = Modifier
                .padding(start = 16.dp, top = 12.dp, end = 14.dp, bottom = 12.dp)
                .size(24.dp),
            painter = painterResource(id = R.drawable.cliq_auto_awesome),
            contentDescription = null,
            tint = MaterialTheme.cliqColors.text.primary1
        )
        Text(
            modifier = Modifier.weight(1f),
            text = stringResource(id = R.string.action_items),
            color = MaterialTheme.cliqColors.text.primary1,
            fontWeight = FontWeight(500),
            fontSize = 16.sp,
            maxLines = 1
        )
        Icon(
            modifier = Modifier
                .padding(12.dp)
                .size(24.dp),
            painter = painterResource(id = R.drawable.cliq_chevron_right),
            contentDescription = null,
            tint = MaterialTheme.cliqColors.text.tertiary
        )
    }
}

/**
 * Header with a recording count, then an error message, a processing note, or a horizontal strip
 * of recording cells.
 */
@Composable
fun RecordingsInfo(
    cliqUser: CliqUser,
    navController: NavController,
    context: Context,
    nrsId: String,
    recordingsList: List<Recordings>?,
    viewModel: MeetingSummaryViewModel
) {
    Column(
        modifier = Modifier.padding(vertical = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
       Row(
           modifier = Modifier.padding(horizontal = 16.dp, vertical = 11.dp),
           horizontalArrangement = Arrangement.Start,
           verticalAlignment = Alignment.CenterVertically
       ) {
           // The count appears only for two or more recordings, and the plural or singular string
           // is chosen to match. For example, 3 gives "3 " plus the plural, while 1 or null gives
           // only the singular.
           if (!recordingsList.isNullOrEmpty() && recordingsList.size >1) Text(
               modifier = Modifier,
               text ="${recordingsList.size} ",
               color = MaterialTheme.cliqColors.text.secondary,
               fontWeight = FontWeight(500),
               fontSize = 15.sp,
           )
           Text(
               modifier = Modifier,
               text = if (recordingsList != null && recordingsList.size > 1) stringResource(R.string.recording) else stringResource(
                   R.string.recording_singular
               ),
               color = MaterialTheme.cliqColors.text.secondary,
               fontWeight = FontWeight(500),
               fontSize = 15.sp,
           )
       }

        // A non-empty error message takes precedence over the list, and a null or empty list shows
        // the processing note.
        if (viewModel.showRecordingErrorMessage.value != ""){
           Box(
               modifier = Modifier.fillMaxWidth(),
               contentAlignment = Alignment.Center
           ) {
               Text(
                   modifier = Modifier.padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 16.dp),
                   text = viewModel.showRecordingErrorMessage.value,
                   textAlign = TextAlign.Center,
                   color = MaterialTheme.cliqColors.text.tertiary,
                   fontWeight = FontWeight(400),
                   fontSize = 16.sp
               )
           }
        }else if (recordingsList.isNullOrEmpty()){
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    modifier = Modifier.padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 16.dp),
                    text = stringResource(R.string.processing_recording),
                    color = MaterialTheme.cliqColors.text.tertiary,
                    fontWeight = FontWeight(400),
                    fontSize = 16.sp
                )
            }
        }else{
            // One shared state, starting as an empty string, is written by fetchRecordingsToken
            // and read by every cell.
            val fetchResult = remember{
                mutableStateOf("")
            }
            // Keyed on Unit, so it runs once each time this branch enters composition, and the
            // coroutine is cancelled when the branch leaves. The fetch runs on Dispatchers.IO.
            LaunchedEffect(Unit) {
                withContext(Dispatchers.IO) {
                    fetchRecordingsToken(cliqUser, fetchResult)
                }
            }

            LazyRow(
                modifier = Modifier.padding(horizontal = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // More than five recordings shows indices 0 to 4 followed by a More cell. For
                // example, 7 recordings give five cells and More, while exactly 5 show all five
                // with no More cell.
                if (recordingsList.size>5){
                    for (i in 0 ..4){
                        val item = recordingsList[i]
                        item {
                            // RecordingItemContent returns a composable lambda that is invoked at
                            // once inside the lazy item.
                            RecordingItemContent(cliqUser, nrsId, item, viewModel, context, fetchResult)()
                        }
                    }
                    item {
                        RecordingsMoreItem(navController)
                    }
                }else {
                    // At five or fewer recordings, every recording gets its own cell.
                    for (item in recordingsList) {
                        item {
                            RecordingItemContent(cliqUser, nrsId, item, viewModel, context, fetchResult)()
                        }
                    }
                }
            }
        }
    }
}

/**
 * The cell after the first five recordings: opens the screen that lists them all.
 */
@Composable
fun RecordingsMoreItem(navController: NavController) {
    // navigate throws if "RecordingsScreen" is not a route in the controller's graph, so this
    // string has to match the registered destination.
    Box(
        modifier = Modifier
            .size(100.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(MaterialTheme.cliqColors.surface.grey)
            .clickable { navController.navigate("RecordingsScreen") },
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(R.string.more),
            color = MaterialTheme.cliqColors.text.primary1,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
