/*
 * Chooses which calls-info UI to draw from the flags handed in by CallsInfoActivity: a start-call
 * list, a direct or bot call's info, or a meeting panel. All data and actions come from the
 * activity and its viewModel, so this composable only routes between screens and wires callbacks.
 * Bot actions flow from the info screen into the viewModel, and then the activity's sheet is
 * opened in the activity's own coroutine scope.
 */
package com.zoho.cliq.chatclient.ui.ui.info

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

import com.zoho.cliq.chatclient.calls.domain.entities.CallTypes
import com.zoho.cliq.chatclient.ui.compose.cliqColors
import kotlinx.coroutines.launch

/**
 * The screen under the bot-actions sheet: the start-call list, a direct or bot call's info, or a
 * meeting's info and participants.
 */
@Composable
internal fun CallsInfoActivityScaffold(
    activity: CallsInfoActivity,
    infoType: String?,
    isStartCall: Boolean,
    meetingParticipantsInfo: String?,
    tabType: String?) {
    // The outer Scaffold keeps content clear of system bars through safeDrawing insets, and
    // VoiceAlertFab gets infoType in every mode, so any rule about when the button appears lives
    // there.
    Scaffold(
        modifier = Modifier
            .background(MaterialTheme.cliqColors.surface.white2)
            .windowInsetsPadding(WindowInsets.safeDrawing),
        floatingActionButton = { VoiceAlertFab(activity, infoType) }
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .background(MaterialTheme.cliqColors.surface.white1),
            contentAlignment = Alignment.TopStart
        ) {
            // isStartCall wins over infoType, so a start-call launch shows the contact list
            // whatever infoType holds.
            if (isStartCall) {
                StartCallScreen(
                    activity.viewModel.contacts,
                    activity.viewModel,
                    activity::initiateAudioCall,
                    activity::initiateVideoCall,
                    activity::startGroupCall,
                    activity.viewModel.isStartMeetingVisible,
                    activity::getProfileInfo,
                    { activity.finish() }
                )
            } else {
                // Only these two exact strings pick the call-info screen, so a null infoType or
                // any other value falls through to the meeting panel.
                if (infoType == "DirectCall"
                    || infoType == "call_type_bot_voice_alert"
                ) {
                    CallsInfoScreen(
                        activity.currentUser,
                        activity.viewModel.callList,
                        activity.viewModel.userName.value,
                        activity.viewModel.userId.value,
                        activity.isBotInfo,
                        activity.viewModel.botDescription,
                        activity::onClick,
                        activity.viewModel.chatId.value,
                        { botActionsList ->
                            activity.viewModel.updateDynamicActions(botActionsList.filterNotNull())
                            // show() suspends, so it is launched in the activity's
                            // bottomSheetScope, and it runs after updateDynamicActions so the
                            // sheet opens on the new list with null entries already dropped.
                            activity.bottomSheetScope.launch {
                                activity.sheetState.show()
                            }
                        },
                        { activity.finish() }
                    )
                } else {
                    // Meeting Panel
                    val secondaryFragmentNavController = rememberNavController()
                    // Participants mode replaces the NavHost entirely, even though the nav
                    // controller above is still remembered.
                    if (meetingParticipantsInfo == "show_participants") {
                        // Fetch from the server only when nothing is stored locally yet
                        if (tabType == "live_event_tab" || tabType == CallTypes.LiveEvent.type) {
                            // Live events are looked up by sessionId and every other meeting type
                            // by nrsId, and either tab string counts as a live event.
                            if (activity.viewModel.getLiveEventParticipantsSize(activity.viewModel.sessionId) == 0) {
                                activity.viewModel.fetchLiveEventParticipantList(activity.viewModel.sessionId)
                                activity.viewModel.getLiveEventParticipantsList(activity.viewModel.sessionId)
                            } else {
                                activity.viewModel.getLiveEventParticipantsList(activity.viewModel.sessionId)
                            }
                        } else {
                            // With a stored size of 0 the list is fetched and then read, while
                            // with a size of 5 it is only read, so the get call is reached on both
                            // paths.
                            if (activity.viewModel.getParticipantsSize(activity.viewModel.nrsId) == 0) {
                                activity.viewModel.fetchParticipantList(activity.viewModel.nrsId)
                                activity.viewModel.getParticipantsList(activity.viewModel.nrsId)
                            } else {
                                activity.viewModel.getParticipantsList(activity.viewModel.nrsId)
                            }
                        }
                        // The list draws from participantsInDb, and apiResult.value is passed in
                        // as well, presumably so the screen can reflect the fetch outcome.
                        ParticipantsListInfo(
                            activity.viewModel.participantsInDb,
                            activity.viewModel.apiResult.value,
                            activity::getProfileInfo,
                            activity.viewModel,
                            { activity.finish() }
                        )
                    } else {
                        // MeetingScreen is the start route, and MembersList is reached only by
                        // navigating through the controller handed to MeetingInfoContent.
                        // ParticipantsContent receives the same controller and tabType, so it can
                        // pick the right participant source and navigate back.
                        NavHost(
                            navController = secondaryFragmentNavController,
                            startDestination = "MeetingScreen"
                        ) {
                            composable("MeetingScreen") {
                                MeetingInfoContent(activity, secondaryFragmentNavController)
                            }
                            composable("MembersList") {
                                ParticipantsContent(
                                    activity,
                                    tabType,
                                    secondaryFragmentNavController
                                )
                            }
                        }
                    }
                }
            }
        }
    }

}
