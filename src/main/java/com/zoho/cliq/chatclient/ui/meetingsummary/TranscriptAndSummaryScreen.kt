/*
 * Shows a meeting's transcript or its summary with in-text search, pinch-to-zoom text and export
 * by copy, forward, share or download. The view model's isTranscriptScreen value (1 for
 * transcript) picks the content: recordings' transcripts are listed by owner, and otherwise the
 * summary's action items are listed. TranscriptAndSummaryScreen owns the search query, the global
 * match index and the menu/dialog state. Each item is run through
 * MeetingParticipantUtil.applySearchSpannable with a match index made local from the per-item
 * match counts, and TranscriptInfo scrolls to the current match. The overflow menu reports codes
 * 1-4: copy goes to the clipboard, and the other codes set PopUpMenuDetails, which opens
 * MyAlertDialog to write a TXT or PDF file and forward, share or save it.
 */
package com.zoho.cliq.chatclient.ui.meetingsummary

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.view.ViewTreeObserver
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.meetingsummary.data.model.PopUpMenuDetails
import com.zoho.cliq.chatclient.meetingsummary.util.MeetingParticipantUtil
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.UserInfoBottomSheet
import com.zoho.cliq.chatclient.ui.activity.ProfileActivity
import com.zoho.cliq.chatclient.ui.composables.CliqAlertDialog
import com.zoho.cliq.chatclient.ui.composables.PopupMenu
import com.zoho.cliq.chatclient.ui.composables.cliqColors
import com.zoho.cliq.chatclient.ui.compose.ToolBarM3
import com.zoho.cliq.chatclient.ui.compose.searchAction
import com.zoho.cliq.chatclient.ui.compose.rememberToolBarController
import com.zoho.cliq.chatclient.ui.forward.ForwardActivity
import com.zoho.cliq.chatclient.ui.media.util.util.MediaUtil
import com.zoho.cliq.chatclient.ui.meetingsummary.ui.MeetingSummaryActivity
import com.zoho.cliq.chatclient.ui.meetingsummary.ui.MeetingSummaryViewModel
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Entry composable for both screens. It keeps all search, menu and zoom state here, so every child
 * reads one source and the bottom bar can page through matches that span several recordings or
 * action items.
 */
