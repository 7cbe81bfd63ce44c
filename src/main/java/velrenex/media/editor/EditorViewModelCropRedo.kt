/*
 * Restores a cropped state on redo by starting eight animations at once in the caller's scope and
 * suspending until every one has finished.
 */
package velrenex.media.editor

import androidx.compose.ui.geometry.Size
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

suspend fun CoroutineScope.cropRedoAnimations(previousFlip: Float, currentState: ImageTransformState, viewModel: EditorViewModel, animationScope: CoroutineScope, previousRotation: Int, cropState: ImageUiState, currentImageSize: Size) {
    // Every job starts before any is awaited, so they run concurrently, and awaitAll rethrows the
    // first failure. The image size target comes from currentImageSize, not cropState.
    listOf(
        this.async { viewModel.flipOnCropRedo(previousFlip, currentState, animationScope) },
        this.async { viewModel.rotateOnCropRedo(previousRotation, currentState, animationScope) },
        this.async { animateCropSizeToState(viewModel, cropState) },
        this.async { animateCropOffsetToState(viewModel, cropState) },
        this.async { animateImageOffsetToState(viewModel, cropState) },
        this.async { animateImageScaleFactorToState(viewModel, cropState) },
        this.async { CropCenterAnimationJob(viewModel, cropState)() },
        this.async { animate(viewModel.editorState.value.currentImageSize, currentImageSize) }
    ).awaitAll()
}
