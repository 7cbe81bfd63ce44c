/*
 * Suspends while the editor state's current image size animates toward the size given at
 * construction.
 */
package velrenex.media.editor

import androidx.compose.ui.geometry.Size

internal class CropImageSizeAnimationJob(
    private val viewModel: EditorViewModel,
    private val imageSize: Size
) {

    suspend operator fun invoke() {
        val sizeAnimatable = viewModel.editorState.value.currentImageSize
        sizeAnimatable.animate(imageSize)
    }

}
