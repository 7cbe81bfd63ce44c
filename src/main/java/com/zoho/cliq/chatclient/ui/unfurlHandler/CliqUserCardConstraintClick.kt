/*
 * Each call wraps the layout scope's current container object in a RawConstraintSet. The first
 * call stores it in both states, and later calls offer it to the channel.
 */
package com.zoho.cliq.chatclient.ui.unfurlHandler

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet

import kotlinx.coroutines.channels.Channel

private class CliqUserCardConstraintClick (
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {
    override fun invoke() {
        val constraintSet = RawConstraintSet(scope.containerObject.clone())
        // Once both states are set, further constraint sets are sent through the channel.
        if (start.value != null && end.value != null) {
            // trySend does not suspend, so if the channel cannot take the set now, that set is
            // dropped.
            channel.trySend(constraintSet)
        } else {
            start.value = constraintSet
            // Both states end up holding the same instance.
            end.value = start.value
        }
    }
}
