/*
 * Shows the meeting info screen from the activity's view model: title, chat ID, type, participant
 * count, start and end times, whiteboard, notes and recording pass straight through to
 * MeetingInfoScreen.
 */
package com.zoho.cliq.chatclient.ui.ui.info

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

@Composable
internal fun AnimatedContentScope.MeetingInfoContent(activity: CallsInfoActivity, navController: NavHostController) {
    val currentUser = activity.currentUser
    val chatID = activity.viewModel.chatId.value
    val meetingTitle = activity.viewModel.meetingTitle.value
    // Participant count and start and end times are plain fields of the view model, the rest
    // states.
    val participantsCount = activity.viewModel.participantCount
    val startTime = activity.viewModel.meetingStartTime
    val endTime = activity.viewModel.meetingEndTime
    val meetingType = activity.viewModel.meetingType.value
    // onClick is bound to the activity's meetingChat handler, and the trailing lambda, the
    // screen's last parameter, finishes the activity.
    MeetingInfoScreen(
        currentUser = currentUser,
        meetingTitle = meetingTitle,
        count = participantsCount,
        chatId = chatID,
        navController = navController,
        type = meetingType,
        onClick = activity::meetingChat,
        endTime = endTime,
        whiteBoard = activity.viewModel.meetingWhiteBoard.value,
        notes = activity.viewModel.meetingNotes.value,
        recording = activity.viewModel.meetingRecording.value,
        meetingStartTime = startTime
    ) { activity.finish() }
}
