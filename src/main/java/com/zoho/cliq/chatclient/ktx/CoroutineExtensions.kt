/*
 * Two coroutine helpers. One runs a block in a throwaway scope under an optional parent job. The
 * other wraps a flow in a channelFlow whose collector keeps timing state per collection and
 * launches delayed sends for values that arrive too soon.
 */
package com.zoho.cliq.chatclient.ktx

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

// Runs the block in its own supervised scope, which is cancelled once the job finishes.
suspend fun asyncLaunch(
    context: CoroutineContext = EmptyCoroutineContext,
    parent: Job? = null,
    block: suspend () -> Unit
): Job {
    // SupervisorJob(parent) makes the scope a child of the given job, so cancelling the parent
    // also cancels the block. A null parent leaves the scope unattached.
    val coroutineScope = CoroutineScope(context + SupervisorJob(parent))
    val job = coroutineScope.launch {
        block()
        coroutineScope.cancel()
    }
    // Also cancels the scope when the job fails or is cancelled, since on those paths the cancel
    // after block() is skipped.
    job.invokeOnCompletion {
        coroutineScope.cancel()
    }
    return job
}

// Emits at most one value per timeout window; a value arriving inside the window is
// held back and sent when the window ends, replacing any earlier held-back value.
fun <T> Flow<T>.throttleLatest(timeoutMillis: Long = 500L): Flow<T> {
    return channelFlow {
        // The coroutineScope keeps the channelFlow open until a pending delayed send has run or
        // been cancelled.
        coroutineScope {
            collect(object : FlowCollector<T> {
                private var lastEmissionTime = 0L
                private var pendingValue: T? = null
                private var pendingJob: Job? = null

                override suspend fun emit(value: T) {
                    val currentTime = System.currentTimeMillis()

                    // Zero marks that nothing has been sent yet, so the first value goes out at
                    // once.
                    if (lastEmissionTime == 0L) {
                        send(value)
                        lastEmissionTime = currentTime
                    } else {
                        if (currentTime - lastEmissionTime < timeoutMillis) {
                            pendingValue = value

                            // For example, with a timeout of 500, a last send at 1000 and a value
                            // at 1200, the delay is 300 ms, so the send fires at 1500.
                            val diffTime = timeoutMillis - (currentTime - lastEmissionTime)

                            pendingJob?.cancel()

                            pendingJob = launch {
                                delay(diffTime)
                                pendingValue?.let {
                                    send(it)
                                    lastEmissionTime = System.currentTimeMillis()
                                }
                            }
                        } else {
                            // Stops the held-back value so it is not sent after this newer one.
                            pendingJob?.cancel()
                            send(value)
                            lastEmissionTime = currentTime
                        }
                    }
                }
            })
        }
    }
}
