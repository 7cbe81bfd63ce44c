/*
 * Animates cropSize back to previousCropSize, the same call animateCropSizeToPrevious makes.
 */
package velrenex.media.editor

suspend fun EditorState.resetCropSize() = cropSize.animate(previousCropSize)
