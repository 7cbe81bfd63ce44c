/*
 * Suspends while the editor's current image size animates to the image state's stored size.
 */
package velrenex.media.editor

suspend fun EditorState.animateCurrentImageSize(imageUiState: ImageUiState) =
    currentImageSize.animate(imageUiState.currentImageSize)
