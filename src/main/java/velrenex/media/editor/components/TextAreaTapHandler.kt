/*
 * Handles taps and long presses on a text area. Selecting happens through onClick, and the shared
 * showTools flag controls whether the tools are shown.
 */
package velrenex.media.editor.components

import android.content.Context
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import velrenex.media.editor.utils.performClickHapticFeedback

/**
 * isSelected is fixed when the handler is built, so it stays correct only if a new handler is
 * created whenever the selection changes.
 */
internal class TextAreaTapHandler(
    private val context: Context,
    private val showTools: MutableState<Boolean>,
    private val isSelected: Boolean,
    private val onClick: () -> Unit
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(
            onLongPress = {
                context.performClickHapticFeedback()
                showTools.value = true
                if (!isSelected) {
                    // A long press always shows the tools, and onClick runs only for an area that
                    // is not yet selected.
                    onClick()
                }
            },
            onTap = {
                when {
                    // Taps on a selected area toggle showTools, while a tap on an unselected area
                    // only calls onClick and leaves showTools unchanged.
                    isSelected && showTools.value -> showTools.value = false
                    isSelected -> showTools.value = true
                    else -> onClick()
                }
            }
        )
    }
}
