/*
 * Packages the constraint-snapshot step as a no-argument function value: each call copies the
 * scope's constraint container, seeds start and end with the copy while either is null, and
 * otherwise offers it to the channel.
 */
package com.zoho.cliq.chatclient.ui.botVoiceAlert.composables.ui

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

internal class TranscriptWithAudioConstraintSet(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {

    override fun invoke() {
        val rawSet = RawConstraintSet(scope.containerObject.clone())
        if (start.value != null && end.value != null) {
            channel.trySend(rawSet)
        } else {
            start.value = rawSet
            // Both states end up holding the same snapshot instance.
            end.value = start.value
        }
    }
}
