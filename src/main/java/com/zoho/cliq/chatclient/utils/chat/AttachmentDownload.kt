/*
 * Downloads one chat attachment on a background thread into the chat file cache, optionally
 * followed by an encrypted copy. request stores the parameters and starts the thread. run claims
 * msgUid in ImageUtils.downloadmap, checks the network and auto-download settings, and builds the
 * URL and headers. It then streams the response body through writeAttachmentToFile and copyStream
 * and passes the finished file to the auto-save callback and the encryption step. downloadmap is
 * shared state: an entry marks a running download, and removing that entry from elsewhere makes
 * the copy loops throw and stop. Progress goes to ProgressHandler under msgUid as -1, then 0 to
 * 20, then 22.
 */
package com.zoho.cliq.chatclient.utils.chat

import android.util.Log
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.api.users.CliqGuestUserData
import com.zoho.cliq.chatclient.chats.config.DeviceConfig
import com.zoho.cliq.chatclient.chats.handlers.ProgressHandler
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.core.EncryptionHelper
import com.zoho.cliq.chatclient.local.CliqDataBase
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.remote.CliqHttpClient
import com.zoho.cliq.chatclient.remote.NetworkingUtil
import com.zoho.cliq.chatclient.remote.constants.URLConstants
import com.zoho.cliq.chatclient.ui.util.ChatMessageAdapterUtil
import com.zoho.cliq.chatclient.utils.AttachmentUtil
import com.zoho.cliq.chatclient.utils.ImageUtils
import com.zoho.cliq.chatclient.utils.NetworkUtil
import com.zoho.cliq.chatclient.utils.download.AttachmentDownloadLog
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.URLEncoder
import org.json.JSONObject

/**
 * One instance serves one download. request fills the fields and run reads them on the new thread,
 * so every field is set before start, which request calls last.
 */
class AttachmentDownload: Thread() {

    /**
     * The attachment identifier. It serves as the URL path or event id in the request and as a key
     * for cache file lookups.
     */
    private var uri: String =""
    private var actualFileName: String =""
    private var senderId: String? = null
    private var chatId: String? = null
    /**
     * Cache file name derived from uri and the display name. It is also the value stored in
     * downloadmap while the download runs.
     */
    private var storedFileName: String =""
    private var msgUid:String?=null
    var type: Int = 0
    private var fSize:Long = 0L
    private var mime: String?=null
    private var width:Int = 0
    private var height:Int=0
    var isv1:Boolean=false
    /**
     * Number of bytes already on disk. A non-zero value adds a Range header, opens the file for
     * append and offsets the progress maths.
     */
    private var seekPosition = 0L
    /**
     * When false the download is automatic, and it is dropped unless the auto-download setting for
     * the mime family allows it.
     */
    private var isUserClick : Boolean = true
    var isScheduledMessage=false
    /**
     * When true, the body goes to a temp file, is then copied through an encrypting stream into a
     * separate file, and the temp file is deleted.
     */
    private var encryptionEnabled: Boolean = false
    var cliqUser: CliqUser?=null


    /**
     * Stores the request and starts the thread, so it returns at once; a second call on the same
     * instance fails in Thread.start. cliqUser must be non-null, because the encryption check
     * dereferences it on the calling thread.
     */
    fun request(cliqUser: CliqUser?,chatId: String, msgUid: String?, senderId: String?, type: Int, url: String, name: String, size:Long, mime:String?,pkId:String?, width:Int,
                height:Int, time:String?, isUserClick: Boolean, seekPosition: Long, isv1:Boolean)
    {
        this.cliqUser=cliqUser
        encryptionEnabled =
            EncryptionHelper.isFileEncryptionSupported(cliqUser!!)
        this.chatId = chatId
        this.msgUid = msgUid
        this.senderId = senderId
        this.type = type
        this.mime = mime
        this.seekPosition = seekPosition
        this.isUserClick = isUserClick
        fSize = size
        uri = url
        actualFileName = name
        storedFileName = ImageUtils.getStoredFileName(url, name)
        this.width = width
        this.height = height
        this.isv1 = isv1

        // Encryption applies only to the image, other, audio and video attachment types; any other
        // type downloads straight into the chat file.
        if (this.type != ZohoChatContract.MSGTYPE.ATTIMAGE.ordinal &&
            this.type != ZohoChatContract.MSGTYPE.ATTOTHER.ordinal &&
            this.type != ZohoChatContract.MSGTYPE.ATTAUDIO.ordinal &&
            this.type != ZohoChatContract.MSGTYPE.ATTVIDEO.ordinal
        )
            encryptionEnabled = false
        start()
    }

