/*
 * Builds a meeting summary screen in Compose, with toolbar and list states collected by
 * MeetingSummaryInfoScreen and handed to MeetingSummaryInfoScreenContent. Each change to the
 * toolbar's search query is passed to the view model's participant filter. The distance scrolled
 * through the list is rebuilt from the sizes of items measured so far. Once that distance reaches
 * the header height in pixels minus 10, a toolbar flag turns on and changeToolBarColor receives
 * it. MeetingInfoBody shows a spinner until the view model's summary is non-null, then MeetingInfo
 * lays out its sections in a LazyColumn.
 */
package com.zoho.cliq.chatclient.ui.meetingsummary.ui.composables

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.meetingsummary.data.model.MeetingParticipant
import com.zoho.cliq.chatclient.meetingsummary.data.source.local.entity.MeetingSummaryEntity
import com.zoho.cliq.chatclient.ui.composables.cliqColors
import com.zoho.cliq.chatclient.ui.compose.ToolBarController
import com.zoho.cliq.chatclient.ui.compose.rememberToolBarController
import com.zoho.cliq.chatclient.ui.meetingsummary.ui.MeetingSummaryViewModel

/**
 * Header height is image plus toolbar, 102 + 56 = 158.dp, and is the distance the list must scroll
 * before the toolbar flag turns on.
 */
private val toolBarImageHeight = 102.dp
private val toolbarHeight = 56.dp
val headerHeight = toolBarImageHeight + toolbarHeight

@Composable
fun MeetingSummaryInfoScreen(
  navController: NavController,
  cliqUser: CliqUser,
  context: Context,
  viewModel: MeetingSummaryViewModel,
  isExpanded: Boolean = false,
  navigateBack: () -> Unit,
  isEnabled: Boolean,
  changeToolBarColor: (showElevation: Boolean) -> Unit,
) {
  val meetingsInfo = viewModel.meetingsInfo.collectAsState()
  val toolBarController = rememberToolBarController()
  val participantData = viewModel.participantData.collectAsState()
  // Keyed on the query value, so the effect restarts and refilters participants whenever that
  // value changes.
  LaunchedEffect(toolBarController.searchQuery.value) {
    viewModel.filterParticipantsList(toolBarController.searchQuery.value.text)
  }

  val scrollPosition = remember { mutableStateOf(0) }
  val scrollState = rememberLazyListState()
  // Maps item index to its last measured height in pixels; items never laid out stay absent and
  // count as 0 below.
  val itemHeights = remember { mutableStateMapOf<Int, Int>() }

  // Collects index and offset pairs and caches the heights of the items now visible before
  // summing.
  LaunchedEffect(scrollState.firstVisibleItemScrollOffset) {
    snapshotFlow {
      Pair(scrollState.firstVisibleItemIndex, scrollState.firstVisibleItemScrollOffset)
    }.collect { (firstVisibleIndex, firstVisibleOffset) ->
      scrollState.layoutInfo.visibleItemsInfo.forEach { itemHeights[it.index] = it.size }
      // Example: heights 400 and 300 for items 0 and 1, first visible index 2 and offset 50 give
      // 400 + 300 + 50 = 750.
      var position = 0
      for (i in 0 until firstVisibleIndex) {
        position += itemHeights[i] ?: 0 // Add up heights of items before the first visible
      }
      position += firstVisibleOffset // Add the offset of the first visible item
      scrollPosition.value = position
    }
  }

  val isContentVisible = remember { mutableStateOf(false) }
  val configuration = LocalConfiguration.current
  val density = LocalDensity.current
  val toolbarHeightState = remember { mutableStateOf(toolbarHeight) }

  val screenWidthDp = configuration.screenWidthDp
  val screenWidthPx = screenWidthDp * density.density
  val screenWidth = remember { mutableStateOf(screenWidthPx) }
  val headerHeightState = remember { mutableStateOf(headerHeight) }

  // At density 2.0 the 158.dp header is 316 px, so scrollThreshold below becomes 306.
  val headerHeightPx = with(density){headerHeightState.value.toPx()}
  val headerHeightThreshold = remember { mutableStateOf(headerHeightPx) }

  val scrollThreshold = remember { mutableStateOf(headerHeightThreshold.value - 10) }
  // Keyed on the scroll position, so the flag is rebuilt on each position change and is true once
  // position is at least the threshold.
  val showToolbar = remember(scrollPosition.value) {
    mutableStateOf(scrollPosition.value >= scrollThreshold.value)
  }
  // Runs only when the flag flips, so the color callback is not called on every scroll step.
  LaunchedEffect(showToolbar.value) {
    changeToolBarColor(showToolbar.value)
  }
  Surface {
    // The screen's body stands in MeetingSummaryInfoScreenContent; its parameters follow these
    // states one for one.
    MeetingSummaryInfoScreenContent(
      meetingsInfo,
      scrollPosition,
      cliqUser,
      navigateBack,
      density,
      scrollState,
      context,
      isExpanded,
      navController,
      toolBarController,
      viewModel,
      participantData,
      showToolbar,
      toolbarHeightState,
      headerHeightThreshold,
      screenWidth,
      headerHeightState,
      isContentVisible
    )()
  }
}

