/*
 * Downloads a URL or a server image for a CliqUser into a temporary file, then renames it, or
 * copies it through an encrypting stream, into its destination file, posting onStart, onProgress,
 * onSuccess and onError to a DownloadListener through ImageUtils.handler. The download methods
 * block the calling thread on network and file I/O. The synchronized downloadList of in-flight
 * keys (fname or image id) blocks duplicate downloads of the same key and also serves as the
 * cancellation flag. copyStream checks it on every buffer, and cancelDownload removes the key,
 * cancels the OkHttp Call kept in activeDownloads and deletes the temporary file.
 */
package com.zoho.cliq.chatclient.utils.chat

import android.util.Log

import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.api.users.CliqGuestUserData
import com.zoho.cliq.chatclient.core.EncryptionHelper
import com.zoho.cliq.chatclient.remote.CliqHttpClient
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.utils.ImageUtils
import com.zoho.cliq.chatclient.utils.NetworkUtil

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

import okhttp3.Call
import org.json.JSONObject

/**
 * All state lives in the companion object, so every DownloadManager instance shares the same
 * download list and active calls.
 */
class DownloadManager {

    companion object {
        /**
         * Created on the first read of instance and returned by every later read.
         */
        private var manager: DownloadManager? = null
        /**
         * A key being present means its download is live: copyStream stops writing once the key is
         * gone, and the success branches post onSuccess only while the key is still listed.
         */
        private val downloadList = Collections.synchronizedList(ArrayList<String>())

        /**
         * Map of active downloads keyed by the download fname. Holds OkHttp Call objects so
         * that a download can be cancelled programmatically.
         */
        private val activeDownloads = ConcurrentHashMap<String, Call>()

        @JvmStatic
        val instance: DownloadManager
            get() {
                if (manager == null) {
                    manager = DownloadManager()
                }
                return manager!!
            }
    }

