/*
 * Suspends while the editor's center position animates to the image state's stored center.
 */
package velrenex.media.editor

suspend fun EditorState.animateCenterPositionFromImage(imageUiState: ImageUiState) =
    centerPosition.animate(imageUiState.centerPosition)
