/*
 * Runs after composition and snapshots the layout scope's container object as a raw constraint
 * set. If either state is still empty, the snapshot is stored in both start and end, so the two
 * begin equal. Every later snapshot goes to the channel for a consumer to pick up.
 */
package com.zoho.cliq.chatclient.ui.conversationSummary

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

internal class ConstraintSetCapture(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val rawSet = RawConstraintSet(scope.containerObject.clone())

        // Once both states hold a set, later sets are handed to the channel instead
        when {
            start.value != null && end.value != null -> {
                // trySend does not suspend, so it can be called from this non-suspending callback.
                channel.trySend(rawSet)
            }
            else -> {
                start.value = rawSet
                end.value = start.value
            }
        }
    }
}
