package com.zoho.cliq.chatclient.ui.ui.info

import androidx.compose.runtime.Composable

/**
 * The call info screen's content, as CallsInfoActivity sets it: the bottom-sheet layout with the
 * screen the extras ask for.
 */
@Composable
internal fun CallsInfoContent(
    activity: CallsInfoActivity,
    infoType: String?,
    isStartCall: Boolean,
    meetingParticipantsInfo: String?,
    tabType: String?
) {
    CallsInfoSheet(activity, infoType, isStartCall, meetingParticipantsInfo, tabType)()
}