@Composable
fun TranscriptAndSummaryScreen(
    navController: NavController,
    activity: MeetingSummaryActivity,
    cliqUser: CliqUser,
    viewModel: MeetingSummaryViewModel
) {
    // Used for string lookups in click handlers, for the clipboard copy and for opening a user's
    // profile from a transcript header.
    val context = LocalContext.current
    // Shared with every TranscriptInfo, which scrolls it to the current search match, and with the
    // content Column's verticalScroll.
    val scrollState = rememberScrollState()
    // Drives the overflow popup. Only the icon click sets it to true, and choosing an item or
    // dismissing the menu sets it back to false.
    var isMenuExpanded by remember { mutableStateOf(false) }
    val selectedMenuOffset = remember { mutableStateOf(Offset(0f, 0f)) }
    val localDensity = LocalDensity.current
    // Popup position in dp, raised slightly above the touch point
    val menuOffset = remember(selectedMenuOffset.value.x, selectedMenuOffset.value.y) {
        // Converts the pixel offset with the current density. For example, at density 2.0 an
        // offset of (100f, 40f) px becomes (50.dp, 20.dp - 3.dp = 17.dp).
        DpOffset(
            with(localDensity) { selectedMenuOffset.value.x.toDp() },
            with(localDensity) { selectedMenuOffset.value.y.toDp() } - 3.dp
        )
    }
    // The current query from the toolbar search field. Changing it rebuilds the per-item match
    // counts below, because they are remembered with it as the key.
    var searchText by remember { mutableStateOf("") }
    // Zero-based index of the current match across all items together, not within one item. The up
    // and down arrows move it one step at a time.
    var selectedTextIndex by remember { mutableStateOf(0) }
    // Character offset of the current match reported by applySearchSpannable. Each item overwrites
    // it during composition, so it ends up holding the value for the last item composed.
    var selectedTextPosition by remember { mutableStateOf(-1) }
    // Total matches across all items, recomputed as the sum of the per-item counts each time an
    // item reports its count. The bottom bar and the down arrow's limit read it.
    var selectedWordsCount by remember { mutableStateOf(0) }
    // When showAlertDialog is set, MyAlertDialog appears at the end of this function. Resetting it
    // to a fresh default instance is how the dialog is dismissed.
    var popUpMenuDetails by remember { mutableStateOf(PopUpMenuDetails()) }

    viewModel.meetingsInfo.collectAsState()
    // Its value may be null. Null recordings count as a pending transcript, and null action items
    // render nothing on the summary screen.
    val meetingSummary = viewModel.meetingSummary.collectAsState()

    // Passed to applySearchSpannable as the highlight color for search matches on both screens.
    val color = MaterialTheme.cliqColors.emote.pumpkin
    val toolBarController = rememberToolBarController()
    // A State object rather than a value, so the bottom bar, the back handler and TranscriptInfo's
    // scroll check always read the current open/closed status.
    val isSearchBarOpen = toolBarController.isSearchOpen
    // Passed to TranscriptInfo so the scroll animations run in a scope tied to this screen.
    val scope = rememberCoroutineScope()
    // Reading intValue here recomposes the screen when it changes. A value of 1 selects the
    // transcript, and any other value selects the summary for the title, content, padding and
    // export labels.
    val isTranscriptScreen = viewModel.isTranscriptScreen.intValue
    Scaffold(
        topBar = {
            ToolBarM3(
                controller = toolBarController,
                title = if (isTranscriptScreen == 1) "Transcript" else "Summary",
                titleColor = MaterialTheme.cliqColors.text.primary1,
                navigationIcon = painterResource(R.drawable.cliq_ic_arrow_back),
                navigationIconTint = MaterialTheme.cliqColors.text.primary1,
                backgroundColor = MaterialTheme.cliqColors.surface.white2,
                showDivider = false,
                // The search field's text is the transcript's search text; each new query starts
                // again from the first match.
                onActionsChange = { actions ->
                    actions.searchAction { query ->
                        searchText = query
                        selectedTextIndex = 0
                    }
                },
                // The overflow icon opens the forward/share/download menu anchored below it.
                trailingContent = {
                    Box {
                        Icon(
                            painter = painterResource(R.drawable.ic_more_vertical_24),
                            contentDescription = null,
                            modifier = Modifier
                                .clickable { isMenuExpanded = true }
                                .padding(12.dp)
                                .size(24.dp),
                            tint = MaterialTheme.cliqColors.text.primary1
                        )
                        // Copy is handled directly here; the other three menu choices only prepare
                        // dialog state and do not export anything until a TXT or PDF button is
                        // pressed.
                        MeetingSummaryPopUp(
                            Modifier,
                            isMenuExpanded,
                            menuOffset,
                            onItemClick = {
                                isMenuExpanded = false
                                // Copy (1) goes straight to the clipboard; forward, share and
                                // download (2-4) open MyAlertDialog, whose flagValue runs one
                                // lower. Both take the text this screen shows.
                                val summary = meetingSummary.value
                                val content = if (isTranscriptScreen == 1) summary?.recordings.orEmpty().mapNotNull { r -> r.transcriptData }.joinToString(" \n \n ")
                                else summary?.actionItem.orEmpty().joinToString("\n")
                                val titles = if (isTranscriptScreen == 1) listOf(R.string.forward_meeting_transcript, R.string.share_meeting_transcript, R.string.download_meeting_transcript)
                                else listOf(R.string.forward_meeting_summary, R.string.share_meeting_summary, R.string.download_meeting_summary)
                                if (it == 1) ViewUtil.copyToClipBoard(cliqUser, content, context.getString(R.string.chat_actions_copy_success))
                                else popUpMenuDetails = PopUpMenuDetails(showAlertDialog = true, alertDialogTitle = context.getString(titles[it - 2]), sharedType = it - 1, sharedString = content)
                            },
                            onDismiss = {
                                isMenuExpanded = false
                            }
                        )
                    }
                },
                // ToolBarM3's navigation icon runs onSearchAction while no search is open (and
                // closes an open search); system back during a search runs onNavigationClick.
                onSearchAction = { navController.navigateUp() },
                onNavigationClick = {
                    if (toolBarController.isSearchOpen.value) {
                        // While a search is open, only the query and match index are reset here
                        // and navigateUp is not called. This clears highlights and the result
                        // count.
                        searchText = ""
                        selectedTextIndex = 0
                    } else {
                        navController.navigateUp()
                    }
                },
            )
        },
        bottomBar = {
            if (isSearchBarOpen.value) {
                // imePadding lifts the results row above the soft keyboard while the user types a
                // query.
                Column(Modifier.imePadding()) {
                    Divider(
                        modifier = Modifier.fillMaxWidth(),
                        color = MaterialTheme.cliqColors.surface.lineGrey
                    )
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .shadow(elevation = 4.dp, shape = RectangleShape, clip = false)
                            .background(MaterialTheme.cliqColors.surface.white2),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // A query longer than one character with no matches shows the no-result
                        // text. A one-character query with no matches shows nothing. For example,
                        // with 3 matches and selectedTextIndex 1, it shows "2 of 3 results".
                        Text(
                            text = if (searchText.length > 1 && selectedWordsCount < 1) {
                                stringResource(R.string.chat_search_noresult)
                            } else if (selectedWordsCount > 0) {
                                "${selectedTextIndex + 1} of $selectedWordsCount results"
                            } else {
                                ""
                            },
                            modifier = Modifier
                                .weight(1f)
                                .padding(start = 16.dp),
                            color = MaterialTheme.cliqColors.text.primary1,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal
                        )
                        Icon(
                            painter = painterResource(R.drawable.cliq_ic_up_arrow),
                            contentDescription = null,
                            modifier = Modifier
                                .clickable {
                                    // Stops at the first match without wrapping. The arrow is
                                    // tinted quaternary to show it is inactive at index 0.
                                    if (selectedTextIndex > 0) {
                                        selectedTextIndex = selectedTextIndex - 1
                                    }
                                }
                                .padding(12.dp)
                                .size(24.dp),
                            tint = if (selectedTextIndex > 0) {
                                MaterialTheme.cliqColors.text.primary2
                            } else {
                                MaterialTheme.cliqColors.text.quaternary
                            }
                        )
                        Icon(
                            painter = painterResource(R.drawable.cliq_ic_down_arrow),
                            contentDescription = null,
                            modifier = Modifier
                                .clickable {
                                    // Stops at the last match. With 3 matches the index moves 0 to
                                    // 1 to 2 and then stays. With 0 matches the check 0 < -1 is
                                    // false, so the arrow does nothing.
                                    if (selectedTextIndex < selectedWordsCount - 1) {
                                        selectedTextIndex = selectedTextIndex + 1
                                    }
                                }
                                .padding(12.dp)
                                .size(24.dp),
                            tint = if (selectedTextIndex < selectedWordsCount - 1) {
                                MaterialTheme.cliqColors.text.primary2
                            } else {
                                MaterialTheme.cliqColors.text.quaternary
                            }
                        )
                    }
                }
            }
        },
        containerColor = MaterialTheme.cliqColors.surface.white1
    ) { padding ->
        var textScale by remember { mutableStateOf(1f) }
        // Turned off by the pointer handler below while a multi-finger gesture is in progress, so
        // a pinch zooms the text instead of scrolling the column.
        var isScrollEnabled by remember { mutableStateOf(true) }
        // Read straight from the state value on each recomposition, so a newly emitted summary
        // replaces the list at once.
        val recordings = meetingSummary.value?.recordings
        val actionItems = meetingSummary.value?.actionItem
        Column(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
                .pointerInput(Unit) {
                    // Zoom factors multiply together. For example, pinches of 1.5 and then 0.8
                    // give 1.2, which renders the 14sp base text at 16.8sp on both screens.
                    detectTransformGestures { _, _, zoom, _ ->
                        textScale *= zoom
                    }
                }
                .pointerInput(Unit) {
                    // Scrolling is paused while more than one pointer is down
                    awaitEachGesture {
                        do {
                            val event = awaitPointerEvent()
                            isScrollEnabled = event.changes.size < 2
                        } while (event.changes.any { it.pressed })
                        // Runs once no pointer is pressed any more, so scrolling is always
                        // restored after a pinch ends.
                        isScrollEnabled = true
                    }
                }
                .verticalScroll(scrollState, enabled = isScrollEnabled)
                .then(
                    if (isTranscriptScreen == 1) Modifier
                    else Modifier.padding(vertical = 12.dp, horizontal = 16.dp)
                )
        ) {
            if (isTranscriptScreen == 1) {
                // Recomputed only when a new summary object arrives. It is true when there are no
                // recordings or none of them carries transcriptData yet.
                val isTranscriptPending = remember(meetingSummary.value) {
                    recordings.isNullOrEmpty() || recordings.none { it.transcriptData != null }
                }
                if (isTranscriptPending) {
                    // While the view model reports a fetch in progress, a skeleton is shown.
                    // Otherwise a pending transcript shows the "in progress" message instead.
                    if (viewModel.isTranscriptFetching.value) {
                        TranscriptSkeletonLoaderView()
                    } else {
                        Column(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxSize()
                                .padding(16.dp),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                text = stringResource(R.string.transcription_in_progress),
                                color = MaterialTheme.cliqColors.text.primary1,
                                fontSize = 18.sp,
                                fontWeight = FontWeight.Medium,
                                textAlign = TextAlign.Center
                            )
                            Spacer(modifier = Modifier.height(8.dp))
                            Text(
                                text = stringResource(R.string.this_may_take_some_time),
                                color = MaterialTheme.cliqColors.text.secondary,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Normal,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                } else {
                    // Reaching here means at least one recording has transcriptData. Recordings
                    // without it are skipped in the loop below but still take a zero slot in
                    // wordsCountList.
                    if (!recordings.isNullOrEmpty()) {
                        // Matches found per recording, reset whenever the search text changes
                        val wordsCountList = remember(searchText) {
                            // One count per recording, all starting at zero. The list is rebuilt
                            // when the query changes so counts from the previous query do not
                            // shift the index mapping.
                            val list = mutableStateListOf<Int>()
                            repeat(recordings.size) { list.add(0) }
                            list
                        }
                        // Remembered without a key, so the recorded tops survive query changes.
                        // TranscriptInfo fills it from onGloballyPositioned.
                        val itemOffsets = remember { mutableStateListOf<Int>() }
                        recordings.forEachIndexed { index, recording ->
                            var highlightIndex = selectedTextIndex
                            // Converts the global index into this recording's own index by
                            // subtracting the matches in earlier recordings. With counts [3, 2, 4]
                            // and global index 4: recording 0 gets 4, recording 1 gets 1, and
                            // recording 2 gets -1. Only recording 1's value lies within its own
                            // range of 0..1.
                            if (index != 0) {
                                highlightIndex -= wordsCountList.subList(0, index).sum()
                            }
                            if (recording.transcriptData != null) {
                                // Keyed on the query, the global index and the transcript. Moving
                                // between matches therefore recomputes every recording's
                                // highlighting, not just the one holding the match.
                                val searchData = remember(searchText, selectedTextIndex, recording.transcriptData) {
                                    MeetingParticipantUtil.applySearchSpannable(
                                        recording.transcriptData!!,
                                        searchText,
                                        highlightIndex,
                                        color
                                    )
                                }
                                selectedTextPosition = searchData.textPosition
                                // Writing this count before the next iteration lets later
                                // recordings subtract up-to-date totals of earlier ones within the
                                // same composition pass.
                                wordsCountList[index] = searchData.totalWordsFounded
                                selectedWordsCount = wordsCountList.sum()
                                // itemIndex is index - 1. The first recording therefore passes -1
                                // and records no offset, scrolling from 0, while recording n
                                // stores its top at slot n - 1.
                                TranscriptInfo(
                                    name = recording.owner.name ?: "",
                                    context = context,
                                    userId = recording.owner.id ?: "",
                                    cliqUser = cliqUser,
                                    transcript = searchData.content,
                                    scope = scope,
                                    textPosition = searchData.textPosition,
                                    textScale = textScale,
                                    scrollState = scrollState,
                                    isSearchBarOpen = isSearchBarOpen.value,
                                    itemOffsets = itemOffsets,
                                    itemIndex = index - 1
                                )
                            }
                        }
                    }
                }
            } else {
                // The summary branch uses the same counting and index-mapping scheme as the
                // transcript, applied to action items instead of recordings.
                if (!actionItems.isNullOrEmpty()) {
                    val wordsCountList = remember(searchText) {
                        val list = mutableStateListOf<Int>()
                        repeat(actionItems.size) { list.add(0) }
                        list
                    }
                    val itemOffsets = remember { mutableStateListOf<Int>() }
                    // Selection handles use the theme color, and the selected range is shown in
                    // that color at 40% alpha.
                    val selectionColors = TextSelectionColors(
                        handleColor = MaterialTheme.cliqColors.themeColor,
                        backgroundColor = MaterialTheme.cliqColors.themeColor.copy(alpha = 0.4f)
                    )
                    CompositionLocalProvider(LocalTextSelectionColors provides selectionColors) {
                        // A single container wraps every action item, so one text selection can
                        // span several items.
                        SelectionContainer {
                            Column {
                                actionItems.forEachIndexed { index, actionItem ->
                                    var highlightIndex = selectedTextIndex
                                    if (index != 0) {
                                        highlightIndex -= wordsCountList.subList(0, index).sum()
                                    }
                                    // Each action item is searched and displayed through its
                                    // toString() text.
                                    val searchData = remember(searchText, selectedTextIndex, actionItem) {
                                        MeetingParticipantUtil.applySearchSpannable(
                                            actionItem.toString(),
                                            searchText,
                                            highlightIndex,
                                            color
                                        )
                                    }
                                    selectedTextPosition = searchData.textPosition
                                    wordsCountList[index] = searchData.totalWordsFounded
                                    selectedWordsCount = wordsCountList.sum()
                                    // Scales with the same pinch factor as the transcript text,
                                    // from a 14sp base.
                                    Text(
                                        text = searchData.content,
                                        modifier = Modifier.fillMaxWidth(),
                                        color = MaterialTheme.cliqColors.text.primary1,
                                        fontSize = (14 * textScale).sp
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    // Forward, share or download asks whether to send the text as TXT or PDF.
    if (popUpMenuDetails.showAlertDialog) {
        // The file name passed in is "Transcript" or "Summary" to match the screen. Dismissal
        // restores the same default PopUpMenuDetails the screen starts with.
        MyAlertDialog(activity, cliqUser, popUpMenuDetails.alertDialogTitle, if (isTranscriptScreen == 1) "Transcript" else "Summary", popUpMenuDetails.sharedType, popUpMenuDetails.sharedString) {
            popUpMenuDetails = PopUpMenuDetails()
        }
    }
}

/**
 * Placeholder shown while the transcript is being fetched. It draws five identical blocks of grey
 * rounded bars: a 20%-width heading bar, three full-width bars, a 36dp gap, another short bar and
 * one full bar.
 */
@Composable
fun TranscriptSkeletonLoaderView() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
    ) {
        // Five repetitions of the pattern, with 12dp between bars and 36dp after each group.
        repeat(5) {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth(0.2f)
                    .height(16.dp)
                    .background(MaterialTheme.cliqColors.surface.lightGrey, RoundedCornerShape(8.dp))
            )
            Spacer(modifier = Modifier.height(12.dp))
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(16.dp)
                    .background(MaterialTheme.cliqColors.surface.lightGrey, RoundedCornerShape(8.dp))
            )
            Spacer(modifier = Modifier.height(12.dp))
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(16.dp)
                    .background(MaterialTheme.cliqColors.surface.lightGrey, RoundedCornerShape(8.dp))
            )
            Spacer(modifier = Modifier.height(12.dp))
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(16.dp)
                    .background(MaterialTheme.cliqColors.surface.lightGrey, RoundedCornerShape(8.dp))
            )
            Spacer(modifier = Modifier.height(36.dp))
            Spacer(
                modifier = Modifier
                    .fillMaxWidth(0.2f)
                    .height(16.dp)
                    .background(MaterialTheme.cliqColors.surface.lightGrey, RoundedCornerShape(8.dp))
            )
            Spacer(modifier = Modifier.height(12.dp))
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(16.dp)
                    .background(MaterialTheme.cliqColors.surface.lightGrey, RoundedCornerShape(8.dp))
            )
            Spacer(modifier = Modifier.height(36.dp))
        }
    }
}

/**
 * Renders one recording: a "recording by" header with the owner's clickable name, then the
 * selectable transcript at the zoomed size. It records its own top in itemOffsets and scrolls the
 * shared scrollState to the current search match after each text layout.
 */
@Composable
private fun TranscriptInfo(
    name: String,
    context: Context,
    userId: String,
    cliqUser: CliqUser,
    transcript: AnnotatedString,
    scope: CoroutineScope,
    textPosition: Int,
    textScale: Float,
    scrollState: ScrollState,
    isSearchBarOpen: Boolean,
    itemOffsets: MutableList<Int>,
    itemIndex: Int
) {
    // The top is taken relative to the scrolling column's content. That is the base to which the
    // match's line top is added when computing the scroll target.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .onGloballyPositioned { coordinates ->
                val top = coordinates.positionInParent().y.toInt()
                // Setting an index past the end of the list would throw.
                // A missing slot therefore appends the top instead of replacing an entry, and a
                // negative index records nothing.
                if (itemIndex > -1 && itemOffsets.size > itemIndex) {
                    itemOffsets[itemIndex] = top
                } else if (itemIndex > -1) {
                    itemOffsets.add(top)
                }
            }
    ) {
        // The header row; its right-hand slot is empty, so SpaceBetween only pushes the single
        // inner Row to the start.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 16.dp, end = 12.dp, bottom = 11.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row {
                Text(
                    text = stringResource(R.string.recording_by),
                    color = MaterialTheme.cliqColors.text.secondary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium
                )
                Text(
                    text = name,
                    modifier = Modifier.clickable {
                        // A blank name or id still opens the sheet or profile; this call does no
                        // check of its own.
                        openUserOrProfile(context, userId, cliqUser, name)
                    },
                    color = MaterialTheme.cliqColors.themeColor,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
        val selectionColors = TextSelectionColors(
            handleColor = MaterialTheme.cliqColors.themeColor,
            backgroundColor = MaterialTheme.cliqColors.themeColor.copy(alpha = 0.4f)
        )
        // Filled by onTextLayout. Each new layout result, such as one produced by changed
        // highlighting or zoom, restarts the effect below.
        var textLayoutResult by remember { mutableStateOf<TextLayoutResult?>(null) }
        // Scrolls to the line holding the current search match
        LaunchedEffect(textLayoutResult) {
            // A textPosition of -1 or a closed search bar skips scrolling, as does the first
            // composition before any layout exists.
            if (textLayoutResult != null && isSearchBarOpen && textPosition != -1) {
                // Maps the character offset to its line, then to that line's top in pixels within
                // this Text.
                val line = textLayoutResult!!.getLineForOffset(textPosition)
                val lineTop = textLayoutResult!!.getLineTop(line)
                var itemOffset = 0
                if (itemIndex > -1) {
                    val offset = itemOffsets.getOrNull(itemIndex)
                    if (offset != null) {
                        itemOffset = offset
                    }
                }
                // Adds the recorded item top to the line top. For example, an item top of 1200px
                // and a line top of 340px scroll to 1540px.
                val scrollPosition = itemOffset + lineTop.toInt()
                // Launched in the screen's scope rather than the effect's own coroutine, so a new
                // layout result restarting this effect does not cancel an animation already under
                // way.
                scope.launch {
                    scrollState.animateScrollTo(scrollPosition)
                }
            }
        }
        CompositionLocalProvider(LocalTextSelectionColors provides selectionColors) {
            SelectionContainer {
                Text(
                    text = transcript,
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.cliqColors.text.primary1,
                    fontSize = (14 * textScale).sp,
                    onTextLayout = {
                        textLayoutResult = it
                    }
                )
            }
        }
    }
}

/**
 * Opens a bottom sheet for another user when a fragment manager is available. Otherwise it opens
 * ProfileActivity, which also covers the current user's own id.
 */
private fun openUserOrProfile(context: Context, userId: String, currentuser: CliqUser, title: String) {
    // Any context that is not a FragmentActivity gives null here and falls through to
    // ProfileActivity.
    val act = context as? FragmentActivity
    val fm = act?.supportFragmentManager
    if (fm != null && userId != currentuser.zuid)
        UserInfoBottomSheet.newInstance(currentuser.zuid, userId, title).show(fm, "UserInfoBottomSheet")
    else
        ProfileActivity.openProfileActivity(context, currentuser, userId, title)
}

/**
 * Four-item overflow menu. Items report their codes in fixed order: 1 copy, 2 forward, 3 share and
 * 4 download. TranscriptAndSummaryScreen relies on these codes to pick the action and the dialog
 * title index.
 */
@Composable
private fun MeetingSummaryPopUp(
    modifier: Modifier = Modifier,
    isMenuExpanded: Boolean,
    offsetPosition: DpOffset,
    onItemClick: (Int) -> Unit,
    onDismiss: () -> Unit,
) {
    // Visibility comes only from the expanded flag, and tapping outside calls onDismiss.
    PopupMenu(
        modifier = modifier.background(
            MaterialTheme.cliqColors.surface.white3,
            shape = RoundedCornerShape(4.dp)
        ),
        expanded = isMenuExpanded,
        offsetPosition = offsetPosition,
        dropdownContent = {
            Column(
                modifier = Modifier.width(IntrinsicSize.Max)
            ) {
                // The column is sized to its widest item's intrinsic width, so every row spans the
                // same width.
                MeetingPopupMenuItem(
                    text = stringResource(R.string.restrict_copy),
                    icon = R.drawable.cliq_ic_content_copy,
                    onClick = {
                        onItemClick.invoke(1)
                    })
                MeetingPopupMenuItem(
                    text = stringResource(R.string.chat_forward_title),
                    icon = R.drawable.cliq_ic_forward,
                    onClick = {
                        onItemClick.invoke(2)
                    })
                MeetingPopupMenuItem(
                    text = stringResource(R.string.chat_actions_sharecontact_share),
                    icon = R.drawable.cliq_ic_share_outline,
                    onClick = {
                        onItemClick.invoke(3)
                    })
                MeetingPopupMenuItem(
                    text = stringResource(R.string.download),
                    icon = R.drawable.cliq_ic_download_outlined,
                    onClick = {
                        onItemClick.invoke(4)
                    })
            }
        },
        onDismiss = onDismiss
    )

}

/**
 * One menu row with an icon and a label. The modifier parameter is applied to the label Text, not
 * to the clickable Row.
 */
@Composable
fun MeetingPopupMenuItem(
    modifier: Modifier = Modifier,
    text: String,
    icon: Int,
    onClick: () -> Unit,
) {
    // The whole row, padding included, is the click target, and each row is at least 180dp wide.
    Row(
        modifier = Modifier
            .clickable { onClick() }
            .defaultMinSize(minWidth = 180.dp)
            .padding(vertical = 16.dp, horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        Icon(
            painterResource(id = icon),
            contentDescription = null,
            tint = MaterialTheme.cliqColors.text.tertiary,
            modifier = Modifier
                .padding(end = 10.dp)
                .size(24.dp)
        )
        Text(
            text = text,
            modifier = modifier.fillMaxWidth(),
            color = MaterialTheme.cliqColors.text.primary1,
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal
        )
    }

}

/**
 * Asks whether to export the text as TXT or PDF. flagValue 1 forwards the file, 2 shares it and 3
 * saves it to downloads; any other value shows empty button labels and does nothing on click. The
 * text is written to a file named from fileName before each action.
 */
@Composable
fun MyAlertDialog(
    activity: MeetingSummaryActivity,
    cliqUser: CliqUser,
    title: String,
    fileName: String,
    flagValue: Int,
    data: String,
    onDismiss: () -> Unit,
) {
    // Both labels start empty and are reassigned in every composition by the when block below.
    var flagTxt = remember { "" }
    var flagPdf = remember { "" }
    when (flagValue) {
        1 -> {
            flagTxt = stringResource(R.string.forward_as_txt)
            flagPdf = stringResource(R.string.forward_as_pdf)
        }
        2 -> {
            flagTxt = stringResource(R.string.share_as_txt)
            flagPdf = stringResource(R.string.share_as_pdf)
        }
        3 -> {
            flagTxt = stringResource(R.string.download_as_txt)
            flagPdf = stringResource(R.string.download_as_pdf)
        }
        else -> {}
    }
    // The cancel button text; cancelling or dismissing the dialog calls onDismiss.
    val negativeButton = stringResource(R.string.consents_negative_button)

    // Each button writes a fresh file on every click. TXT uses convertStringToFile with the ".txt"
    // extension, and PDF uses convertStringToPdf.
    CliqAlertDialog(
        onDismissed = { onDismiss() }, backgroundColor =
            MaterialTheme.cliqColors.surface.white3,
        title = title, cancelButtonText = negativeButton,
        txtButtonText = flagTxt, pdfButtonText = flagPdf,
        txtButtonClicked = {
            val file = MeetingParticipantUtil.convertStringToFile(activity, ".txt", fileName, data)
            if (flagValue == 1) {
                // FileProvider resolves the authority "<packageName>.fileprovider". getUriForFile
                // throws if no provider with that authority is declared or the file lies outside
                // its configured paths.
                val url = FileProvider.getUriForFile(
                    activity,
                    activity.packageName.toString() + ".fileprovider",
                    file
                )
                // ForwardActivity receives the single content URI as a one-item string list,
                // together with the current user's zuid and the file's MIME type.
                val fileList: ArrayList<String> = ArrayList()
                fileList.add(url.toString())
                val intent = Intent(activity, ForwardActivity::class.java)
                intent.putExtra("currentuser", cliqUser.zuid)
                intent.putStringArrayListExtra("urilist", fileList)
                intent.putExtra("type", 4)
                intent.putExtra("mime", "text/plain")
                intent.putExtra("contenttype", 1)
                // Suppresses the transition animation when ForwardActivity opens.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                activity.startActivity(intent)
            } else if (flagValue == 2)
                MediaUtil.shareImageIntent(cliqUser, activity, file, "text/plain")
            else if (flagValue == 3)
                MediaUtil.saveFileToDownload(
                    cliqUser,
                    activity,
                    file,
                    fileName.plus(".txt")
                )
        },
        pdfButtonClicked = {
            val file = MeetingParticipantUtil.convertStringToPdf(activity, fileName, data) ?: return@CliqAlertDialog
            if (flagValue == 1) {
                // Reached only when convertStringToPdf returned a file. A null result ends the
                // click without any action and leaves the dialog as it is.
                val url = FileProvider.getUriForFile(
                    activity,
                    activity.packageName.toString() + ".fileprovider",
                    file
                )
                val fileList: ArrayList<String> = ArrayList()
                fileList.add(url.toString())
                val intent = Intent(activity, ForwardActivity::class.java)
                intent.putExtra("currentuser", cliqUser.zuid)
                intent.putStringArrayListExtra("urilist", fileList)
                intent.putExtra("type", 4)
                // Same forwarding intent as the TXT branch, differing only in the MIME type.
                intent.putExtra("mime", "application/pdf")
                intent.putExtra("contenttype", 1)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                activity.startActivity(intent)
            } else if (flagValue == 2)
                MediaUtil.shareImageIntent(cliqUser, activity, file, "application/pdf")
            else if (flagValue == 3)
                MediaUtil.saveFileToDownload(
                    cliqUser,
                    activity,
                    file,
                    fileName.plus(".pdf")
                )
        }
    )
}

/**
 * Returns a State holding the height covered below the window's visible frame, which is where the
 * soft keyboard appears. It stays 0 while that gap is small. Values are converted with
 * ViewUtil.pxToDp.
 */
@Composable
fun keyboardHeightAsState(): State<Int> {
    val keyboardHeight = remember { mutableStateOf(0) }
    val view = LocalView.current
    val viewTreeObserver = view.viewTreeObserver
    val windowInfo = LocalWindowInfo.current
    // Keyed on the window info, so the listener is registered again if that changes. onDispose
    // removes it so it does not outlive the composition.
    DisposableEffect(windowInfo) {
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val rect = Rect()
            // getWindowVisibleDisplayFrame shrinks its bottom edge when the keyboard covers the
            // window. The covered height is the root height minus that bottom edge.
            view.getWindowVisibleDisplayFrame(rect)
            val screenHeight = ViewUtil.pxToDp(view.rootView.height)
            val keypadHeight = screenHeight - ViewUtil.pxToDp(rect.bottom)
            // Gaps under 15% of the root height count as 0. For example, root 800 with frame
            // bottom 500 gives 300, which is above 120, so the result is 300 minus pxToDp(25).
            // Frame bottom 780 gives 20, which is below 120, so the result is 0.
            keyboardHeight.value = if (keypadHeight > screenHeight * 0.15) {
                keypadHeight - ViewUtil.pxToDp(25)
            } else {
                0
            }
        }
        viewTreeObserver.addOnGlobalLayoutListener(listener)
        onDispose {
            viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }

    // The same State instance is returned on every recomposition; the listener updates its value
    // in place.
    return keyboardHeight
}
