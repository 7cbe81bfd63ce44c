/*
 * Runs as a coroutine loop that writes an elapsed-time string into Compose state. The state is
 * read elsewhere, so each write lets observers redraw the band. The loop stops when the band is
 * not a joined meeting, the call list is empty, or the coroutine is cancelled.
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
suspend fun updateCallBandTimer(
    callBandType: CallBandType,
    ongoingCalls: List<OngoingCall>,
    meetingTimer: MutableState<String>
) {
    // The is-check smart-casts callBandType so isMeeting can be read. isNotEmpty is checked before
    // index 0 is used. The parameters are not reassigned here, so cancellation, usually thrown
    // from delay, normally ends the loop.
    while (callBandType is CallBandType.Joined && coroutineContext.isActive && ongoingCalls.isNotEmpty() && callBandType.isMeeting) {
        val diff = System.currentTimeMillis() - ongoingCalls[0].startTime
        val hour = TimeUnit.MILLISECONDS.toHours(diff)
        // The hour part appears only when it is nonzero. For example, a diff of 3,725,000 ms gives
        // hour 1, minutes 62-60=2 and seconds 3725-3720=5, so "01:02:05". A diff of 125,000 ms
        // gives "02:05".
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
