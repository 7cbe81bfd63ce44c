/*
 * Clears the current focus on every detected tap; BottomSheet installs it on its outer column so a
 * tap anywhere in the sheet drops focus.
 */
package com.zoho.shifts.component

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal class ClearFocusOnTap(private val focusManager: FocusManager) :
    PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // detectTapGestures keeps handling gestures until the pointer-input block is cancelled, so
        // one invoke covers every tap.
        detectTapGestures(
            onTap = { focusManager.clearFocus() }
        )
    }
}
