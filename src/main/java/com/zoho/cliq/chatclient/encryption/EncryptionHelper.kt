/*
 * Holds one app-wide AES-256-GCM master key and builds Jetpack Security EncryptedFile wrappers
 * from it, so file contents are encrypted on write and decrypted on read.
 * encryptAndStoreVideoThumbNail uses this path: it grabs a video's first frame, compresses it to
 * PNG or JPEG bytes, locates the target file through the image file cache, and writes the bytes
 * through an EncryptedFile stream. Failures there are logged, not thrown.
 */
package com.zoho.cliq.chatclient.encryption

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.util.Log
import androidx.security.crypto.EncryptedFile
import androidx.security.crypto.MasterKey
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.utils.ImageUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.security.GeneralSecurityException

object EncryptionHelper {

    /**
     * Built on first access, so the app context must be available by then; no user authentication
     * is required to use the key.
     */
    private val masterKey: MasterKey by lazy {
        MasterKey.Builder(CliqSdk.getAppContext())
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .setUserAuthenticationRequired(false)
            .build()
    }

    @Throws(IOException::class, GeneralSecurityException::class)
    fun getEncryptionFileInstance(file: File): EncryptedFile {
        return EncryptedFile.Builder(
            CliqSdk.getAppContext(),
            file,
            masterKey,
            EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB
        ).build()
    }

    fun getEncryptionFileContainer(encryptedFile: File): EncryptedFileContainer {
        return EncryptedFileContainer(encryptedFile)
    }

    fun encryptAndStoreVideoThumbNail(
        f: File,
        mime: String,
        cliqUser: CliqUser,
        chatId: String,
        uri: String,
        storedFileName: String
    ) {
        var bytes: ByteArray? = null
        var outputStream: ByteArrayOutputStream? = null
        var enOutputStream: FileOutputStream? = null

        try {
            val mmr = MediaMetadataRetriever()
            // The retriever is released even if reading the frame throws.
            val bitmap = try {
                mmr.setDataSource(CliqSdk.getAppContext(), Uri.fromFile(f))
                mmr.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST)
            } finally {
                mmr.release()
            }
            outputStream = ByteArrayOutputStream()
            // Example: "image/png" gives lossless PNG; any other mime, such as "video/mp4", gives
            // JPEG at quality 100.
            if (mime.contains("png")) {
                bitmap!!.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
            } else {
                bitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            }
            bytes = outputStream.toByteArray()
            val encryptedFile = ImageUtils.fileCache.getEncryptedAttachmentsFile(
                cliqUser,
                chatId,
                uri,
                "thumb_$storedFileName"
            )
            // EncryptedFile refuses to open output on a file that already exists, so any earlier
            // thumbnail is removed first.
            if (encryptedFile != null && encryptedFile.exists()) {
                encryptedFile.delete()
            }
            val encryptedFileInstance = getEncryptionFileInstance(encryptedFile!!)
            enOutputStream = encryptedFileInstance.openFileOutput()
            enOutputStream.write(bytes)

        } catch (ce: java.lang.Exception) {
            Log.e("ZohoCliq",Log.getStackTraceString(ce))
            return
        } finally {
            try {
                outputStream?.close()
                enOutputStream?.close()
            } catch (e: IOException) {
                Log.e("ZohoCliq",Log.getStackTraceString(e))
            }
        }
        return
    }
}
