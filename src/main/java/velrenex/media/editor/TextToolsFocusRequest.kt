/*
 * Asks the given requester to move focus to its attached component.
 */
package velrenex.media.editor

import androidx.compose.ui.focus.FocusRequester

internal suspend fun requestTextToolsFocus(focusRequester: FocusRequester) {
    focusRequester.requestFocus()
}
