/*
 * Downloads a URL into the public Downloads folder through the system DownloadManager and reports
 * start and completion through callbacks. startDownload derives a file name, enqueues the request,
 * stores its id and registers a completion receiver that fires onComplete only for that id. A
 * helper tracks one download at a time: a new call replaces the id and unregisters the earlier
 * receiver. The lifecycle observer unregisters any pending receiver when the owner is destroyed,
 * so no completion is delivered after that.
 */
package com.zoho.cliq.chatclient.ui.util

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import android.util.Log
import android.webkit.URLUtil
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.zoho.cliq.chatclient.ui.R
import java.net.URLDecoder

class DownloadHelper(private val context: Context,lifecycleOwner: LifecycleOwner) {

    private var receiver: BroadcastReceiver? = null
    /**
     * -1 means nothing has been enqueued yet.
     */
    private var downloadId: Long = -1


    init {
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                unregisterReceiver()
            }
        })
    }

    fun startDownload(
        url: String,
        userAgent: String,
        contentDisposition: String?,
        mimetype: String,
        onStart: () -> Unit = {},
        onComplete: () -> Unit = {}
    ) {
        val filename = extractFileName(contentDisposition, url, mimetype)

        // An empty type falls back to the wildcard so the request always carries a MIME type.
        val safeMimeType = mimetype.ifEmpty { "*/*" }

        val request = DownloadManager.Request(Uri.parse(url))
            .setMimeType(safeMimeType)
            .addRequestHeader("User-Agent", userAgent)
            .setTitle(filename)
            .setDescription(context.getString(R.string.downloading_image))
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename)
            .setAllowedOverMetered(true)
            .setAllowedOverRoaming(true)

        val dm = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        downloadId = dm.enqueue(request)

        onStart()

        // Dropping the earlier receiver first means only the latest download's completion is
        // reported.
        unregisterReceiver()
        receiver = object : BroadcastReceiver() {
            override fun onReceive(ctxt: Context?, intent: Intent?) {
                val completedId = intent?.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
                // Broadcasts for other downloads, or without an id, are ignored; the receiver
                // removes itself after the first match.
                if (completedId != null && completedId == downloadId) {
                    onComplete()
                    unregisterReceiver()
                }
            }
        }

        context.registerReceiver(
            receiver,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
            Context.RECEIVER_EXPORTED
        )
    }


   public fun unregisterReceiver() {
       try {
           // Clearing the field after unregistering makes repeat calls do nothing; exceptions are
           // only logged.
           receiver?.let {
               context.unregisterReceiver(it)
               receiver = null
           }
       }catch (error:Exception){
           Log.e("ZohoCliq" , Log.getStackTraceString(error))
       }

    }

    fun extractFileName(
        contentDisposition: String?,
        url: String,
        mimeType: String?
    ): String {

        if (contentDisposition == null) {
            return URLUtil.guessFileName(url, null, mimeType)
        }

        // Pattern for filename* (RFC 5987)
        val filenameStarPattern = Regex(
            "filename\\*=(?:UTF-8'')?([^;\"]+)",
            RegexOption.IGNORE_CASE
        )

        // Pattern for normal filename
        val filenamePattern = Regex(
            "filename=\"?([^\";]+)\"?",
            RegexOption.IGNORE_CASE
        )

        // filename* is tried first, so it wins when both parameters are present; e.g. attachment;
        // filename*=UTF-8''a%20b.pdf captures a%20b.pdf and decodes to "a b.pdf", while a bad
        // percent escape yields null and the URL guess.
        val filename = when {
            filenameStarPattern.containsMatchIn(contentDisposition) -> {
                val match = filenameStarPattern.find(contentDisposition)
                val encoded = match?.groupValues?.get(1)

                if (encoded != null) {
                    try {
                        URLDecoder.decode(encoded, "UTF-8")
                    } catch (error: IllegalArgumentException) {
                        null
                    }
                } else null
            }

            filenamePattern.containsMatchIn(contentDisposition) -> {
                val match = filenamePattern.find(contentDisposition)
                match?.groupValues?.get(1)
            }

            else -> null
        }

        // Header names are cut to their last path segment, so filename="../x/r.pdf" becomes r.pdf.
        return filename?.let { lastPathSegment(it) } ?: URLUtil.guessFileName(url, null, mimeType)
    }

    private fun lastPathSegment(name: String): String? {
        val segment = name.substringAfterLast('/').substringAfterLast('\\')
        // Blank, "." or ".." (e.g. from a name ending in a slash) give null, so the caller guesses
        // from the URL.
        return segment.takeIf { it.isNotBlank() && it != "." && it != ".." }
    }
}
