/*
 * Pairs a placeholder bitmap with the RectF bounds it covers.
 */
package velrenex.media.editor

import android.graphics.Bitmap
import android.graphics.RectF

data class Transition(
    val placeholder: Bitmap,
    val bounds: RectF
)
