/*
 * Reads an image file's dimensions and decodes it at a computed target size. The decoded bitmap is
 * then stored through the cache manager.
 */
package velrenex.media.editor

import android.graphics.BitmapFactory
import velrenex.media.editor.utils.CacheManager
import velrenex.media.editor.utils.calculateResizedImageSize
import velrenex.media.editor.utils.compressImage
import java.io.File

internal suspend fun saveOriginalBitmap(file: File, cacheManager: CacheManager) {
    // Only the image bounds are read here, to compute the target size.
    val options = BitmapFactory.Options()
        .apply {
            inJustDecodeBounds = true
        }

    BitmapFactory.decodeFile(file.absolutePath, options)

    // The bounds read above feed the size helper, with 4000 as both the width and height limit.
    val targetSize = calculateResizedImageSize(
        width = options.outWidth,
        height = options.outHeight,
        maxWidth = 4000,
        maxHeight = 4000
    )

    val compressedBitmap = compressImage(
        imageFile = file,
        width = targetSize.width,
        height = targetSize.height
    )

    if (compressedBitmap != null) {
        cacheManager.saveOriginalBitmapToFile(
            bitmap = compressedBitmap
        )
        // After saving, recycling frees the bitmap's pixel memory. A null decode skips both the
        // save and the recycle.
        compressedBitmap.recycle()
    }
}
