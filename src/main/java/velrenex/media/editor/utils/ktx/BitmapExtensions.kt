/*
 * Bitmap helpers: one replays a list of flip and rotate steps through a single Matrix into a new
 * bitmap, the other reads one pixel and turns it into a Compose Color.
 */
package velrenex.media.editor.utils.ktx

import android.graphics.Bitmap
import android.graphics.Color as AndroidColor
import android.graphics.Matrix
import androidx.compose.ui.graphics.Color

fun Bitmap.applyFlipRotateSequence(
    transformations: List<Transformations>,
): Bitmap {
    val matrix = Matrix() // Create a matrix for transformations
    for (transformation in transformations) {
        when (transformation) {
            Transformations.Flipped -> {
                // Each step is post-concatenated about the bitmap centre, so order matters:
                // Flipped then Rotated gives a different image than Rotated then Flipped.
                matrix.postScale(-1f, 1f, this.width / 2f, this.height / 2f)
            }

            Transformations.Rotated -> {
                matrix.postRotate(90f, this.width / 2f, this.height / 2f)
            }

            Transformations.ReverseRotated -> {
                matrix.postRotate(-90f, this.width / 2f, this.height / 2f)
            }
        }
    }
    // The output takes the bounds of the transformed image, so an odd number of quarter turns
    // swaps width and height.
    return Bitmap.createBitmap(
        this,
        0,
        0,
        this.width,
        this.height,
        matrix,
        true
    ) // Apply the matrix to the bitmap
}

fun Bitmap.extractColor(offsetX: Int, offsetY: Int): Color {
    // Throws IllegalArgumentException for any coordinate outside the bitmap.
    require(offsetX >= 0 && offsetY >= 0 && offsetX < width && offsetY < height) {
        "Offset values are out of bitmap bounds"
    }
    // Every call allocates a full ARGB_8888 copy of the bitmap just to read one pixel.
    val argbPixel = this
        .copy(Bitmap.Config.ARGB_8888, true)
        .getPixel(offsetX, offsetY)
    return Color(
        red = AndroidColor.red(argbPixel),
        green = AndroidColor.green(argbPixel),
        blue = AndroidColor.blue(argbPixel),
        alpha = AndroidColor.alpha(argbPixel)
    )
}
