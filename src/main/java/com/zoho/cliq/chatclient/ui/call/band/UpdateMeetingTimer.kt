/*
 * Runs the same once-a-second elapsed-time loop as the call band timer, but takes a nullable band
 * type. A null type fails the Joined check, so the function returns at once without writing to the
 * state. While the band is a joined meeting with calls listed and the coroutine is active, each
 * pass stores a fresh string.
 */
package com.zoho.cliq.chatclient.ui.call.band

import androidx.compose.runtime.MutableState
import com.zoho.cliq.chatclient.calls.domain.entities.OngoingCall
import com.zoho.cliq.chatclient.ui.call.band.data.CallBandType
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

// Updates the elapsed time of the first ongoing call as [HH:]MM:SS once a second
suspend fun updateMeetingTimer(
    meetingCallBandType: CallBandType?,
    ongoingCalls: List<OngoingCall>,
    meetingTimer: MutableState<String>
) {
    // Checking the list is nonempty first guards the index 0 read. Cancellation, raised at delay,
    // is the usual way out, since none of the inputs are reassigned in the loop.
    while (meetingCallBandType is CallBandType.Joined && coroutineContext.isActive && ongoingCalls.isNotEmpty() && meetingCallBandType.isMeeting) {
        val diff = System.currentTimeMillis() - ongoingCalls[0].startTime
        val hour = TimeUnit.MILLISECONDS.toHours(diff)
        // Minutes and seconds are taken modulo the next unit by subtracting whole hours or
        // minutes. For example, 7,384,000 ms gives hour 2, minutes 123-120=3 and seconds
        // 7384-7380=4, so "02:03:04".
        val timeString = (if (hour != 0L) "" + String.format(
            "%02d:",
            hour
        ) else "") + String.format(
            "%02d:%02d",
            TimeUnit.MILLISECONDS.toMinutes(diff) - TimeUnit.HOURS.toMinutes(
                TimeUnit.MILLISECONDS.toHours(
                    diff
                )
            ),
            TimeUnit.MILLISECONDS.toSeconds(diff) - TimeUnit.MINUTES.toSeconds(
                TimeUnit.MILLISECONDS.toMinutes(
                    diff
                )
            )
        )
        meetingTimer.value = timeString
        delay(1000)
    }
}
