/*
 * Downloads one animoji image on its own thread and stores it as a PNG in the app's file cache.
 * run builds the URL from the base URL, quality and file name, then blocks on a Volley request. It
 * creates the smileys/<quality> folder and an empty file. Then it writes the compressed bitmap to
 * that file. Each stage logs and returns on failure, so a failed download leaves no file behind. A
 * failed write deletes the file. This keeps the fileCache.isFileExists checks in AnimojiGetUtil
 * from treating a broken image as cached.
 */
package com.zoho.cliq.chatclient.utils.animojiutil

import android.graphics.Bitmap
import android.util.Log
import android.widget.ImageView
import com.android.volley.DefaultRetryPolicy
import com.android.volley.toolbox.ImageRequest
import com.android.volley.toolbox.RequestFuture
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.utils.ImageUtils
import com.zoho.cliq.chatclient.utils.VolleyController
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class AnimojiDownloadUtil(
    private val cliqUser: CliqUser?,
    private val mQuality: String,
    private val mFileName: String,
    private var mURL: String
) : Thread() {

    override fun run() {
        // The future is passed as both listener and error listener below, so future.get() blocks
        // this thread until the image arrives or the request fails.
        val future = RequestFuture.newFuture<Bitmap>()
        // For example, quality "48" and file name "smile.png" give mURL followed by
        // "48/smile.png", so mURL must end with a slash.
        val url =
            mURL + mQuality + "/" + mFileName
        val imageRequest =
            ImageRequest(url, future, 0, 0, ImageView.ScaleType.CENTER, null, future)
        imageRequest.retryPolicy = DefaultRetryPolicy(
            0, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
        )
        VolleyController.instance?.addToRequestQueue(imageRequest)
        val bitmap: Bitmap?
        var myFile: File
        try {
            // A Volley error reaches here as an exception, and run returns before any file or
            // folder is touched.
            bitmap = future.get()
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            return
        }
        try {
            val cache = ImageUtils.fileCache
            val filesDirectory = cache.getFilesDir(null)
            val smileyDir = File("$filesDirectory/smileys/$mQuality")
            if (!smileyDir.exists()) {
                smileyDir.mkdirs()
            }
            myFile = File(smileyDir, mFileName)
            myFile.createNewFile()
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            return
        }
        var outStream: FileOutputStream? = null
        try {
            val cache = ImageUtils.fileCache
            val basePath = cache.getFilesDir(null)
            val filePath = "$basePath/smileys/$mQuality/$mFileName"
            outStream = FileOutputStream(filePath)
            // Quality 100 is used, and a false result from compress removes the file created
            // above.
            if (bitmap?.compress(Bitmap.CompressFormat.PNG, 100, outStream) == false) {
                myFile.delete()
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            myFile.delete()
        } finally {
            try {
                outStream?.close()
            } catch (e: IOException) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }
    }
}
