/*
 * Uploads a message's attachment to the UDS upload URL on its own thread. run() skips duplicate or
 * already-sent uploads and registers the pkid with UploadManager. It then sets up a POST
 * connection with session, chat, thread and reply headers. For bots that need location, it also
 * adds a geolocation header, possibly waiting for a GPS callback before going on. uploadFile gets
 * a token and then runs uploadFileCompletion on the IO dispatcher. The pkid registration is the
 * shared state: copyStream stops with an exception once it is gone, and updateStatus decides from
 * it whether to mark the message failed, then removes it.
 */
package com.zoho.cliq.chatclient.utils.attachment

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import androidx.core.app.ActivityCompat
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.LogMessage
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.api.callbacks.CliqInteralIAMTokenListener
import com.zoho.cliq.chatclient.chats.domain.ReplyDetails
import com.zoho.cliq.chatclient.chats.handlers.ProgressHandler
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.core.UploadManager
import com.zoho.cliq.chatclient.local.queries.BotQueries
import com.zoho.cliq.chatclient.repository.ChatRepository
import com.zoho.cliq.chatclient.scheduledMessage.domain.ScheduleMessageDataHelper
import com.zoho.cliq.chatclient.utils.BotMentionUtil
import com.zoho.cliq.chatclient.utils.GPSUtil
import com.zoho.cliq.chatclient.utils.ManifestPermissionUtil
import com.zoho.cliq.chatclient.utils.NotificationUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import com.zoho.wms.common.CommonUtil
import com.zoho.wms.common.HttpDataWraper
import java.io.File
import java.io.FileInputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.util.Hashtable
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Each instance handles one AttachmentUploadInfo. cliqUser is dereferenced with !! while building
 * the URL, so a null user lands in the outer catch and reports failure.
 */
