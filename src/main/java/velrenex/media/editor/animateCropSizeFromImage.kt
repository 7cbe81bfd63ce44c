/*
 * Suspends while the editor's crop size animates to the image state's stored crop size.
 */
package velrenex.media.editor

suspend fun EditorState.animateCropSizeFromImage(imageUiState: ImageUiState) =
    cropSize.animate(imageUiState.cropSize)
