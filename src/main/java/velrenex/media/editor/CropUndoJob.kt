/*
 * Undoes a crop step by starting eight animations as async children of the scope passed to invoke.
 * The flip and rotation reverts compare the previous and current transform states. The other six
 * animate crop size, crop offset, image offset, scale factor, crop center and image size toward
 * their targets. Every child is started before any is awaited, so they run side by side. The
 * caller's scope owns them, while outerScope is only forwarded to the flip and rotation helpers.
 */
package velrenex.media.editor

import androidx.compose.ui.geometry.Size
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class CropUndoJob(
    private val previousState: ImageTransformState?,
    private val currentState: ImageTransformState,
    private val viewModel: EditorViewModel,
    private val outerScope: CoroutineScope,
    private val cropState: ImageUiState,
    private val currentImageSize: Size
) {
    // Runs every undo animation concurrently and waits until all of them finish.
    suspend operator fun invoke(scope: CoroutineScope) {
        val animationJobs = mutableListOf<Deferred<Unit>>()

        animationJobs += scope.async {
            flipOnCropUndo(previousState, currentState, viewModel, outerScope)
        }

        animationJobs += scope.async {
            rotateOnCropUndo(previousState, currentState, viewModel, outerScope)
        }

        animationJobs += scope.async {
            animateCropSizeToState(viewModel, cropState)
        }

        animationJobs += scope.async {
            animateCropOffsetToState(viewModel, cropState)
        }

        animationJobs += scope.async {
            animateImageOffsetToState(viewModel, cropState)
        }

        animationJobs += scope.async {
            animateImageScaleFactorToState(viewModel, cropState)
        }

        animationJobs += scope.async {
            CropCenterAnimationJob(viewModel, cropState).invoke()
        }

        animationJobs += scope.async {
            CropImageSizeAnimationJob(viewModel, currentImageSize).invoke()
        }

        // If any child throws, awaitAll rethrows that exception.
        animationJobs.awaitAll()
    }
}