    /**
     * Writes to the temp file when encrypting and to the final chat file otherwise. On any failure
     * it logs the file path, closes the output and rethrows, so run's error handling records a
     * failed download.
     */
    @Throws(Exception::class)
    private fun writeAttachmentToFile(stream: InputStream): File {
        var out: FileOutputStream? = null
        val file: File

        file = if (encryptionEnabled) {
            ImageUtils.fileCache.getTempDownloadChatFile(cliqUser, chatId!!, uri, storedFileName)
        } else {
            ImageUtils.fileCache.getChatFile(cliqUser, chatId!!, uri, storedFileName)
        }

        try {

            // On a resume, a file already at fSize is returned without reading the stream.
            // Example: fSize 5000, length 5000 and seekPosition 4000 return at once; with
            // seekPosition 0 the same file is rewritten from byte zero.
            if (file.exists()) {
                if (file.length() == fSize && seekPosition != 0L)
                    return file
            }
            else {
                file.createNewFile()
            }

            // A non-empty file is opened for append only when a range was asked for (seekPosition
            // non-zero), so bytes from a ranged response follow what is already on disk. Otherwise
            // the file is written from the start.
            out = if ( file.length() > 0 && seekPosition != 0L) {
                FileOutputStream(file, true)
            } else {
                FileOutputStream(file)
            }

            copyStream(stream, out)

            // Reached only after a complete copy, because an exception from copyStream skips it.
            ImageUtils.copyPaliFile(cliqUser, chatId, uri, storedFileName)
        }
        catch (e: Exception) {
            cliqUser?.let {
                PNSEvent.log(
                    it,
                    LogType.CONNECT,
                    LogPurposes.buildLogMessage(
                        LogPurposes.FILE_DOWNLOAD,
                        LogPurposes.FILE_NAME
                    )
                ) { entry ->
                    entry.addCustomId(storedFileName)
                    entry.addFilePath(file.absolutePath)
                }
            }
            out?.close()
            throw e
        }

        out.close()

        return file
    }

    /**
     * Copies in 1 KB chunks. Before each write it checks that msgUid is still in downloadmap, so
     * removing the entry elsewhere cancels the download by throwing here.
     */
    @Throws(Exception::class)
    private fun copyStream(`is`: InputStream, out: OutputStream) {
        val buffer = ByteArray(1024)
        var bytesRead = 0
        var totalRead = 0
        var eventSent = false
        var previousProg = 0
        while (`is`.read(buffer).also { bytesRead = it } != -1) {

            if (!ImageUtils.downloadmap.containsKey(msgUid)) {
                throw Exception()
            }

            out.write(buffer, 0, bytesRead)
            totalRead += bytesRead
            // Progress is scaled to 0 to 20 over the whole file, counting bytes skipped by
            // seekPosition. Example: fSize 10240, seekPosition 2048, 1024 bytes read gives (3072 /
            // 10240) * 20 = 6.
            val prog = (((seekPosition + totalRead).toFloat() / fSize) * 20).toInt()


            // Once more than fSize bytes have arrived, no more updates are sent until the final
            // 20.
            if ((seekPosition + totalRead).toDouble() <= fSize.toDouble()) {
                // After an update is sent, a later chunk with a higher prog only re-arms the flag,
                // and the chunk after that sends. With prog 2, 4, 6 on successive chunks, only 2
                // and 6 are sent.
                if (!eventSent) {
                    updateProgress(prog)
                    eventSent = true
                    previousProg = prog
                } else {
                    if (prog > previousProg) {
                        eventSent = false
                    }
                }
            }
        }

        if (totalRead != 0) out.flush()
        // Sent even when zero bytes were read or the size check stopped the updates.
        updateProgress(20)
    }



