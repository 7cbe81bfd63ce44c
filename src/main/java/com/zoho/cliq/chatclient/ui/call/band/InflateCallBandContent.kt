/*
 * Draws a call band only when showBand is true, inside a Box that animates its size. A supplied
 * meeting holder gives the band type and icon directly and adds a loader tied to the view model.
 * Without a holder, the title, status, type and icon come from CallBandUtil, based on the user,
 * the status and the ongoing calls. In both paths, a remembered text state is filled by
 * runMeetingTimer inside a LaunchedEffect, and taps go to the optional click callbacks.
 */
package com.zoho.cliq.chatclient.ui.call.band

import android.content.Context
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.calls.domain.entities.OngoingCall
import com.zoho.cliq.chatclient.ui.activity.MainActivityViewModel
import com.zoho.cliq.chatclient.ui.call.band.data.CallBandType
import com.zoho.cliq.chatclient.ui.call.band.ui.CallInfoBand

/**
 * The inputs are fixed when the object is built, and invoke reads them each time it composes, so
 * new data needs a new instance.
 */
class InflateCallBandContent(
    private val showBand: Boolean,
    private val meetingDataHolder : CallBandUtil.MeetingCallBandHolder?,
    private val ongoingCalls : List<OngoingCall>,
    private val mainActivityViewModel: MainActivityViewModel?,
    private val onBandClicked : (() -> Unit)? = null,
    private val onCloseBandClicked : (() -> Unit)? = null,
    private val cliqUser: CliqUser,
    private val status: String,
    private val context: Context
) {
    @Composable
    operator fun invoke() {

        // The default tween makes the Box grow or shrink smoothly when the band appears,
        // disappears or changes height.
        val modifier = Modifier
            .animateContentSize(
                animationSpec = tween(),
            )

        Box(
            modifier = modifier, contentAlignment = Alignment.TopStart
        ) {

            if (showBand) {

                if(meetingDataHolder != null) {
                    val callBandType = meetingDataHolder.callBandType


                    // The key is whether the type is Joined, so entering or leaving Joined resets
                    // the text to empty and restarts the timer below, which uses the same key.
                    val meetingTimer = remember(callBandType is CallBandType.Joined) { mutableStateOf("")}

                    LaunchedEffect(callBandType is CallBandType.Joined) {
                        runMeetingTimer(callBandType, ongoingCalls, meetingTimer)
                    }

                    // With no view model, this is null and isLoading falls back to false.
                    val  showBandLoader = mainActivityViewModel?.showBandLoader?.collectAsState()

                    CallInfoBand(
                        type = callBandType,
                        subtitle = meetingTimer.value ,
                        icon = meetingDataHolder.icon,
                        isLoading = showBandLoader?.value ?: false,
                        onClick = {
                                onBandClicked?.invoke()
                        },
                        onCloseClick = {
                             onCloseBandClicked?.invoke()
                        }
                    )

                } else {

                    val title = CallBandUtil.getCallBandTitle(cliqUser, ongoingCalls)
                    val callStatus = CallBandUtil.getCallStatus(cliqUser, status)
                    // If this returns null, no band is drawn on this path.
                    val callBandType = CallBandUtil.getCallBandType(context = context, cliqUser = cliqUser,ongoingCalls = ongoingCalls, title = title )


                    val callIcon = CallBandUtil.getCallIcon(ongoingCalls)

                    callBandType?.let {

                        // The text starts as the status, which stays visible until the timer's
                        // first tick replaces it.
                        val meetingTimer =
                            remember(it is CallBandType.Joined) { mutableStateOf(callStatus) }

                        LaunchedEffect(
                            it is CallBandType.Joined
                        ) {
                            runMeetingTimer(it, ongoingCalls, meetingTimer)
                        }

                        CallInfoBand(
                            type = callBandType,
                            subtitle = if (it is CallBandType.Joined && it.isMeeting) {
                            // Only a joined meeting shows the running timer; a joined non-meeting
                            // call or a non-joined band shows the status instead.
                            meetingTimer.value
                        } else callStatus,
                            icon = callIcon,
                            onClick = {
                                onBandClicked?.invoke()
                            },
                            onCloseClick = {
                                onCloseBandClicked?.invoke()
                            }
                        )
                    }

                }
            }

        }
    }
}
