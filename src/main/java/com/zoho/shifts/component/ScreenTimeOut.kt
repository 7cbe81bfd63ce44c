/*
 * Counts down from timeoutInSeconds once a second and calls onTimeout when the count drops to zero
 * or below. The count lives in remembered state that two lifecycle effects share. On pause, a
 * virtual start time is recorded; on start, the remaining seconds are recomputed from wall-clock
 * time.
 */
package com.zoho.shifts.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import com.zoho.shifts.util.DateTimeUtil
import java.time.Duration
import java.time.temporal.Temporal
import kotlinx.coroutines.delay

@Composable
fun ScreenTimeOut(timeoutInSeconds: Int, onTimeout: () -> Unit) {
    val remainingSec = remember { mutableStateOf(timeoutInSeconds) }
    val startTime = remember { mutableStateOf<Temporal?>(null) }

    LaunchedEffect(Unit) {
        remainingSec.value = timeoutInSeconds
        while (remainingSec.value > 0) {
            delay(1000)
            remainingSec.value -= 1
        }
        onTimeout()
    }

    // Remember when the countdown would have started, so the elapsed time can be recomputed on return
    LifecycleEventEffect(Lifecycle.Event.ON_PAUSE) {
        startTime.value = DateTimeUtil.now().minusSeconds((timeoutInSeconds - remainingSec.value).toLong())
    }

    LifecycleEventEffect(Lifecycle.Event.ON_START) {
        val start = startTime.value
        if (start != null) {
            // Example: with a timeout of 60 and 45 seconds left at pause, start becomes now − 15s,
            // and resuming 30s later gives 60 − 45 = 15. A zero or negative result ends the loop
            // after its next tick, which then calls onTimeout.
            remainingSec.value = (timeoutInSeconds - Duration.between(start, DateTimeUtil.now()).seconds).toInt()
        }
    }
}
