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
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * The Ref holders are plain mutable boxes, not Compose state. Their elements are read only while
 * this function composes, so changing an element does not by itself recompose this screen.
 */
@Composable
internal fun CallsInfoActivityScaffold(
    activity: CallsInfoActivity,
    infoType: Ref.ObjectRef<String?>,
    isStartCall: Ref.BooleanRef,
    meetingParticipantsInfo: Ref.ObjectRef<String?>,
    tabType: Ref.ObjectRef<String?>) {
    // The background comes before the inset padding, so it also fills the system-bar areas.
    Scaffold(
        modifier = Modifier
            .background(MaterialTheme.cliqColors.surface.white2)
            .windowInsetsPadding(WindowInsets.safeDrawing),
        floatingActionButton = { CallsInfoFloatingActionButton(infoType, activity) }
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .background(MaterialTheme.cliqColors.surface.white1),
            contentAlignment = Alignment.TopStart
        ) {
            // isStartCall is checked first, so infoType is ignored whenever it is set.
            if (isStartCall.element) {
                StartCallScreen(
                    activity.viewModel.contacts,
                    activity.viewModel,
                    activity::onCallAction,
                    activity::onInitiateGroupCall,
                    activity::onContactsLoaded,
                    activity.viewModel.isStartMeetingVisible,
                    activity::onBackAction,
                    { activity.finish() }
                )
            } else {
                // Only these two values open the info screen. Any other value, including null,
                // falls through to the meeting panel.
                if (infoType.element == "DirectCall"
                    || infoType.element == "call_type_bot_voice_alert"
                ) {
                    CallsInfoScreen(
                        activity.currentUser,
                        activity.viewModel.callList,
                        activity.viewModel.userName.value,
                        activity.viewModel.userId.value,
                        activity.isBotInfo,
                        activity.viewModel.botDescription,
                        activity::onCallTypeClick,
                        activity.viewModel.chatId.value,
                        { botActionsList ->
                            activity.viewModel.updateDynamicActions(botActionsList)
                            // show() suspends, so it needs a coroutine scope. The actions are
                            // updated before the sheet opens, so it shows the new list.
                            activity.bottomSheetScope.launch {
                                activity.bottomSheetState.show()
                            }
                        },
                        { activity.finish() }
                    )
                } else {
                    // Meeting Panel
                    val secondaryFragmentNavController = rememberNavController()
                    if (meetingParticipantsInfo.element == "show_participants") {
                        // Fetch from the server only when nothing is stored locally yet
                        if (tabType.element == "live_event_tab" || tabType.element == CallTypes.LiveEvent.type) {
                            // This runs in the composition body, so the size check repeats on
                            // every recomposition of this scope. While the store is still empty,
                            // each recomposition requests the fetch again. Live-event participants
                            // are keyed by sessionId, and all others by nrsId.
                            if (activity.viewModel.getLiveEventParticipantsSize(activity.viewModel.sessionId) == 0) {
                                activity.viewModel.fetchLiveEventParticipantList(activity.viewModel.sessionId)
                                // The local list is read in both branches. The empty branch only
                                // adds a server fetch before that read.
                                activity.viewModel.getLiveEventParticipantsList(activity.viewModel.sessionId)
                            } else {
                                activity.viewModel.getLiveEventParticipantsList(activity.viewModel.sessionId)
                            }
                        } else {
                            if (activity.viewModel.getParticipantsSize(activity.viewModel.nrsId) == 0) {
                                activity.viewModel.fetchParticipantList(activity.viewModel.nrsId)
                                activity.viewModel.getParticipantsList(activity.viewModel.nrsId)
                            } else {
                                activity.viewModel.getParticipantsList(activity.viewModel.nrsId)
                            }
                        }
                        ParticipantsListInfo(
                            activity.viewModel.participantsInDb,
                            activity.viewModel.apiResult.value,
                            activity::onParticipantAction,
                            activity.viewModel,
                            { activity.finish() }
                        )
                    } else {
                        // Route strings must match the composable() routes exactly. Any navigation
                        // to these screens has to use the same names.
                        NavHost(
                            navController = secondaryFragmentNavController,
                            startDestination = "MeetingScreen"
                        ) {
                            composable("MeetingScreen") {
                                CallsInfoMeetingScreen(activity, secondaryFragmentNavController)
                            }
                            composable("MembersList") {
                                CallsInfoMembersScreen(
                                    tabType,
                                    activity,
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
