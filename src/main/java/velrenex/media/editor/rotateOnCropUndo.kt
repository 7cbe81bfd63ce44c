/*
 * Replays the rotation on undo when there is no previous state or its rotation differs from
 * currentState's.
 */
package velrenex.media.editor

import kotlinx.coroutines.CoroutineScope

fun rotateOnCropUndo(previousState: ImageTransformState?, currentState: ImageTransformState, viewModel: EditorViewModel, animationScope: CoroutineScope) {
    if (previousState == null || previousState.rotation != currentState.rotation) {
        // Passes true, as the flip undo path does.
        viewModel.editorState.value.rotateOnUndoRedo(animationScope, currentState, true)
    }
}
