/*
 * Uploads one chat attachment on its own thread and records the outcome locally. UploadManager is
 * keyed by the message pkid, so a second run for the same pkid does nothing. For a chat whose bot
 * needs location, run first builds a geo-location status: prompt, denied, or coordinates from
 * GPSUtil. It passes that status to uploadFile, which launches AttachmentUploadUploadFile on the
 * IO dispatcher with this instance. The public update methods report progress, swap in a
 * preprocessed file and record the final status, which updateStatus broadcasts as a "chatmessage"
 * intent.
 */
package com.zoho.cliq.chatclient.remote.tasks

import android.Manifest
import android.content.ContentValues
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
import com.zoho.cliq.chatclient.constants.ChatConstants
import com.zoho.cliq.chatclient.core.UploadManager
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.local.queries.BotQueries
import com.zoho.cliq.chatclient.local.queries.ChatHistoryMessageQueries
import com.zoho.cliq.chatclient.repository.ChatRepository
import com.zoho.cliq.chatclient.scheduledMessage.domain.ScheduleMessageDataHelper
import com.zoho.cliq.chatclient.utils.BotMentionUtil
import com.zoho.cliq.chatclient.utils.GPSUtil
import com.zoho.cliq.chatclient.utils.ManifestPermissionUtil
import com.zoho.cliq.chatclient.utils.NotificationUtil
import com.zoho.cliq.chatclient.utils.attachment.AttachmentUploadInfo
import com.zoho.cliq.chatclient.utils.core.ChatServiceUtil
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import com.zoho.wms.common.HttpDataWraper

import java.io.File
import java.util.Hashtable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * A Thread subclass, so the upload starts only when the caller calls start(), and run executes off
 * the caller's thread.
 */
class AttachmentUpload(val cliqUser: CliqUser,var uploadInfo: AttachmentUploadInfo) : Thread() {

    /**
     * Holds the most recently launched upload coroutine; each uploadFile call overwrites it.
     */
    private var uploadJob: Job? = null

