/*
 * Once a sticker or GIF file has been downloaded, Glide draws it center-cropped into the given
 * ImageView and shows a thumbnail at a tenth of its size first. The download-start and failure
 * callbacks are ignored.
 */
package com.zoho.cliq.chatclient.ui.scheduledMessage

import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.core.EncryptionHelper
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.utils.chat.UrlImageUtil
import java.io.File

class ExpressionImageDisplayListener(val context: AppCompatActivity,val cliqUser: CliqUser,val stickerOrGif:ImageView): UrlImageUtil.DisplayImageListener {
    override fun onImageDownload() {

    }

    override fun onResourceReady(file: File) {
        // A result that arrives after the activity is gone is dropped, so Glide is never started
        // for a dead activity.
        if (!ViewUtil.isActivityLive(context)) {
            return
        }
        // When file encryption is supported, the file is wrapped in an encryption container and
        // only the source data is cached on disk. Otherwise Glide loads the plain file with its
        // automatic cache strategy.
        val isFileEncryptionSupported = EncryptionHelper.isFileEncryptionSupported(cliqUser)
        val requestOption = RequestOptions()
            .centerCrop()
            .diskCacheStrategy(if (isFileEncryptionSupported)  DiskCacheStrategy.DATA else DiskCacheStrategy.AUTOMATIC)
            .skipMemoryCache(false)

        Glide.with(context)
            .load(if (isFileEncryptionSupported)
                com.zoho.cliq.chatclient.encryption.EncryptionHelper.getEncryptionFileContainer(file)
            else
                file)
            .thumbnail(0.1f)
            .apply(requestOption)
            .into(stickerOrGif)

    }

    override fun onDownloadFailed() {

    }
}
