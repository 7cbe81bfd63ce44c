package com.zoho.cliq.chatclient.ui.conversationSummary

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/**
 * Captures the container's constraint set: stores it as start and end until both are set,
 * afterwards sends each new one to [channel].
 */
internal class ConstraintSetSender(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
) : () -> Unit {

    override fun invoke() {
        // Captures a clone of the container object rather than the live one.
        val constraintSet = RawConstraintSet(scope.containerObject.clone())
        // On the first call, start and end hold the same set and nothing is sent.
        if (start.value == null || end.value == null) {
            start.value = constraintSet
            end.value = start.value
            return
        }

        // trySend never suspends. If the channel is full or closed, this set is dropped.
        channel.trySend(constraintSet)
    }

}
