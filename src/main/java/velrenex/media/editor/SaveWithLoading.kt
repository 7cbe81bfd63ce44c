/*
 * Runs the editor's save while a shared loading flag is held true.
 */
package velrenex.media.editor

import androidx.compose.runtime.MutableState

suspend fun saveWithLoading(
    onSaveLoading: MutableState<Boolean>,
    mediaEditorState: MediaEditorState,
    ) {
    onSaveLoading.value = true
    try {
        mediaEditorState.save()
    } finally {
        // Cleared in finally, so the flag resets even when save throws or the coroutine is
        // cancelled.
        onSaveLoading.value = false
    }
}
