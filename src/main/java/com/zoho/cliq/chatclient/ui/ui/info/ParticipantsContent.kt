/*
 * Shows a call's participant list, picking live-event or regular participants by tab type, keyed
 * by the view model's session ID or nrsId respectively.
 */
package com.zoho.cliq.chatclient.ui.ui.info

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.zoho.cliq.chatclient.calls.domain.entities.CallTypes

@Composable
internal fun AnimatedContentScope.ParticipantsContent(activity: CallsInfoActivity, tabType: String?, navController: NavHostController){
    val viewModel =  activity.viewModel
    // Fetch from the server only when nothing is cached locally yet
    if(tabType == "live_event_tab" || tabType == CallTypes.LiveEvent.type){
        val liveEventParticipantsCount = viewModel.getLiveEventParticipantsSize(viewModel.sessionId)
        // A count of zero fetches first, then reads; otherwise only the local read runs, so the
        // read happens on both branches.
        if (liveEventParticipantsCount == 0) {
            viewModel.fetchLiveEventParticipantList(viewModel.sessionId)
            viewModel.getLiveEventParticipantsList(viewModel.sessionId)
        }else{
            viewModel.getLiveEventParticipantsList(viewModel.sessionId)
        }
    }
    else{
        val participantsCount = viewModel.getParticipantsSize(viewModel.nrsId)
        if (participantsCount == 0) {
            viewModel.fetchParticipantList(viewModel.nrsId)
            viewModel.getParticipantsList(viewModel.nrsId)
        }else{
            viewModel.getParticipantsList(viewModel.nrsId)
        }
    }

    // Both paths display participantsInDb, and apiResult becomes the list's showToast flag.
    val participantsInDb = viewModel.participantsInDb
    val addButtonVisible = viewModel.apiResult.value
    ParticipantsListInfo(
        participantsList = participantsInDb,
        showToast = addButtonVisible,
        onClick = activity::getProfileInfo,
        viewModel = viewModel,
        onNavigationIconClick = { navController.navigateUp() }
    )
}
