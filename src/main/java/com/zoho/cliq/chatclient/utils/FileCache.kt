/*
 * Maps each chat user onto a private folder tree under the app's files directory and hands out,
 * creates and clears the files kept there. Every path method starts from getFilesDir, which adds a
 * per-user "zc_acc_<zuid>" folder, then adds a fixed subfolder such as attachments, url or temp,
 * and usually creates it on demand. Attachment lookups first try a flat name built from the url id
 * plus the extension of the original name, then fall back to a url-named subfolder that holds the
 * original file name. The cleanup methods delete the same trees recursively, by age or all at
 * once, and one streams deletion progress as a Flow. PDF thumbnails are rendered from the first
 * page.
 */
package com.zoho.cliq.chatclient.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.util.Log

import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.utils.chat.UrlImageUtil
import com.zoho.cliq.chatclient.utils.log.LogPurposes
import com.zoho.cliq.chatclient.utils.log.LogType
import com.zoho.cliq.chatclient.utils.log.PNSEvent

import java.io.File
import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class FileCache(context: Context) {
    /**
     * Base of every per-user path; set in init from context.filesDir and only reassigned there.
     */
    private var filesDir: File? = null
    val internalCacheDir: File = context.cacheDir

    /**
     * Recomputed on each read, so a permission granted after construction is seen by later reads.
     */
    private val isExternalStoragePermissionAllowed: Boolean
        get() = hasPublicWritePermission(CliqSdk.getAppContext())

    init {
        // Taken only when the context reports a files directory; otherwise filesDir stays null.
        if (context.filesDir != null) {
            filesDir = context.filesDir
        }
        val publicDocumentsDir: File? =
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOCUMENTS
            ).run {
                if (CliqSdk.applicationId().endsWith("incidentschat")) File(
                    this,
                    "Zoho IncidentChat"
                ) else File(this, AppUtil.getAppName())
            } else context.cacheDir
        // Resolves to the app-named folder in public Documents when external storage is mounted,
        // and to the private cache directory otherwise.
        val publicCacheDir = if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOCUMENTS
        ).run {
            File(this, AppUtil.getAppName())
        } else context.cacheDir
        // mkdirs is also called when filesDir is null, through the safe call, so the log then
        // prints "Created: null".
        if (filesDir == null || !filesDir!!.exists()) {
            Log.d("FileCache", "Created: " + (filesDir?.mkdirs()))
        }
        // The public folder is created only when it is missing and the public write permission
        // check passes on the app context.
        if (publicCacheDir?.exists() != true && isExternalStoragePermissionAllowed) {
            Log.d("FileCache", "Created: " + publicCacheDir?.mkdirs())
        }

    }



    /**
     * Two different users never share a folder, because the zuid is part of the folder name; with
     * no user the shared base directory is returned as it is.
     */
    fun getFilesDir(cliqUser: CliqUser?): File {
        if (cliqUser != null) {
            val userFile = File(filesDir, "zc_acc_${cliqUser.zuid}")
            if (!userFile.exists()) {
                Log.d("FileCache", "Created: " + userFile.mkdirs())
            }
            return userFile
        }else{
            return filesDir!!
        }

    }

    @JvmOverloads
    fun getAvLogFilesDir(cliqUser: CliqUser?, createIfNotExists: Boolean = true): File {
        val path = "av_logs"
        val avLogsFolder = File(getFilesDir(cliqUser), path)
        if (createIfNotExists.not() || avLogsFolder.exists()) {
            return avLogsFolder
        }
        Log.d("FileCache", "Created: " + avLogsFolder.mkdirs())
        return avLogsFolder
    }


    /**
     * Has no flag, so the folder is created whenever it is missing.
     */
    fun getGroupCallLogFilesDir(cliqUser: CliqUser?): File {
        val path = "groupcall_logs"

        val callLogsFolder = File(getFilesDir(cliqUser), path)
        if (callLogsFolder.exists()) {
            return callLogsFolder
        }
        Log.d("FileCache", "Created: " + callLogsFolder.mkdirs())
        return callLogsFolder
    }


    @JvmOverloads
    fun getEventAttachmentDirectory(cliqUser: CliqUser?,createIfNotExists:Boolean = true): File {
        val eventAtt = File(getFilesDir(cliqUser),"event_attachments")
        if (createIfNotExists.not() || eventAtt.exists()){
            return eventAtt
        }
        Log.d("FileCache", "Created: " + eventAtt.mkdirs())
        return eventAtt
    }

    @JvmOverloads
    fun getTempFilesDir(cliqUser: CliqUser?,createIfNotExists: Boolean = true): File {
        val tempFolder = File(getFilesDir(cliqUser), "temp")
        if (createIfNotExists.not() || tempFolder.exists()) {
            return tempFolder
        }
        Log.d("FileCache", "Created: " + tempFolder.mkdirs())
        return tempFolder
    }

    @JvmOverloads
    fun getURLFilesDir(cliqUser: CliqUser?,createIfNotExists: Boolean = true): File {
        val urlFolder = File(getFilesDir(cliqUser), "url")
        if (createIfNotExists.not() || urlFolder.exists()) {
            return urlFolder
        }

        Log.d("FileCache", "Created: " + urlFolder.mkdirs())
        return urlFolder
    }

    @JvmOverloads
    fun getTempURLFilesDir(cliqUser: CliqUser?,createIfNotExists: Boolean = true): File {
        val tempUrlFolder = File(getFilesDir(cliqUser), "tempurl")
        if (createIfNotExists.not() || tempUrlFolder.exists()) {
            return tempUrlFolder
        }

        Log.d("FileCache", "Created: " + tempUrlFolder.mkdirs())
        return tempUrlFolder
    }

    @JvmOverloads
    fun getAttachmentFilesDir(cliqUser: CliqUser?,createIfNotExists: Boolean = true): File {
        val attachDir = File(getFilesDir(cliqUser), "attachments")
        if (createIfNotExists.not() || attachDir.exists()) {
            return attachDir
        }

        Log.d("ZohoCliq", "attachment dir created:" + attachDir.mkdirs())
        return attachDir
    }

    /**
     * Deletes every encryption-related directory of the user and emits percent progress from 0 to
     * 100, worked out from the summed File.length() of the directories still present.
     */
    fun clearEncryptionRelatedDirectories(cliqUser: CliqUser): Flow<Long> = flow {
        val directories = getDirectoriesToBeDeletedForEncryptionSwitch(cliqUser)
        // The baseline for every later progress value; it is fixed before any deletion starts.
        val initialSize = directories.sumOf { it.length() }
        // withContext waits for the async child to finish, so every directory has been deleted
        // before the progress loop below starts.
        withContext(Dispatchers.IO) {
            async {
                directories.forEach { fileDir ->
                    Log.d("EncryptionWorker","deleting dir: ${fileDir.absolutePath} | size: ${fileDir.length()}")
                    // Each directory waits 20 ms before it is deleted.
                    delay(20)
                    deleteDirectory(fileDir)
                    // deleteDirectory already tries to delete the directory itself; this second
                    // attempt runs only if it still exists.
                    if (fileDir.exists()){
                        val deleted = fileDir.delete()
                        Log.d("EncryptionWorker"," fileDir: ${fileDir.absolutePath} Deleted: $deleted")
                    }
                }
            }
        }
        var currentSize = initialSize
        // Example: an initial size of 4096 with 1024 left emits 100 - 102400/4096 = 75. Once
        // everything is gone, the list is empty, the size is 0 and 100 is emitted. The loop is
        // never entered when the initial size is 0, so it never divides by zero.
        while (currentSize > 0) {
            val previousSize = currentSize
            currentSize = getDirectoriesToBeDeletedForEncryptionSwitch(cliqUser).sumOf { it.length() }
            Log.d("EncryptionWorker","currentSize: $currentSize | totalSize: $initialSize")
            emit(100 - currentSize * 100 / initialSize)
            // Stops when the size did not shrink since the last pass, so a directory that cannot
            // be deleted does not keep the loop spinning.
            if (currentSize >= previousSize) break
            delay(10)
        }
    }

    /**
     * Every getter is called with createIfNotExists false, so building this list never creates a
     * folder, and only folders that already exist are listed.
     */
    private fun getDirectoriesToBeDeletedForEncryptionSwitch(cliqUser: CliqUser?) = mutableListOf<File>().apply {
        with(getURLFilesDir(cliqUser,false)){
            if (exists()) {
                add(this)
            }
        }
        with(getTempURLFilesDir(cliqUser,false)){
            if (exists()) {
                add(this)
            }
        }
        with(getAttachmentFilesDir(cliqUser,false)){
            if (exists()) {
                add(this)
            }
        }
        with(getEventAttachmentDirectory(cliqUser,false)){
            if (exists()) {
                add(this)
            }
        }
        with(getEncryptedAttachmentsDir(cliqUser,false)){
            if (exists()) {
                add(this)
            }
        }
        with(getTempDecryptedAttachDownloadFilesDir(cliqUser,false)){
            if (exists()) {
                add(this)
            }
        }
    }

    @JvmOverloads
    fun getEncryptedAttachmentsDir(cliqUser: CliqUser?,createIfNotExists: Boolean = true): File {
        val encryptedDir = File(getFilesDir(cliqUser), "attachments-encrypted")
        if (createIfNotExists.not() || encryptedDir.exists()) {
            return encryptedDir
        }
        Log.d("ZohoCliq", "attachment dir created:" + encryptedDir.mkdirs())
        return encryptedDir
    }

    /**
     * Returns null when the name is null, empty or only whitespace. Otherwise the name is resolved
     * as a relative path under the user folder.
     */
    fun getPhotoFile(cliqUser: CliqUser?,url: String?): File? {
        return if (url?.trim()?.isNotEmpty() == true) {
            File(getFilesDir(cliqUser), url)
        } else {
            Log.e("ZohoCliq", "File name null in getting file from fileCache")
            null
        }
    }

    /**
     * Only null is rejected here, unlike getPhotoFile. An empty url resolves to the user folder
     * itself.
     */
    fun getFile(cliqUser: CliqUser,url: String?): File? {
        return if (url != null) {
            File(getFilesDir(cliqUser), url)
        } else {
            Log.e("ZohoCliq", "File name null in getting file from fileCache")
            null
        }
    }

    /**
     * Builds the flat stored name as id plus the last extension of fName. Example: id "abc" with
     * "photo.tar.gz" gives "abc.gz", and "readme" with no dot gives "abc".
     */
    private fun getStoredFileName(id: String, fName: String): String {
        var filename = id
        try {
            if (fName.contains(".")) {
                val extn = fName.substring(fName.lastIndexOf("."))
                filename += extn
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
        return filename
    }

    /**
     * Looks only at chatId/url/fileName, the fallback layout used by getTempDownloadChatFile. The
     * parent temp-attach-download folder is created even though this method only deletes.
     */
    fun deleteTempDownloadChatFile(cliqUser: CliqUser?, chatId: String, url: String, fileName: String) {
        val attachDateDir = File(getFilesDir(cliqUser), "temp-attach-download")
        if (!attachDateDir.exists()) {
            attachDateDir.mkdirs()
        }
        val chatDir = File(attachDateDir, chatId)
        if (chatDir.exists()) {
            val urlDir = File(chatDir, url)
            if (urlDir.exists()) {
                val tempFile = File(urlDir, fileName)
                if (tempFile.exists()) {
                    tempFile.delete()
                }
            }
        }
    }

    /**
     * Resolves temp-attach-download/<chatId>/<url+ext> first. If that file does not exist yet or
     * is a directory, it switches to temp-attach-download/<chatId>/<url>/<filename> and creates
     * the url folder.
     */
    fun getTempDownloadChatFile(cliqUser: CliqUser?,chatId: String, url: String, filename: String): File {
        var fName: File? = null
        try {
            val fileName = getStoredFileName(url, filename)
            var attachDateDir = File(getFilesDir(cliqUser), "temp-attach-download")
            if (!attachDateDir.exists()) {
                attachDateDir.mkdirs()
            }
            attachDateDir = File(attachDateDir, chatId)
            if (!attachDateDir.exists()) {
                attachDateDir.mkdirs()
            }
            fName = File(attachDateDir, fileName)
            // A val copy gives the logging lambda a fixed reference, since fName is reassigned
            // later.
            val loggedFile: File = fName
            PNSEvent.log(cliqUser,LogType.CONNECT,LogPurposes.buildLogMessage(
                LogPurposes.ATTACHMENT_DOWNLOAD
            )){
                try {
                    it.addFilePath(loggedFile.canonicalPath)
                }catch (e:IOException){
                    it.addFilePath("Null")
                }
            }
            // A brand-new download always takes the fallback path, because the flat file does not
            // exist yet; only a file already saved under the flat name is reused.
            if (!fName.exists() || fName.isDirectory) {
                attachDateDir = File(attachDateDir, url)
                if (!attachDateDir.exists()) {
                    attachDateDir.mkdirs()
                }
                fName = File(attachDateDir, filename)
            }
        } catch (exception: Exception) {
            CliqSdk.setNonFatalException(exception)
            cliqUser?.let { user ->
                PNSEvent.log(user,LogType.CONNECT,LogPurposes.buildExceptionLog(
                    exception, LogPurposes.FILE_CREATE, LogPurposes.FAILED
                )){
                    it.addCustomId(filename)
                    it.addUrl(url)
                }
            }
            Log.e("ZohoCliq", Log.getStackTraceString(exception))
        }
        // If an exception hits after fName was assigned, that partial path is still returned. Only
        // a failure before that point raises the NullPointerException.
        return fName ?: throw NullPointerException("Unable to create file for chatId:$chatId, url:$url")
    }

    /**
     * Root of the temporary decrypted copies; clearEncryptionRelatedDirectories and
     * deleteTempDecryptedFileDir remove it per user or per chat.
     */
    private fun getTempDecryptedAttachDownloadFilesDir(cliqUser: CliqUser?, createIfNotExists: Boolean = true): File {
        val tempDecryptedDir = File(getFilesDir(cliqUser), "temp-decrypted-attach-download")
        if (createIfNotExists.not() || tempDecryptedDir.exists()) {
            return tempDecryptedDir
        }
        Log.d("ZohoCliq", "attachment dir created:" + tempDecryptedDir.mkdirs())
        return tempDecryptedDir
    }

    /**
     * Same two-step lookup as getTempDownloadChatFile, but rooted at
     * temp-decrypted-attach-download and logged as a decrypted attachment.
     */
    fun getTempDecryptedChatFile(cliqUser: CliqUser?,chatId: String, url: String, filename: String): File {
        var fName: File? = null
        try {
            val fileName = getStoredFileName(url, filename)
            val attachDateDir = getTempDecryptedAttachDownloadFilesDir(cliqUser)
            var attachTempDecryptedDateDir = File(attachDateDir, chatId)
            if (!attachTempDecryptedDateDir.exists()) {
                attachTempDecryptedDateDir.mkdirs()
            }
            fName = File(attachTempDecryptedDateDir, fileName)
            val loggedFile: File? = fName
            PNSEvent.log(cliqUser,LogType.CONNECT,LogPurposes.buildLogMessage(
                LogPurposes.ATTACHMENT_DECRYPTED
            )){
                try {
                    it.addFilePath(loggedFile?.canonicalPath)
                }catch (e:IOException){
                    it.addFilePath("Null")
                }
            }
            if (!fName.exists() || fName.isDirectory) {
                attachTempDecryptedDateDir = File(attachTempDecryptedDateDir, url)
                if (!attachTempDecryptedDateDir.exists()) {
                    attachTempDecryptedDateDir.mkdirs()
                }
                fName = File(attachTempDecryptedDateDir, filename)
            }
        } catch (exception: Exception) {
            CliqSdk.setNonFatalException(exception)
            cliqUser?.let { user ->
                PNSEvent.log(user,LogType.CONNECT,LogPurposes.buildExceptionLog(
                    exception, LogPurposes.FILE_CREATE, LogPurposes.FAILED
                )){
                    it.addCustomId(filename)
                    it.addUrl(url)
                }
            }
            Log.e("ZohoCliq", Log.getStackTraceString(exception))
        }
        return fName ?: throw NullPointerException("Unable to create file for chatId:$chatId, url:$url")
    }

    /**
     * Always returns a new empty file: any existing file under that name is deleted and then
     * recreated. Returns null instead of throwing when something fails.
     */
    fun getTempUrlDecryptedChatFile(cliqUser: CliqUser?, url: String): File? {
        return try {
            var attachDateDir = File(getFilesDir(cliqUser), "temp-decrypted-url")
            if (!attachDateDir.exists()) {
                attachDateDir.mkdirs()
            }
            attachDateDir =
                File(attachDateDir, UrlImageUtil.instance.getUrlFileName(url))
            // delete() fails on a non-empty directory, so createNewFile would then find the name
            // taken.
            if (attachDateDir.exists()) {
                attachDateDir.delete()
            }
            attachDateDir.createNewFile()
            PNSEvent.log(cliqUser,LogType.CONNECT, LogPurposes.buildLogMessage(
                LogPurposes.URL_TEMP_DECRYPTED
            )){
                it.addFilePath(attachDateDir.canonicalPath)
            }
            attachDateDir
        } catch (exception: Exception) {
            CliqSdk.setNonFatalException(exception)
            cliqUser?.let { user ->
                PNSEvent.log(user,LogType.CONNECT, LogPurposes.buildExceptionLog(exception,
                    LogPurposes.FILE_CREATE, LogPurposes.FAILED
                )){
                    it.addUrl(url)
                }
            }
            Log.e("ZohoCliq", Log.getStackTraceString(exception))
            null
        }
    }
    /**
     * Children are removed first because File.delete only succeeds on an empty directory. Failed
     * deletions are ignored and never reported back.
     */
    private fun deleteDirectory(directory: File) {
        if (directory.exists()) {
            directory.listFiles()?.forEach { file ->
                if (file.isDirectory) {
                    deleteDirectory(file)
                } else {
                    file.delete()
                }
            }
        }
        directory.delete()
    }

    /**
     * Removes the decrypted copies of one chat. Returns null in every case, and errors are only
     * logged.
     */
    fun deleteTempDecryptedFileDir(cliqUser: CliqUser?, chatId: String): File? {
        try {
            val attachDateDir = getTempDecryptedAttachDownloadFilesDir(cliqUser)
            val fileDir = File(attachDateDir, chatId)
            if (fileDir.exists()) {
              deleteDirectory(fileDir)
            }
        } catch (exception: Exception) {
            CliqSdk.setNonFatalException(exception)
            cliqUser?.let { user ->
                PNSEvent.log(user,LogType.CONNECT, LogPurposes.buildExceptionLog(exception,
                    LogPurposes.FILE_CREATE, LogPurposes.FAILED)
                )
            }
            Log.e("ZohoCliq", Log.getStackTraceString(exception))
        }
        return null
    }

    /**
     * Returns the ChatDir For the chatId, if not exists, creates and returns
     */
    fun getChatFileDir(cliqUser: CliqUser?,chatId: String): File {
        val attachDateDir = getAttachmentFilesDir(cliqUser)
        val chatDir = File(attachDateDir, chatId)
        if (!chatDir.exists()) {
            Log.d("ZohoCliq", "ChatDir created for chat $chatId:" + chatDir.mkdirs())
        }
        return chatDir
    }

    /**
     * Any previous contents for this message are wiped, so the caller always gets a fresh empty
     * folder.
     */
    fun getChatUploadProcessedFileDir(cliqUser: CliqUser?,chatId:String,msgId:String):File{
        val chatDir = getChatFileDir(cliqUser,chatId)
        val processedFileDir = File(chatDir,msgId)
        if (processedFileDir.exists()) deleteDirectory(processedFileDir)
        processedFileDir.mkdirs()
        return processedFileDir
    }

    /**
     * Mirrors getChatFileDir but under attachments-encrypted.
     */
    private fun getEncryptedChatsDir(cliqUser: CliqUser?, chatId: String): File {
        val attachDateDir = getEncryptedAttachmentsDir(cliqUser)
        val chatDir = File(attachDateDir, chatId)
        if (!chatDir.exists()) {
            Log.d("ZohoCliq", "ChatDir created for chat $chatId:" + chatDir.mkdirs())
        }
        return chatDir
    }

    /**
     * Same flat-then-url-folder lookup as getChatFile, rooted at the encrypted attachments tree.
     */
    fun getEncryptedAttachmentsFile(
        cliqUser: CliqUser?,
        chatId: String,
        url: String,
        fileName: String
    ): File {
        try {
            val storedFileName = getStoredFileName(url, fileName)
            val chatDir = getEncryptedChatsDir(cliqUser, chatId)
            var attachFile = File(chatDir, storedFileName)
            PNSEvent.log(cliqUser,LogType.CONNECT, LogPurposes.buildLogMessage(
                LogPurposes.ATTACHMENT_DOWNLOAD
            )){
                it.addFilePath(attachFile.canonicalPath)
            }
                if (!attachFile.exists() || attachFile.isDirectory) {
                var chatFileDir = File(chatDir, url)
                if (!chatFileDir.exists()) {
                    chatFileDir.mkdirs()
                }
                attachFile = File(chatFileDir, fileName)
            }
            // The normal exit is this return inside try, so reaching the throw below means an
            // exception was caught and logged.
            return attachFile
        } catch (exception: Exception) {
            CliqSdk.setNonFatalException(exception)
            cliqUser?.let { user ->
                PNSEvent.log(user,LogType.CONNECT, LogPurposes.buildExceptionLog(exception,
                    LogPurposes.FILE_CREATE, LogPurposes.FAILED
                )){
                    it.addCustomId(fileName)
                    it.addUrl(url)
                }
            }
            Log.e("ZohoCliq", Log.getStackTraceString(exception))
        }
        throw NullPointerException("Unable to create file for chatId:$chatId, url:$url")
    }

    /**
     * Resolves attachments/<chatId>/<url+ext>, or attachments/<chatId>/<url>/<fileName> when the
     * flat file is missing. Any failure is logged and then surfaces as a NullPointerException.
     */
    fun getChatFile(cliqUser: CliqUser?,chatId: String, url: String, fileName: String): File {
        try {
            val storedFileName = getStoredFileName(url, fileName)
            val chatDir = getChatFileDir(cliqUser,chatId)
            var attachFile = File(chatDir, storedFileName)
            PNSEvent.log(cliqUser,LogType.CONNECT, LogPurposes.buildLogMessage(
                LogPurposes.ATTACHMENT_DOWNLOAD
            )){
                it.addFilePath(attachFile.canonicalPath)
            }
            if (!attachFile.exists() || attachFile.isDirectory) {
                var chatFileDir = File(chatDir, url)
                if (!chatFileDir.exists()) {
                    chatFileDir.mkdirs()
                }
                attachFile = File(chatFileDir, fileName)
            }
            return attachFile
        } catch (exception: Exception) {
            CliqSdk.setNonFatalException(exception)
            cliqUser?.let { user ->
                PNSEvent.log(user,LogType.CONNECT, LogPurposes.buildExceptionLog(exception,
                    LogPurposes.FILE_CREATE, LogPurposes.FAILED
                )){
                    it.addCustomId(fileName)
                    it.addUrl(url)
                }
            }
            Log.e("ZohoCliq", Log.getStackTraceString(exception))
        }
        throw NullPointerException("Unable to create file for chatId:$chatId, url:$url")
    }

    /**
     * Builds event_attachments/<attachmentId>/<fileName> and creates the id folder; the file
     * itself is not created.
     */
    fun getEventAttachmentsFile(cliqUser: CliqUser?,attachmentId:String,fileName: String): File {
        var eventAttachmentFile: File? = null
        try {
            val eventAttachmentDir = getEventAttachmentIdDirectory(cliqUser,attachmentId)
            eventAttachmentFile = File(eventAttachmentDir, fileName)
        } catch (exception: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(exception))
        }
        return eventAttachmentFile ?: throw NullPointerException("Unable to create file for event attachment id:$attachmentId")
    }

    fun getEventAttachmentIdDirectory(cliqUser: CliqUser?,attachmentId: String): File {
        val eventAttch = File(getEventAttachmentDirectory(cliqUser),attachmentId)
        if (eventAttch.exists().not()){
            Log.d("FileCache", "Created: " + eventAttch.mkdirs())
        }
        return eventAttch
    }

    /**
     * Runs on a new thread each call and returns at once. The result is Unit, so callers cannot
     * wait for it or see any errors.
     */
    fun clearPastCache(cliqUser: CliqUser?) =
        Thread {
            try {
                val logFolder = File(getFilesDir(cliqUser), "logs")
                // Log files are deleted one level deep, then the folder; a log subfolder that is
                // not empty keeps the folder in place.
                logFolder.listFiles()?.let { logFiles ->
                    if (logFolder.exists()) {
                        for (file in logFiles) {
                            Log.d("FileCache", "Deleted: " + file.delete())
                        }
                        Log.d("FileCache", "Deleted: " + logFolder.delete())
                    }
                }
                // Every direct child of tempurl is deleted whatever its age, and this call creates
                // the folder if it was missing.
                val tempUrlFolder = getTempURLFilesDir(cliqUser)
                tempUrlFolder.listFiles()?.let { for (file in it) {
                    Log.d("FileCache", "Deleted: " + file.delete())
                } }
                val urlFolder = getURLFilesDir(cliqUser)
                urlFolder.listFiles()?.let { for (file in it) {
                    val serial = file.lastModified()
                    val millisPerWeek = 604800000L
                    // Integer division makes "> 1" mean at least two whole weeks. Example: 10 days
                    // is 864000000 ms, which gives 1 and is kept, while 15 days gives 2 and is
                    // deleted.
                    if ((System.currentTimeMillis() - serial) / millisPerWeek > 1) {
                        Log.d("FileCache", "Deleted: " + file.delete())
                    }
                } }
                val nonEncFolder = getTempFilesDir(cliqUser)
                nonEncFolder.listFiles()?.let { for (file in it) {
                    val serial = file.lastModified()
                    val millisPerWeek = 604800000L
                    if ((System.currentTimeMillis() - serial) / millisPerWeek > 1) {
                        Log.d("FileCache", "Deleted: " + file.delete())
                    }
                } }
                getFilesDir(cliqUser).listFiles()?.let {
                    for (file in it) {
                        // Only top-level entries with no "_" or "-" in their name are aged out.
                        // This spares folders such as temp-attach-download and
                        // attachments-encrypted, and user folders named zc_acc_*.
                        if (!file.name.contains("_") && !file.name.contains("-")) {
                            val serial = file.lastModified()
                            val millisPerWeek = 604800000L
                            if ((System.currentTimeMillis() - serial) / millisPerWeek > 1) {
                                Log.d("FileCache", "Deleted: " + file.delete())
                            }
                        }
                    }
                }
            } catch (exception: Exception) {
                Log.e("ZohoCliq", Log.getStackTraceString(exception))
            }
        }.start()



    /**
     * Deletes the user's whole folder, including the folder itself, except directories named
     * smileys.
     */
    fun clear(cliqUser: CliqUser?) = clearCacheDirectory(getFilesDir(cliqUser))

    private fun clearCacheDirectory(fileOrDirectory: File) {
        if (fileOrDirectory.isDirectory()) {
            val childFiles = fileOrDirectory.listFiles()
            if (null != childFiles) {
                for (child in childFiles) {
                    // Directories named smileys, in any letter case, are skipped. Their parent is
                    // then still not empty, so its own delete fails and it stays.
                    if (!(child.isDirectory && (child.name.equals("smileys", true)))) {
                        clearCacheDirectory(child)
                    }
                }
            }
        }
        Log.d("FileCache", "Deleted: " + fileOrDirectory.delete())
    }

    /**
     * Removes only plain files at the top of the user folder whose names start with "tmp_";
     * subfolders are not searched.
     */
    fun clearTempPhotos(cliqUser: CliqUser?) {
        try {
            val attachFolder: File = getFilesDir(cliqUser)
            val attachFiles = attachFolder.listFiles()
            if (attachFiles != null) {
                for (file in attachFiles) {
                    if (!file.isDirectory && file.name.startsWith("tmp_")) {
                        Log.d("FileCache", "Deleted: " + file.delete())
                    }
                }
            }
        } catch (exception: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(exception))
        }
    }

    fun isFileExists(cliqUser: CliqUser?,name: String): Boolean {
        return File(getFilesDir(cliqUser), name).exists()
    }

    /**
     * Returns 0 when the path is missing, is not a directory or cannot be listed. Otherwise it
     * counts the direct entries, files and folders alike.
     */
    fun getFileCount(cliqUser: CliqUser?, path: String): Int {
        try {
            val child = File(getFilesDir(cliqUser), path)
            val fileList = child.list()
            if (fileList != null) {
                return fileList.size
            }
        } catch (exception: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(exception))
        }
        return 0
    }

    /**
     * For a directory only its direct children are deleted, and child folders that are not empty
     * stay. The directory itself is kept.
     */
    fun deleteFiles(cliqUser: CliqUser?, path: String) {
        try {
            val file = File(getFilesDir(cliqUser), path)
            if (!file.isDirectory) {
                Log.d("FileCache", "Deleted: " + file.delete())
            } else {
                val fileList = file.listFiles()
                if (fileList != null) {
                    for (iFile in fileList) {
                        Log.d("FileCache", "Deleted: " + iFile.delete())
                    }
                }
            }
        } catch (exception: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(exception))
        }
    }

    /**
     * Renders page 0 at its own page size in ARGB_8888. It returns null for a missing file, a name
     * without a .pdf ending in any letter case, a PDF with no pages, or an IOException or
     * SecurityException. Other exceptions reach the caller.
     */
    fun getPdfThumbnailIfPdf(pdfFile: File?): Bitmap? {
        if (pdfFile == null || !pdfFile.exists() || !pdfFile.name.endsWith(".pdf", true)) {
            return null // Not a PDF file or file doesn't exist
        }

        return try {
            val fileDescriptor = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY)
            var renderer: PdfRenderer? = null
            try {
                renderer = PdfRenderer(fileDescriptor)

                val bitmap = if (renderer.pageCount > 0) {
                    val page: PdfRenderer.Page = renderer.openPage(0)
                    try {
                        val bitmap = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                        bitmap
                    } finally {
                        page.close()
                    }
                } else {
                    null
                }

                bitmap
            } finally {
                // The renderer is closed before the descriptor it reads from. The descriptor is
                // closed even when the PdfRenderer constructor threw, since renderer is still null
                // then.
                renderer?.close()
                fileDescriptor.close()
            }
        } catch (e: IOException) {
            e.printStackTrace()
            null
        } catch (e: SecurityException) {
            e.printStackTrace()
            null
        }
    }
}