class AttachmentUploadUDS(val cliqUser: CliqUser?, val uploadInfo: AttachmentUploadInfo) :
    Thread() {

    /**
     * Set only after a token arrives in uploadFile, so interrupt() can cancel the coroutine as
     * well as the thread.
     */
    private var uploadJob: Job? = null

    companion object {
        /**
         * 5 * 60 * 1000 = 300000 ms, used as the connection's read timeout.
         */
        private const val UPLOAD_TIMEOUT = 5 * 60 * 1000
        private const val VIDEO_ACK_KEY = "Video uploaded from camera"
        private const val PHOTO_ACK_KEY = "Photo uploaded from camera"
    }

    override fun run() {
        // A pkid that is already registered means another uploader owns this attachment. A null or
        // empty msgId, or a message that is already sent, also ends the run without any status
        // update.
        if (UploadManager.containsUploadID(uploadInfo.pkid) || uploadInfo.msgId == null || uploadInfo.msgId?.isEmpty() == true ||
            ChatServiceUtil.isMessageSent(cliqUser, uploadInfo.msgId)
        ) {
            return
        }

        // Registering first makes later runs for the same pkid return at the guard above. It also
        // lets copyStream's per-chunk check pass.
        UploadManager.setUploadID(uploadInfo.pkid)
        updateProgress(-1)
        try {
            val conn = CommonUtil.getDefaultConnection(
                ClientSyncManager.getInstance(
                    cliqUser!!
                ).clientSyncConfiguration.udsUploadUrl + "/upload"
            )
            // This is a POST with a body and a readable response; redirects are not followed.
            conn.doOutput = true
            conn.doInput = true
            conn.useCaches = false
            conn.requestMethod = "POST"
            conn.instanceFollowRedirects = false
            conn.readTimeout = UPLOAD_TIMEOUT
            conn.setRequestProperty("charset", "UTF-8")
            conn.setRequestProperty("Connection", "keep-alive")
            conn.setRequestProperty("X-Client", "ZohoCliq")

            // The session header is sent only when ZCUtil returns a non-empty SID.
            val cookie = ZCUtil.getSID(cliqUser)
            if (cookie != null && cookie.isNotEmpty()) {
                conn.setRequestProperty("x-cliq-sid", "$cookie")
            }
            conn.setRequestProperty("x-dfs-service", "zfs")
            conn.setRequestProperty("x-service", "CLIQ")
            conn.setRequestProperty("x-streammode", "1")


            val chid = uploadInfo.chid

            if (uploadInfo.threadmsguid != null) {
                if (chid!!.startsWith("FT/")) {
                    // Thread chat ids look like "FT/<id>/..."; the second segment is the upload id
                    val value = chid.split("/".toRegex()).dropLastWhile { it.isEmpty() }

                    // For a chid of "FT/abc/def" this sends "abc". A chid of just "FT/" splits to
                    // one element, so value[1] throws and the outer catch marks the upload failed.
                    conn.setRequestProperty("upload-id", value[1])
                    conn.setRequestProperty("x-cliq-thread_message_id", uploadInfo.threadmsguid)
                    conn.setRequestProperty("x-cliq-post_in_parent", "false")
                } else {
                    // A thread message whose chid lacks the "FT/" prefix is sent like a normal
                    // message, with no thread headers.
                    conn.setRequestProperty("upload-id", uploadInfo.chid)
                }
            } else {
                conn.setRequestProperty("upload-id", uploadInfo.chid)
            }

            conn.setRequestProperty("x-cliq-msgid", "${uploadInfo.msgId}")

            // Every reply sends the target message uid. Only a PrivateReply also sends the chat it
            // came from.
            uploadInfo.reply?.let { reply ->

                if (reply is ReplyDetails.PrivateReply) {
                    conn.setRequestProperty("x-cliq-replyfrom", reply.chatId)
                }
                conn.setRequestProperty("x-cliq-replyto", reply.msgUId)
            }

            // Failures in the location lookup are only logged, and the upload then goes on without
            // an X-Geo-Location header.
            try {
                val chid = uploadInfo.chid
                val botId = BotQueries.getBotIdByChatId(cliqUser, chid!!)
                if (botId != null && botId.isNotEmpty()) {
                    if (BotMentionUtil.requiresLocationForMessaging(cliqUser, botId)) {
                        var permission = ActivityCompat.checkSelfPermission(
                            CliqSdk.getAppContext(),
                            Manifest.permission.ACCESS_FINE_LOCATION
                        )

                        var values: String? = null
                        // Without fine-location permission, the header reports "denied" if
                        // ManifestPermissionUtil lists the permission as blocked, and "prompt"
                        // otherwise.
                        if (permission != PackageManager.PERMISSION_GRANTED) {
                            if (ManifestPermissionUtil.containsBlockPermission(Manifest.permission.ACCESS_FINE_LOCATION)) {
                                values = "{\"status\":\"denied\"}"
                            } else {
                                values = "{\"status\":\"prompt\"}"
                            }
                            conn.setRequestProperty("X-Geo-Location", values)
                        } else {
                            val gpsUtil = CliqSdk.getAppContext().getSystemService(
                                Context.LOCATION_SERVICE
                            ) as LocationManager?
                            if (!gpsUtil!!.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                values = "{\"status\":\"prompt\"}"
                                conn.setRequestProperty("X-Geo-Location", values)
                            } else {
                                // The upload continues from the location callback
                                val gpsUtil1 = GPSUtil()
                                gpsUtil1.setMyLocationCallback(object : GPSUtil.MyLocationCallback {
                                    // GPSUtil can report more than once; only the first report
                                    // starts the upload.
                                    private val started = AtomicBoolean()

                                    override fun onLocation(loc: Location) {
                                        if (!started.compareAndSet(false, true)) return
                                        val map = Hashtable<String?, String?>()
                                        map["latitude"] = loc.latitude.toString()
                                        map["longitude"] = loc.longitude.toString()
                                        map["status"] = "granted"
                                        map["altitude"] = loc.altitude.toString()
                                        values = HttpDataWraper.getString(map)
                                        // The header must be set before the connection is opened,
                                        // which is why the upload only starts after this point.
                                        conn.setRequestProperty("X-Geo-Location", values)
                                        Thread {
                                            uploadFile(conn)
                                        }.start()
                                    }

                                    // If the location fails, the file is uploaded without the
                                    // location header.
                                    override fun onLocationFailed() {
                                        if (!started.compareAndSet(false, true)) return
                                        Thread {
                                            uploadFile(conn)
                                        }.start()
                                    }
                                })
                                // setStatus is called with isSetStatus = false before start()
                                // begins the lookup.
                                gpsUtil1.setStatus(
                                    cliqUser,
                                    CliqSdk.getAppContext(),
                                    null,
                                    isSetStatus = false
                                )
                                gpsUtil1.start()
                                // Returning here skips the uploadFile call below, so the only
                                // upload starts from whichever callback fires first.
                                return

                            }
                        }
                    }
                }
            } catch (ex: Exception) {
                LogMessage.e(ex)
            }

            // This is reached when the chat is not a bot, the bot needs no location, permission is
            // missing, GPS is off, or the lookup threw.
            uploadFile(conn)
        } catch (ex: Exception) {
            LogMessage.e(ex)
            // Any exception while setting up the connection reports failure with error code -1.
            updateStatus(false, null, -1)
        }
    }

    /**
     * The token is fetched asynchronously. On success, uploadFileCompletion runs in
     * CliqSdk.globalScope on the IO dispatcher, and its Job is kept for interrupt(). On a token
     * error, the upload is marked failed.
     */
    fun uploadFile(conn: HttpURLConnection) {
        CliqSdk.getToken(cliqUser, object : CliqInteralIAMTokenListener {
            override fun onComplete(token: String) {
                uploadJob = CliqSdk.globalScope.launch(Dispatchers.IO) {
                    uploadFileCompletion(this@AttachmentUploadUDS, conn, token)
                }
            }

            override fun onError() {
                updateStatus(false, null, -1)
            }
        })
    }


    /**
     * Buffers are 1024 bytes for files of at least 1024 bytes. Smaller files use half their size
     * with a minimum of 1, so a 10-byte file reads 5 bytes at a time and an empty file gets a
     * 1-byte buffer.
     */
    @Throws(Exception::class)
    fun copyStream(totalFileSize: Int, inputStream: FileInputStream, out: OutputStream) {
        var endLimit = 1
        val buffer = ByteArray(
            if (totalFileSize < 1024) {
                maxOf(totalFileSize / 2, 1)
            } else {
                1024
            }
        )
        var len: Int
        var updatedPercentge = 0
        var readFileSize = 0
        while (inputStream.read(buffer).also { len = it } != -1) {
            // Removing the pkid or setting isInterrupt aborts at the next chunk by throwing. Bytes
            // already flushed stay sent.
            if (UploadManager.containsUploadID(uploadInfo.pkid) && !uploadInfo.isInterrupt) {
                out.write(buffer, 0, len)
                out.flush()
                readFileSize += len
                // Progress goes in twentieths. For a 100000-byte file with 1024-byte reads,
                // endLimit becomes 2 at 5120 bytes, and the next read (6144 ≤ 10000) reports 2. At
                // 10240 bytes endLimit becomes 3, and 11264 reports 3. Each value n is sent at
                // most once, and no value is ever sent for n = 1.
                if (endLimit != 1
                    && readFileSize <= totalFileSize * endLimit / 20
                    && updatedPercentge == 0
                ) {
                    updateProgress(endLimit)
                    updatedPercentge = 1
                } else if (readFileSize >= totalFileSize * endLimit / 20) {
                    updatedPercentge = 0
                    endLimit++
                }
            } else {
                throw Exception("Upload Cancelled")
            }
        }
    }


    fun updateStatus(isSuccess: Boolean, body: String?, errorCode: Int) {
        // The log event is written only when both msgId and chid are known. It carries success,
        // msgId and the error code.
        if (uploadInfo.msgId != null && uploadInfo.chid != null) {
            PNSEvent.log(
                cliqUser, LogType.CONNECT,
                LogPurposes.buildLogMessage(
                    LogPurposes.ATTACHMENT_UPLOAD_UDS,
                    LogPurposes.SEND_ATTACHMENT
                )
            ) {
                it.addChatIds(uploadInfo.chid)
                it.addCustomId(isSuccess.toString(), uploadInfo.msgId, errorCode.toString())
            }
        }


        if (isSuccess) {
            // Success clears this message's notification, with id 1000, and its summary.
            NotificationUtil.cancelNotification(cliqUser, 1000, uploadInfo.msgId)
            NotificationUtil.clearSummary(cliqUser, uploadInfo.msgId)
        } else {
            // The message is marked failed only while the pkid is still registered, so an upload
            // whose pkid was already removed is not marked failed. The pkid is then dropped either
            // way.
            if (UploadManager.containsUploadID(uploadInfo.pkid)) {
                ChatServiceUtil.makeMsgAsFailure(
                    cliqUser, uploadInfo.chid, uploadInfo.msgId, true,
                    true, body
                )
            }
            UploadManager.removeUploadID(uploadInfo.pkid)
        }
        // After a success, the registration stays for normal messages and is removed only for
        // scheduled messages or a missing msgId.
        if (uploadInfo.msgId == null || uploadInfo.isScheduledMessage) {
            UploadManager.removeUploadID(uploadInfo.pkid)
        }
    }

    private fun updateProgress(prog: Int) {
        ProgressHandler.updateProgress(uploadInfo.pkid, prog)
    }

    /**
     * Scheduled messages are updated through ScheduleMessageDataHelper, and others through the
     * user's ChatRepository. Both paths require a non-null chid and msgId, and the second also
     * requires a non-null cliqUser.
     */
    suspend fun updateFileAfterPreProcessing(newFile: File) {
      if (uploadInfo.isScheduledMessage) {
        ScheduleMessageDataHelper.updateMessageAfterFileProcessing(
          newFile,
          uploadInfo.chid!!,
          uploadInfo.msgId!!
        )
      } else {
        ChatRepository.getInstance(cliqUser!!)
          .updateMessageAfterFileProcessing(newFile, uploadInfo.chid!!, uploadInfo.msgId!!)
      }
    }

    override fun interrupt() {
        super.interrupt()
        // The upload coroutine runs on an IO dispatcher thread, not on this Thread, so it is
        // cancelled separately.
        uploadJob?.cancel()
    }
}
