/*
 * Replays the flip on undo only when its value changed.
 */
package velrenex.media.editor

import kotlinx.coroutines.CoroutineScope

fun flipOnCropUndo(previousState: ImageTransformState?, currentState: ImageTransformState, viewModel: EditorViewModel, animationScope: CoroutineScope) {
    // With a null previousState the safe call gives null, so the flip runs unless
    // currentState.flip is also null.
    if (previousState?.flip != currentState.flip) {
        viewModel.editorState.value.flipOnUndoRedo(animationScope, currentState, true)
    }
}
