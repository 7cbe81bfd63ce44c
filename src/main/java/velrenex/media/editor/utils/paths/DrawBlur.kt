/*
 * Builds and combines bitmaps for the editor's blur, erase and layering tools. The first
 * drawBlurPath stacks copies of the two backgrounds with overlay, softens the result with blur,
 * and passes it to the second drawBlurPath, which shows the blurred pixels only under a stroked
 * path. blur works on a smaller copy of the image and scales the result back up. Every function
 * returns a new bitmap and leaves its input bitmaps unchanged.
 */
package velrenex.media.editor.utils.paths

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas as AndroidCanvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import androidx.core.graphics.createBitmap
import androidx.core.graphics.scale
import kotlin.math.roundToInt

fun drawBlurPath(
    originalBackground: Bitmap,
    background: Bitmap,
    blurPath: Path,
    strokeSize: Float,
    context: Context,
    blurRadius: Float = 5f
): Bitmap {
    // The mutable copies draw background over originalBackground, so the blur source is that stack
    // at the size of originalBackground. Nothing here checks that the two sizes match.
    return drawBlurPath(
        background = background,
        blurredBitmap = blur(
            bitmap = overlay(
                originalBackground.copy(Bitmap.Config.ARGB_8888, true)!!,
                background.copy(Bitmap.Config.ARGB_8888, true)!!
            ),
            context = context,
            blurRadius = blurRadius
        ),
        blurPath = blurPath,
        strokeSize = strokeSize
    )
}


fun drawBlurPath(
    background: Bitmap,
    blurredBitmap: Bitmap,
    blurPath: Path,
    strokeSize: Float,
): Bitmap {
    val mutableBg = background.copy(Bitmap.Config.ARGB_8888, true)
    val finalBitmap = createBitmap(background.width, background.height, Bitmap.Config.ARGB_8888)
    val canvas = AndroidCanvas(finalBitmap)

    canvas.drawBitmap(mutableBg, 0f, 0f, null)
    // The layer starts transparent, so SRC_IN below keeps blurred pixels only where the stroke put
    // alpha. Without the layer, SRC_IN would also keep them wherever the background copy is
    // opaque. Restoring the layer draws the masked blur over the background.
    val layerId = canvas.saveLayer(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), null)

    // The stroked path acts as a mask; SRC_IN keeps the blurred pixels only inside it
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = android.graphics.Color.BLACK
        isAntiAlias = true
        strokeWidth = strokeSize
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
    }
    canvas.drawPath(blurPath, paint)

    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    canvas.drawBitmap(blurredBitmap, 0f, 0f, paint)

    canvas.restoreToCount(layerId)

    return finalBitmap
}


/**
 * Returns a copy of background with the stroked path cleared to transparent.
 */
fun erasePath(background: Bitmap, erasePath: Path, strokeSize: Float): Bitmap {
    val result = background.copy(Bitmap.Config.ARGB_8888, true)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = strokeSize
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        // CLEAR sets every pixel under the stroke to transparent, whatever the paint color, so no
        // color is set.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    AndroidCanvas(result).drawPath(erasePath, paint)
    return result
}


fun overlay(bottomBitmap: Bitmap, topBitmap: Bitmap, vararg elements: Bitmap): Bitmap {
    // The result takes the size of bottomBitmap. A null config falls back to ARGB_8888.
    val resultBitmap = createBitmap(bottomBitmap.width, bottomBitmap.height, bottomBitmap.config ?: Bitmap.Config.ARGB_8888)
    val canvas = AndroidCanvas(resultBitmap)
    canvas.drawBitmap(bottomBitmap, Matrix(), null)
    canvas.drawBitmap(topBitmap, 0f, 0f, null)
    // Each extra bitmap is drawn at the top-left corner after topBitmap, so later arguments cover
    // earlier ones. Any part beyond the bottom bitmap's bounds is cut off.
    for (bitmap in elements) {
        canvas.drawBitmap(bitmap, 0f, 0f, null)
    }
    return resultBitmap
}


fun overlayCenter(bottomBitmap: Bitmap, vararg elements: Bitmap): Bitmap {
    val resultBitmap = createBitmap(bottomBitmap.width, bottomBitmap.height, bottomBitmap.config ?: Bitmap.Config.ARGB_8888)
    val canvas = AndroidCanvas(resultBitmap)
    canvas.drawBitmap(bottomBitmap, Matrix(), null)
    for (bitmap in elements) {
        // The offset centers each element. For a 100x100 bottom and a 40x60 element it is (30,
        // 20). A larger element gets a negative offset and is cropped equally on both sides.
        canvas.drawBitmap(
            bitmap,
            (bottomBitmap.width - bitmap.width) / 2f,
            (bottomBitmap.height - bitmap.height) / 2f,
            null
        )
    }
    return resultBitmap
}

fun getTransparentBitmap(width: Int, height: Int): Bitmap {
    // New ARGB_8888 pixels start as all zero, so the bitmap is fully transparent.
    return createBitmap(width, height)
}

fun blur(bitmap: Bitmap, context: Context, blurRadius: Float = 5f): Bitmap {
    val originalWidth = bitmap.width
    val originalHeight = bitmap.height

    // Blur a downscaled copy, then scale the result back to the original size
    val downsampleFactor = 0.25

    // A 1080x1920 image blurs at 270x480. Each side is at least 50, so a 100x100 image blurs at
    // 50x50 rather than 25x25. Because the small copy is scaled back up, the blur looks wider than
    // blurRadius on the full image.
    val downsampledWidth = (originalWidth * downsampleFactor).roundToInt().coerceAtLeast(50)
    val downsampledHeight = (originalHeight * downsampleFactor).roundToInt().coerceAtLeast(50)
    val downsampledBitmap = bitmap.scale(downsampledWidth, downsampledHeight, false)

    val inputBitmap = downsampledBitmap.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, true)

    val renderScript = RenderScript.create(context)

    val tmpIn = Allocation.createFromBitmap(renderScript, inputBitmap)
    val tmpOut = Allocation.createTyped(renderScript, tmpIn.type)

    // U8_4 matches the four bytes per pixel of ARGB_8888. setRadius accepts only values above 0
    // and up to 25.
    val script = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript)).apply {
        setRadius(blurRadius)
        setInput(tmpIn)
        forEach(tmpOut)
    }

    val blurredSmall = createBitmap(inputBitmap.width, inputBitmap.height, inputBitmap.config ?: Bitmap.Config.ARGB_8888)
    tmpOut.copyTo(blurredSmall)
    // The RenderScript objects are destroyed only after the result has been copied out of tmpOut.
    tmpIn.destroy()
    tmpOut.destroy()
    script.destroy()
    renderScript.destroy()

    val upscaled = blurredSmall.scale(originalWidth, originalHeight, false)
    return upscaled.copy(bitmap.config ?: Bitmap.Config.ARGB_8888, true)
}
