/*
 * Zeroes the sheet height, then suspends 250 ms so callers continue afterwards.
 */
package velrenex.media.editor.components.bottomsheet

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

internal suspend fun resetBottomSheetHeight(
    bottomSheetHeight: MutableIntState,
) {
    bottomSheetHeight.intValue = 0
    delay(250)
}
