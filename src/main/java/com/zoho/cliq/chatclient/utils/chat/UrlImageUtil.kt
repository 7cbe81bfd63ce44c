/*
 * Shows images and files that are fetched by URL or by id, caching them under the user's files
 * directory. displayBitmap first checks the cache. If a non-empty cached file exists, the listener
 * gets it at once. Otherwise the download is queued on a shared thread pool, and DownloadManager's
 * callbacks become ProgressHandler updates keyed by the item's unique id before the display
 * listener hears of success or failure. downloadFile takes the same path without a display
 * listener. The companion hands out one shared instance.
 */
package com.zoho.cliq.chatclient.utils.chat

import android.util.Log
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.handlers.ProgressHandler
import com.zoho.cliq.chatclient.remote.utils.BlockingFifoQueue
import com.zoho.cliq.chatclient.utils.ImageUtils
import com.zoho.cliq.chatclient.utils.chat.DownloadManager.DownloadListener
import java.io.File
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class UrlImageUtil {
    /**
     * Receives the outcome of displayBitmap: onImageDownload just before a download is queued,
     * then onResourceReady or onDownloadFailed; a cache hit goes straight to onResourceReady.
     */
    interface DisplayImageListener {
        fun onResourceReady(file: File)
        fun onDownloadFailed()
        fun onImageDownload()
    }

    /**
     * Five core threads and at most thirty in all; threads above the core count end after two idle
     * minutes. Every download in this class is queued here.
     */
    private val pool: ThreadPoolExecutor = ThreadPoolExecutor(
        5,
        30,
        2,
        TimeUnit.MINUTES,
        BlockingFifoQueue()
    )

    /**
     * isData picks the fetch: by id from the server, leaving url unused, or from url with optional
     * headers. Either way the work runs on the pool, never on the caller's thread.
     */
    private fun downloadImageData(cliqUser: CliqUser, url: String, id: String, isData: Boolean, isHeaderEnabled: Boolean, listener: DownloadListener) {
        pool.execute(Runnable {
            if (isData) {
                DownloadManager.instance.getImageFromServer(cliqUser, id, listener)
            } else {
                DownloadManager.instance.getFileFromURL(cliqUser, url, id, listener, isHeaderEnabled)
            }
        })
    }

    fun displayBitmap(cliqUser: CliqUser, url: String, uniqueId: String, isData: Boolean, isHeaderEnabled: Boolean, listener: DisplayImageListener?) {

        // original true looks up the final name, without the .cliqdownload suffix.
        val file: File? = getFile(cliqUser, uniqueId, true, isData)

        // A zero-length file counts as missing, so an empty leftover leads to a fresh download.
        if(file != null && file.exists() && file.length()>0){
            listener?.onResourceReady(file)
            return
        }

        listener?.onImageDownload()

        downloadImageData(cliqUser, url, uniqueId, isData, isHeaderEnabled, object: DownloadListener {
            override fun onStart() {
                updateProgress(uniqueId, 0)
            }

            override fun onProgress(prog: Int) {
                updateProgress(uniqueId, prog)
            }

            override fun onSuccess(file: File) {
                // The same progress value, 22, closes both success and error for this uniqueId.
                updateProgress(uniqueId, 22)
                listener?.onResourceReady(file)
            }

            override fun onError() {
                // The listener is told of the failure before the progress update, the reverse of
                // the order in onSuccess.
                listener?.onDownloadFailed()
                updateProgress(uniqueId, 22)
            }
        })
    }

    fun displayBitmap(cliqUser: CliqUser, id: String, isData: Boolean, isHeaderEnabled: Boolean, listener: DisplayImageListener?) {

        displayBitmap(cliqUser ,id, if (isData) id else getUrlFileName(id), isData, isHeaderEnabled, listener)
    }

    /**
     * Builds the path in the user's files directory under urldata when isData, else url, creating
     * that folder if needed; the file itself may not exist yet. original false appends
     * .cliqdownload. On an exception it is logged and the file built so far, possibly null, is
     * returned.
     */
    fun getFile(cliqUser: CliqUser?, filename: String, original: Boolean, isData: Boolean): File? {
        var file: File? = null
        try {
            val urlFilesPath = File(ImageUtils.fileCache.getFilesDir(cliqUser), if (isData) "urldata" else "url")
            if(!urlFilesPath.exists()) urlFilesPath.mkdirs()
            val fileName = (if(original) filename else filename+ ".cliqdownload")
            file = File(urlFilesPath, fileName)
            if(file.exists()) return file
            val urlDownloadFilesPath = File(ImageUtils.fileCache.getFilesDir(cliqUser), if (!isData) "url" else "urldata")
            if(!urlDownloadFilesPath.exists()) urlDownloadFilesPath.mkdirs()
            return File(urlDownloadFilesPath, fileName)

        } catch (ex: Exception){
            Log.e("ZohoCliq", android.util.Log.getStackTraceString(ex))
        }
        return file
    }

    // Turns a URL into a file-safe name, capped at 242 characters
    fun getUrlFileName(url: String?):String {
        // null gives an empty string; only slashes and colons are replaced, and URLs that share
        // their first 242 characters map to the same name.
        return url?.replace("/", "_")?.replace(":","_")?.take(242) ?: ""
    }

    private fun updateProgress(id: String, prog: Int) {
        ProgressHandler.updateProgress(id, prog)
    }

    /**
     * Downloads url under its derived name with headers off and isData false, reporting only
     * progress and notifying no display listener.
     */
    fun downloadFile(cliqUser: CliqUser, url: String) {
        val fname = getUrlFileName(url)
        downloadImageData(cliqUser, url, fname, false, false, object: DownloadListener {
            override fun onStart() {
                updateProgress(fname, 0)
            }

            override fun onProgress(prog: Int) {
                updateProgress(fname, prog)
            }

            override fun onSuccess(file: File) {
                updateProgress(fname, 22)
            }

            override fun onError() {
                updateProgress(fname, 22)
            }
        });
    }

    companion object {
        /**
         * Created on the first read of instance and reused afterwards; as a public var it can also
         * be set from outside.
         */
        var urlImageUtil: UrlImageUtil? = null
        @JvmStatic
        val instance: UrlImageUtil
            get() {
                if (urlImageUtil == null) {
                    urlImageUtil = UrlImageUtil()
                }
                return urlImageUtil!!
            }
    }
}