    /**
     * Same chunked copy and downloadmap cancel check as copyStream, used for the encryption pass.
     * It sends no progress, so the bar stays at 20 while encrypting until run sends 22.
     */
    @Throws(Exception::class)
    private fun copyToStream(`is`: InputStream, os: OutputStream) {
        val buffer = ByteArray(1024)
        var length = 0
        var totalRead = 0
        var eventSent = false
        var previousProg = 0

        while (`is`.read(buffer)
                .also { length = it } != -1
        ) {
            if (!ImageUtils.downloadmap.containsKey(msgUid)) {
                throw Exception()
            }
            os.write(buffer, 0, length)
            totalRead += length
            val prog =
                (((seekPosition + totalRead)
                    .toFloat() / fSize) * 20).toInt()
            if ((seekPosition + totalRead)
                    .toDouble() <= fSize.toDouble()
            ) {
                if (!eventSent) {
                    eventSent = true
                    previousProg = prog
                } else {
                    if (prog > previousProg) {
                        eventSent = false
                    }
                }
            }
        }

        if (totalRead != 0) os.flush()
    }


    /**
     * Runs on the download thread. Each exit path removes msgUid from downloadmap; if an entry
     * stayed, later requests for the same message would return at the first check.
     */
    override fun run() {
        try {
            // An existing entry means this message is already downloading, so a duplicate request
            // does nothing.
            if(ImageUtils.downloadmap.containsKey(msgUid))
                return
            ImageUtils.downloadmap[msgUid] = storedFileName

            val networkType = DeviceConfig.networkType
            // A blank network type counts as offline, and the claim is released so a later request
            // can try again.
            if (networkType.trim { it <= ' ' }.isEmpty()) {
                ImageUtils.downloadmap.remove(msgUid)
                return
            }

            if(!isUserClick){
                // The mime prefix picks the setting: image/ first, then audio/ or video/. Anything
                // else, including a null mime, uses the other-file setting.
                val isAutoDownload = if (mime != null && mime!!.startsWith("image/")) {
                    ChatMessageAdapterUtil.isImageAutoDownload(cliqUser!!)
                } else if (mime != null && (mime!!.startsWith("audio/") || mime!!.startsWith("video/"))) {
                    ChatMessageAdapterUtil.isAudioVideoAutoDownload(cliqUser!!)
                } else {
                    ChatMessageAdapterUtil.isOtherFileAutoDownload(cliqUser!!)
                }
                if (!isAutoDownload) {
                    ImageUtils.downloadmap.remove(msgUid)
                    return
                }
            }

            // Marks the download as started before any bytes arrive.
            updateProgress(-1)

            var inputStream: InputStream? = null
            var cliqResponse: CliqHttpClient.DownloadHandle? = null
            var domain: String? = null
            var isLevel4Enabled = ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration.isLevel4LogsEnabled
            val timeStart = System.currentTimeMillis()
            val downlodLog = AttachmentDownloadLog(cliqUser!!,isLevel4Enabled)
            downlodLog.downloadInitiated()
            try {
                val udsDownloadUrl = ClientSyncManager.getInstance(cliqUser!!).clientSyncConfiguration.udsDownloadUrl
                // The returned domain, UDS or Cliq, is used only in the completion logs.
                val (downloadUrl, loggingDomain) = buildDownloadUrlAndDomain(
                    cliqUser = cliqUser!!,
                    uri = uri,
                    msgUid = msgUid,
                    actualFileName = actualFileName,
                    mime = mime,
                    isScheduledMessage = isScheduledMessage,
                    isV1 = isv1,
                    udsDownloadUrl = udsDownloadUrl
                )
                domain = loggingDomain

                val downloadHeaders = buildDownloadRequestHeaders(
                    udsDownloadUrl = udsDownloadUrl,
                    isV1 = isv1,
                    seekPosition = seekPosition
                )

                cliqResponse = CliqHttpClient.makeGetStreamRequest(
                    cliqUser = cliqUser!!,
                    url = downloadUrl,
                    headers = downloadHeaders,
                    isGuestUser = CliqGuestUserData.isGuestChat,
                    connectTimeout = DOWNLOAD_TIMEOUT,
                    readTimeout = DOWNLOAD_TIMEOUT
                )
                val downloadHandle = cliqResponse ?: throw Exception("Download handle is null")
                val code = downloadHandle.code

                // 206 is accepted for ranged resumes. Any other code is a failure, and no file is
                // written.
                if (code != 200 && code != 206) {
                    PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.ZC_2, LogPurposes.DOWNLOAD_FAILED, LogPurposes.RESPONSE_CODE)) {
                        it.addCustomId(code.toString())
                    }
                    // Only a 403 clears local state, by marking the failure in ProgressHandler and
                    // deleting the media gallery row. Other codes are only logged.
                    if(code != 403)
                        downlodLog.downloadCompleted(fSize,System.currentTimeMillis()-timeStart,AttachmentDownloadLog.DownloadStatus.FAILED.ordinal, type,uri,timeStart,domain!!)
                    else
                    {
                        // Header reading is guarded, so an error there still lets the 403 handling
                        // go on with no headers.
                        val responseHeaders: Map<String, List<String>> = try {
                            downloadHandle.response.headers.names().associateWith { downloadHandle.response.headers.values(it) }
                        } catch (e: Exception) {
                            emptyMap()
                        }
                        // Only a 403 that carries an x-error header stores a failure expiry time
                        // in the attachment record.
                        if (responseHeaders.containsKey("x-error")) {
                            // failure stays recorded for one week from now
                            AttachmentUtil.updateAttachmentDownloadFailure(CliqSdk.appContext, cliqUser!!, msgUid!!, System.currentTimeMillis() + 604800000L)
                        }
                        ProgressHandler.updateDownloadFailure(msgUid!!)
                        CliqDataBase.getDatabase(CliqSdk.appContext, cliqUser).mediaGalleryDataDao().deleteMediaGalleryData(msgUid!!)
                        downlodLog.downloadCompleted(fSize,System.currentTimeMillis()-timeStart,AttachmentDownloadLog.DownloadStatus.FAILED.ordinal, type,uri,timeStart,domain!!)
                        if (isLevel4Enabled) {
                            PNSEvent.log(cliqUser, LogType.CONNECT, LogPurposes.buildLogMessage(LogPurposes.ATTACHMENT_DOWNLOAD, LogPurposes.FAILED, LogPurposes.RESPONSE_CODE)) {
                                it.addCustomId(code.toString())
                            }
                        }
                    }
                } else {
                    inputStream = downloadHandle.byteStream()

                    if(inputStream == null){
                        throw Exception("Input stream is null")
                    }

                    val file = writeAttachmentToFile(inputStream)
                    // Scheduled messages skip auto-save. The callback gets an empty sender id when
                    // none was given.
                    if(file.exists() && !isScheduledMessage){
                        if(!uri.isNullOrEmpty()) {
                            CliqSdk.chatSDKCallback.checkAndAutoSaveMedia(cliqUser!!,file,senderId?:"",uri)
                        }
                    }

                    val mlog = !isScheduledMessage
                    if (mlog) {
                        Log.d("TODO", "To be implemented")
                    }
                    downlodLog.downloadCompleted(fSize,System.currentTimeMillis()-timeStart,AttachmentDownloadLog.DownloadStatus.SUCCESS.ordinal, type,uri,timeStart,domain!!)
                    if(isLevel4Enabled) PNSEvent.log(cliqUser,LogType.CONNECT,LogPurposes.buildLogMessage(LogPurposes.ATTACHMENT_DOWNLOAD,LogPurposes.SUCCESS))
                    // The plaintext temp file is deleted after this block in both branches,
                    // including when it was missing, unless the encrypting copy throws first.
                    if (encryptionEnabled) {
                        if(file.exists().not())PNSEvent.log(cliqUser,LogType.CONNECT,LogPurposes.buildLogMessage(LogPurposes.ENCRYPTION_LOG,LogPurposes.FILE_NOT_EXIST))
                        else {
                            val startTime = System.currentTimeMillis()
                            val encryptionFile = ImageUtils.fileCache.getEncryptedAttachmentsFile(cliqUser, chatId!!, uri, storedFileName)
                            // A stale encrypted file is removed first so the new output starts
                            // empty.
                            if (encryptionFile.exists()) encryptionFile.delete()

                            val outputStream =
                                com.zoho.cliq.chatclient.encryption.EncryptionHelper.getEncryptionFileInstance(encryptionFile)
                                    .openFileOutput()
                            // On a copy failure the output is closed quietly and the original
                            // error is rethrown to run's catch, which logs a failed completion and
                            // releases the claim.
                            try {
                                FileInputStream(file).use { copyToStream(it, outputStream) }
                            } catch (copyException: java.lang.Exception) {
                                runCatching { outputStream.close() }
                                throw copyException
                            }

                            try {
                                outputStream.close()
                            } catch (exception: java.lang.Exception) {
                                Log.e("ZohoCliq", Log.getStackTraceString(exception))
                            }

                            // Video attachments also get an encrypted thumbnail, built from the
                            // plaintext file before that file is deleted.
                            if (type == ZohoChatContract.MSGTYPE.ATTVIDEO.ordinal) {
                                com.zoho.cliq.chatclient.encryption.EncryptionHelper.encryptAndStoreVideoThumbNail(
                                    file, mime!!, cliqUser!!, chatId!!, uri, storedFileName
                                )
                            }
                            PNSEvent.log(cliqUser,LogType.CONNECT,LogPurposes.buildLogMessage(LogPurposes.ENCRYPTION_LOG,LogPurposes.TIME_TAKEN)) {
                                it.addTimestamp(System.currentTimeMillis() - startTime)
                            }
                        }
                        ImageUtils.fileCache
                            .deleteTempDownloadChatFile(cliqUser, chatId!!, uri, storedFileName)
                    }

                    // Sent only after the file and any encrypted copy are in place, following the
                    // 20 from copyStream.
                    updateProgress(22)
                }

                // Reached after both successful and failed response codes, and releases the claim.
                ImageUtils.downloadmap.remove(msgUid)

            } catch (ex: java.lang.Exception) {
                // Failures in URL building, the request, writing or encryption all end here, where
                // they are logged and the claim is released.
                cliqUser?.let {
                    PNSEvent.log(
                        it,
                        LogType.CONNECT,
                        LogPurposes.buildExceptionLog(
                            ex,
                            LogPurposes.ATTACHMENT_DOWNLOAD,
                            LogPurposes.FAILED
                        )
                    )
                }
                Log.e("ZohoCliq", Log.getStackTraceString(ex))
                ImageUtils.downloadmap.remove(msgUid)
                downlodLog.downloadCompleted(fSize,System.currentTimeMillis()-timeStart,AttachmentDownloadLog.DownloadStatus.FAILED.ordinal, type,uri,timeStart,domain!!)
            } finally {
                // Both closes run whatever the outcome, and their errors are swallowed so they
                // cannot hide the result.
                runCatching {
                    inputStream?.close()
                }
                runCatching {
                    cliqResponse?.close()
                }
            }
        } catch (ex: Exception) {
            // Catches whatever the inner handling lets through, including failures before the
            // request such as reading settings, and still releases the claim.
            Log.e("ZohoCliq", Log.getStackTraceString(ex))
            ImageUtils.downloadmap.remove(msgUid)
        }
    }

    /**
     * Builds the headers from three separate parts: OAuth service headers for the v1 UDS path,
     * guest identity headers, and a Range header for resumes.
     */
    private fun buildDownloadRequestHeaders(
        udsDownloadUrl: String?,
        isV1: Boolean,
        seekPosition: Long
    ): Map<String, String> {
        val headers = mutableMapOf<String, String>()

        // Checks only for null, while buildDownloadUrlAndDomain also ignores a blank UDS base URL.
        if (udsDownloadUrl != null && isV1) {
            headers["oauth-service"] = "ZohoChat"
            headers["oauth-scope"] = "Chats"
        }

        // An empty guest id or stateless auth value is left out rather than sent blank, and every
        // guest chat adds the mobile guest marker.
        if (CliqGuestUserData.isGuestChat) {
            CliqGuestUserData.guestId?.takeIf { it.isNotEmpty() }?.let {
                headers["x-cliq-guid"] = it
            }
            CliqGuestUserData.stateLessAuth?.takeIf { it.isNotEmpty() }?.let {
                headers["stateless_auth"] = it
            }
            headers["x-cliq-mobile-guest"] = "true"
        }

        // UDS takes seekPosition as the range start, while the other endpoint starts one byte
        // later. Example: seekPosition 4096 gives bytes=4096- for UDS and bytes=4097- otherwise.
        if (seekPosition != 0L) {
            headers["Range"] = if (udsDownloadUrl != null) {
                "bytes=$seekPosition-"
            } else {
                "bytes=${seekPosition + 1}-"
            }
        }

        return headers
    }

    /**
     * Returns the endpoint together with a logging domain. Order of choice: scheduled messages
     * first, then v1 through UDS when a non-blank base is set, then the v1 attachments API for
     * guest or regular chats, and otherwise download.api.
     */
    private fun buildDownloadUrlAndDomain(
        cliqUser: CliqUser,
        uri: String,
        msgUid: String?,
        actualFileName: String?,
        mime: String?,
        isScheduledMessage: Boolean,
        isV1: Boolean,
        udsDownloadUrl: String?
    ): Pair<String, String> {
        // A blank uri throws IllegalArgumentException, which then surfaces in run's error
        // handling.
        require(uri.isNotBlank()) { "uri is required to build attachment download url" }

        if (isScheduledMessage) {
            // msgUid is placed in the path as it is, and this URL carries no query parameters.
            val scheduledUrl = "${URLConstants.getResolvedUrl(cliqUser, "api/v2/attachments")}/$uri/scheduledmessages/$msgUid"
            return Pair(scheduledUrl, "UDS")
        }

        if (isV1) {
            val baseUdsUrl = udsDownloadUrl?.trim().takeUnless { it.isNullOrEmpty() }
            if (baseUdsUrl != null) {
                val downloadEndpoint = "$baseUdsUrl/download"
                // The screen name is added only for a network user id with a known screen name.
                // JSONObject.quote escapes it as a JSON string before the whole JSON is
                // URL-encoded into x-cli-msg.
                val cliMessage = if (
                    NetworkUtil.isNetworkUserId(cliqUser.zuid) &&
                    NetworkUtil.getNetworkScreenName(cliqUser) != null
                ) {
                    "{\"screen_name\":${JSONObject.quote(NetworkUtil.getNetworkScreenName(cliqUser))},\"source\":\"true\"}"
                } else {
                    "{\"source\":\"true\"}"
                }
                val params = mapOf(
                    "x-service" to "CLIQ",
                    "event-id" to uri,
                    "x-cli-msg" to URLEncoder.encode(cliMessage, "UTF-8")
                )
                return Pair(downloadEndpoint + NetworkingUtil.getQueryString(params), "UDS")
            }

            // The guest template already carries a guest_id query, so the separator below becomes
            // &. The regular URL gets ?.
            val attachmentUrl = if (CliqGuestUserData.isGuestChat) {
                val template = URLConstants.getResolvedUrl(
                    cliqUser,
                    "guestapi/v1/attachments/%1\$s?guest_id=%2\$s",
                    uri,
                    CliqGuestUserData.guestId
                )
                template
            } else {
                val template = URLConstants.getResolvedUrl(cliqUser, "api/v1/attachments")
                "$template/$uri"
            }

            val params = mapOf("scope" to "InternalApi")
            // removePrefix drops a leading ? so that the separator can be chosen on the next line.
            val queryString = NetworkingUtil.getQueryString(params).removePrefix("?")
            val separator = if (attachmentUrl.contains("?")) "&" else "?"
            return Pair("$attachmentUrl$separator$queryString", "UDS")
        }

        // A null file name or mime is sent as an empty value. This is the only path whose domain
        // is Cliq.
        val params = mapOf(
            "scope" to "InternalApi",
            "url" to uri,
            "fName" to (actualFileName ?: ""),
            "mime" to (mime ?: "")
        )
        val downloadUrl = "${URLConstants.getResolvedUrl(cliqUser, "download.api")}${NetworkingUtil.getQueryString(params)}"
        return Pair(downloadUrl, "Cliq")
    }

    /**
     * Needs a non-null msgUid; a null value throws at the first progress update in run and is
     * caught there.
     */
    private fun updateProgress(prog: Int) {
        ProgressHandler.updateProgress(msgUid!!, prog)
    }

    companion object {
        /**
         * Used as both the connect and the read timeout of the stream request.
         */
        private const val DOWNLOAD_TIMEOUT: Int = 300000
    }

}
