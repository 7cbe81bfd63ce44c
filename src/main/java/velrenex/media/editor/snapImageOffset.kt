/*
 * Snaps imageOffset to the value it already holds, leaving the position unchanged.
 */
package velrenex.media.editor

suspend fun EditorState.snapImageOffset() = imageOffset.snapTo(imageOffset.value)
