package velrenex.media.editor

/**
 * Suspends the coroutine until the image scale factor animates to the given value.
 *
 * @param newImgScaleFactor The target scale factor.
 */
suspend fun EditorState.animateImageScaleFactor(newImgScaleFactor: Float) =
    imageScaleFactor.animate(newImgScaleFactor)
