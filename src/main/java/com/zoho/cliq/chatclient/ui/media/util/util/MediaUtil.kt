/*
 * Helpers for the media preview screens: saving a file into the device's public pictures, movies
 * or downloads, sharing it through the system share sheet, decrypting a cached encrypted file
 * behind a progress dialog, and turning chat message rows into AttachmentPreview items. Saves go
 * through copyToPublicStore and then showSavedToast; the video paths first resolve a file with
 * withVideoFile, which may decrypt through showProcessingAndDecryptFile before calling back.
 * prepareMediaListVideo filters rows, then calls prepareSenderCache so sender names come from one
 * contacts query. Failures are logged and mostly end quietly instead of reaching the caller.
 */
package com.zoho.cliq.chatclient.ui.media.util.util

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import androidx.core.content.FileProvider
import com.zoho.cliq.chatclient.CliqSdk
import com.zoho.cliq.chatclient.api.CliqUser
import com.zoho.cliq.chatclient.clientmanager.ClientSyncManager
import com.zoho.cliq.chatclient.constants.ChatConstants
import com.zoho.cliq.chatclient.encryption.DecryptionHelper
import com.zoho.cliq.chatclient.core.EncryptionHelper
import com.zoho.cliq.chatclient.encryption.FileDecryptionCallBack
import com.zoho.cliq.chatclient.ktx.mimeType
import com.zoho.cliq.chatclient.local.provider.CursorUtility
import com.zoho.cliq.chatclient.local.provider.ZohoChatContract
import com.zoho.cliq.chatclient.local.queries.ChatHistoryMessageQueries
import com.zoho.cliq.chatclient.ui.R
import com.zoho.cliq.chatclient.ui.chat.AttachmentPreview
import com.zoho.cliq.chatclient.ui.util.ViewUtil
import com.zoho.cliq.chatclient.ui.views.LoadingProgressDialog
import com.zoho.cliq.chatclient.utils.ImageUtils
import com.zoho.cliq.chatclient.utils.NetworkUtil
import com.zoho.cliq.chatclient.utils.ZCUtil
import com.zoho.wms.common.HttpDataWraper
import java.io.File
import java.util.Hashtable
import kotlinx.coroutines.CancellationException

/**
 * Saving, sharing and decrypting the chat's media files for the preview screens, and building the
 * preview list of a chat's images and videos.
 */
object MediaUtil {

    /** Copies the image into the device's pictures (MediaStore) and tells the user. */
    fun saveImageToGallery(cliqUser: CliqUser, activity: Activity, file: File, fileName: String?) {
        val mime = file.mimeType
        // A null fileName falls back to the file's own name.
        val saved = copyToPublicStore(activity, file, fileName ?: file.name, mime, Environment.DIRECTORY_PICTURES)
        showSavedToast(activity, saved)
    }

    /** Copies the file into the device's downloads and tells the user. */
    fun saveFileToDownload(cliqUser: CliqUser, activity: Activity, file: File, fileName: String?) {
        val saved = copyToPublicStore(activity, file, fileName ?: file.name, file.mimeType, Environment.DIRECTORY_DOWNLOADS)
        showSavedToast(activity, saved)
    }

