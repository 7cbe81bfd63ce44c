package com.zoho.cliq.chatclient.ui.ui.info

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

@Composable
internal fun AnimatedContentScope.MeetingInfoContent(activity: CallsInfoActivity, navController: NavHostController) {
    val currentUser = activity.currentUser
    val chatID = activity.viewModel.chatId.value
    val meetingTitle = activity.viewModel.meetingTitle.value
    // Participant count and start and end times are passed without .value, unlike the title and
    // type.
    val participantsCount = activity.viewModel.participantCount
    val startTime = activity.viewModel.meetingStartTime
    val endTime = activity.viewModel.meetingEndTime
    val meetingType = activity.viewModel.meetingType.value
    // The false flags mean no call-screen history, no sheet preview and no event session here. The
    // trailing lambda finishes the activity.
    MeetingInfoScreen(
        currentUser = currentUser,
        callLabel = meetingTitle,
        participantsCount = participantsCount,
        chatId = chatID,
        navController = navController,
        callObj = meetingType,
        openChatWindow = activity::meetingChat,
        endTime = endTime,
        callScreenViewHistory = false,
        sheetPreviewContent = false,
        activateEventSession = false,
        startTime = startTime
    ) { activity.finish() }
}
