/*
 * Reapplies the redone crop state's flip to the current editor state during a redo.
 */
package velrenex.media.editor

import kotlinx.coroutines.CoroutineScope

internal suspend fun EditorViewModel.flipOnCropRedo(
    flipBeforeRedo: Float,
    cropState: ImageTransformState,
    scope: CoroutineScope
) {
    // Skips the flip when the flip before redo already matches.
    if (flipBeforeRedo != cropState.flip) {
        editorState.value.let {
            it.flipOnUndoRedo(scope, cropState, false)
        }
    }
}