@Composable
fun MeetingInfo(
  modifier: Modifier,
  cliqUser: CliqUser,
  scrollState: LazyListState,
  participantData: State<MeetingParticipant?>,
  context: Context,
  viewModel: MeetingSummaryViewModel,
  navController: NavController,
  openSearchBar: () -> Unit,
  meetingSummaryState: State<MeetingSummaryEntity?>,
  isExpanded: Boolean = false,
  topPadding: Dp,
) {

    // When the summary state is null the list has no items at all.
    LazyColumn(
      modifier = modifier.fillMaxSize(),
      state = scrollState
    ) {


      if (meetingSummaryState.value != null) {
        val meetingInfo = meetingSummaryState.value
        item {
          MeetingInfoHeaderSpacer(topPadding)(this)
        }

        // The summary section needs both the availability flag and a non-null meeting.
        if (viewModel.summaryAvailable && meetingInfo != null) {
          item {
            MeetingInfoSummaryContent(cliqUser, viewModel, meetingInfo, isExpanded)(this)
          }
        }

        // Transcript and action items are shown only when the overview is non-null, so action
        // items also depend on it.
        if (viewModel.summaryAvailable && meetingInfo?.overView != null) {
          item {
            MeetingInfoTranscriptAction(viewModel, navController)(this)
          }

          // meetingInfo is known to be non-null here because the overview check above passed.
          if(!meetingInfo.actionItem.isNullOrEmpty()) {
            item { // ActionItems section
              MeetingInfoActionItemsAction(viewModel, navController)(this)
            }

          }
        }

        // Recordings are gated only by their own flag, independent of the summary checks.
        if (viewModel.recordingAvailable) {
          item { // Recordings section
            MeetingInfoRecordingsContent(cliqUser, navController, context, meetingInfo, viewModel)(this)
          }
        }

        // Participants are listed whenever the summary state is non-null.
        item { // Participants section
          MeetingInfoParticipantsContent(cliqUser, participantData, context, navController)(this)
        }
      }
    }

}

@Composable
fun MeetingInfoBody(
  cliqUser: CliqUser,
  topPadding: Dp,
  context: Context,
  showSpacer: Boolean,
  isExpanded: Boolean,
  navController: NavController,
  toolBarController: ToolBarController,
  viewModel: MeetingSummaryViewModel,
  scrollState: LazyListState,
  participantData: State<MeetingParticipant?>,
) {
  // The fixed 58.dp top padding keeps the content below the toolbar area.
  Column(
    modifier = Modifier
      .padding(top = 58.dp)
      .fillMaxSize(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    // Reads the meetingSummary flow, a separate source from the meetingsInfo flow collected by the
    // screen.
    val meetingSummaryState = viewModel.meetingSummary.collectAsState()
    if (meetingSummaryState.value != null) {
      MeetingInfo(
        modifier = Modifier,
        cliqUser = cliqUser,
        scrollState = scrollState,
        participantData = participantData,
        context = context,
        viewModel = viewModel,
        navController = navController,
        openSearchBar = { toolBarController.openSearch() },
        meetingSummaryState = meetingSummaryState,
        isExpanded = isExpanded,
        topPadding = topPadding
      )
    } else {
      // While the summary is null, the spinner sits 150.dp plus topPadding below the column's top.
      Box(
        modifier = Modifier
          .fillMaxWidth()
          .padding(top = 150.dp + topPadding),
        contentAlignment = Alignment.Center
      ) {
        CircularProgressIndicator(
          modifier = Modifier.size(36.dp),
          color = MaterialTheme.cliqColors.themeColor
        )
      }
    }

    // showSpacer adds space of topPadding height after the list or spinner.
    if (showSpacer) {
      Spacer(Modifier.height(topPadding))
    }
  }
}



/**
 * True when the last visible item is the last item; with no items, lastOrNull gives null, which is
 * not equal to -1, so it is false.
 */
fun LazyListState.isScrolledToEnd() =
  layoutInfo.visibleItemsInfo.lastOrNull()?.index == layoutInfo.totalItemsCount - 1

/**
 * Divides pixels by density and uses the result as sp, so 48 px at density 3.0 gives 16.sp.
 */
fun Density.pxToSp(px: Float): TextUnit = with(this) { (px / density).sp }