    /** Opens the share sheet for the file (mime type from its name when not given). */
    fun shareImageIntent(cliqUser: CliqUser, activity: Activity, file: File, mimeType: String? = null) {
        try {
            // The authority is applicationId plus the SDK's suffix and must match the app's
            // FileProvider; a file outside the provider's configured paths makes this throw, which
            // the catch below logs.
            val uri = FileProvider.getUriForFile(
                activity, CliqSdk.applicationId() + "." + CliqSdk.getFileProviderSuffix(), file
            )
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = mimeType ?: file.mimeType
                putExtra(Intent.EXTRA_STREAM, uri)
                // Lets the chosen app read the content uri without needing storage permission.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            // A null title leaves the chooser with its default heading.
            activity.startActivity(Intent.createChooser(intent, null))
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * Decrypts the file into decryptFie behind a processing dialog (its cancel icon stops the
     * decryption), then hands the plain file to fileReady; onError on failure.
     */
    fun showProcessingAndDecryptFile(
        activity: Activity,
        file: File,
        decryptFie: File,
        fileReady: (File) -> Unit,
        onError: () -> Unit
    ) {
        try {
            // The target is emptied and recreated before any check, so a stale decrypted copy is
            // not reused even when the source check below fails.
            if (decryptFie.exists()) decryptFie.delete()
            decryptFie.parentFile?.mkdirs()
            decryptFie.createNewFile()
            // An absent or empty source fails at once, before any dialog is built.
            if (!file.exists() || file.length() <= 0) {
                onError()
                return
            }
            // Built here but shown only from onStarted.
            val loadingDialog = LoadingProgressDialog(activity, true).apply {
                setCancelIconListener {
                    // Cancels the job DecryptionHelper holds as its recent decryption, and only
                    // while it is still active.
                    DecryptionHelper.recentDecryptionJob?.apply {
                        if (this.isActive) this.cancel(CancellationException("cancelled from dialog!"))
                    }
                }
                setMessage(activity.getString(R.string.chat_scanner_chat_scanner_processing) + "...")
            }
            DecryptionHelper.copyTo(file, decryptFie, object : FileDecryptionCallBack {
                // Each callback is posted to the UI thread, so the dialog is dismissed and the
                // caller's lambdas run on the main thread whatever thread DecryptionHelper reports
                // from.
                override fun onSuccess() {
                    activity.runOnUiThread {
                        loadingDialog.dismiss()
                        fileReady(decryptFie)
                    }
                }

                override fun onFailure() {
                    activity.runOnUiThread {
                        loadingDialog.dismiss()
                        onError()
                    }
                }

                override fun onStarted() {
                    activity.runOnUiThread { loadingDialog.show() }
                }
            })
        } catch (e: Exception) {
            // Any exception during setup (file creation, dialog) is logged and reported through
            // onError like a failed decryption.
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            onError()
        }
    }

    /** Saves the video of the message (from its uri, else its cached, decrypted file) to the gallery. */
    fun downloadVideo(
        activity: Activity, cliqUser: CliqUser, chatId: String?, messageUid: String, uri: Uri?,
        encryptedFileName: String?, fromMediaGallery: Boolean, isScheduleScreen: Boolean
    ) {
        // The name from withVideoFile is used only when encryptedFileName is null.
        withVideoFile(activity, cliqUser, chatId, messageUid, uri) { file, name ->
            val saved = copyToPublicStore(activity, file, encryptedFileName ?: name, file.mimeType, Environment.DIRECTORY_MOVIES)
            showSavedToast(activity, saved)
        }
    }

    /** Opens the share sheet for the video of the message. */
    fun shareVideo(
        activity: Activity, cliqUser: CliqUser, fromMediaGallery: Boolean, chatId: String?, messageUid: String,
        uri: Uri?, isScheduleScreen: Boolean
    ) {
        if (uri != null) {
            val intent = Intent(Intent.ACTION_SEND).apply {
                type = activity.contentResolver.getType(uri) ?: "video/*"
                putExtra(Intent.EXTRA_STREAM, uri)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            activity.startActivity(Intent.createChooser(intent, null))
            return
        }
        // Without a uri, the cached (and, with encryption on, decrypted) file is shared through
        // FileProvider; the name is not needed here.
        withVideoFile(activity, cliqUser, chatId, messageUid, null) { file, _ ->
            shareImageIntent(cliqUser, activity, file, file.mimeType)
        }
    }

    /**
     * The file to save or share: copied from the uri when there is one, else the message's cached
     * file (decrypted first when file encryption is on).
     */
    private fun withVideoFile(
        activity: Activity, cliqUser: CliqUser, chatId: String?, messageUid: String, uri: Uri?,
        onFile: (File, String) -> Unit
    ) {
        try {
            // A uri is copied into the app's cache under its last path segment, or the message uid
            // when it has none, overwriting any earlier file of that name.
            if (uri != null) {
                val name = uri.lastPathSegment ?: messageUid
                val temp = File(activity.cacheDir, name)
                activity.contentResolver.openInputStream(uri)?.use { input -> temp.outputStream().use { input.copyTo(it) } }
                onFile(temp, name)
                return
            }
            // Without a uri the message row is needed, so a null chatId ends here with no
            // callback.
            if (chatId == null) return
            var url: String? = null
            var fileName: String? = null
            var cursor: Cursor? = null
            try {
                // MESSAGE is parsed by HttpDataWraper; only a Hashtable result supplies the url
                // and fName used to locate the cached file.
                cursor = ChatHistoryMessageQueries.getMessageByMsgUIdAndChId(cliqUser, messageUid, chatId)
                if (cursor.moveToFirst()) {
                    val message = HttpDataWraper.getObject(cursor.getString(cursor.getColumnIndexOrThrow("MESSAGE")))
                    if (message is Hashtable<*, *>) {
                        url = ZCUtil.getString(message["url"])
                        fileName = ZCUtil.getString(message["fName"])
                    }
                }
            } finally {
                // Closed in finally so the cursor is released even when parsing throws.
                cursor?.close()
            }
            // No row, or a message without url or file name, ends silently.
            if (url == null || fileName == null) return
            // With file encryption on, the cache holds the encrypted attachment; it is decrypted
            // into a temporary file keyed by chat, url and name, and onFile runs only after
            // decryption succeeds, while a failure is just logged.
            if (EncryptionHelper.isFileEncryptionSupported(cliqUser)) {
                val encrypted = ImageUtils.fileCache.getEncryptedAttachmentsFile(cliqUser, chatId, url, fileName)
                showProcessingAndDecryptFile(
                    activity, encrypted, ImageUtils.fileCache.getTempDecryptedChatFile(cliqUser, chatId, url, fileName),
                    { onFile(it, fileName) }, { Log.e("ZohoCliq", "MediaUtil | decryption failed") }
                )
            } else {
                val file = ImageUtils.fileCache.getChatFile(cliqUser, chatId, url, fileName)
                // A missing plain file gets no callback and no message.
                if (file.exists()) onFile(file, fileName)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        }
    }

    /**
     * The chat's image and video messages (rows of the chat window's list, oldest first) whose files
     * are on the device, as preview items, with the senders' names cached.
     */
    fun prepareMediaListVideo(cliqUser: CliqUser, mediaList: ArrayList<*>, chatId: String?): ArrayList<AttachmentPreview> {
        val previews = ArrayList<AttachmentPreview>()
        val zuidList = ArrayList<String>()
        val isEncrypted = EncryptionHelper.isFileEncryptionSupported(cliqUser)
        for (item in mediaList) {
            try {
                // Rows that are not maps, lack an integer TYPE, or are neither image nor video
                // attachments are skipped; TYPE is compared with enum ordinals, so stored numbers
                // must follow the enum's order.
                val message = item as? HashMap<*, *> ?: continue
                val type = message["TYPE"] as? Int ?: continue
                if (type != ZohoChatContract.MSGTYPE.ATTIMAGE.ordinal && type != ZohoChatContract.MSGTYPE.ATTVIDEO.ordinal) continue
                // The chat id passed in wins; otherwise each row's own CHATID is used, and a row
                // with neither is skipped.
                val chid = chatId ?: ZCUtil.getString(message["CHATID"]) ?: continue
                val messageObj = (message["MESSAGE"] as? String)?.let { HttpDataWraper.getObject(it) } as? Hashtable<*, *> ?: continue
                val fscope = ZCUtil.getString(messageObj["fscope"])
                // When xorgpolicy is 0 and fscope is set, the row is kept only if fscope equals,
                // ignoring case, the network id (for network users) or the client's app account
                // id; a null current id keeps the row.
                if (ZCUtil.getInteger(messageObj["xorgpolicy"], -1) == 0 && fscope != null) {
                    val currentNetworkId = if (NetworkUtil.isNetworkUserId(cliqUser.zuid)) NetworkUtil.getNetworkId(cliqUser)
                    else ClientSyncManager.getInstance(cliqUser).clientSyncConfiguration.appAccountId
                    if (currentNetworkId != null && !fscope.equals(currentNetworkId, true)) continue
                }
                val status = ZCUtil.getInteger(message["STATUS"])
                val fileName = ZCUtil.getString(messageObj["fName"]) ?: continue
                val url = ZCUtil.getString(messageObj["url"]) ?: ""
                // Used below as the least length the local file must have.
                val fileSize = ZCUtil.getInteger((messageObj["dim"] as? Hashtable<*, *>)?.get("size"))
                // A message that is not DELIVERED has its url read as a local file path; delivered
                // ones are looked up in the file cache, encrypted or plain to match the
                // file-encryption setting.
                val file = if (status != ZohoChatContract.MSGSTATUS.DELIVERED.value()) File(url)
                else if (isEncrypted) ImageUtils.fileCache.getEncryptedAttachmentsFile(cliqUser, chid, url, fileName)
                else ImageUtils.fileCache.getChatFile(cliqUser, chid, url, fileName)
                // Example: dim.size 2048 with a 1024-byte file on disk fails the length check, so
                // that row is left out.
                if (!file.exists() || file.length() < fileSize) continue
                val sender = ZCUtil.getString(message["ZUID"]) ?: ""
                // Collected for one batched name lookup after the loop; empty ids are added too
                // and dropped later by prepareSenderCache.
                zuidList.add(sender)
                val isVideo = type == ZohoChatContract.MSGTYPE.ATTVIDEO.ordinal
                // Only plain videos get a FileProvider uri; encrypted videos carry their url and
                // name in the encrypted fields instead, and images get neither.
                val uri = if (isVideo && !isEncrypted) FileProvider.getUriForFile(
                    CliqSdk.getAppContext(), CliqSdk.applicationId() + "." + CliqSdk.getFileProviderSuffix(), file
                ) else null
                // type is 2 for videos and 1 for images; comment is turned into a string only when
                // present, and the sender name starts as the row's DNAME.
                previews.add(
                    AttachmentPreview(
                        gif = -1, type = if (isVideo) 2 else 1, msgUID = ZCUtil.getString(message["MSGUID"]),
                        fileName = fileName, fileUrl = url, comment = messageObj["comment"]?.let { "" + it },
                        starType = ZCUtil.getInteger(message["STAR"]), sender = sender,
                        senderName = ZCUtil.getString(message["DNAME"]) ?: "", time = ZCUtil.getLong(message["STIME"]),
                        status = status, meta = ZCUtil.getString(message["META"]), pkId = ZCUtil.getString(message["_id"]),
                        chatId = chid, isVideoMsg = isVideo, uri = uri,
                        encryptedFileUrl = if (isVideo && isEncrypted) url else null,
                        encryptedFileName = if (isVideo && isEncrypted) fileName else null,
                    )
                )
            } catch (e: Exception) {
                // A bad row is logged and skipped while the rest of the list still builds.
                Log.e("ZohoCliq", Log.getStackTraceString(e))
            }
        }
        // Fills the name cache before the lookups below, which get the row's DNAME as their
        // fallback argument.
        prepareSenderCache(cliqUser, zuidList)
        previews.forEach { it.senderName = ZCUtil.getDname(cliqUser, it.sender, it.senderName) ?: "" }
        return previews
    }

    /** Loads the senders' display names into the name cache with one query. */
    fun prepareSenderCache(cliqUser: CliqUser, zuidList: List<String>) {
        // Empty ids, ids already cached and repeats are dropped: ["a", "a", "", "b"] with b cached
        // queries only a.
        val zuids = zuidList.filter { it.isNotEmpty() && ChatConstants.getDisplayNameFromCache(it) == null }.distinct()
        if (zuids.isEmpty()) return
        var cursor: Cursor? = null
        try {
            // One placeholder per id, bound as selection arguments: three ids give ZUID IN
            // (?,?,?).
            cursor = CursorUtility.executeQuery(
                cliqUser, "zohocontacts_v2", arrayOf("ZUID", "DNAME"),
                "ZUID IN (" + zuids.joinToString(",") { "?" } + ")", zuids.toTypedArray(), null, null, null, null
            )
            while (cursor != null && cursor.moveToNext()) {
                val zuid = cursor.getString(0)
                val dName = cursor.getString(1)
                // Rows with a null zuid or an empty display name leave the cache untouched.
                if (zuid != null && !dName.isNullOrEmpty()) ChatConstants.updateDisplayNameInCache(zuid, dName)
            }
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
        } finally {
            cursor?.close()
        }
    }

    private fun showSavedToast(activity: Activity, saved: Boolean) {
        // A failed save shows no toast.
        if (!saved) return
        // Posted to the UI thread so the toast can be shown whatever thread the save ran on.
        activity.runOnUiThread {
            ViewUtil.showToastMessage(activity, activity.getString(R.string.cliq_chat_infomsg_save_success_file))
        }
    }

    /** Copies the file into the public folder (MediaStore from Android 10, the folder itself before). */
    private fun copyToPublicStore(context: Context, file: File, name: String, mime: String, directory: String): Boolean {
        return try {
            // From Android 10 (Q) the copy goes through MediaStore, the collection chosen by
            // directory: pictures to images, movies to video, anything else to downloads.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val collection = when (directory) {
                    Environment.DIRECTORY_PICTURES -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    Environment.DIRECTORY_MOVIES -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    else -> MediaStore.Downloads.EXTERNAL_CONTENT_URI
                }
                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, name)
                    put(MediaStore.MediaColumns.MIME_TYPE, mime)
                    // RELATIVE_PATH places the entry in the named folder, such as Pictures for
                    // DIRECTORY_PICTURES.
                    put(MediaStore.MediaColumns.RELATIVE_PATH, directory)
                }
                // A null insert result or null output stream returns false with nothing logged, so
                // no toast follows.
                val target = context.contentResolver.insert(collection, values) ?: return false
                context.contentResolver.openOutputStream(target)?.use { out -> file.inputStream().use { it.copyTo(out) } } ?: return false
            } else {
                @Suppress("DEPRECATION")
                val dir = Environment.getExternalStoragePublicDirectory(directory)
                dir.mkdirs()
                // File(name).name drops any directory part of the name, and true overwrites an
                // existing file of that name.
                file.copyTo(File(dir, File(name).name), true)
            }
            // Reached only when the copy finished without an exception.
            true
        } catch (e: Exception) {
            Log.e("ZohoCliq", Log.getStackTraceString(e))
            false
        }
    }
}
