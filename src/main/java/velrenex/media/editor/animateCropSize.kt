package velrenex.media.editor

import androidx.compose.ui.geometry.Size

/**
 * Suspends the coroutine until the crop size animates to the given values.
 *
 * @param newCropWidth The target crop rectangle width.
 * @param newCropHeight The target crop rectangle height.
 */
suspend fun EditorState.animateCropSize(newCropWidth: Float, newCropHeight: Float) =
    cropSize.animate(Size(newCropWidth, newCropHeight))

internal suspend fun EditorViewModel.animateCropSize(cropResetState: ImageUiState) {
    // Start is the current crop size, target comes from cropResetState.
    val current = editorState.value.cropSize
    animate(current, cropResetState.cropSize)
}
