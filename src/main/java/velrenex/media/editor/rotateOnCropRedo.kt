/*
 * Reapplies the redone crop state's rotation to the current editor state during a redo.
 */
package velrenex.media.editor

import kotlinx.coroutines.CoroutineScope

internal suspend fun EditorViewModel.rotateOnCropRedo(
    rotationBeforeRedo: Int,
    cropState: ImageTransformState,
    scope: CoroutineScope
) {
    // Skips the rotation when the rotation before redo already matches.
    if (rotationBeforeRedo != cropState.rotation) {
        editorState.value.let {
            it.rotateOnUndoRedo(scope, cropState, false)
        }
    }
}
