/*
 * Renders the meeting summary info screen as a composable function object, showing a centered
 * spinner until meeting details are present and a layered header-and-body layout after. The caller
 * owns all the mutable state holders; this class reads them to lay out the thumbnail, collapsing
 * toolbar, title and body, and writes them back from the title's layout and value callbacks. The
 * title's measured height flows into the toolbar height and the body's top padding, and the
 * title's reported value decides whether the body shows its spacer.
 */
package com.zoho.cliq.chatclient.ui.meetingsummary.ui.composables

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.meetingsummary.data.model.MeetingDetails
import com.zoho.cliq.chatclient.meetingsummary.data.model.MeetingParticipant
import com.zoho.cliq.chatclient.ui.composables.cliqColors
import com.zoho.cliq.chatclient.ui.compose.ToolBarController
import com.zoho.cliq.chatclient.ui.meetingsummary.ui.MeetingSummaryViewModel

/**
 * Implementing a composable function type lets an instance be passed wherever a composable lambda
 * is expected; every field is supplied by the caller, so state written here is visible to the
 * caller and the rest of the screen.
 */
class MeetingSummaryInfoScreenContent(
    private val meetingInfo: State<MeetingDetails?>,
    private val scrollPosition: MutableState<Int>,
    private val cliqUser: CliqUser,
    private val navigateBack : () -> Unit,
    private val density: Density,
    private val scroll: LazyListState,
    private val context: Context,
    private val useAppFont: Boolean,
    private val navController: NavController,
    private val toolBarController: ToolBarController,
    private val viewModel: MeetingSummaryViewModel,
    private val participantData:  State<MeetingParticipant?>,
    private val showToolbar: MutableState<Boolean>,
    private val toolbarHeightDp: MutableState<Dp>,
    private val headerHeightPx: MutableState<Float>,
    private val maxWidthPx: MutableState<Float>,
    private val headerHeightDp: MutableState<Dp>,
    private val toolBarEndReach: MutableState<Boolean>,
) : @Composable ()-> Unit {

    /**
     * Reads several State values, so changes to meeting info, scroll position, heights or flags
     * cause this body to recompose.
     */
    @Composable
    override fun invoke() {
        // A null value means details have not loaded yet, and the else branch shows the spinner;
        // the non-null assertion on host below depends on this check.
        if (meetingInfo.value != null) {
            // Main content layout

            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = MaterialTheme.cliqColors.surface.white1),
                contentAlignment = Alignment.TopStart
            ) {

                //<editor-fold desc="Thumbnail">
                val host = meetingInfo.value!!.host
                // Receives the raw scroll position each composition, so the thumbnail updates as
                // the list scrolls.
                MeetingSummaryThumbnail(scrollPosition.value, cliqUser, host, Modifier.fillMaxWidth())
                //</editor-fold>

                //<editor-fold desc="ToolBar">
                CollapsingMeetingToolBar(
                    expanded = showToolbar.value,
                    expandedHeight = toolbarHeightDp.value,
                    onClick = navigateBack
                )
                //</editor-fold>

                //<editor-fold desc="Meeting Info">
                MeetingTitleInfo(
                    scrollPosition = scrollPosition.value,
                    maxScroll = headerHeightPx.value,
                    expandedHeight = with(density) { toolbarHeightDp.value.toPx() },
                    endX = maxWidthPx.value,
                    meetingInfo = meetingInfo,
                    modifier = Modifier.onGloballyPositioned { coordinates ->
                        toolbarHeightDp.value = with(density) { coordinates.size.height.toDp() }
                        // Runs on every layout of the title, so the body's top padding follows the
                        // title's measured height; for example, 168px at density 3 becomes 56dp,
                        // which is then added to headerHeight.
                        headerHeightDp.value = headerHeight + toolbarHeightDp.value
                    },
                    onValueChangeListener = { value: Float ->
                        if(value > 0.1f && value < 1.0f){
                            // Only values strictly between 0.1 and 1.0 can set the flag, and only
                            // when isScrolledToEnd on the list state returns true; values at or
                            // below 0.1 leave it unchanged.
                            if(scroll.isScrolledToEnd()){
                                // The true flag is passed to the body as showSpacer.
                                toolBarEndReach.value = true
                            }
                        }else if(value == 1.0f){
                            // Only exactly 1.0 clears the flag; for example, 0.5 with the list at
                            // its end sets it, 0.05 keeps it, and 1.0 clears it.
                            toolBarEndReach.value = false
                        }
                    }
                )
                //</editor-fold>

                //<editor-fold desc="Meeting Info Body">
                MeetingInfoBody(
                    cliqUser = cliqUser,
                    topPadding = headerHeightDp.value,
                    context = context,
                    showSpacer = toolBarEndReach.value,
                    isExpanded = useAppFont,
                    navController = navController,
                    toolBarController = toolBarController,
                    viewModel = viewModel,
                    scrollState = scroll,
                    participantData = participantData
                )
                //</editor-fold>


            }

        } else {
            // Loading state
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = MaterialTheme.cliqColors.surface.white1),
                contentAlignment = Alignment.Center
            ) {
                // The loading indicator is a fixed 36dp in the theme color, centered on the same
                // white surface the content uses.
                CircularProgressIndicator(
                    modifier = Modifier.size(36.dp),
                    color = MaterialTheme.cliqColors.themeColor,
                )
            }
        }
    }
}
