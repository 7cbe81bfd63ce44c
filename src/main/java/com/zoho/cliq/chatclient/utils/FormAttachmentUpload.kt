/*
 * Uploads a file attached to a form to the server's form files endpoint as a multipart POST, run
 * as a Runnable off the caller's thread. run first claims the upload's pkid in UploadManager so
 * the same upload cannot run twice at once, and uploadFile's finally releases it. For chats with a
 * bot that needs location, run first works out a location header (denied, prompt, or coordinates
 * from GPSUtil) before uploading. Progress goes to ProgressHandler under the pkid, and the final
 * outcome is sent as a local broadcast through updateStatus.
 */
package com.zoho.cliq.chatclient.utils

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.chats.handlers.ProgressHandler
import com.zoho.cliq.chatclient.core.UploadManager
import com.zoho.cliq.chatclient.local.queries.BotQueries
import com.zoho.cliq.chatclient.remote.CliqHttpClient
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.remote.domain.CliqHttResult
import com.zoho.cliq.chatclient.utils.attachment.AttachmentUploadInfo
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.wms.common.HttpDataWraper
import java.io.File
import java.net.HttpURLConnection
import java.util.Hashtable

class FormAttachmentUpload(
    private val cliqUser: CliqUser,
    private val uploadInfo: AttachmentUploadInfo
) : Runnable {
    override fun run() {
        val pkid = uploadInfo.pkid
        // The pkid acts as a lock: a second run for an upload already in flight returns at once
        // and reports nothing.
        if(UploadManager.containsUploadID(pkid)) {
            return
        } else {
            UploadManager.setUploadID(uploadInfo.pkid)
        }

        // -1 is sent before any real percentage arrives from the request.
        updateProgress(-1)
        try {
            val chid = uploadInfo.chid
            val botId = BotQueries.getBotIdByChatId(cliqUser, chid)
            val isBotChat = !botId.isNullOrEmpty()
            // Only bot chats whose bot needs location take this branch; every other chat falls
            // through to a plain upload with no location header.
            if(isBotChat && BotMentionUtil.requiresLocationForMessaging(cliqUser, botId)) {
                if (ActivityCompat.checkSelfPermission(CliqSdk.getAppContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED
                ) {

                    // Without the permission, the server still gets a status: "denied" when the
                    // permission is in the blocked list, otherwise "prompt"; the upload goes ahead
                    // in both cases.
                    if(ManifestPermissionUtil.containsBlockPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        uploadFile("{\"status\":\"denied\"}")
                    } else {
                        uploadFile("{\"status\":\"prompt\"}")
                    }
                    return
                }

                val locationManager = CliqSdk.getAppContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
                val isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)

                // A disabled GPS provider is reported as "prompt", the same as a missing
                // permission that is not blocked.
                if (!isGpsEnabled) {
                    uploadFile("{\"status\":\"prompt\"}")
                    return
                }

                // The upload happens later, inside one of these callbacks, so run returns right
                // after start and the pkid stays claimed until that callback's uploadFile
                // finishes.
                val myLocation = GPSUtil()
                myLocation.setMyLocationCallback(object : GPSUtil.MyLocationCallback {
                    override fun onLocation(location: Location) {
                        val params = Hashtable<String?, String?>()
                        val lat = location.latitude.toString()
                        val lon = location.longitude.toString()
                        val alt = location.altitude.toString()

                        params["latitude"] = lat
                        params["longitude"] = lon
                        params["status"] = "granted"
                        params["altitude"] = alt

                        // The coordinates, altitude and "granted" status are serialized into one
                        // string and sent as the X-Geo-Location header.
                        var geoLocation = HttpDataWraper.getString(params)
                        uploadFile(geoLocation)
                    }

                    override fun onLocationFailed() {
                        // When no location can be found, the file is still uploaded, just without
                        // a location header.
                        uploadFile(null)
                    }
                })

                myLocation.setStatus(cliqUser, CliqSdk.getAppContext(), null, false)
                myLocation.start()
                return
            }
        } catch (e: Exception) {
            // Errors from the bot lookup or the location setup are only logged; control then falls
            // through to an upload without location.
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        try {
            uploadFile(null)
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            updateStatus(false, null)
        }
    }

    private fun uploadFile(geoLocation: String?) {
        try {
            val pathpattern = "api/v2/forms/%1\$s/files"

            // API URL
            val postUrl = URLConstants.getResolvedUrl(cliqUser, pathpattern, uploadInfo.form_id)

            val parts = ArrayList<CliqHttpClient.MultipartPart>()

            // A null path, or a missing or zero-length file, adds no part, so the POST is still
            // sent without a file.
            if (uploadInfo.filePath != null) {
                val f = File(uploadInfo.filePath)
                if (f.exists() && f.length() > 0) {
                    // The "1_" name prefix is added when a comment exists or the file is audio;
                    // e.g. "a.m4a" is sent as "1_" followed by the name from
                    // FileUtil.getValidFileURL.
                    val comment = (if ((uploadInfo.comment != null)
                            || uploadInfo.isAudio
                        )
                        "1_"
                    else
                        "")
                    parts.add(
                        CliqHttpClient.MultipartPart.FilePart(
                            "files",
                            comment + FileUtil.getValidFileURL(f.getName()),
                            f,
                            "application/octet-stream"
                        )
                    )
                }
            }

            val headers = mutableMapOf<String, String>()
            val chatId = ZCUtil.getSID(cliqUser)
            if (chatId != null && chatId.isNotEmpty()) {
                headers["X-SID"] = chatId
            }
            if (!geoLocation.isNullOrEmpty()) {
                headers["X-Geo-Location"] = geoLocation
            }

            // Percentages are forwarded only while the pkid is still registered and the upload is
            // not marked interrupted, so a cancelled upload stops updating its progress bar.
            val result = CliqHttpClient.makeMultipartPostRequest(cliqUser, postUrl, null, parts, headers) { percentage ->
                if(UploadManager.containsUploadID(uploadInfo.pkid) && !uploadInfo.isInterrupt) {
                    updateProgress(percentage)
                }
            }

            when (result.responseCode) {

                // Only HTTP 200 counts as success; 204 and every other code are reported as
                // failures, carrying whatever body either result type holds.
                HttpURLConnection.HTTP_OK -> {
                    val response = (result as? CliqHttResult.Success)?.response
                    updateStatus(true, response?.let { StringBuilder(it) })
                }

                HttpURLConnection.HTTP_NO_CONTENT -> {
                    val response = (result as? CliqHttResult.Success)?.response
                        ?: (result as? CliqHttResult.Failure)?.errorResponse
                    updateStatus(false, response?.let { StringBuilder(it) })
                }

                else -> {
                    val errorResponse =
                        (result as? CliqHttResult.Failure)?.errorResponse
                            ?: (result as? CliqHttResult.Success)?.response
                    updateStatus(false, errorResponse?.let { StringBuilder(it) })
                }
            }

        }catch (e: Exception){
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            updateStatus(false, null)
        }
        finally {
            val pkid = uploadInfo.pkid
            // Releasing the pkid here, after success, failure or an exception, lets the same
            // upload be started again later.
            UploadManager.removeUploadID(pkid)
        }
    }

    /**
     * Clears the chat's sending key and then broadcasts "upload_form_attachment" with the pkid,
     * the optional form key name, the success flag and the response text, for local receivers in
     * this process.
     */
    fun updateStatus(status: Boolean, result: StringBuilder?) {
        ChatServiceUtil.removeSendingKey(cliqUser, uploadInfo.chid)
        val `in` = Intent("upload_form_attachment")
        val bundle = Bundle()
        bundle.putString("pkid", uploadInfo.pkid)
        if (uploadInfo.formKeyName != null) {
            bundle.putString("keyname", uploadInfo.formKeyName)
        }
        bundle.putBoolean("status", status)
        bundle.putString("result", HttpDataWraper.getString(result))
        `in`.putExtras(bundle)
        LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(`in`)
    }

    private fun updateProgress(prog: Int) {
        val pkid = uploadInfo.pkid
        ProgressHandler.updateProgress(pkid, prog)
    }
}
