/*
 * Pointer input handler that runs awaitVerticalScrollEvents inside an awaitPointerEventScope for
 * each gesture, passing it the shared enableVerticalScroll flag.
 */
package com.zoho.cliq.chatclient.ui.meetingsummary

import androidx.compose.foundation.gestures.forEachGesture
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

private class VerticalScrollGestureHandler(val enableVerticalScroll:MutableState<Boolean>): PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // forEachGesture repeats the block, so handling starts again after every gesture ends.
        forEachGesture {
            awaitPointerEventScope {
                awaitVerticalScrollEvents(enableVerticalScroll)
            }
        }
    }
}
