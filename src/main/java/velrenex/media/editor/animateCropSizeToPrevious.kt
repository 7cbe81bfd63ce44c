/*
 * Animates cropSize back to previousCropSize, suspending until the animation call returns.
 */
package velrenex.media.editor

suspend fun EditorState.animateCropSizeToPrevious() = cropSize.animate(previousCropSize)
