/*
 * Exposes TransformerUtils' MIME-type lookup and animated-image check as File extensions; @Throws
 * declares their IOException to Java callers.
 */
@file:JvmName("MediaTransformerKt")

package velrenex.media.transformer

import velrenex.media.transformer.utils.TransformerUtils
import java.io.File
import java.io.IOException

val File.mimeType: String
    @Throws(IOException::class)
    get() = TransformerUtils.getFileMimeType(this)

@Throws(IOException::class)
fun File.isAnimatedImage(): Boolean = TransformerUtils.isAnimatedImage(this)