    override fun run() {
        val pkid = uploadInfo.pkid
        // The pkid is registered before any work, so a second start for the same pkid skips
        // everything, including status updates.
        if(!UploadManager.containsUploadID(pkid)) {
            UploadManager.setUploadID(pkid)
            // Progress is set to -1 before the location lookup or upload begins.
            updateProgress(-1)
            try {
                val chid = this.uploadInfo.chid
                val botId = BotQueries.getBotIdByChatId(cliqUser,chid)
                // Bots that require location get a geo-location status sent along with the upload
                if(!botId.isNullOrEmpty() && BotMentionUtil.requiresLocationForMessaging(cliqUser, botId)) {
                    // Without fine-location permission, the status is "prompt", or "denied" when
                    // ManifestPermissionUtil reports the permission as blocked.
                    if (ActivityCompat.checkSelfPermission(
                            CliqSdk.getAppContext(),
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        var status = "{\"status\":\"prompt\"}"
                        if(ManifestPermissionUtil.containsBlockPermission(Manifest.permission.ACCESS_FINE_LOCATION)){
                            status = "{\"status\":\"denied\"}"
                        }
                        // uploadFile only launches a coroutine, so this extra thread ends almost
                        // at once.
                        Thread { uploadFile(status) }.start()
                    } else if (!(CliqSdk.getAppContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager).isProviderEnabled(
                            LocationManager.GPS_PROVIDER
                        )
                    ) {
                        // Permission is granted but the GPS provider is off, so the user is still
                        // reported as needing a prompt.
                        Thread { uploadFile("{\"status\":\"prompt\"}") }.start()
                    } else {
                        // With permission and GPS on, the upload waits for the callback: a fix
                        // sends the coordinates, and a failure uploads with no location at all.
                        val gpsUtil = GPSUtil()
                        gpsUtil.setMyLocationCallback(object : GPSUtil.MyLocationCallback {
                            override fun onLocation(location: Location) {
                                // Hashtable rejects null values, which holds here because every
                                // entry is a non-null string.
                                val locationData = Hashtable<String?, String?>()
                                locationData["latitude"] = location.latitude.toString()
                                locationData["longitude"] = location.longitude.toString()
                                locationData["status"] = "granted"
                                locationData["altitude"] = location.altitude.toString()
                                val payload = HttpDataWraper.getString(locationData)
                                Thread { uploadFile(payload) }.start()
                            }

                            override fun onLocationFailed() {
                                Thread { uploadFile(null) }.start()
                            }
                        })
                        // setStatus must come before start so that GPSUtil has the user and
                        // context when it begins looking up the location.
                        gpsUtil.setStatus(cliqUser,CliqSdk.getAppContext(), null, false)
                        gpsUtil.start()
                    }
                    // Returning here leaves the upload to the branch above, so the plain upload
                    // below never runs as well.
                    return
                }
            } catch (e1: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e1))
            }

            // uploadFile only launches the coroutine, so this catch covers launch failures and not
            // upload errors. A failure is marked with response code -1.
            try {
                uploadFile(null)
            } catch (e: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(e))
                updateStatus(false, null, -1)
            }
        }
    }

    private fun uploadFile(geoLocation: String?) {
        uploadJob =  CliqSdk.globalScope.launch(Dispatchers.IO){
            AttachmentUploadUploadFile(this@AttachmentUpload,geoLocation)
        }
    }

    /**
     * Logs the event only when both msgId and chid are set, with the HTTP code as the custom id.
     * The local message is then updated and, for non-scheduled messages, a broadcast is sent.
     */
    fun updateStatus(status: Boolean, response: String?, responseCode: Int) {
        if(uploadInfo.msgId !=null && uploadInfo.chid != null) {
            PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.SEND_ATTACHMENT)) {
                it.addStatus(status)
                it.addMessageId(uploadInfo.msgId)
                it.addChatIds(uploadInfo.chid)
                it.addCustomId(responseCode.toString())
            }
        }
        if (status) {
            // A successful scheduled message, or one without msgId, returns early, so no broadcast
            // is sent.
            if (uploadInfo.isScheduledMessage || uploadInfo.msgId == null) {
                return
            }
            // The status is set to SENT only if the message is not already delivered, so a later,
            // higher status is never overwritten.
            if (!ChatServiceUtil.isMessageDelivered(cliqUser, uploadInfo.msgId)) {
                val cv = ContentValues()
                cv.put("STATUS", ZohoChatContract.MSGSTATUS.SENT.value())
                ChatHistoryMessageQueries.updateMessageByPkId(cliqUser, cv, uploadInfo.pkid)
            }
            // A resend by the user also moves LMTIME to the current server time.
            if (uploadInfo.isuserresend()) {
                val cv = ContentValues()
                cv.put("LMTIME", ChatConstants.getServerTime(cliqUser))
                ChatHistoryMessageQueries.updateMessageByPkId(cliqUser, cv, uploadInfo.pkid)
            }
            ChatServiceUtil.removeSendingKey(cliqUser, uploadInfo.chid)
            NotificationUtil.cancelNotification(cliqUser, 1000, uploadInfo.msgId)
            NotificationUtil.clearSummary(cliqUser, uploadInfo.msgId)
        } else {
            val pkid = uploadInfo.pkid
            // A scheduled failure is recorded only while the pkid is still registered. Both paths
            // return, so no broadcast follows.
            if (uploadInfo.isScheduledMessage) {
                if (UploadManager.containsUploadID(pkid)) {
                    val msgId = uploadInfo.msgId
                    ScheduleMessageDataHelper.updateScheduleAttachmentFailure(msgId)
                    return
                }
                return
            } else if (UploadManager.containsUploadID(pkid) && !ChatServiceUtil.isMessageDelivered(cliqUser, uploadInfo.msgId)) {
                ChatServiceUtil.makeMsgAsFailure(cliqUser, uploadInfo.chid, uploadInfo.msgId, true, true, response)
            }
        }
        // Reached on success with a msgId, or on any non-scheduled failure.
        if (!uploadInfo.isScheduledMessage) {
            val statusIntent = Intent("chatmessage")
            val b = Bundle()
            b.putString("message", "attachment")
            b.putString("opr", "statusupdate")
            b.putString("chid", uploadInfo.chid)
            statusIntent.putExtras(b)
            LocalBroadcastManager.getInstance(CliqSdk.getAppContext()).sendBroadcast(statusIntent)
        }
    }

    /**
     * After preprocessing, the stored message is pointed at the new file: through the schedule
     * helper for scheduled messages, otherwise through the user's ChatRepository.
     */
    suspend fun updateFileAfterPreProcessing(newFile: File){
        if(uploadInfo.isScheduledMessage){
            val chid = uploadInfo.chid
            val msgId = uploadInfo.msgId
            ScheduleMessageDataHelper.updateMessageAfterFileProcessing(newFile,chid,msgId)
        }
        else {
            val chatRepository = ChatRepository.getInstance(cliqUser)
            val chid = uploadInfo.chid
            val msgId = uploadInfo.msgId
            chatRepository.updateMessageAfterFileProcessing(newFile, chid, msgId)
        }
    }

    /**
     * Progress is keyed by pkid, which is the same key used for UploadManager.
     */
    fun updateProgress(prog: Int) {
        val pkid = uploadInfo.pkid
        ProgressHandler.updateProgress(pkid, prog)
    }
}
