/*
 * Zeroes the height, then waits 250 ms, like resetBottomSheetHeight, but only this file can call
 * it.
 */
package velrenex.media.editor.components.bottomsheet

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.delay

private suspend fun resetBottomSheetHeightOnSpectrum(
    bottomSheetHeight: MutableIntState,
) {
    bottomSheetHeight.intValue = 0
    delay(250)
}
