/*
 * Builds the top app bar for the transcript or action items screen of a meeting summary, with
 * search, back navigation and an overflow popup of summary actions. The class holds MutableState
 * values shared with the hosting screen (the popup flag, the popup details, the selected match
 * index and the search text), reads them while composing, and writes back to them from its
 * callbacks. Copy writes to the system clipboard at once and shows a toast. Forward, share and
 * download only store a new PopUpMenuDetails with openMeetingSummaryPopupMenu set to true and a
 * buttonType of 1, 2 or 3, and leave the follow-up to whatever observes that state.
 */
package com.zoho.cliq.chatclient.ui.meetingsummary

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.meetingsummary.data.model.PopUpMenuDetails
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.composables.cliqColors
import com.zoho.cliq.chatclient.ui.compose.ToolBarController
import com.zoho.cliq.chatclient.ui.compose.ToolBarM3
import com.zoho.cliq.chatclient.ui.compose.searchAction
import com.zoho.cliq.chatclient.ui.meetingsummary.ui.MeetingSummaryViewModel
import com.zoho.cliq.chatclient.ui.util.ViewUtil

/**
 * isTranscriptScreen acts as a flag where only the value 1 selects the transcript title, and any
 * other value, including 0, shows the action items title; dpOffset is passed unchanged to the
 * popup as its open offset.
 */
private class TranscriptTopBarContent(
    val isTranscriptScreen: Int,
    val toolBarController: ToolBarController,
    val context: Context,
    val navController: NavController,
    val dpOffset: Long,
    val viewModel:MeetingSummaryViewModel,
    val openMeetingSummaryPopupMenu:MutableState<Boolean>,
    val popUpMenuDetails:MutableState<PopUpMenuDetails>,
    val selectedTextIndex: MutableState<Int>,
    val searchText: MutableState<String>
){

    /**
     * Provides the layout and content of the top bar for the transcript and action items screen.
     */
    @Composable
    operator fun invoke(){
        // The trailing lambda passed to ToolBarM3 is the back action, which calls navigateUp on
        // the NavController; the title is resolved again on each recomposition, so a change to
        // isTranscriptScreen switches it.
        ToolBarM3(
            title = stringResource (if(isTranscriptScreen == 1) R.string.transcript else R.string.action_items),
            toolBarController = toolBarController,
            isSearchEnable = true,
            backIconId = painterResource(R.drawable.cliq_ic_arrow_back),
            backIconColor = MaterialTheme.cliqColors.text.primary1,
            titleColor = MaterialTheme.cliqColors.text.primary1,
            backgroundColor = MaterialTheme.cliqColors.surface.white2,
            searchBackgroundColor = MaterialTheme.cliqColors.surface.lightGrey,
            optionMenu = {
                MeetingSummaryPopUp(
                    modifier = Modifier
                        .background(Color.Transparent)
                        .padding(end = 8.dp),
                    openPopupMenu = openMeetingSummaryPopupMenu.value,
                    optionMenuOpenOffSet = dpOffset,
                    meetingSummaryIconClick = { iconIndex ->
                        // 1: copy, 2: forward, 3: share, 4: download
                        when (iconIndex) {
                            // Copy only replaces copyContent through copy(), which becomes the clip
                            // text. sharedString, used as the clip label, keeps whatever the last
                            // menu action set. After any branch, including an unmatched index, the
                            // popup flag is cleared.
                            1 -> {
                                // Using copy keeps buttonType and the other fields as they were,
                                // and refreshes only copyContent from the view model, so the clip
                                // holds the content as it is at the moment of the tap.
                                popUpMenuDetails.value = popUpMenuDetails.value.copy(
                                    copyContent = viewModel.getCopyContent()
                                )
                                // The clipboard service comes from the SDK application context,
                                // while the composable's context is used only for the toast text.
                                val clipboard =
                                    CliqSdk.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                val clip = ClipData.newPlainText(
                                    popUpMenuDetails.value.sharedString,
                                    popUpMenuDetails.value.copyContent
                                )
                                // setPrimaryClip replaces whatever the clipboard held before.
                                clipboard.setPrimaryClip(clip)
                                ViewUtil.showToastMessage(
                                    context,
                                    context.getString(R.string.chat_actions_copy_success)
                                )
                            }


                            2 -> {
                                // Forward with icon index 2 becomes buttonType 1; the label
                                // depends on viewModel.isSummary at the time of the tap, so
                                // isSummary true gives the forward meeting summary string and
                                // false gives the transcript one.
                                popUpMenuDetails.value = PopUpMenuDetails(
                                    openMeetingSummaryPopupMenu = true,
                                    buttonType = 1,
                                    copyContent = viewModel.getCopyContent(),
                                    sharedString = if (viewModel.isSummary.value) context.getString(R.string.forward_meeting_summary) else context.getString(
                                        R.string.forward_meeting_transcript
                                    )
                                )
                            }

                            3 -> {
                                // Share with icon index 3 becomes buttonType 2, with the same
                                // summary or transcript choice of label.
                                popUpMenuDetails.value = PopUpMenuDetails(
                                    openMeetingSummaryPopupMenu = true,
                                    buttonType = 2,
                                    copyContent = viewModel.getCopyContent(),
                                    sharedString = if (viewModel.isSummary.value) context.getString(R.string.share_meeting_summary) else context.getString(
                                        R.string.share_meeting_transcript
                                    )
                                )
                            }

                            4 -> {
                                // Download with icon index 4 becomes buttonType 3; like forward
                                // and share, it builds a fresh object rather than copying, so no
                                // field from an earlier action carries over.
                                popUpMenuDetails.value = PopUpMenuDetails(
                                    openMeetingSummaryPopupMenu = true,
                                    buttonType = 3,
                                    copyContent = viewModel.getCopyContent(),
                                    sharedString = if (viewModel.isSummary.value) context.getString(R.string.download_meeting_summary) else context.getString(
                                        R.string.download_meeting_transcript
                                    )
                                )
                            }
                        }
                        openMeetingSummaryPopupMenu.value = false
                    },
                    onDismiss = {
                        openMeetingSummaryPopupMenu.value = false
                    }
                )
            },
            onSearchActionSetup = {
                searchAction(
                    context.getString(R.string.chat_search_widget_hint)
                ) { searchKeyword ->
                    selectedTextIndex.value = 0
                    // selectedTextIndex is reset to 0 just before this line, so each new keyword
                    // starts match navigation at the first hit instead of an index left over from
                    // the previous search.
                    searchText.value = searchKeyword
                }
            },

            ) { navController.navigateUp() }

    }
}
