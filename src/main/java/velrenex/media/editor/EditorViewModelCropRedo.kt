package velrenex.media.editor

import androidx.compose.ui.geometry.Size
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Runs all eight redo animations in parallel in this scope and suspends until every one has
 * finished.
 */
suspend fun CoroutineScope.cropRedoAnimations(previousFlip: Float, currentState: ImageTransformState, viewModel: EditorViewModel, animationScope: CoroutineScope, previousRotation: Int, cropState: ImageUiState, currentImageSize: Size) {
    // awaitAll rethrows the first failure. The flip and rotation jobs animate in animationScope
    // instead.
    listOf(
        this.async { cropRedoAnimationJobs1(previousFlip, currentState, viewModel, animationScope) },
        this.async { cropRedoAnimationJobs2(previousRotation, currentState, viewModel, animationScope) },
        this.async { cropRedoAnimationJobs3(viewModel, cropState) },
        this.async { cropRedoAnimationJobs4(viewModel, cropState) },
        this.async { cropRedoAnimationJobs5(viewModel, cropState) },
        this.async { cropRedoAnimationJobs6(viewModel, cropState) },
        this.async { cropRedoAnimationJobs7(viewModel, cropState) },
        this.async { animate((viewModel.editorState.value as EditorState).currentImageSize, currentImageSize) }
    ).awaitAll()
}
