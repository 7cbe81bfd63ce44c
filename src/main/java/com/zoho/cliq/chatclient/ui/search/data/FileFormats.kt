/*
 * Defines the file types offered as search filters, each pairing a wildcard label with a drawable.
 * JPEG and PNG share the same image icon.
 */
package com.zoho.cliq.chatclient.ui.search.data

import androidx.annotation.DrawableRes
import com.zoho.cliq.chatclient.ui.R

sealed class FileFormats(
    val name: String, @DrawableRes val drawableResId: Int
) {
    data object Doc : FileFormats(name = "*.DOC", R.drawable.cliq_vector_media_file)

    data object Gif : FileFormats(name = "*.GIF", R.drawable.cliq_ic_gif_box)

    data object Jpeg : FileFormats(name = "*.JPEG", R.drawable.cliq_ic_baseline_image_24)

    data object Mp4: FileFormats(name = "*.MP4", R.drawable.cliq_vector_media_video)

    data object Png : FileFormats(name = "*.PNG", R.drawable.cliq_ic_baseline_image_24)

    companion object{
        /**
         * The display order of the formats, which differs from the order in which they are
         * declared.
         */
        val fileFormats =
            listOf(
                Jpeg,
                Png,
                Mp4,
                Doc,
                Gif
            )
    }
}
