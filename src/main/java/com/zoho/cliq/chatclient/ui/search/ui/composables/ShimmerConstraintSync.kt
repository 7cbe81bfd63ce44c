package com.zoho.cliq.chatclient.ui.search.ui.composables

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class ShimmerConstraintSync(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    /**
     * The first call seeds the start and end sets. Every call after that sends a fresh set through
     * the channel.
     */
    override fun invoke() {
        // A new RawConstraintSet is built on each call from a clone of the scope's container
        // object.
        val set = RawConstraintSet(scope.containerObject.clone())
        // Seeding happens whenever either start or end is still null.
        if (start.value != null && end.value != null) {
            // Later changes are sent through the channel
            channel.trySend(set)
        } else {
            // First change seeds both start and end with the same set
            start.value = set
            // end holds the same instance as start, so both begin identical.
            end.value = start.value
        }
    }
}
