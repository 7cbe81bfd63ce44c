/*
 * Uploads a profile photo on its own thread. run reads the whole file into memory, Base64-encodes
 * it and sends it in one PUT with a view-permission header. On a Success result it records the
 * response code and clears the user's cached thumbnail and original images, then calls
 * onUploadSuccess; a Failure result or any thrown exception calls onUploadFailed instead.
 * Callbacks run on this upload thread, not on the thread that called start.
 */
package com.zoho.cliq.chatclient.oauth

import android.util.Base64
import android.util.Log
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.constants.AppUrlConstants
import com.zoho.cliq.chatclient.image.CliqImageUrls
import com.zoho.cliq.chatclient.remote.CliqHttpClient
import com.zoho.cliq.chatclient.remote.domain.CliqHttResult
import com.zoho.cliq.chatclient.utils.preferences.CliqImageCachePreference
import java.io.File
import java.io.FileInputStream

/**
 * Uploads the user's profile photo to the server.
 * The image is sent in the request body encoded as a Base64 string.
 */
class OauthProfileUpload(
    private val cliqUser: CliqUser,
    private val file: File,
    private val callback: Callback?
) : Thread() {

    private val permission = 3

    companion object {
        /**
         * Volatile so a read outside the lock sees the latest write; every write here happens
         * inside synchronized on the companion.
         */
        @Volatile
        var threadInstance: OauthProfileUpload? = null
    }

    init {
        // Holds only the most recently constructed upload; run clears it in finally, whatever the
        // outcome, if it still refers to that run's upload.
        synchronized(OauthProfileUpload) {
            threadInstance = this
        }
    }

    interface Callback {
        fun onUploadSuccess()
        fun onUploadFailed()
    }

    /**
     * A throw from any step, including the cache updates or onUploadSuccess itself, falls into the
     * catch and then calls onUploadFailed.
     */
    override fun run() {
        var fileInputStream: FileInputStream? = null

        try {
            val uploadUrl = AppUrlConstants.profile_upload_url + "/api/v1/user/self/photo"

            val headers = mapOf(
                "X-PHOTO-VIEW-PERMISSION" to permission.toString(),
                "Content-Type" to "text/html"
            )

            fileInputStream = FileInputStream(file)
            // The array is sized once from file.length(), so the whole photo is in memory before
            // encoding; an empty file gives an empty payload.
            val bytes = ByteArray(file.length().toInt())
            fileInputStream.read(bytes, 0, bytes.size)
            fileInputStream.close()

            // NO_WRAP keeps the Base64 text on one line with no inserted line breaks.
            val response: CliqHttResult = CliqHttpClient.makePutRequest(
                cliqUser = cliqUser,
                url = uploadUrl,
                payload = Base64.encodeToString(bytes, Base64.NO_WRAP),
                headers = headers
            )

            when (response) {
                is CliqHttResult.Success -> {
                    CliqImageCachePreference.updateStatus(
                        cliqUser,
                        cliqUser.zuid,
                        response.responseCode
                    )

                    // Drop the cached thumbnail (1) and original (2) images of the user
                    CliqImageCachePreference.clear(
                        cliqUser,
                        cliqUser.zuid,
                        CliqImageUrls.get(cliqUser, 1, cliqUser.zuid)
                    )
                    // The original image is keyed by the zuid plus an _original suffix, so it is a
                    // separate entry from the thumbnail cleared above.
                    CliqImageCachePreference.clear(
                        cliqUser,
                        "${cliqUser.zuid}_original",
                        CliqImageUrls.get(cliqUser, 2, cliqUser.zuid)
                    )

                    callback?.onUploadSuccess()
                }
                is CliqHttResult.Failure -> {
                    val e = response.exception
                    // The exception is nullable, so the logged message may read null.
                    Log.e("ZohoCliq", "OauthProfileUpload Error: ${e?.message}")
                    callback?.onUploadFailed()
                }
            }

        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            callback?.onUploadFailed()
        } finally {
            try {
                fileInputStream?.close()
                // The identity check leaves threadInstance alone if a newer upload was constructed
                // after this one.
                synchronized(OauthProfileUpload) {
                    if (threadInstance === this) {
                        threadInstance = null
                    }
                }
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }
    }
}
