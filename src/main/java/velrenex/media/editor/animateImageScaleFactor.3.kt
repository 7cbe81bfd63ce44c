package velrenex.media.editor

/**
 * Suspends until the scale factor reaches the new value.
 */
suspend fun EditorState.animateImageScaleFactor(newImgScaleFactor: Float) = imageScaleFactor.animate(newImgScaleFactor)
