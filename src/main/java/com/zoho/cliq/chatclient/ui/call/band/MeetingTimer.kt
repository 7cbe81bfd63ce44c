/*
 * Formats the time since the first ongoing call started as mm:ss, or as hh:mm:ss once an hour has
 * passed, and writes it into a Compose state that a band shows as its subtitle.
 */
package com.zoho.cliq.chatclient.ui.call.band

import androidx.compose.runtime.MutableState
import com.zoho.cliq.chatclient.calls.domain.entities.OngoingCall
import com.zoho.cliq.chatclient.ui.call.band.data.CallBandType
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

// Updates the elapsed time of the first ongoing call once a second while a joined meeting is shown.
suspend fun runMeetingTimer(
    callBandType: CallBandType?,
    ongoingCalls: List<OngoingCall>,
    meetingTimer: MutableState<String>
) {
    // The loop stops when the coroutine is cancelled, for example when the LaunchedEffect key
    // changes. For a non-joined type, a non-meeting call or an empty list, it returns at once and
    // leaves the state unchanged.
    while (callBandType is CallBandType.Joined && coroutineContext.isActive && ongoingCalls.isNotEmpty() && callBandType.isMeeting) {

        val timeInMilliseconds = System.currentTimeMillis() - (ongoingCalls[0].startTime)

        var buffer = ""

        val tmp: Long = TimeUnit.MILLISECONDS.toHours(timeInMilliseconds)

        // For example, 3,725,000 ms is 1 hour, so the prefix is "01:" and the final text is
        // "01:02:05".
        if (tmp != 0L) buffer = "$buffer${String.format("%02d:", tmp)}"

        buffer =  buffer + String.format(
            "%02d:%02d",
            TimeUnit.MILLISECONDS.toMinutes(timeInMilliseconds) - TimeUnit.HOURS.toMinutes(
                TimeUnit.MILLISECONDS.toHours(timeInMilliseconds)
            ),
            TimeUnit.MILLISECONDS.toSeconds(timeInMilliseconds) - TimeUnit.MINUTES.toSeconds(
                TimeUnit.MILLISECONDS.toMinutes(timeInMilliseconds)
            )
        )

        meetingTimer.value = buffer

        delay(1000L)
    }
}
