/*
 * Shows a thumbnail inside an attachment view holder in three cases: the file is on disk, the file
 * is only known remotely, or the file is uploading. The on-disk and uploading paths first look in
 * thumbnailCache under a message key. On a miss they start a background thread that builds a
 * bitmap, stores it in the cache and posts back to the layout. Every path tags the thumbnail view
 * with a key before any work starts, and the posted callbacks drop their result if the tag has
 * since changed, so a recycled holder keeps the thumbnail of the message it now shows. Local
 * bitmaps are drawn with Glide and remote thumbnail URLs with CliqImageLoader.
 */
package com.zoho.cliq.chatclient.ui.util.attachmentutil

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Base64
import android.util.Log
import android.view.View

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zoho.cliq.chatclient.image.CliqImageLoader
import com.zoho.cliq.chatclient.ui.viewholder.AttachmentViewHolder
import com.zoho.cliq.chatclient.utils.AttachmentUtil
import com.zoho.cliq.chatclient.utils.ImageUtils

import java.io.File

object ThumbnailHandler {

    // ─────────────────────────────────────────────────────────────────────────────
    // File Available
    // ─────────────────────────────────────────────────────────────────────────────

    fun handleFileAvailable(
        activity: Activity,
        holder: AttachmentViewHolder,
        data: AttachmentData,
        file: File,
        param: AttachmentParams
    ) {
        // Attachments flagged without a thumbnail hide the whole thumbnail area and start no
        // loading.
        if (!data.thumb) {
            holder.thumbnailLayout.visibility = View.GONE
            return
        }

        // The tag records which message this holder now belongs to, and loadThumbnailAsync
        // compares it with msgUid before drawing.
        holder.thumbnailView.tag = data.msgUid

        val cachedBitmap = thumbnailCache[data.msgUid]
        val isPdf = data.filename?.substringAfterLast('.')?.lowercase() == "pdf"
        // Only PDF names use the cached bitmap here. For example, "Report.PDF" lowercases to
        // "pdf", while "photo.jpg" goes to loadThumbnailAsync even when a cached entry exists. A
        // name with no dot yields the whole name and so does not match.
        if (cachedBitmap != null && isPdf) {
            showCachedThumbnail(holder, cachedBitmap, param.context)
            return
        }

        loadThumbnailAsync(activity, holder, data, file, param)
    }


    // ─────────────────────────────────────────────────────────────────────────────
    // File Unavailable
    // ─────────────────────────────────────────────────────────────────────────────