    /**
     * Downloads url into a temp file keyed by fname and moves it to the destination file;
     * isHeaderEnabled is passed inverted as isZUIDRequired. A call for an fname that is already
     * downloading returns without posting any callback.
     */
    fun getFileFromURL(cliqUser: CliqUser, url : String, fname: String, listener : DownloadListener?, isHeaderEnabled: Boolean) {

        // Check and add happen under one lock, so two threads cannot both start the same fname.
        synchronized(downloadList) {
            if (downloadList.contains(fname)) {
                return
            }
            downloadList.add(fname)
        }

        var downloadHandle: CliqHttpClient.DownloadHandle? = null

        try {

            listener?.let {
                ImageUtils.handler.post {
                    it.onStart()
                }
            }

            // Uses a 30 s connect timeout, a 60 s read timeout and retry; a null handle means no
            // response was obtained.
            downloadHandle = CliqHttpClient.makeGetStreamRequest(
                cliqUser,
                url,
                isZUIDRequired = !isHeaderEnabled,
                connectTimeout = 30000,
                readTimeout = 60000,
                isRetry = true
            )

            // No Call has been stored yet, so only downloadList needs clearing here.
            if (downloadHandle == null) {
                downloadList.remove(fname)
                listener?.let {
                    ImageUtils.handler.post {
                        it.onError()
                    }
                }
                return
            }

            // Stored so cancelDownload can abort the request while the body is being read.
            activeDownloads[fname] = downloadHandle.call

            if (downloadHandle.code == 200) {

                val inputStream = downloadHandle.byteStream()
                if (inputStream == null) {
                    downloadList.remove(fname)
                    listener?.let {
                        ImageUtils.handler.post {
                            it.onError()
                        }
                    }
                    return
                }
                val contentLength = downloadHandle.contentLength
                // Clamps the length into an Int, e.g. 5_000_000_000 becomes 2_147_483_647;
                // copyStream uses it as the 100% mark for progress.
                val filesize = if (contentLength > Int.MAX_VALUE.toLong()) Int.MAX_VALUE else contentLength.toInt()

                // Writes to the temporary file, the same one cancelDownload deletes with isData
                // false.
                val file = writeUrlDataToFile(cliqUser, inputStream, filesize, fname, listener)

                /*** destination file for the downloaded data ***/

                val actualDataFile = UrlImageUtil.instance.getFile(cliqUser, fname, true, false)

                /*** moving the temporary file to the destination file, encrypting it if supported ***/

                if (!EncryptionHelper.isFileEncryptionSupported(cliqUser)) {
                    if (actualDataFile != null) {
                        // The renameTo result is not checked; the length test below decides
                        // success.
                        file.renameTo(actualDataFile)
                    }
                } else {
                    var fos: FileOutputStream? = null
                    var fis: FileInputStream? = null
                    // Removes any earlier copy so the encrypted output starts from an empty file.
                    if (actualDataFile!!.exists()) {
                        actualDataFile.delete()
                    }
                    try {
                        fos = com.zoho.cliq.chatclient.encryption.EncryptionHelper.getEncryptionFileInstance(actualDataFile).openFileOutput()
                        fis = FileInputStream(file)
                        // Passes no listener, so this copy posts no progress, but it still stops
                        // early if fname is cancelled.
                        copyStream(fis, fos, fname, file.length().toString(), null)
                    } catch (e: Exception) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                        actualDataFile.delete()
                    } finally {
                        fos?.close()
                        fis?.close()
                    }
                    // The plain temp file is removed once the encrypted copy has been attempted,
                    // whether or not it succeeded.
                    file.delete()
                }

                // Success needs a non-empty destination and an fname still in downloadList; a
                // cancelled download falls through and gets onError below.
                if (actualDataFile!!.exists() && actualDataFile.length() > 0) {
                    if (downloadList.contains(fname)) {
                        downloadList.remove(fname)
                        activeDownloads.remove(fname)
                        listener?.let {

                            // The path string is captured here so the posted callback builds its
                            // own File from it.
                            val filePathCopy = actualDataFile.path

                            ImageUtils.handler.post {
                                it.onSuccess(File(filePathCopy))
                            }
                        }
                        return
                    }
                }
            }
            // Reached on a non-200 code, a missing or empty destination file, or cancellation.
            downloadList.remove(fname)
            activeDownloads.remove(fname)

            listener?.let {
                ImageUtils.handler.post {
                    it.onError()
                }
            }
        } catch (e : Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            downloadList.remove(fname)
            activeDownloads.remove(fname)
            listener?.let {
                ImageUtils.handler.post {
                    it.onError()
                }
            }
        } finally {
            // Releases the response whatever the outcome; errors while closing are ignored.
            try {
                downloadHandle?.close()
            } catch (_: Exception) {
            }
        }
    }


    /**
     * Image version of getFileFromURL for the image id. It adds a network header, sends the ZUID
     * only in guest chat, posts nothing if cancelled after writing, and always deletes the temp
     * image file afterward.
     */
    fun getImageFromServer(cliqUser: CliqUser, id: String, listener: DownloadListener?) {
        synchronized(downloadList) {
            if (downloadList.contains(id)) {
                return
            }
            downloadList.add(id)
        }

        var downloadHandle: CliqHttpClient.DownloadHandle? = null

        try {
            listener?.let {
                ImageUtils.handler.post {
                    it.onStart()
                }
            }

            // Read before the download starts, so the same mode is used to place the file
            // afterward.
            val isEncrypted = EncryptionHelper.isFileEncryptionSupported(cliqUser)

            val url = URLConstants.getAppNetworkUrl(cliqUser) + "/api/v1/images/" + id

            val headerParams = mutableMapOf<String, String>()

            // The header is added only when the zuid is a network user id and a screen name
            // exists.
            if (NetworkUtil.isNetworkUserId(cliqUser.zuid) && NetworkUtil.getNetworkScreenName(cliqUser) != null) {

                val networkScreenName = NetworkUtil.getNetworkScreenName(cliqUser)

                // JSONObject.quote wraps the name in quotes and escapes it, e.g. ab"c becomes
                // "ab\"c", keeping the header valid JSON.
                headerParams["x-cli-msg"] = "{\"thumbnail\":true,\"screen_name\":" + JSONObject.quote(networkScreenName) + "}"
            }

            downloadHandle = CliqHttpClient.makeGetStreamRequest(
                cliqUser,
                url,
                headers = headerParams,
                isZUIDRequired = CliqGuestUserData.isGuestChat,
                connectTimeout = 30000,
                readTimeout = 60000,
                isRetry = true
            )

            if (downloadHandle == null) {
                downloadList.remove(id)
                listener?.let {
                    ImageUtils.handler.post {
                        it.onError()
                    }
                }
                return
            }

            // Lets cancelDownload abort this image's request.
            activeDownloads[id] = downloadHandle.call

            if (downloadHandle.code == 200) {

                val inputStream = downloadHandle.byteStream()
                if (inputStream == null) {
                    downloadList.remove(id)
                    listener?.let {
                        ImageUtils.handler.post {
                            it.onError()
                        }
                    }
                    return
                }
                val contentLength = downloadHandle.contentLength
                val filesize = if (contentLength > Int.MAX_VALUE.toLong()) Int.MAX_VALUE else contentLength.toInt()


                // Saves the body to the temporary image file that cancelDownload deletes when
                // isData is true.
                val file = writeImageToFile(cliqUser, inputStream, filesize, id, listener)


                /***  destination file for the downloaded image  ****/

                val imageFile = UrlImageUtil.instance.getFile(cliqUser, id, true, true)


                /*** copying the temporary file to the destination file if Encrypted
                 Else rename the temporary file to the destination file ***/

                if (isEncrypted) {
                    var fos: FileOutputStream? = null
                    var fis: FileInputStream? = null
                    if (imageFile!!.exists()) {
                        imageFile.delete()
                    }
                    try {
                        fos =
                            com.zoho.cliq.chatclient.encryption.EncryptionHelper.getEncryptionFileInstance(
                                imageFile
                            ).openFileOutput()
                        fis = FileInputStream(file)
                        copyStream(fis, fos, id, file.length().toString(), null)
                    } catch (e: Exception) {
                        Log.e("ZohoCliq", Log.getStackTraceString(e))
                        imageFile.delete()
                    } finally {
                        fos?.close()
                        fis?.close()
                    }
                    file.delete()
                } else {
                    if (imageFile != null) {
                        file.renameTo(imageFile)
                    }
                }

                if (imageFile!!.exists() && imageFile.length() > 0) {
                    // If the download was cancelled, this method posts
                    // neither onSuccess nor onError.
                    if (downloadList.contains(id)) {
                        downloadList.remove(id)
                        activeDownloads.remove(id)
                        listener?.let {

                            val filePathCopy = imageFile.path


                            ImageUtils.handler.post {
                                it.onSuccess(File(filePathCopy))
                            }
                        }
                    }
                } else {
                    // A missing or empty destination file counts as failure.
                    downloadList.remove(id)
                    activeDownloads.remove(id)
                    listener?.let {
                        ImageUtils.handler.post {
                            it.onError()
                        }
                    }
                }
            } else {
                // Any status other than 200 is reported as an error without reading the body.
                downloadList.remove(id)
                activeDownloads.remove(id)
                listener?.let {
                    ImageUtils.handler.post {
                        it.onError()
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            downloadList.remove(id)
            activeDownloads.remove(id)
            listener?.let {
                ImageUtils.handler.post {
                    it.onError()
                }
            }
        } finally {
            try {
                // Deletes the temporary image file on every exit; after a rename it is already
                // gone, and a null from getFile throws here and is only logged.
                UrlImageUtil.instance.getFile(cliqUser, id, false, true)!!.delete()
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
            try {
                downloadHandle?.close()
            } catch (_: Exception) {
            }
        }
    }

    /**
     * Creates the temporary data file for fname and streams into it. A file opens for writing only
     * when its canonical path starts with /data/; otherwise fos stays null, fos!! throws, and the
     * exception is logged and rethrown.
     */
    @Throws(Exception::class)
    fun writeUrlDataToFile(
        cliqUser: CliqUser?,
        stream: InputStream,
        filesize : Int,
        fname: String,
        listener: DownloadListener?
    ): File {
        var fos: FileOutputStream? = null
        var file: File? = null
        try {
            file = UrlImageUtil.instance.getFile(cliqUser, fname, false, false)

            if (!file!!.exists()) file.createNewFile()
            val absolutePath = file.canonicalPath
            if (absolutePath.startsWith("/data/")) {
                fos = FileOutputStream(file)
            }

            // The size is passed as a string and parsed back in copyStream.
            copyStream(stream, fos!!, fname, filesize.toString(), listener)
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            throw e
        } finally {
            fos?.close()
        }

        return file!!
    }

    // Progress is reported on a 0..20 scale; stops silently once the download is cancelled.
    @Throws(Exception::class)
    fun copyStream(`in`: InputStream, out: OutputStream, id: String?, fsize: String, listener: DownloadListener?) {
        val buffer = ByteArray(1024)
        var len = 0
        var count = 0
        var last = false
        var lastProg = 0
        while (`in`.read(buffer).also { len = it } != -1) {
            // Checked after each 1024-byte read; on cancellation it returns without flushing or
            // posting the final progress.
            if (!downloadList.contains(id)) return
            out.write(buffer, 0, len)
            count += len
            // For example, fsize "10240" with 5120 bytes read gives 0.5 * 20 = 10. With fsize "0"
            // the division gives Infinity, which toInt turns into Int.MAX_VALUE.
            val pro = ((count.toFloat() / fsize.toLong()) * 20).toInt()
            // Once more bytes arrive than fsize declared (always the case when fsize is 0), no
            // more progress is posted.
            if (count > fsize.toDouble()) continue
            // Throttles posts. Chunk 1 posts 0 and sets last. A later chunk whose value rose to 1
            // only clears last, and the chunk after it posts 1, so each new value is posted one
            // chunk late.
            if (!last) {
                listener?.let {
                    ImageUtils.handler.post {
                        it.onProgress(pro)
                    }
                }
                last = true
                lastProg = pro
            } else if (pro > lastProg) {
                last = false
            }
        }
        // The final 20 is posted only if the key was not cancelled while the data was flushed.
        out.flush()
        listener?.let {
            if (downloadList.contains(id)) {
                ImageUtils.handler.post {
                    it.onProgress(20)
                }
            }
        }
    }



    /**
     * Same as writeUrlDataToFile but uses the image temp file; any failure is replaced by a new,
     * message-less Exception after the original is logged.
     */
    @Throws(Exception::class)
    fun writeImageToFile(cliqUser: CliqUser?, stream: InputStream, filesize : Int, fname: String, listener: DownloadListener?): File {
        var fos: FileOutputStream? = null
        var file: File? = null
        try {
            file = UrlImageUtil.instance.getFile(cliqUser, fname, false, true)

            if (!file!!.exists()) file.createNewFile()
            val absolutePath = file.canonicalPath
            if (absolutePath.startsWith("/data/")) {
                fos = FileOutputStream(file)
            }

            copyStream(stream, fos!!, fname, filesize.toString(), listener)
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            // As in writeUrlDataToFile, failures are rethrown, so getImageFromServer reaches its
            // catch and reports onError.
            throw Exception()
        } finally {
            fos?.close()
        }

        return file!!
    }

    /**
     * True while a download with this key runs, from the time it is added to the list until it
     * finishes or is cancelled.
     */
    fun isDownloading(id: String?): Boolean {
        return downloadList.contains(id)
    }

    /**
     * Removing the key first makes a running copyStream stop at its next read and keeps onSuccess
     * from posting. isData is passed as getFile's last argument: true for getImageFromServer's
     * temp file, false for getFileFromURL's.
     */
    fun cancelDownload(cliqUser: CliqUser?, id: String, isData: Boolean) {
        downloadList.remove(id)

        // Cancel the underlying OkHttp Call so the request is aborted and the socket /
        // body released.
        try {
            val call = activeDownloads.remove(id)
            call?.cancel()
        } catch (e: Exception) {
        }

        try {
            // Deletes only the temporary file; a destination file already in place is left
            // untouched.
            val file = UrlImageUtil.instance.getFile(cliqUser, id, false, isData)
            file!!.delete()
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Callbacks are always posted through ImageUtils.handler rather than called on the download
     * thread; onProgress receives values from 0 to 20.
     */
    interface DownloadListener {
        fun onSuccess(file: File)
        fun onError()
        fun onStart()
        fun onProgress(prog: Int)
    }
}
