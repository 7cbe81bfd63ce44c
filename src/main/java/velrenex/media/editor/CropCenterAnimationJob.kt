/*
 * Suspends while the editor state's center position animates toward the center stored in the crop
 * state passed in.
 */
package velrenex.media.editor

internal class CropCenterAnimationJob(
    private val viewModel: EditorViewModel,
    private val cropState: ImageUiState
) {

    suspend operator fun invoke() {
        val centerPositionAnimator = viewModel.editorState.value.centerPosition

        centerPositionAnimator.animate(
            cropState.centerPosition
        )
    }

}