    fun handleFileUnavailable(
        holder: AttachmentViewHolder,
        data: AttachmentData,
        param: AttachmentParams
    ) {
        // With no embedded preview there is no placeholder to show, so the area is hidden.
        if (!data.thumb || data.imgData.isNullOrEmpty()) {
            holder.thumbnailLayout.visibility = View.GONE
            return
        }
        try {
            // This path keys the tag by fileUrl, not msgUid.
            holder.thumbnailView.tag = data.fileUrl

            // imgData holds base64 of an encoded image. A decode failure lands in the catch below,
            // which hides the area.
            val decoded = Base64.decode(data.imgData, Base64.DEFAULT)
            val decodedBitmap = BitmapFactory.decodeByteArray(decoded, 0, decoded.size)
            val placeholder = BitmapDrawable(param.context.resources, decodedBitmap)

            // A null fileUrl is passed as an empty string.
            val thumbUrl = AttachmentUtil.getThumbnailUrl(param.cliqUser, data.fileUrl ?: "")

            holder.thumbnailLayout.visibility = View.VISIBLE

            if (data.fileUrl == holder.thumbnailView.tag) {
                CliqImageLoader.loadImage(
                    param.context,
                    param.cliqUser,
                    holder.thumbnailView,
                    thumbUrl ?: "",
                    placeholder,
                    data.fileUrl,
                    true,
                    false
                )
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", e.stackTraceToString())
            holder.thumbnailLayout.visibility = View.GONE
        }
    }

    // ─────────────────────────────────────────────────────────────────────────────
    // File Uploading
    // ─────────────────────────────────────────────────────────────────────────────

    fun handleFileUploading(activity: Activity, holder: AttachmentViewHolder, data: AttachmentData, file: File) {
        // Uploading messages are keyed by msgId rather than msgUid, for both the tag and the
        // cache.
        holder.thumbnailView.tag = data.msgId

        // Unlike the on-disk path, any cached bitmap is shown here, whatever the file type.
        val cached = thumbnailCache[data.msgId]
        if (cached != null) {
            showCachedThumbnail(holder, cached, holder.thumbnailView.context)
            return
        }

        loadUploadingThumbnailAsync(activity, holder, data, file)
    }

    /**
     * Used when the bitmap is already in memory, so no thread is started.
     */
    private fun showCachedThumbnail(holder: AttachmentViewHolder, bitmap: Bitmap, context: Context) {
        holder.thumbnailLayout.visibility = View.VISIBLE
        Glide.with(context)
            .load(bitmap)
            .centerCrop()
            .into(holder.thumbnailView)
    }

    // ─────────────────────────────────────────────────────────────────────────────
    // Async Loaders
    // ─────────────────────────────────────────────────────────────────────────────

    private fun loadThumbnailAsync(
        activity: Activity,
        holder: AttachmentViewHolder,
        data: AttachmentData,
        file: File,
        param: AttachmentParams
    ) {
        // Each call starts a new plain thread, so the decode and PDF render run off the main
        // thread. View changes are made only inside post.
        Thread {
            try {
                val (thumbnailBitmap, placeholderDrawable) = generateThumbnailAndPlaceholder(file, data.imgData, param.context)

                if (thumbnailBitmap != null) {
                    // Only non-null bitmaps are cached, so a failed build is tried again on the
                    // next bind.
                    thumbnailCache.put(data.msgUid, thumbnailBitmap)
                }

                holder.thumbnailLayout.post {
                    // If the holder was rebound to another message while the thread ran, the
                    // result is not drawn, though it stays cached for its own message.
                    if (data.msgUid != holder.thumbnailView.tag) return@post

                    if (thumbnailBitmap != null) {
                        holder.thumbnailLayout.visibility = View.VISIBLE
                        loadThumbnailWithGlide(
                            activity,
                            holder,
                            thumbnailBitmap,
                            placeholderDrawable,
                            param,
                            data,
                        )
                    } else {
                        holder.thumbnailLayout.visibility = View.GONE
                    }
                }
            } catch (e: Exception) {
                // A failure is only logged; the layout's visibility is left as it was.
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }.start()
    }

    private fun loadUploadingThumbnailAsync(activity: Activity, holder: AttachmentViewHolder, data: AttachmentData, file: File) {
        Thread {
            try {
                // Only a PDF render is tried here, so other file types end with the area hidden.
                val thumbnailBitmap = AttachmentUtil.getPdfThumbnailIfPdf(file)

                if (thumbnailBitmap != null) {
                    thumbnailCache.put(data.msgId, thumbnailBitmap)
                }

                holder.thumbnailLayout.post {
                    if (data.msgId != holder.thumbnailView.tag) return@post

                    if (thumbnailBitmap != null) {
                        holder.thumbnailLayout.visibility = View.VISIBLE
                        // Glide is not started for a finishing or destroyed activity, but the area
                        // has already been made visible.
                        if (!activity.isFinishing && !activity.isDestroyed) {
                            Glide.with(holder.thumbnailView.context)
                                .load(thumbnailBitmap)
                                .apply(RequestOptions().centerCrop())
                                .into(holder.thumbnailView)
                        }
                    } else {
                        holder.thumbnailLayout.visibility = View.GONE
                    }
                }
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }.start()
    }

    /**
     * Returns a bitmap together with a drawable wrapping that same bitmap. A PDF render takes
     * precedence over the embedded base64 preview, and (null, null) means neither was available.
     */
    private fun generateThumbnailAndPlaceholder(
        file: File,
        imgData: String?,
        context: Context,
    ): Pair<Bitmap?, Drawable?> {
        val pdfThumbnail = AttachmentUtil.getPdfThumbnailIfPdf(file)
        if (pdfThumbnail != null) {
            return pdfThumbnail to BitmapDrawable(context.resources, pdfThumbnail)
        }

        if (!imgData.isNullOrEmpty()) {
            try {
                val decodedBytes = Base64.decode(imgData, Base64.DEFAULT)
                // decodeByteArray gives null for bytes that are not an image. That null is
                // returned as the bitmap, which makes the caller hide the area.
                val bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
                return bitmap to BitmapDrawable(context.resources, bitmap)
            } catch (e: Exception) {
                // Invalid base64 falls through to (null, null).
                Log.e("ZohoCliq", "Base64 decode failed", e)
            }
        }

        return null to null
    }

    private fun loadThumbnailWithGlide(
        activity: Activity,
        holder: AttachmentViewHolder,
        bitmap: Bitmap,
        placeholder: Drawable?,
        param: AttachmentParams,
        data: AttachmentData
    ) {
        // This looks up the file through the chat file cache by channel, URL and name rather than
        // using the File the async loader was given. The file is rendered again, this time on the
        // main thread.
        val pdfThumbnail = AttachmentUtil.getPdfThumbnailIfPdf(
            ImageUtils.fileCache.getChatFile(
                param.cliqUser,
                param.chId.orEmpty(),
                data.fileUrl.orEmpty(),
                data.filename.orEmpty()
            )
        )

        // For non-PDF files the remote thumbnail URL is loaded, and the locally built drawable
        // serves as its placeholder.
        if (pdfThumbnail == null) {
            try {
                val thumbUrl = AttachmentUtil.getThumbnailUrl(param.cliqUser, data.fileUrl ?: "")
                CliqImageLoader.loadImage(
                    param.context,
                    param.cliqUser,
                    holder.thumbnailView,
                    thumbUrl ?: "",
                    placeholder,
                    data.fileUrl ?: "",
                    true,
                    false
                )
            } catch (e: Exception) {
                holder.thumbnailLayout.visibility = View.GONE
                Log.e("ZohoCliq", e.stackTraceToString())
            }
        } else {
            // For PDFs the bitmap rendered on the worker thread is drawn directly, but only while
            // the activity is alive.
            if (!activity.isFinishing && !activity.isDestroyed) {
                Glide.with(holder.thumbnailView.context)
                    .load(bitmap)
                    .placeholder(placeholder)
                    .centerCrop()
                    .into(holder.thumbnailView)
            }
        }
    }
}
