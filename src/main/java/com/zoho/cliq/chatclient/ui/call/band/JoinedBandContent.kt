/*
 * Renders the call band inside a Box that animates its size changes, and only while showBand is
 * true, hideView is false and a band type is present. Subtitle and icon come from CallBandUtil,
 * and runMeetingTimer is started in an effect keyed on whether the band is Joined. For a joined
 * meeting the subtitle is the timer text; otherwise it is the call status. Clicks go to the
 * optional callbacks.
 */
package com.zoho.cliq.chatclient.ui.call.band

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calls.domain.entities.OngoingCall
import com.zoho.cliq.chatclient.ui.call.band.data.CallBandType
import com.zoho.cliq.chatclient.ui.call.band.ui.CallInfoBand

@Composable
fun JoinedBandContent(
    showBand: MutableState<Boolean>,
    hideView: Boolean,
    callBandType: CallBandType?,
    cliqUser: CliqUser,
    status: String,
    ongoingCalls: List<OngoingCall>,
    meetingTimer: MutableState<String>,
    onBandClicked: (() -> Unit)?,
    onCloseBandClicked: (() -> Unit)?
) {

    Box(modifier = Modifier.animateContentSize(animationSpec = tween()),
        contentAlignment = Alignment.TopStart
    ) {

        // If any condition fails, the Box has no content and its size change is animated.
        if (showBand.value && !hideView && callBandType != null) {
            val callStatus = CallBandUtil.getCallStatus(cliqUser, status)
            val callIcon = CallBandUtil.getCallIcon(ongoingCalls)
            val isJoined = (callBandType is CallBandType.Joined)
            // Restarted only when the band switches between joined and non-joined types
            LaunchedEffect(isJoined) {
                // The effect keeps the callBandType and ongoingCalls it started with, so changes
                // that leave isJoined unchanged do not restart it.
                runMeetingTimer(callBandType = callBandType, ongoingCalls = ongoingCalls, meetingTimer = meetingTimer)
            }
            // Reading meetingTimer.value here recomposes the band on each timer update.
            val callInfo = if (isJoined && callBandType.isMeeting) {
                meetingTimer.value
            } else {
                callStatus
            }

            // The wrapping lambdas give CallInfoBand non-null handlers, so a null callback makes
            // the click do nothing.
            CallInfoBand(type = callBandType, subtitle = callInfo, icon = callIcon, onClick = {
                onBandClicked?.invoke()
            }, onCloseClick = {
                onCloseBandClicked?.invoke()
            })

        }

    }

}
